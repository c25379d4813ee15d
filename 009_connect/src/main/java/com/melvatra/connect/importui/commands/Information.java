/*
 * Shows the step's "info" text next to an info icon, and on load appends a disclaimer from the
 * message bundle. init runs before load and checks the workspace machine for the import path: a
 * machine that is not live or not online counts as a design machine and gets the design-machine
 * disclaimer. Otherwise load inspects the sibling "step" element at index id-2, which is the
 * preceding step when ids count from one in document order. The no-data-location disclaimer is
 * added unless that step's manipulatorStep has a description.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.importui.IPanelContainer;
import com.melvatra.connect.importui.ImportException;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.jdom.Element;

/**
 * <code>Information</code> provides an informative panel
 */
public class Information extends CommandPanelAdaptor {

	/**
	 * Holds the informative message for the panel
	 */
	private String info;

	/**
	 * Set by load from the preceding step's manipulatorStep description.
	 */
	private boolean dataLocationDefined = false;
	
	/**
	 * Computed once in init and read by load.
	 */
	private boolean isDesignMachineBool = false;
	
	/**
	 * @see StyledText
	 */
	StyledText t;
	
	/**
	 * @see CommandPanelAdaptor#buildContent(Composite, Element, boolean)
	 */
	protected void buildContent(Composite panel, Element metadata, boolean formLookFeel) throws ImportException {
		info = metadata.getChildText("info");
		if (info == null)
			info = "";
		
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		panel.setLayout(layout);
		
		Group group = new Group(panel, SWT.NONE);
		group.setBackground(panel.getBackground());
		layout = new GridLayout();
		layout.numColumns = 2;
		layout.horizontalSpacing = 10;
		layout.verticalSpacing = 10;
		group.setLayout(layout);
		group.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL |
											   							 GridData.HORIZONTAL_ALIGN_FILL |
											   							 GridData.VERTICAL_ALIGN_BEGINNING));
		
		Label icon = new Label(group, SWT.READ_ONLY);
		icon.setImage(IconProvider.getImage("icons.general.info32"));
		icon.setBackground(group.getBackground());
		
		// Created empty here; its text is set only in load.
		t = new StyledText(group, SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.LEFT);
		t.setBackground(group.getBackground());
		t.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL |
											   GridData.HORIZONTAL_ALIGN_FILL |
											   GridData.VERTICAL_ALIGN_BEGINNING));

		setPanelComplete(true);
	}
	
	public void load(Element elt) throws ImportException {
		super.load(elt);
		String disclaimer = "";
		if (isDesignMachineBool) {
			disclaimer = Messages.getString("Information.designMachineDiscalimer");
		} else {
			// A missing or non-numeric id throws NumberFormatException out of load; id "3" selects
			// the step at index 1, the second one.
			int thisStepID = (new Integer(elt.getAttributeValue("id"))).intValue();
			Element previousStepElem = (Element)elt.getParent().getChildren("step").get(thisStepID-2);
			// A preceding step without a manipulatorStep child makes getChild return null, and the
			// call on it lands in the catch, leaving the disclaimer empty.
			try {
			if (previousStepElem.hasChildren()){
				if (previousStepElem.getChild("manipulatorStep").getAttributeValue("description") != null){
					dataLocationDefined = true;
				} else {
					dataLocationDefined = false;
				}
			} else {
				dataLocationDefined = false;
			}
			disclaimer = dataLocationDefined ? "" : Messages.getString("Information.noDataLocationdisclaimer");
			} catch (Exception e){
				// there is no manipulator step. ignore and stay with the empty string disclaimer 
			}
		}
		// The info text is followed by a blank line and then the disclaimer; an empty disclaimer
		// still leaves the two newlines.
		t.setText(info + "\n\n" + disclaimer);
	}

	public void init(IPanelContainer parent, Element metadata, boolean formLookFeel,
			boolean directOpenning, List tablesList) {
		// Runs the base initialisation first, then checks the machine from the container's import
		// path.
		super.init(parent, metadata, formLookFeel, directOpenning, tablesList);
		String bindingPath = parent.getImportPath();
		isDesignMachineBool = isDesignMachine(bindingPath);
	}

	private boolean isDesignMachine(String bindingPath) {
		String machinePath = WorkspaceManager.getMachinePath(bindingPath);
		try {
			Machine machine = WorkspaceManager.getMachine(machinePath);
			boolean liveMachine = machine.getIsLiveMachine();
			boolean onLineMachine = machine.getIsOnline();
			// Failing either flag, live or online, counts as a design machine; a
			// WorkspaceException reports false.
			if (!liveMachine || !onLineMachine) {
				return true;
			}
			return false;
		} catch (WorkspaceException e) {
			return false;
		}
	}
	
}

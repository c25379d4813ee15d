/*
 * Builds a command panel from the command element's schema child: a spec is created from that
 * schema and shown in a property table beneath a group that displays the info text. Any edit in
 * the table marks the panel dirty, and the panel is marked complete as soon as it is built. save
 * writes the spec root's attributes back onto the step element, while load does nothing.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.propertytable.PropertyParentObject;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.importui.ImportException;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.jdom.Attribute;
import org.jdom.Element;

public class FillPropertySheet extends CommandPanelAdaptor {

	private SpecNode parentSpecNode = null;

	private SpecPropertyTable table = null;

	protected void buildContent(Composite parent, Element commandElt, boolean formLookFeel) throws ImportException
	{

		SpecHandler handler = new SpecHandler();

		// The command element must have a schema child, otherwise clone throws a
		// NullPointerException.
		Element schema = commandElt.getChild("schema");
		// The conversion works on a copy, so the command element's own schema child stays in its
		// tree.
		Element clonedSchema = (Element) schema.clone();
		try
		{
			org.w3c.dom.Element domSchema = (org.w3c.dom.Element) XMLUtil.convertJDomToDom(clonedSchema);
			handler.setSchemaDomNode(domSchema);
		}
		catch(Exception e)
		{
			// Any failure in converting the schema or handing it to the handler is rethrown as
			// ImportException.
			throw new ImportException(e);
		}

		String schemaName = schema.getAttributeValue("name");
		parentSpecNode = handler.createNewSpec(schemaName);

		String info = commandElt.getChildText("info");
		// A missing info child shows an empty label.
		if (info == null)
			info = "";

		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		parent.setLayout(gridLayout);

		Group group = new Group(parent, SWT.NONE);
		group.setBackground(parent.getBackground());
		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 10;
		layout.verticalSpacing = 10;
		group.setLayout(layout);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL
				| GridData.HORIZONTAL_ALIGN_CENTER);
		group.setLayoutData(gridData);

		Label infoLabel = new Label(group, SWT.WRAP | SWT.LEFT | SWT.HORIZONTAL);
		infoLabel.setText(info);
		infoLabel.setBackground(group.getBackground());
		gridData = new GridData(GridData.FILL_BOTH);
		infoLabel.setLayoutData(gridData);

		int weights[] = new int[2];
		weights[0] = 300;
		weights[1] = 50;
		// The table sits on parent below the group and stays hidden unless a spec was created.
		table = new SpecPropertyTable(parent, SWT.NONE, null, weights, false);
		table.setVisible(false);
		table.addModificationListener(new ModificationListener() {
			public void dataModified(ModificationEvent e) {
				// Any modification in the table marks the panel dirty.
				setDirty(true);
			}
		});
		gridData = new GridData(GridData.FILL_BOTH);
		table.setLayoutData(gridData);
		if (parentSpecNode != null) {
			table.setVisible(true);
			buildProperyTableObject();
		}

		if (formLookFeel) {
			UIUtil.adaptComposite(parent);
		}
		// Set even when no spec was created, in which case save does nothing.
		setPanelComplete(true);
	}
	
	/**
	 * Checks, ignoring case, whether name appears in arr; "Foo" against {"foo","bar"} gives true,
	 * and an empty array gives false.
	 */
	public boolean isFilterExist(String name,String [] arr){
		for(int i=0;i < arr.length;i ++)
		{
			if(arr[i].equalsIgnoreCase(name))
			return true;
		}
		return false;
	}

	/**
	 * Fills the table's invisible root with the spec tree and then refreshes the display.
	 */
	private void buildProperyTableObject() {

		PropertyParentObject p = null;
		if (this.parentSpecNode != null) {
			p = table.getContentProvider()
					.getInvisibleRoot();
			this.table.buildSpecPropertyTree(this.parentSpecNode, p);
			this.table.refresh();
		}
	}

	public void load(Element elt) throws ImportException {
	}

	/**
	 * Does nothing unless buildContent created the spec. All children of elt are removed. The spec
	 * root's attributes are then copied onto elt as clones, since a JDOM attribute can have only
	 * one parent. Attributes with the same name are overwritten and other attributes are kept.
	 */
	public void save(Element elt) throws ImportException {

		if (parentSpecNode == null)
			return;
		elt.removeChildren();
		
		// Reads the spec's current DOM node and converts it to JDOM, so that its attributes can be
		// copied onto elt.
		Element element = (Element) XMLUtil.convertDomToJDom((org.w3c.dom.Element)parentSpecNode.getDomNode());
		
		@SuppressWarnings("unchecked")
		List<Attribute> attributes = element.getAttributes();
		for (int i=0; i < attributes.size(); i++) {
			
			Attribute attribute = (Attribute)attributes.get(i).clone();
			elt.setAttribute(attribute);

		}
	}

}

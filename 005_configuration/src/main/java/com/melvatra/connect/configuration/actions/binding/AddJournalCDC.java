/*
 * Adds a journal-based change-data-capture binding for the data source selected in the
 * configuration view, using the DISAM CDC wizard. run lists the machine's binding names, derives a
 * unique default CDC name from a message-supplied prefix and the data source name, and opens the
 * wizard with the loaded CDC context. When the wizard returns OK, the context is saved, the view
 * refreshed and the new adapter selected under its binding. getNumberOfCDC reads the cdcName
 * field, so the field must be assigned first.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCContext;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.configuration.wizards.cdc.disam.AddDisamCDCWizard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;

public class AddJournalCDC extends BindingAction {
	
	/**
	 * Candidate binding name, written by run and read by getNumberOfCDC during the uniqueness
	 * check.
	 */
	String cdcName = null;

	public AddJournalCDC() {
		super(IAction.AS_PUSH_BUTTON);
	}

	public void run(IAction action) {

		String journalPrefixCDC = Messages.getString("AddVsamCDC.CDCSofix"); //$NON-NLS-1$

		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
			return;
		}
		
		
		// The data source comes from the current selection; its grandparent is taken as the
		// binding and the binding's parent as the bindings container.
		DataSourceNode node = (DataSourceNode) view
				.getSelection(DataSourceNode.class);
		// A failed reload is printed and the action goes on.
		try {
			node.reloadDatasource();
		} catch (UIException e1) {
			e1.printStackTrace();
		}

		BindingNode bindingNode = (BindingNode) node.getParent().getParent();
		MachineNode.Bindings bindingsNode = (MachineNode.Bindings) bindingNode.getParent();

		List bindingsList = null;
		List bindingName = new ArrayList();
		// Every sibling binding name is collected for the clash check and for the wizard; failure
		// to list them aborts.
		try {
			bindingsList = bindingsNode.getChildren();
			for (int i = 0; i < bindingsList.size(); i++) {
				bindingName
						.add(((BindingNode) bindingsList.get(i)).getNodeName());
			}

		} catch (UIException e2) {
			showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
			return;
		}
		String machinePath = WorkspaceManager.getMachinePath(bindingNode
				.getPath());
		try {
			// Used only to confirm the machine loads; the result is discarded and a failure shows
			// the exception's message.
			WorkspaceManager.getMachine(machinePath);
		} catch (WorkspaceException e4) {
			showError(e4.getMessage(), e4);
			return;
		}

		cdcName = journalPrefixCDC + node.getNodeName();

		// If a binding with this CDC name already exists, offer to create another one with a numeric suffix
		for (int i = 0; i < bindingName.size(); i++) {
			String temp = (String) bindingName.get(i);
			// A name clash is any binding name containing the candidate, matched case-sensitively.
			int ndx = temp.indexOf(cdcName);
			if (ndx > -1) {
				// The first suffix is the number of names containing the candidate, e.g.
				// <prefix>LOG and <prefix>LOG1 yield 2 and <prefix>LOG2.
				int counter = getNumberOfCDC(bindingName);
				boolean ans = MessageDialog.openQuestion(
						getShell(),
						Messages.getString("AddVsamCDC.CDC_alredy_exists"), //$NON-NLS-1$
						Messages.getString("AddVsamCDC.A_Change_Data_Capture_for_data_source") //$NON-NLS-1$
								+ node.getNodeName()
								+ Messages.getString("AddVsamCDC.Do_you_want_to_create_another_one")); //$NON-NLS-1$
				if (!ans) {
					return;
				}
				cdcName = cdcName + counter;
				// Whole-name, case-insensitive check; if <prefix>LOG2 already exists the counter
				// advances to 3.
				while (containName(bindingName, cdcName)) {
					cdcName = journalPrefixCDC + node.getNodeName() + (++counter);
				}
				// The name is settled at the first clash, so scanning stops.
				break;
			}
		}

		CDCContext context = null;
		try {
			// On failure the exception is printed and a null context goes to the wizard.
			context = node.loadCDCContext();
		} catch (WorkspaceException e3) {
			e3.printStackTrace();
		}
		AddDisamCDCWizard wiz = new AddDisamCDCWizard(bindingName, node, cdcName, true, context);
		WizardDialogEx dlg = new WizardDialogEx(getShell(), wiz);
		int result = dlg.open();
		// A cancelled wizard leaves the workspace and view unchanged.
		if (result != Window.OK) {
			return;
		}
		try {
			// Saving follows a successful wizard; a save error is shown but does not stop the view
			// update.
			node.saveCDCContext(context);
		} catch (WorkspaceException e) {
			showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
		}

		AdapterNode an = null;
		String name = wiz.getCDCName();

		// Paths use the wizard's final CDC and adapter names, not the suggested cdcName.
		String bindingFolderPath = BindingNode.getFolderPath(machinePath, name);
		String adpterName = wiz.getServerAdapterName();
		String folderPath = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();
		// Adapter path is binding folder, adapters folder name from the workspace descriptor, and
		// adapter name, joined with the platform separator.
		String adapterNodePath = bindingFolderPath + File.separator
				+ folderPath + File.separator + adpterName;

		// Results from each root overwrite the previous ones, leaving those of the last root.
		for (int i = 0; i < view.getRootNodes().size(); i++) {
			bindingNode = (BindingNode) ((TreeNode) view.getRootNodes().get(i))
					.getNodeByPath(bindingFolderPath);
			an = (AdapterNode) ((TreeNode) view.getRootNodes().get(i))
					.getNodeByPath(adapterNodePath);
		}
		// A binding missing from the tree ends the action without refresh or selection.
		if (bindingNode == null) {
			return;
		}

		view.refresh();
		// Showing folders makes the adapters folder appear among the binding's children after the
		// refresh.
		bindingNode.setShowFolders(true);

		BindingNode.AdaptersNode adaptersNode = null;
		List children = null;

		try {
			children = bindingNode.getChildren();

			// Stops at the first adapters-folder child.
			for (int i = 0; i < children.size(); i++) {
				if (children.get(i) instanceof BindingNode.AdaptersNode) {
					adaptersNode = (BindingNode.AdaptersNode) children.get(i);
					break;
				}
			}
		} catch (UIException e) {
			showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
			return;
		}

		try {
			children = adaptersNode.getChildren();
			// Any child whose name equals the found adapter node's name is selected.
			for (int i = 0; i < children.size(); i++) {
				if (((TreeNode) children.get(i)).getNodeName().equals(
						an.getNodeName())) {
					view.setSelection((ITreeNode) children.get(i));
				}
			}
		} catch (UIException e) {
			showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
			return;

		}

	}

	private int getNumberOfCDC(List bindingName) {
		int counter = 0;
		for (int i = 0; i < bindingName.size(); i++) {
			String name = (String) bindingName.get(i);
			if (name.indexOf(cdcName) != -1)
				counter++;
		}

		return counter;
	}

	private boolean containName(List names, String temp) {
		for (int j = 0; j < names.size(); j++) {
			String nameToCompare = (String) names.get(j);
			if (temp.equalsIgnoreCase(nameToCompare)) {
				return true;
			}
		}
		return false;
	}
}

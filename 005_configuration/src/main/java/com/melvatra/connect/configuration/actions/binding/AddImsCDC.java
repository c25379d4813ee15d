/*
 * Adds an IMS change-data-capture binding for the data source selected in the configuration view
 * and selects the resulting adapter. run gathers the names of all bindings on the same machine and
 * builds a unique default name from a message-supplied prefix plus the data source name. It then
 * opens the IMS wizard with the loaded CDC context. After the wizard returns OK, it saves the
 * context, refreshes the view and locates the new adapter under the binding's adapters folder. The
 * cdcName field is shared between run and getNumberOfCDC and must hold the candidate before the
 * count is taken.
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
import com.melvatra.connect.configuration.wizards.cdc.ims.AddImsCDCWizard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;

public class AddImsCDC extends BindingAction {
	
	/**
	 * Holds the candidate binding name between run and getNumberOfCDC; reset at the start of the
	 * naming step on each run.
	 */
	String cdcName = null;

	public AddImsCDC() {
		super(IAction.AS_PUSH_BUTTON);
	}

	public void run(IAction action) {

		String imsPrefixCDC = Messages.getString("AddImsCDC.CDCPrefix"); //$NON-NLS-1$

		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("AddImsCDC.Failed_to_perform_the_operation"), null); //$NON-NLS-1$
			return;
		}
		// The selected data source anchors everything else: its grandparent is the binding, whose
		// parent is the machine's bindings container.
		DataSourceNode node = (DataSourceNode) view
				.getSelection(DataSourceNode.class);
		// Reload failures are printed only and do not stop the action.
		try {
			node.reloadDatasource();
		} catch (UIException e1) {
			e1.printStackTrace();
		}
		BindingNode bindingNode = (BindingNode) node.getParent().getParent();
		MachineNode.Bindings bindingsNode = (MachineNode.Bindings) bindingNode.getParent();

		List bindingsList = null;
		List bindingName = new ArrayList();
		// Builds the list of sibling binding names, which is used for the uniqueness check and
		// also handed to the wizard.
		try {
			bindingsList = bindingsNode.getChildren();
			for (int i = 0; i < bindingsList.size(); i++) {
				bindingName
						.add(((BindingNode) bindingsList.get(i)).getNodeName());
			}

		} catch (UIException e2) {
			showError(Messages.getString("AddImsCDC.Failed_to_perform_the_operation"), e2); //$NON-NLS-1$
			return;
		}

		String machinePath = WorkspaceManager.getMachinePath(bindingNode
				.getPath());
		try {
			// The machine object is not kept; this only verifies it can be loaded, aborting with
			// the exception message otherwise.
			WorkspaceManager.getMachine(machinePath);
		} catch (WorkspaceException e4) {
			showError(e4.getMessage(), e4);
			return;
		}

		cdcName = imsPrefixCDC + node.getNodeName();
		// If a binding with this CDC name already exists, offer to create another one with a numeric suffix
		for (int i = 0; i < bindingName.size(); i++) {
			String temp = (String) bindingName.get(i);
			// Any binding name containing the candidate as a case-sensitive substring triggers the
			// prompt.
			int ndx = temp.indexOf(cdcName);
			if (ndx > -1) {
				// The count of names containing the candidate becomes the first suffix: with
				// <prefix>PARTS and <prefix>PARTS1 present, 2 is tried first.
				int counter = getNumberOfCDC(bindingName);

				boolean ans = MessageDialog.openQuestion(
						getShell(),
						Messages.getString("AddImsCDC.CDC_alredy_exists"), //$NON-NLS-1$
						Messages.getString("AddImsCDC.A_Change_Data_Capture_for_data_source_") //$NON-NLS-1$
								+ node.getNodeName()
								+ Messages.getString("AddImsCDC._exists._Do_you_want_to_create_another_one_")); //$NON-NLS-1$
				if (!ans) {
					return;
				} else {
						cdcName = cdcName+ counter;

					// The suffixed name is checked against whole names, ignoring case, and the
					// counter advances until a free name appears, e.g. 2 taken leads to 3.
					while (containName(bindingName, cdcName)) {
						cdcName = imsPrefixCDC + node.getNodeName() + (++counter);
					}

				}
				// The first clash decides the name, so no further names are scanned.
				break;
			}

		}
		CDCContext context = null;
		try {
			// A load failure is printed and leaves the context null for the wizard.
			context = node.loadCDCContext();
		} catch (WorkspaceException e3) {
			e3.printStackTrace();
		}
		AddImsCDCWizard wiz = new AddImsCDCWizard(bindingName, node, cdcName,
				true, context, null);
		WizardDialogEx dlg = new WizardDialogEx(getShell(), wiz);
		// Cancelling ends the action with nothing saved.
		int result = dlg.open();
		if (result != Window.OK) {
			return;
		}

		try {
			// The context is saved once the wizard finishes; if saving fails the error is shown
			// but the view is still updated.
			node.saveCDCContext(context);
		} catch (WorkspaceException e) {
			showError(Messages.getString("AddImsCDC.Failed_to_perform_the_operation"), e); //$NON-NLS-1$
		}

		AdapterNode an = null;
		// The name is read back from the wizard because it may differ from the suggested cdcName.
		String name = wiz.getCDCName();

		String bindingFolderPath = BindingNode.getFolderPath(machinePath, name);
		String adpterName = wiz.getServerAdapterName();
		String folderPath = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();
		// Path of the new adapter: binding folder, then the workspace's adapters folder name, then
		// the adapter name.
		String adapterNodePath = bindingFolderPath + File.separator
				+ folderPath + File.separator + adpterName;

		// Later root nodes overwrite earlier results, so the lookup from the last root wins.
		for (int i = 0; i < view.getRootNodes().size(); i++) {
			bindingNode = (BindingNode) ((TreeNode) view.getRootNodes().get(i))
					.getNodeByPath(bindingFolderPath);
			an = (AdapterNode) ((TreeNode) view.getRootNodes().get(i))
					.getNodeByPath(adapterNodePath);
		}
		// If the new binding is not in the tree there is nothing to select.
		if (bindingNode == null) {
			return;
		}

		// Folders must be shown for the adapters folder to appear among the binding's children.
		view.refresh();
		bindingNode.setShowFolders(true);

		BindingNode.AdaptersNode adaptersNode = null;
		List children = null;
		try {
			children = bindingNode.getChildren();

			// The first adapters-folder child is used.
			for (int i = 0; i < children.size(); i++) {
				if (children.get(i) instanceof BindingNode.AdaptersNode) {
					adaptersNode = (BindingNode.AdaptersNode) children.get(i);
					break;
				}
			}
		} catch (UIException e) {
			showError(Messages.getString("AddImsCDC.Failed_to_perform_the_operation"), e); //$NON-NLS-1$
			return;
		}

		try {
			children = adaptersNode.getChildren();
			// Here the match is against the wizard's adapter name directly, and each matching
			// child is selected.
			for (int i = 0; i < children.size(); i++) {
				if (((TreeNode) children.get(i)).getNodeName().equals(
						adpterName)) {
					view.setSelection((ITreeNode) children.get(i));
				}
			}
		} catch (UIException e) {
			showError(Messages.getString("AddImsCDC.Failed_to_perform_the_operation"), e); //$NON-NLS-1$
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

/*
 * Creates a change-data-capture binding for the data source selected in the configuration view,
 * then selects its new adapter in the tree. run collects the sibling binding names under the
 * machine. It derives a default CDC name from a message-supplied prefix plus the data source name
 * and passes it, with the loaded CDC context, to the DB400 wizard. The context is saved and the
 * tree refreshed only when the wizard ends with OK. The cdcName field carries the candidate name
 * from run into getNumberOfCDC, so it must be set before that helper is called.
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
import com.melvatra.connect.configuration.wizards.cdc.db400.AddDb400CDCWizard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;

/**
 * Add CDC adapter from binding
 */
public class AddDb400CDC extends BindingAction {

	/**
	 * Candidate name for the new CDC binding; run reassigns it on every invocation, and
	 * getNumberOfCDC reads it rather than taking it as a parameter.
	 */
	String cdcName = null;

	public AddDb400CDC() {
		super(IAction.AS_PUSH_BUTTON);
	}

	/**
	 * Add CDC adapter
	 */
	public void run(IAction action) {
		
		String sofix = Messages.getString("AddVsamCDC.CDCSofix"); //$NON-NLS-1$
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
			return;
		}
		// The data source comes from the view's current selection, and the binding and machine
		// nodes are found by walking up from it.
		DataSourceNode node = (DataSourceNode) view.getSelection(DataSourceNode.class);
		
		// A failed reload is only printed, so the action continues with whatever the node already
		// holds.
		try {
			node.reloadDatasource();
		} catch (UIException e1) {
			e1.printStackTrace();
		}

		// Two levels above the data source is its binding, and that binding's parent is the
		// machine's bindings container, whose children are all sibling bindings.
		BindingNode bindingNode = (BindingNode) node.getParent().getParent();
		MachineNode.Bindings bindingsNode = (MachineNode.Bindings) bindingNode.getParent();

		List bindingsList = null;
		List bindingName = new ArrayList();

		// The sibling names feed both the clash check below and the wizard; a failure to list them
		// aborts with an error.
		try {
			bindingsList = bindingsNode.getChildren();
			for (int i = 0; i < bindingsList.size(); i++) {
				bindingName.add(((BindingNode) bindingsList.get(i)).getNodeName());
			}

		} catch (UIException e2) {
			showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), e2); //$NON-NLS-1$
			return;
		}

		String machinePath = WorkspaceManager.getMachinePath(bindingNode.getPath());
		// The returned machine is discarded; the call only confirms the machine loads, and on
		// failure the exception's own message is shown.
		try {
			WorkspaceManager.getMachine(machinePath);
		} catch (WorkspaceException e4) {
			showError(e4.getMessage(), e4);
			return;
		}

		cdcName = sofix + node.getNodeName();

		// If a binding with this CDC name already exists, offer to create another one with a numeric suffix
		for (int i = 0; i < bindingName.size(); i++) {
			String temp = (String) bindingName.get(i);
			// A clash is a case-sensitive substring match, so a longer binding name that contains
			// the candidate also counts.
			int ndx = temp.indexOf(cdcName);
			if (ndx > -1) {
				// The number of names containing the candidate is the first suffix tried: with
				// bindings <prefix>ORDERS and <prefix>ORDERS1 the count is 2, giving
				// <prefix>ORDERS2.
				int counter = getNumberOfCDC(bindingName);
				boolean ans = MessageDialog.openQuestion(getShell(), Messages.getString("AddVsamCDC.CDC_alredy_exists"), Messages.getString("AddVsamCDC.A_Change_Data_Capture_for_data_source") + node.getNodeName() + Messages.getString("AddVsamCDC.Do_you_want_to_create_another_one")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				if (!ans) {
					return;
				}
				cdcName = cdcName + counter;
				// containName compares whole names ignoring case; with <prefix>ORDERS and
				// <prefix>ORDERS2 the count 2 collides, so the counter moves to 3.
				while (containName(bindingName, cdcName)) {
					cdcName = sofix + node.getNodeName() + (++counter);
				}
				// One clash settles the name, so the scan stops after the first match.
				break;
			}

		}

		CDCContext context = null;
		try {
			// If loading fails the exception is printed and the wizard receives a null context.
			context = node.loadCDCContext();
		} catch (WorkspaceException e3) {
			e3.printStackTrace();
		}
		AddDb400CDCWizard wiz = new AddDb400CDCWizard(bindingName, node, cdcName, true, context);
		WizardDialogEx dlg = new WizardDialogEx(getShell(), wiz);
		// Any result other than OK returns before anything is saved or the tree is touched.
		int result = dlg.open();
		if (result != Window.OK) {
			return;
		}
		try {
			// The context is saved after the wizard has had it; a save failure is reported, but
			// the tree update still runs.
			node.saveCDCContext(context);
		} catch (WorkspaceException e) {
			showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
		}

		AdapterNode an = null;
		// The wizard's final names are used, not cdcName, since the user may change the
		// suggestion.
		String name = wiz.getCDCName();

		String bindingFolderPath = BindingNode.getFolderPath(machinePath, name);
		String adpterName = wiz.getServerAdapterName();
		String folderPath = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();
		// The adapter path joins the binding folder, the workspace's adapters folder name and the
		// adapter name with the platform separator.
		String adapterNodePath = bindingFolderPath + File.separator + folderPath + File.separator + adpterName;

		// Each pass overwrites both results, so the values from the last root node are the ones
		// used.
		for (int i = 0; i < view.getRootNodes().size(); i++) {
			bindingNode = (BindingNode) ((TreeNode) view.getRootNodes().get(i)).getNodeByPath(bindingFolderPath);
			an = (AdapterNode) ((TreeNode) view.getRootNodes().get(i)).getNodeByPath(adapterNodePath);
		}
		// Without a matching binding node there is nothing to expand or select, so the action ends
		// quietly.
		if (bindingNode == null) {
			return;
		}

		// Refreshing and turning on folders makes the binding expose its adapters folder as a
		// child.
		view.refresh();
		bindingNode.setShowFolders(true);

		BindingNode.AdaptersNode adaptersNode = null;
		List children = null;

		try {
			children = bindingNode.getChildren();

			// Only the first adapters-folder child is taken.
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
			// Every adapter whose name equals the found adapter node's name becomes the view's
			// selection in turn.
			for (int i = 0; i < children.size(); i++) {
				if (((TreeNode) children.get(i)).getNodeName().equals(an.getNodeName())) {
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

/*
 * Runs the adapter test for the adapter selected in the configuration view. It stops with a
 * message at the first failed check: view, selection, platform applicability. An open binding
 * editor also stops it, silently. It then fetches the machine's binding workspaces, opens the test
 * wizard with them and refreshes the enclosing machine node.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.configuration.wizards.TestAdapterWizard;

import org.eclipse.jface.action.IAction;

public class TestAdapter extends BindingAction {

	public TestAdapter() {
		super(NONE);
	}

	public void run(IAction action) {		
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if(view == null) {
			showError(Messages.getString("RenameAdapter.configurationViewNotFoundError"), null);
			return;
		}
		
		final AdapterNode node = (AdapterNode)view.getSelection(AdapterNode.class);
		if(node == null) {
			showError(Messages.getString("RenameAdapter.adapterNodeNotSelectedError"), null);
			return;
		}
		
		// A found editor for the binding input ends the action without any message.
		if (findOpenEditor(buildBindingEditorInput(), true)!=null){			
			return;	
		}	
	
		reloadBinding(node);
		
		String adpType = node.getAdapter().getType();
		// Applicability depends on the node's folder path and the adapter type, and is checked
		// before any workspace lookup.
		boolean isApplicable = CommonPlugin.isAdapterApplicable(node.getFolderPath(), adpType);
		if (!isApplicable){
			showError(adpType + " type adapter is not applicable for the target machine platform.", null);			
			return;
		}
		String[] workspaceNames = null;
		try {		
			// fetch the workspace names of the machine
			workspaceNames = (String[])WorkspaceManager.execute(node.getFolderPath(), WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, SpecificResourcesHandler.GET_BINDING_WORKSPACES, null);
			
			if (adpType.equals("EventQueue")){
				// put the workspace named after the adapter first
				if ((workspaceNames!=null)&&(workspaceNames.length>1)){
					// Example: names {"A","B","Q"} with adapter name "q" give idx 2, so the array
					// becomes {"Q","B","A"}. With no match idx stays -1, and a match at 0 needs no
					// swap, so the order is left unchanged in both cases.
					int idx = -1;
					for (int i=0;i<workspaceNames.length;i++){
						if (workspaceNames[i].equalsIgnoreCase(node.getAdapter().getName())){
							idx = i;
							break;
						}
					}
					if (idx>0){
						String tmp = workspaceNames[0];
						workspaceNames[0] = workspaceNames[idx];
						workspaceNames[idx] = tmp;
					}
				}
			}
		} catch (Exception e) {
			showError(e.getMessage(), e);
			// A failed lookup is reported but does not stop the action, so the wizard receives
			// null instead of a list.
			workspaceNames = null;
		}
					
		try {
			TestAdapterWizard wiz = new TestAdapterWizard(node, workspaceNames);		
			WizardDialogEx dialog = new WizardDialogEx(getShell(),wiz);
			dialog.open();
		} catch (Exception e) {
			showError(e.getMessage(), e);
		}
		
		// Climbs to the nearest MachineNode ancestor and refreshes it. This runs even when the
		// wizard threw; with no such ancestor nothing is refreshed.
		TreeNode n = node;
		while((n != null) && (!(n instanceof MachineNode)))
			n = (TreeNode)n.getParent();		
		if(n != null)
			view.refresh((ITreeNode)n, true);

	}
}

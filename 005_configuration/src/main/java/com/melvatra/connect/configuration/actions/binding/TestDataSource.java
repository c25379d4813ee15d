/*
 * Tests the data source selected in the configuration view. It checks the view, an open binding
 * editor, the selection, the REMOTE type and platform applicability, in that order, stopping at
 * the first failure. It then fetches the machine's binding workspaces, opens the test wizard and
 * refreshes the machine node. selectionChanged switches the action off for REMOTE data sources.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.configuration.wizards.TestDatasourceWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public class TestDataSource extends BindingAction{
	
	public TestDataSource() {
		super(NONE);
	}

	@Override
	public void run(IAction action) {
				
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if(view == null) {
			showError(Messages.getString("RenameDataSource.configurationViewNotFoundError"), null);
			return;
		}
		
		// Here the open-editor check comes before the selection check, so an open editor ends the
		// action even when nothing is selected.
		if (findOpenEditor(buildBindingEditorInput(), true)!=null){			
			return;	
		}		
		final DataSourceNode node = (DataSourceNode)view.getSelection(DataSourceNode.class);
		if(node == null) {
			showError(Messages.getString("RenameDataSource.datasourceNodeNotSelectedError"), null);
			return;
		}
		// The type is read before reloadBinding, so the REMOTE and applicability checks use the
		// value held before the reload.
		String dsType = node.getDataSource().getType();
		reloadBinding(node);
		
		// Remote data sources cannot be tested here; the user gets an information message rather
		// than an error.
		if (dsType.equals("REMOTE")){
			showInfo(Messages.getString("TestDataSource.noSuchActionOnRemote"));
			return;
		}	
		
		boolean isApplicable = CommonPlugin.isDatasourceApplicable(node.getFolderPath(), dsType);
		if (!isApplicable){
			showError(dsType + " type datasource is not applicable for the target machine platform.", null);			
			return;
		}
		
		String[] workspaceNames = null;
		try {
			// fetch the workspace names of the machine
			workspaceNames = (String[])WorkspaceManager.execute(node.getFolderPath(), WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, SpecificResourcesHandler.GET_BINDING_WORKSPACES, null);
		} catch (Exception e) {
			showError(e.getMessage(), e);
			// After a failed lookup the wizard still opens, with null as the workspace list.
			workspaceNames = null;
		}
					
		try {
			
			TestDatasourceWizard wiz = new TestDatasourceWizard(node, workspaceNames);		
			WizardDialogEx dialog = new WizardDialogEx(getShell(), wiz);
			dialog.open();
		} catch (Exception e) {
			showError(e.getMessage(), e);
		}
		
		// Refreshes the nearest MachineNode ancestor after the wizard closes or throws; without
		// such an ancestor there is no refresh.
		TreeNode n = node;
		while((n != null) && (!(n instanceof MachineNode)))
			n = (TreeNode)n.getParent();		
		if(n != null)
			view.refresh((ITreeNode)n, true);

	}
	
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// Only ever disables: a REMOTE type switches the action off, while other types or a
		// selection without a data source leave the enabled state untouched.
		DataSourceNode node = (DataSourceNode)getNodeFromSelection(selection, DataSourceNode.class);				
		if(node == null)
			return;		
		 String dsType = node.getDataSource().getType();
		
		if (dsType.equals("REMOTE")){
			action.setEnabled(false);
		}			
		
	}
}

/*
 * Tests the data source shortcut selected in the configuration view. It follows the same sequence
 * as the data source test: view, open binding editor, selection and platform applicability checks,
 * then the workspace lookup and the test wizard. It has no REMOTE restriction. It finishes by
 * switching on folder display for the enclosing machine node and refreshing it.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.configuration.wizards.TestDatasourceShortcutWizard;

import org.eclipse.jface.action.IAction;

public class TestDataSourceShortcut extends BindingAction {

	public TestDataSourceShortcut() {
		super(NONE);
	}

	@Override
	public void run(IAction action) {

		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages
					.getString("RenameDataSource.configurationViewNotFoundError"),
					null);
			return;
		}

		if (findOpenEditor(buildBindingEditorInput(), true)!=null){			
			return;	
		}		
		final DatasourceShortcutNode node = (DatasourceShortcutNode)view.getSelection(DatasourceShortcutNode.class);
		if(node == null) {
			showError(Messages.getString("RenameDataSource.datasourceNodeNotSelectedError"), null);
			return;
		}
		// The type comes from the shortcut's data source and is read before the reload, so only
		// platform applicability is checked against it.
		String dsType = node.getDataSource().getType();
		reloadBinding(node);
		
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
			// A failed lookup is reported and the wizard still opens, with a null list.
			workspaceNames = null;
		}
					
		try {
			
			TestDatasourceShortcutWizard wiz = new TestDatasourceShortcutWizard(node, workspaceNames);		
			WizardDialogEx dialog = new WizardDialogEx(getShell(),wiz);
			dialog.open();
		} catch (Exception e) {
			showError(e.getMessage(), e);
		}
		
		// Folder display is switched on for the machine ancestor before its refresh, a step the
		// other test actions leave out. With no machine ancestor, neither step happens.
		TreeNode n = node;
		while((n != null) && (!(n instanceof MachineNode)))
			n = (TreeNode)n.getParent();		
		if(n != null) {
			n.setShowFolders(true);
			view.refresh((ITreeNode)n, true);
		}

	}
}

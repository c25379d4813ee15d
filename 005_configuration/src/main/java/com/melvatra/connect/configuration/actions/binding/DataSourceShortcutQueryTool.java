/*
 * Opens the query tool for a selected data source shortcut. The shortcut's binding path is derived
 * from its folder path rather than read from the node.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.querytool.QueryToolAction;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.jface.action.IAction;

public class DataSourceShortcutQueryTool extends QueryToolAction {

	public void run(IAction action) {
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null){
			showError(Messages.getString("RenameAdapter.configurationViewNotFoundError"), null);						 //$NON-NLS-1$
			return;
		}
		
		DatasourceShortcutNode datasource = (DatasourceShortcutNode)view.getSelection(DatasourceShortcutNode.class);
		if (datasource == null)
			return;
		
		String path = datasource.getFolderPath();
		String bindingName = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
		
		// The binding path is the folder path up to the first occurrence of the data sources
		// folder name, minus the one separator character before it. For example, if that name were
		// DS, the path m/b1/DS/s would give m/b1.
		String bindingPath = path.substring(0, path.indexOf(bindingName)-1);
		openQueryTool(datasource, bindingPath, datasource);
	}
}

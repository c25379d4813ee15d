/*
 * Turns a data source back from a local copy into its native metadata. It takes the data source
 * selected in the metadata view, loads the binding that owns it from the workspace, clears the
 * local-copy flag, writes the binding back and reconnects it, then rebuilds the node in the tree.
 * Any open editor on the binding must be closed first, and each failure shows one error message
 * and stops the action.
 */
package com.melvatra.connect.metadata.actions.datasource;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.DatasourceUtil;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPartSite;

public class SetNativeMetadataAction extends DataSourceAction {
	
	public void run(IAction action) {
    	MetadataView view = MetadataPlugin.getMetadataView();
		if (view == null) {
			showError(Messages.getString ("SetNativeMetadataAction.FailedToPreformTheOperation"), null);
			return;
		}
		DataSourceNode ds = (DataSourceNode) view.getSelection (DataSourceNode.class);
		if (ds == null) {
			return;
		}
		String bindingPath = BindingNode.getObjectPath(ds.getBindingPath());
		Binding binding = null;
		try {
			binding = (Binding) WorkspaceManager.getObject(bindingPath);
		} catch (WorkspaceException ex) {
			showError(Messages.getString ("SetNativeMetadataAction.FailedToPreformTheOperation"), ex);
			return;
		}
		
		IWorkbenchPartSite site = view.getSite();
		// An open editor on the binding is closed before the binding is rewritten; if
		// closeBindingEditor returns false, the action ends with nothing saved.
		IEditorPart editor = DatasourceUtil.getBindingEditor(site, binding.getName());
		if (editor != null) {
			if (!DatasourceUtil.closeBindingEditor(site, editor)) {
				return;
			}		
		}
		Datasource datasource = DatasourceUtil.getDatasource(binding, ds.getDataSource().getName());
		// The flag is cleared on both the tree node's data source and the one read from the
		// binding, so the view and the saved binding agree.
		ds.getDataSource().setLocalCopy(false);
		datasource.setLocalCopy(false);
		binding = DatasourceUtil.findAndReplaceDatasource(binding, datasource);
		try {
			WorkspaceManager.updateObject(bindingPath, binding);
			WorkspaceManager.reconnect(bindingPath);
		} catch (WorkspaceException ex) {
			showError(Messages.getString ("SetNativeMetadataAction.FailedToPreformTheOperation"), ex);
			return;
		}
		
		addDatasourceNodeToViewTree(view, ds, ds.getDataSource().getName());
		
	}
	
}

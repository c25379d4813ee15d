/*
 * Marks the selected data source as keeping a local copy. It reads the binding from the workspace
 * and closes any open editor on that binding, aborting if the editor stays open. It then sets the
 * local-copy flag on both the node's and the binding's data source, stores the binding, reconnects
 * and re-adds the node.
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

public class SetConnectMetadataAction extends DataSourceAction
{

	public void run(IAction action)
	{
		MetadataView view = MetadataPlugin.getMetadataView();
		if (view == null)
		{
			showError(Messages.getString("SetConnectMetadataAction.FailedToPreformTheOperation"), null); //$NON-NLS-1$
			return;
		}
		DataSourceNode ds = (DataSourceNode)view.getSelection(DataSourceNode.class);
		// Without a selected data source, the action does nothing and shows no message.
		if (ds == null)
			return;	
		
		String bindingPath = BindingNode.getObjectPath(ds.getBindingPath());
		Binding binding = null;
		try
		{
			binding = (Binding)WorkspaceManager.getObject(bindingPath);
		}
		catch (WorkspaceException e1)
		{			
			showError(Messages.getString("SetConnectMetadataAction.FailedToPreformTheOperation"), e1); //$NON-NLS-1$
			return;
		}
		
		IWorkbenchPartSite site = view.getSite();
		IEditorPart editor = DatasourceUtil.getBindingEditor(site, binding.getName());
		if (editor != null)
		{
			if (DatasourceUtil.closeBindingEditor(site, editor) == false)
				return;
		}
		
		Datasource datasource = DatasourceUtil.getDatasource(binding, ds.getDataSource().getName());
		// The node's in-memory data source is flagged before the workspace write takes place.
		ds.getDataSource().setLocalCopy(true);
		datasource.setLocalCopy(true);					
		// The changed data source is put back into the binding before the binding is stored.
		binding = DatasourceUtil.findAndReplaceDatasource(binding, datasource);
		try
		{
			WorkspaceManager.updateObject(bindingPath, binding);
			// Reconnecting after the update makes the connection pick up the changed binding.
			WorkspaceManager.reconnect(bindingPath);
		}
		catch (WorkspaceException e)
		{			
			showError(Messages.getString("SetConnectMetadataAction.FailedToPreformTheOperation"), e); //$NON-NLS-1$
			return;
		}
		addDatasourceNodeToViewTree(view, ds, ds.getDataSource().getName());
	}
}

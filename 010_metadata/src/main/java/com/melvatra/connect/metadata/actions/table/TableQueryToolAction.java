/*
 * Opens the query tool for the node selected in the metadata view, bound to the data source that
 * node belongs to. run walks up from the selection's parent to the first DataSourceNode. It passes
 * that node, its binding path and the selected node to openQueryTool; if no ancestor is a
 * DataSourceNode, nothing happens.
 */
package com.melvatra.connect.metadata.actions.table;

import com.melvatra.connect.common.ui.querytool.QueryToolAction;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;

public class TableQueryToolAction extends QueryToolAction
{

	public void run(IAction action)
	{
		MetadataView metadataView = getMetadataView(true);
		if (metadataView == null)
			return;

		ITreeNode tableNode = metadataView.getSelection(null);
		if (tableNode == null)
			return;

		ITreeNode dsNode = tableNode.getParent();
		while ((dsNode != null) && (!(dsNode instanceof DataSourceNode)))
			dsNode = dsNode.getParent();
		
		if (dsNode != null)
		    openQueryTool(dsNode, ((DataSourceNode)dsNode).getBindingPath(), tableNode);
	}

	
	/* 
	 * Shows an error message if the metadata view can't be shown
	 */
	protected MetadataView getMetadataView(boolean show) {
		// If the view is missing and show is true, it tries to open it, and a failure to open
		// shows an error and yields null. With show false, a missing view yields null with no
		// message.
		MetadataView metadataView = MetadataPlugin.getMetadataView();
		if (metadataView == null) {
			if (show) {
				try {
					return MetadataPlugin.showMetadataView();
				}
				catch (Exception e) {
					showError(Messages.getString("MetaDataAction.metadataViewNotFoundError"), null);  //$NON-NLS-1$
				}
			}
			return null;
		}

		return metadataView;
	}
}

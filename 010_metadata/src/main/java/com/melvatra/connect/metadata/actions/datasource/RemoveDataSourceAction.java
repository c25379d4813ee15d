/*
 * Removes every selected data source node from the metadata view. The user first confirms the
 * names. The constructor enables multiple selection and sets the tooltip. Confirmation comes
 * before the view lookup, so if the view is missing after confirming, nothing is removed.
 */
package com.melvatra.connect.metadata.actions.datasource;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;

public class RemoveDataSourceAction extends DataSourceAction
{
	public RemoveDataSourceAction()
	{
		super.setToolTipText(Messages.getString("RemoveDataSourceAction.removeDatasourceTxt")); //$NON-NLS-1$
		super.setSupportMultipleSelection(true); 
	}
	
	public void run(IAction action)
	{
		ITreeNode nodes[] = getMultipleSelection(DataSourceNode.class);		
		if (!confirmDelete(getNodeNames(nodes)))
			return;
		MetadataView view = getMetadataView(true);
		if (view == null) {
			return;
		}
		for (int i = 0; i < nodes.length; i++)
		{
			view.removeDataSourceAndRefreshLocal((DataSourceNode) nodes[i]);
		}
	}
}

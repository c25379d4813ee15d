/*
 * Opens the query tool on the data source selected in the metadata view, passing that node twice
 * along with its binding path; with no view or no selection it does nothing.
 */
package com.melvatra.connect.metadata.actions.datasource;

import com.melvatra.connect.common.ui.querytool.QueryToolAction;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;

public class TestDatasource extends QueryToolAction {

	public void run(IAction action) {

		MetadataView view = MetadataPlugin.getMetadataView();
		if (view == null) {
			return;
		}
		DataSourceNode ds = (DataSourceNode) view.getSelection (DataSourceNode.class);
		if (ds == null) {
			return;
		}
		                        
		openQueryTool (ds, ds.getBindingPath(), ds);
	}
}

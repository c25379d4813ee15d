/*
 * Opens the query tool for the data source selected in the configuration view, using that data
 * source's own binding path. With no such selection it does nothing, and a missing view gives an
 * error message.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.ui.querytool.QueryToolAction;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.jface.action.IAction;

public class DataSourceQueryTool extends QueryToolAction {

	public void run(IAction action) {
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null){
			showError(Messages.getString("RenameAdapter.configurationViewNotFoundError"), null);				 //$NON-NLS-1$
			return;
		}
		
		DataSourceNode datasource = (DataSourceNode)view.getSelection(DataSourceNode.class);
		if (datasource == null)
			return;
		
		openQueryTool(datasource, datasource.getBindingPath(), datasource);
	}
}

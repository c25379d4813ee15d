/*
 * Opens the query tool on the binding selected in the configuration view, passing the node and its
 * path.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.ui.querytool.QueryToolAction;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.jface.action.IAction;

public class TestBinding extends QueryToolAction {

	public void run(IAction action) {
		ConfigurationView tree = ConfigurationPlugin.getConfigView();
		if(tree == null) {
			showError(Messages.getString("RenameAdapter.configurationViewNotFoundError"), null);
			return;
		}
			
		final BindingNode node = (BindingNode)tree.getSelection(BindingNode.class);
		// With no binding selected the action quietly does nothing, whereas a missing view is
		// reported.
		if(node == null)
			return;
		openQueryTool(node, node.getPath(), node);
	}
}

/*
 * Removes every selected adapter node from the metadata view after the user confirms by node
 * names, then refreshes the parents of the removed nodes.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;

public class RemoveAdapter extends ImportAction {

	public void run(IAction action) {

		ITreeNode[] nodes = getMultipleSelection(AdapterNode.class);
		if (nodes == null) {
			return;
		}

		// Declining the confirmation returns before the view is fetched, so nothing changes.
		if (!confirmDelete(getNodeNames(nodes), true)) {
			return;
		}
		MetadataView view = getMetadataView(true);
		if (view != null) {
			for (int i = 0; i < nodes.length; i++) {
				view.removeAdapter((AdapterNode) nodes[i]);
			}
			// Parents are refreshed once after all removals rather than once per node.
			refreshParents(nodes, view);
		}
	}
}

/*
 * Deletes every selected unknown node. It confirms the names, removes all paths in one workspace
 * call and refreshes the parents in the metadata view.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.UnknownNode;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;

public class DeleteResource extends ResourceAction {
	public DeleteResource() {
		setSupportMultipleSelection(true);
	}

	public void run(IAction action) {		
		ITreeNode[] nodes = getMultipleSelection(UnknownNode.class);
		if (nodes == null) {
			return;
		}
		
		String[] paths = new String[nodes.length];
		
		for (int i =0; i < nodes.length; ++i) {
			paths[i] = ((UnknownNode)nodes[i]).getPath();
			// If any path is locked, the whole deletion is dropped without a message, before the
			// user is asked.
			if (WorkspaceManager.isLocked(paths[i])) {
				return;
			}
		}
		
		if (!confirmDelete(getNodeNames(nodes))) {
			return;
		}	
		
		try {
			WorkspaceManager.deleteObjects(paths);
		} 
		catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			// On failure the tree is not refreshed.
			return;
		}
		
		MetadataView view = MetadataPlugin.getMetadataView();
		if (view != null) {
			refreshParents(nodes, view);
		}		
	}
}

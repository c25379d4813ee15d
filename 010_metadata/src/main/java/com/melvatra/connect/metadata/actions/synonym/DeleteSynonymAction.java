/*
 * Deletes every selected synonym node in one workspace call. For each node it records the path and
 * any open editor, asking first about editors with unsaved changes. It then confirms with the
 * user, closes the found editors, deletes all paths and finally drops the nodes from the cut list.
 * Declining any prompt stops before anything is closed or deleted.
 */
package com.melvatra.connect.metadata.actions.synonym;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.SynonymNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.editor.synonym.SynonymEditor;

import org.eclipse.jface.action.IAction;

public class DeleteSynonymAction extends DataSourceAction {

	public DeleteSynonymAction() {
		super();
		setSupportMultipleSelection(true);
	}

	public void run(IAction action) {
		ITreeNode[] nodes = getMultipleSelection(SynonymNode.class);
		
		if (nodes == null) {
			return;
		}
		
		// Parallel arrays indexed like nodes; checkOpenedEditors fills both in place, leaving null
		// wherever no editor is open for that node.
		SynonymEditor[] openedEditors = new SynonymEditor[nodes.length];
		String[] paths = new String[nodes.length];
		
		if (! checkOpenedEditors(nodes, openedEditors, paths)) {
			return;
		}
		
		if (! confirmDelete(getNodeNames(nodes))) {
			return;
		}
		
		// Editors are closed before their files are deleted, and removeFromCutNodes runs only
		// after the deletion succeeds.
		closeEditors(openedEditors);
		
		try {
			WorkspaceManager.deleteObjects(paths);
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}

		removeFromCutNodes(nodes);
	}
	
	private boolean checkOpenedEditors(ITreeNode[] nodes, SynonymEditor[] openedEditors, String[] paths) {
		SynonymNode node;
		
		for (int i = 0; i < nodes.length; i++) {
			node = (SynonymNode) nodes[i];
			
			openedEditors[i] = (SynonymEditor) findOpenEditor(node.getPath(), false);
			
			if (openedEditors[i] != null) { 
				if (openedEditors[i].isDirty()) {
					if (! openedEditorCloseQuestion(openedEditors[i])) {
						return false;
					}
				}
			}
			
			paths[i] = node.getPath();
		}
		
		return true;
	}

}

/*
 * Deletes every selected import node. The steps are ordered: find each node's open editor and ask
 * about dirty ones, confirm the deletion, close the editors, delete all paths in one workspace
 * call, then refresh the parents. A refused question, a refused confirmation or a failed file
 * lookup stops the action before anything is closed or deleted.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.importui.editor.EditorInput;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;

public class DeleteImport extends ImportAction {
	public DeleteImport() {
		// Allows several import nodes to be deleted at once.
		setSupportMultipleSelection(true);
	}
	
	public void run(IAction action) {
		ITreeNode[] nodes = getMultipleSelection(ImportNode.class);
		if (nodes == null) {
			return;
		}
		// check if opened editor is dirty
		BasicMultiPageEditor[] editors = new BasicMultiPageEditor[nodes.length];
		// Both arrays are filled in the same order as nodes, so editors[i] and deletedPaths[i]
		// belong to nodes[i].
		String[] deletedPaths = new String[nodes.length];
		if (!checkOpenedEditors(nodes, editors, deletedPaths)) {
			return;
		}
		
		if (!confirmDelete(getNodeNames(nodes))) {
			return;
		}
		
		// Editors are closed before their files are deleted.
		closeEditors(editors);
		
		try {
			WorkspaceManager.deleteObjects(deletedPaths);
		} 
		catch (WorkspaceException we) {
			showError(we.getMessage(), we);
			// On failure the tree is not refreshed.
			return;
		}

		MetadataView view = MetadataPlugin.getMetadataView();
		if (view != null) {
			refreshParents(nodes, view);
		}
	}
	
	/**
	 * Fills editors[i] with the open editor for each node's object file (or null) and paths[i]
	 * with the node path. It returns false at the first lookup failure or refused question,
	 * leaving later entries unset.
	 */
	private boolean checkOpenedEditors(ITreeNode[] nodes, BasicMultiPageEditor[] editors, String[] paths) {				
		
		IFile file = null;

		for (int i = 0; i < nodes.length; i++) {
			ImportNode imp = (ImportNode)nodes[i];
			file = null;
			try {
				file = WorkspaceManager.getFile(imp.getObjectPath());
			}
			catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return false;
			}
			
			// The editor is looked up by the object path's file, while deletion uses
			// imp.getPath().
			editors[i] = (BasicMultiPageEditor)findOpenEditor(new EditorInput(file, imp), false);
			if (editors[i] != null) {
				if (editors[i].isDirty()) {
					// A dirty editor is only allowed through if the user accepts the close
					// question.
					if (!openedEditorCloseQuestion(editors[i])) {
						return false;
					}
				}
			}
			paths[i] = imp.getPath();
		}
		
		return true;
	}
}

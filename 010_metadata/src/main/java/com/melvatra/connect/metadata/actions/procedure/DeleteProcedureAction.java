/*
 * Deletes one or more selected procedures from the workspace. Each selected procedure is first
 * checked for an open editor, and an unsaved one triggers a question. The user then confirms the
 * whole set by name, the editors are closed, and only then are all paths deleted in one call.
 */
package com.melvatra.connect.metadata.actions.procedure;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.ProcedureNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.editor.procedure.ProcedureEditor;

import org.eclipse.jface.action.IAction;

public class DeleteProcedureAction extends DataSourceAction {      

	public DeleteProcedureAction () {
		super();
		// Lets the action run on several selected procedure nodes at once.
		super.setSupportMultipleSelection (true);
	}

	public void run(IAction action) {
		
		ITreeNode[] nodes = getMultipleSelection (ProcedureNode.class);
		if (nodes == null) {
			return;
		}
		
		ProcedureEditor editors[] = new ProcedureEditor[nodes.length];
		String deletedPaths[] = new String[nodes.length];
		
		// check if procedures are opened for edit
		if (!checkOpenedEditors (nodes, editors, deletedPaths)) {
			return;
		}

		// confirm delete
		if (!confirmDelete (getNodeNames (nodes))) {
			return;
		}

		// close the editors
		closeEditors (editors);
		  		   	        	
		// now delete procedures from repository
		try {
			WorkspaceManager.deleteObjects (deletedPaths);	
		} catch (WorkspaceException eex) {
			showError (eex.getMessage(), eex);
			return;
		}        
	}
	
	/**
	 * Fills editors and paths as arrays parallel to nodes, leaving an editor slot null when that
	 * procedure is not open. Returns false at the first dirty editor the user declines to close,
	 * so no later entries are filled.
	 */
	private boolean checkOpenedEditors (ITreeNode[] nodes, ProcedureEditor[] editors, String[] paths) {
		
		for (int i = 0; i < nodes.length; i++) {
			ProcedureNode procedureNode = (ProcedureNode) nodes[i];
			editors[i] = (ProcedureEditor) findOpenEditor(procedureNode.getPath(), false);

			// editor opened for edit
			if (editors[i] != null) {
				if (editors[i].isDirty()) {
					if (!openedEditorCloseQuestion(editors[i])) {
						return false;
					}
				}			
			}	
			paths[i] = procedureNode.getPath();
		}
		return true;
	}
}

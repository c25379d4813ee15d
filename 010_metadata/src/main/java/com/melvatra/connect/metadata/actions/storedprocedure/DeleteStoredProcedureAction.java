/*
 * Deletes every selected stored procedure node in one pass. For each node it looks up any open
 * editor and records the node's workspace path in arrays that line up with the selection by index.
 * Then it asks the user to confirm, closes the editors and deletes all recorded paths from the
 * workspace together. Only after the delete succeeds does it drop the nodes from the cut list and
 * refresh the metadata view. Declining any prompt stops the action before anything is closed or
 * deleted.
 */
package com.melvatra.connect.metadata.actions.storedprocedure;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.StoredProcedureNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.editor.storedprocedure.StoredProcedureEditor;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;

/**
 * The stored procedure delete action
 * 
 *
 */
public class DeleteStoredProcedureAction extends DataSourceAction {

	public DeleteStoredProcedureAction() {
		super();
		// Lets this action run when several nodes are selected at once.
		setSupportMultipleSelection(true);
	}

	public void run(IAction action) {
        ITreeNode[] nodes = getMultipleSelection(StoredProcedureNode.class);
        if (nodes == null) {
            return;
        }
        
        // Both arrays are filled by checkOpenedEditors, and entry i of each belongs to nodes[i].
        // An editor entry stays null when that procedure has no open editor.
        StoredProcedureEditor editors[] = new StoredProcedureEditor[nodes.length];
        String[] deletedPaths = new String[nodes.length];
        
        if (!checkOpenedEditors(nodes, editors, deletedPaths)) {
            return;
        }
        
		if (!confirmDelete(getNodeNames(nodes))) {
		    return;
		}
		
		// Editors are closed before their objects are deleted.
		closeEditors(editors);

		try {
            WorkspaceManager.deleteObjects(deletedPaths);
        } catch (WorkspaceException e1) {
            showError(e1.getMessage(), e1);
            // On failure, the cut list and the view are left as they were.
            return;
        }
        
        removeFromCutNodes(nodes);
        
		MetadataView view = getMetadataView(true);
		if (view == null) {
		    return;
		}
		
		view.refresh(nodes);
	}

    /**
     * Returns false as soon as the user declines to close a dirty editor, which aborts the whole
     * deletion, including nodes already checked. A clean open editor raises no question.
     */
    private boolean checkOpenedEditors(ITreeNode[] nodes, StoredProcedureEditor editors[], String[] paths) {
        for (int i = 0; i < nodes.length; i++) {
            StoredProcedureNode node = (StoredProcedureNode)nodes[i];
            editors[i] = (StoredProcedureEditor)findOpenEditor(node.getPath(), false);
            if (editors[i] != null && editors[i].isDirty()) {
                if (!openedEditorCloseQuestion(editors[i])) {
                    return false;
                }
            }
            paths[i] = node.getPath();
        }
        return true;
    }

}

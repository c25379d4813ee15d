/*
 * Opens the editor for the selected stored procedure, but only after first loading its object from
 * the workspace. If the object cannot be read, the user sees an error and no editor opens.
 */
package com.melvatra.connect.metadata.actions.storedprocedure;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.StoredProcedureNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.editor.storedprocedure.StoredProcedureEditor;

import org.eclipse.jface.action.IAction;

/**
 * The stored procedure edit action
 * 
 *
 */
public class EditStoredProcedureAction extends DataSourceAction {

	public void run(IAction action) {
	    StoredProcedureNode node = (StoredProcedureNode)getSelection(StoredProcedureNode.class);
	    if (node == null) {
	        return;
	    }
		
		try {
			// The loaded object is discarded. This call only proves the path can be read before
			// the editor is opened. Any exception is caught, not just workspace errors.
			WorkspaceManager.getObject(node.getPath());
		} catch (Exception e) {
			showError(Messages.getString("EditStoredProcedureAction.FailedToPreformTheOperation"), e);  //$NON-NLS-1$
			return;
		}
		
		openEditor(node.getPath(), StoredProcedureEditor.EDITOR_ID);
	}

}

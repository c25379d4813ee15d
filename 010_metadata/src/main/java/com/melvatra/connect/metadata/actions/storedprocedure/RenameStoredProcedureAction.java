/*
 * Renames the selected stored procedure. The action refuses when an editor is open on it or when
 * it has no parent folder. The sibling names, taken as they are, go to a NameValidator that also
 * rejects names starting with a digit. After the user enters a name, the action checks the lock,
 * loads the object, sets the new name on it and moves it to the path for that name. The stored
 * name and the path then match.
 */
package com.melvatra.connect.metadata.actions.storedprocedure;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.StoredProcedure;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.StoredProcedureNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.action.IAction;

/**
 * The stored procedure rename action
 * 
 *
 */
public class RenameStoredProcedureAction extends DataSourceAction {

	/**
	 * Constructor
	 */
	public RenameStoredProcedureAction() {
		super();
	}

	public void run(IAction action) {
	    StoredProcedureNode node = (StoredProcedureNode)getSelection(StoredProcedureNode.class);
	    if (node == null) {
	        return;
	    }
		
		String path = node.getPath();
		
		// A procedure with an open editor is not renamed.
		if (findOpenEditor(path, true) != null) {
			return;
		}
		
        DataSourceNode.StoredProceduresNode parent = (DataSourceNode.StoredProceduresNode)node.getParent();
        if (parent == null) {
            return;
        }
        
        // Sibling names are kept in their original case here, including the procedure's own
        // current name.
        Vector sps = new Vector();
        List nodes;
        try {
            nodes = parent.getChildren();
            for (int cnt = 0; cnt < nodes.size(); ++cnt) {
                sps.add(((StoredProcedureNode)nodes.get(cnt)).getNodeName());
            }
        } catch (UIException e) {
            showError(Messages.getString("RenameStoredProcedureAction.FailedToRename"), e); //$NON-NLS-1$
            return;
        }
		
        NameValidator nameValidator = new NameValidator(sps);
		nameValidator.setFailOnStartWithDigit(true);

		String name = queryNewName(node.getNodeName(), nameValidator);
		// Null means the user cancelled the name dialog.
		if (name == null) {
			return;
		}

		if (WorkspaceManager.isLocked(path)) {
			// Stored procedure is locked
			return;
		}
		
		StoredProcedure sp = null;
        try {
        	// The object is loaded only after the lock check, so nothing is read for a locked
        	// procedure.
        	sp = (StoredProcedure) WorkspaceManager.getObject(path);
        } catch (WorkspaceException e) {
            showError(e.getMessage(), e);
            return;
        }
		
		sp.setName(name);

		try {
			// The updated object is saved at the new path in the same call that moves it. The view
			// is not refreshed here.
			WorkspaceManager.moveObject(path, node.getNewPath(name), sp);
		} catch (WorkspaceException e) {
			showError(Messages.getString("RenameStoredProcedureAction.FailedToRename"), e); //$NON-NLS-1$
		}
	}

}

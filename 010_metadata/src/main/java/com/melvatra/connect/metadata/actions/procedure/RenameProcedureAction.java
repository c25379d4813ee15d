/*
 * Renames the selected procedure. It refuses when the procedure has an open editor, collects its
 * siblings' names for a name check and asks the user for a new name. If the procedure is not
 * locked, it loads it, sets the new name and moves it to the path derived from that name.
 */
package com.melvatra.connect.metadata.actions.procedure;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Procedure;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.ProcedureNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.action.IAction;

public class RenameProcedureAction extends DataSourceAction {	
		
	public void run(IAction action) {
		
		ProcedureNode node = (ProcedureNode) getSelection(ProcedureNode.class);
		if (node == null) {
			return;
		}
		String path = node.getPath();

		if (findOpenEditor (path, true) != null) {
			return;
		}
		
		DataSourceNode.ProceduresNode parent = (DataSourceNode.ProceduresNode) node.getParent();
		if (parent == null) {
			return;
		}
		
		// get names of all procedures in the parent node
		List nodes; 
		// The list includes the procedure's own current name, along with every other procedure in
		// the group.
		Vector p = new Vector();
		try {
			nodes = parent.getChildren();
			for (int cnt = 0; cnt < nodes.size(); cnt++) {
				p.add ((((ProcedureNode)nodes.get (cnt)).getNodeName()));
			}	
		} catch (UIException eex) {
			showError(com.melvatra.connect.common.infrastructure.monitor.Messages.getString("RenameProcedureAction.FailedToRename"), eex);
			return;
		}
		
		// get new procedure name
		NameValidator nameValidator = new NameValidator(p);
		// canonical name
		nameValidator.setFailOnStartWithDigit(true);
		
		String name = queryNewName(node.getNodeName(),  nameValidator);
		// A null name means the user cancelled the prompt.
		if (name == null) {
			return;
		}
		
		// if the procedure is locked
		if (WorkspaceManager.isLocked(path)) {
			return;
		}
		
		// rename the procedure
		Procedure procedure = null;
		try {
			procedure = (Procedure) WorkspaceManager.getObject (path);
		} catch (WorkspaceException ex) {
			showError(ex.getMessage(), ex);
			return;				
		}
		
		// The stored object's name is updated before the move, so the saved procedure and its new
		// path carry the same name.
		procedure.setName (name);
		
		try {
			WorkspaceManager.moveObject(path, node.getNewPath(name), procedure);
		}
		catch (WorkspaceException ex) {
			showError(com.melvatra.connect.common.infrastructure.monitor.Messages.getString("RenameProcedureAction.FailedToRename"), null);
			return;			
		}
	}
}

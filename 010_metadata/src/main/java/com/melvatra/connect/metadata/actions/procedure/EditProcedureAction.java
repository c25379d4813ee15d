/*
 * Opens an editor on the selected procedure, choosing the simple-procedure editor or the general
 * one from what the owning data source supports. It first loads the object, so a procedure that
 * cannot be read is reported instead of opened.
 */
package com.melvatra.connect.metadata.actions.procedure;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.ProcedureNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.editor.procedure.ProcedureEditor;
import com.melvatra.connect.metadata.editor.simpleprocedure.SimpleProcedureEditor;

import org.eclipse.jface.action.IAction;

public class EditProcedureAction extends DataSourceAction {
	
	public void run(IAction action) {
		
		ProcedureNode procdureNode = (ProcedureNode) getSelection(ProcedureNode.class);
		if (procdureNode == null) {
			return;
		}
	
		// The procedure node sits under a procedures group node, whose parent is the data source
		// node; both casts rely on that tree shape.
		DataSourceNode.ProceduresNode proceures = (DataSourceNode.ProceduresNode)procdureNode.getParent();
		DataSourceNode ds = (DataSourceNode)proceures.getParent();
		
		// verify that the object can be created
		try {
			WorkspaceManager.getObject (procdureNode.getPath());					
		} catch (Exception ex) {
			showError(Messages.getString("EditProcedureAction.FailedToCreateObject"), ex); //$NON-NLS-1$
			return;
		}
 
       	// open or (activate) editor
		if (ds.isSupportSimpleProcedure()) 
			openEditor (procdureNode.getPath(), SimpleProcedureEditor.EDITOR_ID);
		else
			openEditor (procdureNode.getPath(), ProcedureEditor.EDITOR_ID);			       	
	}
}

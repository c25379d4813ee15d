/*
 * Creates a stored procedure under the selected stored procedures folder. The names of the
 * existing children are collected, upper-cased, and handed to a wizard together with the data
 * source's binding path. The wizard's name and SQL text fill a new StoredProcedure object. That
 * object is created in the workspace at a path built from the data source folder. The view is then
 * refreshed and the new name selected.
 */
package com.melvatra.connect.metadata.actions.storedprocedure;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.StoredProcedure;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.StoredProcedureNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.metadata.wizards.NewStoredProcedureWizard;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 *The stored procedure creation action
 *
 */
public class NewStoredProcedureAction extends DataSourceAction {

	public void run(IAction action) {
	    DataSourceNode.StoredProceduresNode node = (DataSourceNode.StoredProceduresNode)getSelection(DataSourceNode.StoredProceduresNode.class);
	    if (node == null) {
	    	return;
	    }
	    
	    // Existing names are stored upper-cased, so "getData" becomes "GETDATA". If reading the
	    // children fails, the action stops before any dialog opens.
	    List sp = null;
	    try {
			List nodes = node.getChildren();
			// Every child is cast to StoredProcedureNode, so the folder is expected to hold only
			// procedure nodes.
			sp = new ArrayList(nodes.size());
			for (int cnt = 0; cnt < nodes.size(); ++cnt) {
			    sp.add(((StoredProcedureNode)nodes.get(cnt)).getNodeName().toUpperCase());
			}
		} catch (UIException e) {
			showError(Messages.getString("NewStoredProcedureAction.FailedToPreformTheOperation"), e); //$NON-NLS-1$
			return;
		}
	    
	    DataSourceNode ds = getDataSourceNode(true);
	    if (ds == null) {
	    	return;
	    }
	    
	    NewStoredProcedureWizard wiz = new NewStoredProcedureWizard(ds.getBindingPath(), sp, node.getNodePath(), Messages.getString("NewStoredProcedureAction.NewStoredProcedure")); //$NON-NLS-1$
	    WizardDialogEx dialog = new WizardDialogEx(getShell(), wiz);
	    int res = dialog.open();
		// Cancelling the wizard creates nothing.
		if (res != Dialog.OK) {
		    return;
		}
		
		String name = wiz.getSpName();
		// The object path comes from the data source folder and the chosen name. It does not come
		// from the selected folder node.
		String path = StoredProcedureNode.getObjectPath(ds.getFolderPath(), name);
		String sqlTxt = wiz.getSqlText();
		
		StoredProcedure storedProcedure = new StoredProcedure();
		storedProcedure.setName(name);
		storedProcedure.setSql(sqlTxt);

		try {
			WorkspaceManager.createObject(path, ProjectIdx.STORED_PROCEDURE_FILE_TYPE, storedProcedure);
		} catch (WorkspaceException e) {
			// A save failure shows only the exception message in a plain error dialog.
			MessageDialog.openError(getShell(), Messages.getString("NewStoredProcedureAction.FailedToSaveTheObject"), e.getMessage());  //$NON-NLS-1$
			return;
		}
		
		MetadataView view = getMetadataView(true);
		if (view == null) {
		    return;
		}
		
	    // The refresh comes first, so the new child exists before setSelection looks it up by
	    // name.
	    view.refresh(node, true);
		view.setSelection(node, name);
	}

}

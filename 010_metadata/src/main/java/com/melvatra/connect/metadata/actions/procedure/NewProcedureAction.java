/*
 * Creates a procedure under the data source of the selected procedures group. It gathers the names
 * already in the group and runs one of two wizards, depending on whether the data source supports
 * simple procedures. It then builds the procedure object from the wizard answers, stores it in the
 * workspace, selects it in the metadata view and opens the matching editor.
 */
package com.melvatra.connect.metadata.actions.procedure;

import com.melvatra.connect.common.infrastructure.dataobjects.helpers.DataObjectsAccessor;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Procedure;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.ProcedureNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.editor.procedure.ProcedureEditor;
import com.melvatra.connect.metadata.editor.simpleprocedure.SimpleProcedureEditor;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.metadata.wizards.NewProcedureWizard;
import com.melvatra.connect.metadata.wizards.NewSimpleProcedureWizard;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;

public class NewProcedureAction extends DataSourceAction {
	
	public void run (IAction action) { 
		
		DataSourceNode.ProceduresNode node = (DataSourceNode.ProceduresNode) getSelection(DataSourceNode.ProceduresNode.class);
		if (node == null) {
			return;
		}
					
		List procedures = null;
		try {
			// get list of all names of procedures
			List nodes = node.getChildren();	   					   				
	        procedures = new ArrayList(nodes.size());
	        // Each child is cast to ProcedureNode, so the group is expected to hold only procedure
	        // nodes; the collected names go to the wizard as the existing set.
	        for (int cnt = 0; cnt < nodes.size(); cnt++) {
	        	procedures.add((((ProcedureNode)nodes.get (cnt)).getNodeName()));							
		    }
		} catch (UIException uiex) {
			showError(Messages.getString ("NewProcedureAction.FailedToPreformTheOperation"), uiex);
			return;
		}
	        
		DataSourceNode ds = getDataSourceNode(true);	
		if (ds == null) {
			return;
		}	
		Procedure p = null;
		
		// get new procedure name
		String name = null;
		// A simple procedure only needs a name. A cancelled wizard (any result other than OK) ends
		// the action before anything is created.
		if (ds.isSupportSimpleProcedure()) {
			NewSimpleProcedureWizard wiz = new NewSimpleProcedureWizard(procedures);
			WizardDialog dlg = new WizardDialog(getShell(), wiz);
			int res = dlg.open();
			if (res != IDialogConstants.OK_ID) {
				return;
			}
			name = wiz.getFunctionName();
			p = new Procedure();
			p.setName(name);
		}
		else {
			NewProcedureWizard wiz = new NewProcedureWizard(procedures);
			WizardDialog dlg = new WizardDialog(getShell(), wiz);
			int res = dlg.open();
			if (res != IDialogConstants.OK_ID) {
				return;
			}
			name = wiz.getFunctionName();
		
		
			p = new Procedure ();
			p.setName (name);
			// The general kind also records the file path from the wizard, plus a command content
			// made from the LANGUAGE message followed by the chosen language.
			p.setFileName(wiz.getDllPath());
			String db = Messages.getString("NewProcedureAction.LANGUAGE") + wiz.getLang();
			DataObjectsAccessor.setDBCommandContent (p, db);
		}
		// Both kinds start with empty field and parameter sets.
		p.setFields (new Fields());
		p.setParameters(new Fields());
			
		// create the procedure object
		String path = ProcedureNode.getObjectPath(ds.getFolderPath(), name);	
		try {
			WorkspaceManager.createObject(path, ProjectIdx.PROCEDURE_FILE_TYPE, p);	
		} catch (WorkspaceException ex) {
			MessageDialog.openError(getShell(), Messages.getString ("NewProcedureAction.FailedToSaveObject"), ex.getMessage());
			return;
		}
			
		// if the view is opened 
		MetadataView view = getMetadataView(true);
		if (view == null) {
			return;
		}
	
		// select new node in the metadata view
		view.setSelection (node, name);		
	
		if (ds.isSupportSimpleProcedure())
			openEditor (path, SimpleProcedureEditor.EDITOR_ID);
		else
			openEditor (path, ProcedureEditor.EDITOR_ID);  		
	}
}

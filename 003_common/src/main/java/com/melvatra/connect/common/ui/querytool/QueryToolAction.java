/*
 * Opens the query tool editor for a tree node. openQueryTool first lets the user confirm the
 * binding workspace through SelectWorkingWorkspace. It then picks an unused temporary query file
 * name under the queries folder of the given path, creates a SELECT query object there, and opens
 * QueryToolEditor on a QueryEditorInput that wraps the file, node and selection. The inner
 * BindingWorkspaceDialog lists the binding workspaces in a read-only combo and turns its "none"
 * entry back into null.
 */
package com.melvatra.connect.common.ui.querytool;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Query;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type;
import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ActionDelegate;
import com.melvatra.connect.common.ui.view.ITreeNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * This class is a base class for all actions of the query tool.
 * The query tool is a GUI that enables creating queries using a SQL statement.
 */
public abstract class QueryToolAction extends ActionDelegate {

	/**
	 * Last temporary query file created by openQueryTool; it is not cleared at the start of a
	 * call.
	 */
	private IFile file = null;
	
	/**
	 * This function open the query tool GUI.
	 * 
	 * @param obj the node on which the query will be executed.
	 * @param path the path under which the temporary query file is created.
	 * @param selection the selected node in the tree.
	 * @return true if the query tool was opened successfully. 
	 */
	public boolean openQueryTool(ITreeNode obj, String path, ITreeNode selection) {
		// Both the node and the path are required; if either is null, nothing is opened and false
		// is returned.
		if (obj == null || path == null)
			return false;
		
		// The binding is chosen before any file is created, so cancelling the dialog leaves no
		// temporary file behind.
		if (!SelectWorkingWorkspace(obj, path))
			return false;	
		
		// Candidate names are tempQuery1, tempQuery2 and so on, under path, then the queries
		// folder name, then the name plus the query file extension. For example, if tempQuery1 and
		// tempQuery2 already exist, the loop stops at i = 3.
		int i=1;
		String filePath = 	path + File.separator + ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.QUERIES_FOLDER_TYPE)).getName() + 
							File.separator + "tempQuery" + i + ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.QUERY_FILE_TYPE)).getExtName();
		
		// Find a temporary query file name that is not used yet
		while(WorkspaceManager.resourceExist(filePath)) {
			i++;
			filePath = 	path + File.separator + ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.QUERIES_FOLDER_TYPE)).getName() + 
			File.separator + "tempQuery" + i + ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.QUERY_FILE_TYPE)).getExtName();
		}
		
		// The file content is a query named "tempQuery" of type SELECT, whatever number the file
		// name carries.
		Query query = new Query();
		query.setName("tempQuery");
		query.setType(Type.SELECT);

		try {
			// On WorkspaceException only the stack trace is printed, and file keeps whatever value
			// it held before.
			file = WorkspaceManager.createObject(filePath, ProjectIdx.QUERY_FILE_TYPE, query);
		} catch (WorkspaceException e) {
			e.printStackTrace();
		}
		
		if (file != null) {
			QueryEditorInput input = new QueryEditorInput(file, path, obj, selection);
			// Returns true only when openEditor yields an editor part.
			return openEditor(input, QueryToolEditor.EDITOR_ID) != null;
		}
		return false;
	}
	
	/**
	 * This function determines what binding to use during query execution.
	 * 
	 * @param obj the node on which the query will be executed.
	 * @param path the path to the node.
	 * @return true if a valid binding was selected.
	 */
	private boolean SelectWorkingWorkspace(ITreeNode obj, String path) {
    	// Asks the specific resources handler for the path's current binding workspace and for the
    	// list of all its binding workspaces. A failure in either call shows an error and stops
    	// the query tool from opening.
    	String result = null;
    	String[] values = null;
    	try {
    		result = (String)WorkspaceManager.exec(path, WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, SpecificResourcesHandler.GET_CURRENT_BINDING_WORKSPACE, null);
    		values = (String[])WorkspaceManager.exec(path, WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, SpecificResourcesHandler.GET_BINDING_WORKSPACES, null);
    	}
		catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return false;
		}
		
    	// The dialog appears only when there are at least two workspaces. With a null list, or one
    	// of zero or one entries, the current binding stays as it is and true is returned.
    	if (values != null && values.length > 1) {
    		final BindingWorkspaceDialog dlg = new BindingWorkspaceDialog(getShell(), values, result);
    		// Cancelling or closing the dialog returns false, so the query tool does not open.
    		if (dlg.open()!=Dialog.OK) {
    			return false;
    		}
    		try {
	    		// The chosen workspace becomes the path's current binding. It may be null if the
	    		// user picked the none entry.
	    		WorkspaceManager.exec(path, WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, SpecificResourcesHandler.SET_CURRENT_BINDING_WORKSPACE, dlg.getWorkspace());
    		} catch (WorkspaceException e) {
    			showError(e.getMessage(), e);
    			return false;
    		}	
    	}
    	return true;
	}

	public class BindingWorkspaceDialog extends Dialog {
		private Combo cmbWorkspace = null;
		private String[] values = null;	
		private String workspace = null;
		/**
		 * Label for the "no workspace" entry, which is offered only when there is no current
		 * workspace.
		 */
		private String noneValue = Messages.getString("BindingWorkspaceDialog.noneTxt");
		
		public BindingWorkspaceDialog(Shell shell, String[] workspaces, String currentWorkspace) {
			super(shell);
			this.values = workspaces;
			this.workspace = currentWorkspace;
		}	
		
		protected void configureShell(Shell newShell) {
			super.configureShell(newShell);
			newShell.setText(Messages.getString("BindingWorkspaceDialog.captionTxt")); 
		}
		
		protected Control createDialogArea(Composite parent) {
		    
	       	Composite main = new Composite(parent, SWT.NONE);
	       	main.setLayout(new GridLayout());
	       	
	       	Label lbl = new Label(main, SWT.NONE);
	       	lbl.setText(Messages.getString("BindingWorkspaceDialog.noteTxt"));
		    
	       	Group group = new Group(main, SWT.NONE);
	       	group.setLayout(new GridLayout(2,false));
	       	GridData data = new GridData(GridData.FILL_HORIZONTAL);
	       	data.widthHint  = 250;
	       	group.setLayoutData(data);

	       	lbl = new Label(group, SWT.NONE);
	       	lbl.setText(Messages.getString("BindingWorkspaceDialog.labelTxt"));
	    		    
	       	cmbWorkspace = new Combo(group,SWT.READ_ONLY);
	       	cmbWorkspace.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

	       	// When there is no current workspace, the none entry is listed first and index 0 stays
	       	// selected. Otherwise the current workspace is selected by its position. For example,
	       	// with values {A, B} and current null, the items are {none, A, B} with index 0
	       	// selected; with current B, the items are {A, B} with index 1 selected.
	       	int sel = 0;
	       	ArrayList list = new ArrayList();
	       	if (workspace==null) {
	       		list.add(noneValue);
	       	}
	       	if (values!=null) {
	       		list.addAll(Arrays.asList(values));
	       	}
	       	if (workspace!=null) {
	       		sel = list.indexOf(workspace);
	       	}
	       	cmbWorkspace.setItems((String[])list.toArray(new String[list.size()]));
	       	// A selection is applied only when the combo has items.
	       	if (list.size()>0) {       	
	       		cmbWorkspace.select(sel);
	       	}

	       	return main;
		}

	    protected void okPressed() {
	    	// The choice is read into workspace before super.okPressed closes the dialog, so
	    	// getWorkspace still returns it once the combo is gone. After a cancel, getWorkspace
	    	// returns the workspace passed to the constructor.
	    	int idx = cmbWorkspace.getSelectionIndex();
	    	if (idx >= 0) {
	    		workspace = cmbWorkspace.getItem(idx);
	    		// The none label maps back to null, which tells the caller to clear the current
	    		// binding.
	    		if (workspace.equals(noneValue)) {
	    			workspace = null;
	    		}
	    	}
	    	super.okPressed();
	    }

	    public String getWorkspace() {
	    	return workspace;
	    }
	}
}

/*
 * Creates a new view under the selected views folder of a data source. run collects the names of
 * views already listed under the data source and opens a wizard with them. It builds a View from
 * the wizard's name and SQL and creates it in the workspace at a path derived from the data source
 * folder. It then refreshes the metadata view and selects the new node.
 */
package com.melvatra.connect.metadata.actions.view;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.View;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.DBViewNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.metadata.wizards.NewViewWizard;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.window.Window;

/**
 * Action handler for new view.
 *
 */
public class NewViewAction extends DataSourceAction {
	
	/**
	 * Constructs the <code>NewViewAction</code> object.
	 */
	public NewViewAction() 
	{
		super();
	}

	/**
	 * Runs the action.
	 * 
	 * @param action the eclipse action object responsible for running it.
	 */
	public void run(IAction action) 
	{		
		DataSourceNode.DBViewsNode node = (DataSourceNode.DBViewsNode)getSelection(DataSourceNode.DBViewsNode.class);
		
		if (node == null)
			return;
		
		// The views folder and its data source must both be resolvable; if either is missing, the
		// action ends silently.
		DataSourceNode ds = getDataSourceNode(true);
		
		if (ds == null)
			return;
		
		List temp = null;
		List nodes = null;
		
		try 
		{
			nodes = ds.getChildren();
		} 
		catch (UIException e1) 
		{
			showError(e1.getMessage(), e1);
			return;
		}
		
		temp = new ArrayList(nodes.size()); 
		// Skips the tables folder, so only the other child folders contribute names.
		for (int cnt = 0; cnt < nodes.size(); cnt++)
		{
			if (nodes.get(cnt) instanceof DataSourceNode.TablesNode == false)
				temp.add(nodes.get(cnt));
		}
		
		List views = new ArrayList();
		
		for (int i = 0; i < temp.size(); i++)
		{
			List children = null;
			
			try
			{
				children = ((ITreeNode)temp.get(i)).getChildren();
			}
			catch (UIException e2) {
				showError(e2.getMessage(), e2);
				return;
			}
			
			for (int cnt = 0; cnt < children.size(); cnt++)
				views.add(((ITreeNode)children.get(cnt)).getNodeName().toUpperCase());
		}
		
		NewViewWizard wiz = new NewViewWizard(ds.getBindingPath(), views, node.getNodePath(), Messages.getString("NewViewAction.NewView"));  //$NON-NLS-1$
		WizardDialogEx dialog = new WizardDialogEx(getShell(), wiz);
		int res = dialog.open();
		
		// Cancelling the wizard creates nothing.
		if (res != Window.OK)
			return;
		
		String name = wiz.getViewName();
		
		String path = DBViewNode.getObjectPath(ds.getFolderPath(), name);
		
		String sqlTxt = wiz.getSqlText();
		
		View v = new View();
		
		v.setName(name);
		v.setSql(sqlTxt);
		
		boolean createdOK = false;
		
		try 
		{
			// 39 is the workspace object type of a view
			WorkspaceManager.createObject(path, ProjectIdx.VIEW_FILE_TYPE, v);
			createdOK = true;
		} 
		catch (WorkspaceException e)
		{
			showError(Messages.getString("NewViewAction.FailedToPreformOperation"), e); //$NON-NLS-1$
			
			// After a failed create, the path is deleted; if that delete succeeds, the action ends
			// without refreshing.
			try 
			{			
				WorkspaceManager.deleteObject(path);
				return;
			} 
			catch (WorkspaceException e1) 
			{
				// If the delete also fails, flow continues on to refresh the tree without
				// selecting a node.
				createdOK = false;
			}
		}
		
		MetadataView view = getMetadataView(true);
		
		if (view == null)
			return;
		
		view.refresh(ds);
		
		// Only a successful create selects the new node, by name, under the views folder.
		if (createdOK)
			view.setSelection(node, name);
		else
			view.refresh(ds);
	}
}

/*
 * Renames the selected view, and stops if the view has an open editor. run gathers sibling view
 * names so a NameValidator can reject clashes and names starting with a digit, then asks for the
 * new name. It loads the stored View, sets its name and moves it to the node's new path. Finally
 * it refreshes the data source level of the tree.
 */
package com.melvatra.connect.metadata.actions.view;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.View;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.DBViewNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.views.MetadataView;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.action.IAction;

/**
 * Handles the rename view scenario.
 *
 */
public class RenameViewAction extends DataSourceAction {

	/**
	 * Constructs the <code>RenameViewAction</code> object.
	 */
	public RenameViewAction() 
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
	    DBViewNode node = (DBViewNode)getSelection(DBViewNode.class);
	    
		if (node == null)
			return;
		
		String path = node.getPath();
		
		// An open editor for the view blocks the rename.
		if (findOpenEditor(path, true) != null)
			return;
		
		DataSourceNode.DBViewsNode parent = (DataSourceNode.DBViewsNode)node.getParent();
		
		if (parent == null)
			return;
		
		Vector views = new Vector();
		
		try
		{
			List nodes = parent.getChildren();
			
			for (int cnt = 0; cnt < nodes.size(); cnt++)
				views.add(((DBViewNode)nodes.get(cnt)).getNodeName());
		}
		catch (UIException e) 
		{
			showError(Messages.getString("RenameViewAction.FailedToPreformOperation"), e); //$NON-NLS-1$
			return;
		}
		
		NameValidator nameValidator = new NameValidator(views);
		nameValidator.setFailOnStartWithDigit(true);
		
		String name = queryNewName(node.getNodeName(), nameValidator);
		
		// A null name ends the action without changes.
		if (name == null)
			return;
		
		// A locked path ends the action silently, even though the new name has already been
		// chosen.
		if (WorkspaceManager.isLocked(path))
			return;
		
		View view = null;
		
		try
		{
			view = (View)WorkspaceManager.getObject(path);
		} 
		catch (WorkspaceException e) {
			showError(Messages.getString("RenameViewAction.FailedToPreformOperation"), e); //$NON-NLS-1$
			return;
		}
		
		view.setName(name);
		
		try
		{
			// moveObject receives the renamed object along with both paths, so the stored name and
			// the path change in one call.
			WorkspaceManager.moveObject(path, node.getNewPath(name), view);
		} 
		catch (WorkspaceException e) {
			showError(Messages.getString("RenameViewAction.FailedToPreformOperation"), e); //$NON-NLS-1$
			return;
		}
		
		MetadataView metaview = getMetadataView(true);
		
		if (metaview == null)
			return;
		
		metaview.refresh(parent.getParent());
	}
}

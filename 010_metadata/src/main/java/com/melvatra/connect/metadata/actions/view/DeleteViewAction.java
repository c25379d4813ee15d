/*
 * Deletes one or more selected views from the workspace. run gathers the selected view nodes, and
 * checkOpenedEditors records each node's open editor and path in arrays indexed like the nodes.
 * run then asks for confirmation, closes the editors and deletes every path in one call. Finally
 * it drops the nodes from the cut list and refreshes their parents.
 */
package com.melvatra.connect.metadata.actions.view;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.DBViewNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.editor.vieweditor.ViewEditor;

import org.eclipse.jface.action.IAction;

/**
 * Action that handles the scenario when a view is being deleted.
 *
 */
public class DeleteViewAction extends DataSourceAction 
{
		
	/**
	 * Constructs the <code>DeleteViewAction</code> object.
	 */
	public DeleteViewAction() 
	{
		super();
		// Lets run receive several selected view nodes at once.
		setSupportMultipleSelection(true);
	}

	/**
	 * Runs the action.
	 * 
	 * @param action the eclipse action object responsible for running it.
	 */
	public void run(IAction action) 
	{		
	    ITreeNode[] nodes = getMultipleSelection(DBViewNode.class);
	    
		if (nodes == null)
			return;
		
		ViewEditor[] editors = new ViewEditor[nodes.length];
		String[] deletedPaths = new String[nodes.length];
		
		// Any refusal here ends the action before confirmation, so nothing is closed or deleted.
		if (!checkOpenedEditors(nodes, editors, deletedPaths))
			return;

		if (!confirmDelete(getNodeNames(nodes)))
			return;
			
		closeEditors(editors);

		try
		{
			WorkspaceManager.deleteObjects(deletedPaths);
		} 
		catch (WorkspaceException e) {
			// On failure the cut list and the tree are left untouched.
			showError(e.getMessage(), e);
			return;
		}

		removeFromCutNodes(nodes);

		refreshParents(nodes, getMetadataView(true));
	}

	// Returns false if operation should not continue
	private boolean checkOpenedEditors(ITreeNode[] nodes, ViewEditor[] editors, String[] paths)
	{
		for (int i = 0; i < nodes.length; i++)
		{
			DBViewNode node = (DBViewNode)nodes[i];
	
			editors[i] = (ViewEditor)findOpenEditor(node.getPath(), false);
			
			// Only editors with unsaved changes trigger a question; clean ones are simply closed
			// later.
			if (editors[i] != null && editors[i].isDirty())
			{
				if (!openedEditorCloseQuestion(editors[i]))
					return false;
			}

			paths[i] = node.getPath();
		}
		
		return true;
	}
}

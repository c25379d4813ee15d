package com.melvatra.connect.metadata.actions.view;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.DBViewNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.editor.vieweditor.ViewEditor;

import org.eclipse.jface.action.IAction;

/**
 * Action that handles the edit view scenario.
 *
 */
public class EditViewAction extends DataSourceAction 
{
	
	/**
	 * Constructs the <code>EditViewAction</code> object.
	 */
	public EditViewAction() 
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

		try
		{
			// The fetched object is not used. A failure is reported, but the editor below is still
			// opened.
			WorkspaceManager.getObject(node.getPath());
		}
		catch (Exception e)
		{
			showError(Messages.getString("EditViewAction.FailedToPreformTheOperation"), e); //$NON-NLS-1$
		}		
		
		openEditor(node.getPath(), ViewEditor.EDITOR_ID);
	}
}

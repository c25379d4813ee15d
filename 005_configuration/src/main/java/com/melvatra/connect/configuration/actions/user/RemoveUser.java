/*
 * Deletes one or more users selected in the configuration view, together with their
 * authenticators. checkOpenedEditors fills two arrays that run parallel to the nodes: one holds
 * any open UserEditor, the other each node's path. After the user confirms by node names, the
 * editors are closed and the objects deleted. The authenticators are then removed path by path and
 * the parent nodes refreshed.
 */
package com.melvatra.connect.configuration.actions.user;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.UserNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.user.UserEditor;
import com.melvatra.connect.configuration.editors.user.UserEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;

public class RemoveUser extends ConfigAction
{
	public RemoveUser()
	{
		setSupportMultipleSelection(true);
	}

	public void run(IAction action)
	{
		ConfigurationView view = ConfigurationPlugin.getConfigView(); 

		if (view == null)
		{
			showError(Messages.getString("RemoveUser.configurationViewNotFoundError"), null); 
			return;
		}
		
		ITreeNode[] nodes = view.getMultipleSelection(UserNode.class);
		if (nodes == null)
		{
			showError(Messages.getString("RemoveUser.userNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}
		
		UserEditor[] editors = new UserEditor[nodes.length];
		String[] deletedPaths = new String[nodes.length];
				
		if (!checkOpenedEditors(nodes, editors, deletedPaths))
		{
			return;
		}
		
		if (!confirmDelete(getNodeNames(nodes)))
		{
			return;
		}
		
		// Editors are closed only after confirmation, so a declined delete leaves them open.
		closeEditors(editors);
		
		try
		{
			// Authenticators are removed only after deleteObjects returns. If it throws, none are
			// removed and the tree is not refreshed.
			WorkspaceManager.deleteObjects(deletedPaths);
			//	remove authenticators
			for (int i = 0; i < deletedPaths.length; i++)
			{
				String path = deletedPaths[i];
				WorkspaceManager.removeAuthenticator(path);
			}
		}
		catch (WorkspaceException e)
		{
			showError(e.getMessage(), e);
			return;
		}		
		
		refreshParents(nodes, view);
	}
	
	/**
	 * Returns false, stopping the whole removal, when a file cannot be resolved or the user
	 * declines to close a dirty editor. An open editor that is not dirty is recorded without a
	 * question.
	 */
	private boolean checkOpenedEditors(ITreeNode[] nodes, UserEditor[] editors, String[] paths)
	{
		for (int i = 0; i < nodes.length; i++)
		{
			UserNode u = (UserNode)nodes[i];
			
			IFile file = null;
			
			try
			{
				file = WorkspaceManager.getFile(u.getPath()); 
			}
			catch (WorkspaceException e)
			{			
				showError(Messages.getString("RemoveWorkspace.fileNotFoundError"), null); //$NON-NLS-1$
				return false;
			}
			
			editors[i] = (UserEditor)findOpenEditor(new UserEditorInput(file), false);
			
			if (editors[i] != null)
			{
				if (editors[i].isDirty())
				{
					if (!openedEditorCloseQuestion(editors[i]))
					{
						return false;
					}
				}
			}

			// The path is stored only after that node's editor check passes, so when this returns
			// true every slot of paths is filled.
			paths[i] = u.getPath();
		}
		
		return true;
	}

}

/*
 * Opens the user editor for the user selected in the configuration view. It checks the view and
 * the selection, then resolves the user's workspace file. It stops if findOpenEditor returns an
 * editor for a UserEditorInput built on that file; otherwise it opens UserEditor by the user's
 * path.
 */
package com.melvatra.connect.configuration.actions.user;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.UserNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.user.UserEditor;
import com.melvatra.connect.configuration.editors.user.UserEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;

public class EditUser extends ConfigAction
{

	public void run(IAction action)
	{
		ConfigurationView view = ConfigurationPlugin.getConfigView(); 

		if (view == null)
		{
			showError(Messages.getString("EditUser.configurationViewNotFoundError"), null); 
			return;
		}
		
		UserNode u = (UserNode)view.getSelection(UserNode.class); 
		if (u == null)
		{
			showError(Messages.getString("EditUser.userNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}
		
		IFile file = null;
		
		try
		{
			// A WorkspaceException here means the path did not give a file; the error is shown and
			// no editor is opened.
			file = WorkspaceManager.getFile(u.getPath()); 
		}
		catch (WorkspaceException e)
		{			
			showError(Messages.getString("NewDaemon.fileNotFoundError"), null); //$NON-NLS-1$
			return;
		}
					
		// This input is used only for the open-editor check; openEditor below is given the path
		// instead.
		UserEditorInput userEditorInput = new UserEditorInput(file, "false"); //$NON-NLS-1$
		
		if (findOpenEditor(userEditorInput, false) != null)
		{
			return;
		}
		
		openEditor(u.getPath(), UserEditor.EDITOR_ID);
	}

}

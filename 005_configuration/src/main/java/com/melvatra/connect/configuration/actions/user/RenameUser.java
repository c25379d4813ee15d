/*
 * Renames the user selected in the configuration view. It stops if an editor is open for the
 * user's file, then loads the User object and collects the names of all sibling user nodes for the
 * name validator before asking for a new name. If the old path is not locked, the object moves to
 * the new path under its new name. The authenticator is then recreated there with the old
 * password. The view is refreshed at the end whether or not the move succeeded.
 */
package com.melvatra.connect.configuration.actions.user;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.User;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.UserNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.user.UserEditor;
import com.melvatra.connect.configuration.editors.user.UserEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;

public class RenameUser extends ConfigAction
{

	public void run(IAction action)
	{
		ConfigurationView view = ConfigurationPlugin.getConfigView(); 

		if (view == null)
		{
			showError(Messages.getString("RenameUser.configurationViewNotFoundError"), null); 
			return;
		}
		
		UserNode u = (UserNode)view.getSelection(UserNode.class); 
		if (u == null)
		{
			showError(Messages.getString("RenameUser.userNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}

		String oldpath = u.getPath();
		
		IFile file = null;
		
		try
		{
			file = WorkspaceManager.getFile(oldpath); 
		}
		catch (WorkspaceException e)
		{			
			showError(Messages.getString("RemoveWorkspace.fileNotFoundError"), null); //$NON-NLS-1$
			return;
		}
		
		UserEditor openedEditor = (UserEditor)findOpenEditor(new UserEditorInput(file), true);
		if (openedEditor != null)
		{
			return;
		}
		
		User user = null;
		
		try
		{
			user = (User)WorkspaceManager.getObject(oldpath); 
		}
		catch (WorkspaceException e)
		{				
			MessageDialog.openError(getShell(), Messages.getString("RenameUser.errorTxt"), e.getMessage()); 
			return;
		}
		
		List usersList = null;
		
		try
		{
			// The user node's parent is cast to the Users node. A UIException and a null list both
			// end the rename with the same message.
			usersList = ((MachineNode.Users)u.getParent()).getChildren();
		}
		catch (UIException e)
		{
			showError(Messages.getString("RenameUser.usersListNotFoundMsg"), null); 
			return;
		}
		
		if (usersList == null)
		{
			showError(Messages.getString("RenameUser.usersListNotFoundMsg"), null); 
			return;			
		}
		
		// The collected names include the selected user's own current name.
		ArrayList names = new ArrayList(usersList.size());
		for (int cnt = 0; cnt < usersList.size(); cnt++)
		{
			names.add(((UserNode)usersList.get(cnt)).getNodeName());
		}		
		
		String name = queryNewName(user.getName(), new NameValidator("([\\w-.]*[\\\\][\\w-.]*)|([\\w-.]*)", names, null));
		if (name == null)
		{			
			return;
		}
		
		// A locked path ends the rename silently, after the name was already chosen.
		if (WorkspaceManager.isLocked(oldpath))
		{
			return;
		}
		
		// The authenticator is read before the move so that its password can be carried over to
		// the new path.
		Authenticator auth = WorkspaceManager.getAuthenticator(oldpath);
	
		// The object carries the new name; the old authenticator is removed only once moveObject
		// has succeeded, so a failed move keeps it.
		user.setName(name);

		String newpath = u.getNewPath(name);
				
		try
		{
			WorkspaceManager.moveObject(u.getPath(), newpath, user);
			WorkspaceManager.removeAuthenticator(oldpath);
			
			char[] password = null;
			// A null password is passed on as null to addAuthenticator.
			if (auth.getPassword() != null)
			{
				password = auth.getPassword().toCharArray();
			}
			
			WorkspaceManager.addAuthenticator(newpath, name, password);
		}
		catch (WorkspaceException e)
		{
			MessageDialog.openError(getShell(), Messages.getString("RenameUser.saveFailedError"), e.getMessage()); 
		}
		
		// Runs both after a successful move and after the error dialog.
		view.refresh();
	}
}

/*
 * Creates a user under the Users node selected in the configuration view and opens it for editing.
 * NewUserWizard runs in a WizardDialog. Unless the wizard is cancelled, the view is refreshed and
 * the selection moves to the child named after the wizard's new User. That node's file is then
 * opened in UserEditor with an input given "true", where EditUser passes "false". Any exception
 * along the way is shown with its message.
 */
package com.melvatra.connect.configuration.actions.user;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.User;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.UserNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.user.UserEditor;
import com.melvatra.connect.configuration.editors.user.UserEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.configuration.wizards.NewUserWizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;

public class NewUser extends ConfigAction
{

	public void run(IAction action)
	{
		ConfigurationView view = ConfigurationPlugin.getConfigView(); 

		if (view == null)
		{
			showError(Messages.getString("NewUser.configurationViewNotFfoundError"), null); 
			return;
		}
		
		MachineNode.Users u = (MachineNode.Users)view.getSelection(MachineNode.Users.class); 
		if (u == null)
		{
			showError(Messages.getString("NewUser.usersNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}
		
		try
		{
			NewUserWizard userWizard = new NewUserWizard(u);
			WizardDialog wizard = new WizardDialog(getShell(), userWizard);
			
			// Only CANCEL ends here; any other return code carries on as if the wizard finished.
			if (wizard.open() == Window.CANCEL)
			{
				return;
			}
			// Refreshing first lets setSelection find the new child by the user's name. If
			// getSelection then yields no UserNode, no editor is opened and no error is shown.
			view.refresh(u);
			view.setSelection(u, ((User)userWizard.getNewObject()).getName());
			
			UserNode user = (UserNode)view.getSelection(UserNode.class);
			
			if (user == null)
			{
				return;
			}
			
			IFile file = null;
			
			try
			{
				file = WorkspaceManager.getFile(user.getPath()); 
			}
			catch (WorkspaceException e)
			{			
				showError(Messages.getString("NewDaemon.fileNotFoundError"), null); //$NON-NLS-1$
				return;
			}
						
			UserEditorInput userEditorInput = new UserEditorInput(file, "true"); //$NON-NLS-1$
			openEditor(userEditorInput, UserEditor.EDITOR_ID);
		}
		catch (Exception e)
		{	
			showError(e.getMessage(), e); 
			return;
		}
	}
}

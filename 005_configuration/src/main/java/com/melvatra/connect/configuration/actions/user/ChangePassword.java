/*
 * Lets the user change the password of the user selected in the configuration view. After checking
 * the view and the selection, it stops if findOpenEditor returns an editor for the user's path.
 * Otherwise it loads the User object, shows ChangePasswordDialog and, on OK, re-encrypts the
 * profile with the old and new passwords. It then saves the object back to the same path and
 * updates the authenticator with the new password. Each failure shows an error dialog and ends the
 * action.
 */
package com.melvatra.connect.configuration.actions.user;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.User;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.dialogs.ChangePasswordDialog;
import com.melvatra.connect.common.ui.view.objects.UserNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;

public class ChangePassword extends ConfigAction
{

	public void run(IAction action)
	{
		ConfigurationView view = ConfigurationPlugin.getConfigView(); 

		if (view == null)
		{
			showError(Messages.getString("ChangePassword.configurationViewNotFoundError"), null); 
			return;
		}
		
		UserNode u = (UserNode)view.getSelection(UserNode.class); 
		if (u == null)
		{
			showError(Messages.getString("ChangePassword.userNodeNotSelectedError"), null); 
			return;
		}
		
		// A non-null editor for this path ends the action before the object is loaded or the
		// dialog shown.
		if (findOpenEditor(u.getPath(), true) != null)
		{
			return;
		}
		
		User user = null;

		try
		{
			user = (User)WorkspaceManager.getObject(u.getPath()); 
		}
		catch (WorkspaceException e)
		{				
			MessageDialog.openError(getShell(), Messages.getString("ChangePassword.errorTxt"), e.getMessage()); 
			return;
		}
		
		ChangePasswordDialog dialog = new ChangePasswordDialog(getShell(), user);
		if (dialog.open() == Dialog.OK)
		{
			// The dialog strings are turned into char arrays, the form the workspace calls take
			// for passwords.
			char[] oldPwd = dialog.getOldPassword().toCharArray();
			char[] newPwd = dialog.getNewPassword().toCharArray();
			
			try
			{
				// Encryption runs first so that updateObject stores the re-encrypted object. The
				// authenticator is updated last, so if either earlier call throws, it keeps the
				// old password.
				WorkspaceManager.encryptUserProfile(user, oldPwd, newPwd);
				
				WorkspaceManager.updateObject(u.getPath(), user);
				WorkspaceManager.updateAuthenticator(u.getPath(), user.getName(), newPwd);
			}
			catch (WorkspaceException e)
			{				
				MessageDialog.openError(getShell(), Messages.getString("ChangePassword.saveFailedError"), e.getMessage());  
			}	
		}
	}
	
	/** 
	 * Called when the selection of the actiom has changed.
	 * @param action the action proxy that handles presentation<br>
	 * portion of the action.
	 * @param selection the current selection.
	 */
	public void selectionChanged(IAction action, ISelection selection ) 
	{
		action.setToolTipText( Messages.getString( "ChangePassword.userChangePasswordToolTip" ) ); //$NON-NLS-1$
		super.selectionChanged( action, selection );
	}
}

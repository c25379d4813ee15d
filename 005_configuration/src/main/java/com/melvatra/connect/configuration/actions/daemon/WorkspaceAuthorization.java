/*
 * Lets the user set or view the stored credentials of the workspace selected in the configuration
 * view. selectionChanged looks up the stored authenticator, caches it in auth and labels the
 * action set or view. run then opens an authenticate dialog, filled in from that cache when it has
 * a username, and saves what was entered through WorkspaceManager.
 */
package com.melvatra.connect.configuration.actions.daemon;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.dialogs.AuthenticateDialog;
import com.melvatra.connect.common.ui.view.objects.WorkspaceNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.io.File;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.Window;

public class WorkspaceAuthorization extends ConfigAction {

	Authenticator auth = null;

	public void run(IAction action) {
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("WorkspaceAuthorization.configurationViewNotFoundError"), null); //$NON-NLS-1$
			return;
		}
		WorkspaceNode w = (WorkspaceNode) view.getSelection(WorkspaceNode.class);
		if (w == null) {
			showError(Messages.getString("WorkspaceAuthorization.workspaceNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}

		AuthenticateDialog dialog = new AuthenticateDialog(this.getShell(), 1,
		        Messages.getString("WorkspaceAuthorization.titleSetTxt"), null); //$NON-NLS-1$

		// Only an authenticator with a username counts as existing credentials, and those are
		// shown under the view title.
		if(auth != null && auth.getUsername() != null) {
			dialog.setAuthenticator(auth);
			dialog.setTitle(Messages.getString("WorkspaceAuthorization.titleViewTxt"));
		}

		// Cancel returns with the stored credentials untouched.
		if (dialog.open() != Window.OK) {
			return;
		}

		Machine machine = null;
		try {
			machine = WorkspaceManager.getMachine(w.getRealFilePath());
			String username = dialog.getUserName();
			char[] password = dialog.getPassword().toCharArray();
			String authId = machine.getAuthenitcatorStr() + File.separatorChar
			        + w.getNodeName();
			WorkspaceManager.updateAuthenticator(authId, username, password);
		} catch (Exception e) {
			machine = null;
			showError(e.toString(), null);
		}

	}

	public void selectionChanged(IAction action, ISelection selection) {
		WorkspaceNode w = (WorkspaceNode) getNodeFromSelection(selection,
		        WorkspaceNode.class);
		// Returning here skips updating auth and the label, so both keep the previous selection's
		// values.
		if (w == null)
			return;
		try {
			Machine machine = WorkspaceManager.getMachine(w.getRealFilePath());
			String authId = machine.getIp() + ":" + machine.getPort() + File.separatorChar //$NON-NLS-1$
			        + w.getNodeName();
			auth = WorkspaceManager.getAuthenticator(authId);			
		} catch (Exception e) {
			// A failed lookup is treated like having no stored credentials.
			auth = null;
		}

		if (auth == null || auth.getUsername() == null) {
			action.setText(Messages.getString("WorkspaceAuthorization.setTxt")); //$NON-NLS-1$
		} else 
			action.setText(Messages.getString("WorkspaceAuthorization.viewTxt")); //$NON-NLS-1$
  		super.selectionChanged(action, selection);
	}
}

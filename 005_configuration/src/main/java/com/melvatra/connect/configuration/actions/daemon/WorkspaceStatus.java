/*
 * Toggles whether the selected workspace of a daemon is disabled. selectionChanged loads the
 * daemon object from the parent daemon node's path, finds the workspace entry with the node's name
 * and labels the action enable or disable with a matching icon, leaving daemon, workspace and
 * daemonNode in fields. run reads those fields: it flips the flag, puts the entry back at its
 * index, saves the daemon, asks the running daemon to reload its configuration and refreshes the
 * view.
 */
package com.melvatra.connect.configuration.actions.daemon;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.view.objects.DaemonNode;
import com.melvatra.connect.common.ui.view.objects.WorkspaceNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.part.MultiPageEditorPart;

public class WorkspaceStatus extends ConfigAction {

	Workspace workspace = null;
	Daemon daemon = null;
	DaemonNode daemonNode = null;

	public void run(IAction action) {

		// Nothing happens unless selectionChanged found both the daemon and the workspace entry.
		if (daemon == null || workspace == null)
			return;

		IFile file = null;
		try {
			file = WorkspaceManager.getFile(daemonNode.getPath());
		} catch (WorkspaceException e) {
			showError(Messages
					.getString("WorkspaceStatus.fileNotFoundError"), null); //$NON-NLS-1$
			return;
		}

		MultiPageEditorPart editor = (MultiPageEditorPart) findOpenEditor(
				new DaemonEditorInput(file), true);
		// When an editor is already open on this daemon's file, the toggle is skipped without any
		// message.
		if (editor != null)
			return;

		workspace.setDisable(!workspace.getDisable());

		for (int i = 0; i < daemon.getWorkspaces().getWorkspaceCount(); i++) {
			if (workspace.getName().equals(
					daemon.getWorkspaces().getWorkspace(i).getName())) {
				// Removing and re-adding at index i keeps the entry in its original position in
				// the list.
				daemon.getWorkspaces().removeWorkspace(i);
				daemon.getWorkspaces().addWorkspace(i, workspace);
				break;
			}
		}

		// Save Daemon
		try {
			WorkspaceManager.updateObject(daemonNode.getPath(), daemon);
		} catch (WorkspaceException e) {
			// A save failure is reported, but the reload request and refresh still run.
			showError(
					Messages.getString("WorkspaceStatus.saveDaemonError"), null); //$NON-NLS-1$
		}

		// Ask the daemon to reload its configuration
		try {
			WorkspaceManager.execute(daemonNode.getPath(), WorkspaceManager.RUNTIME_CONNECTION, 
					DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemon.getName());
		} catch (WorkspaceException e3) {
			// A failed reload only shows an error, and the view is still refreshed.
			MessageDialog.openError(this.getShell(), Messages.getString("WorkspaceStatus.error"),
					Messages.getString("WorkspaceStatus.reloadIniErrorMsg")); //$NON-NLS-1$
		}

		ConfigurationView view = ConfigurationPlugin
				.getConfigView();
		if (view == null)
			return;

		view.refresh();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		WorkspaceNode workspaceNode = (WorkspaceNode) getNodeFromSelection(
				selection, WorkspaceNode.class);
		// A selection without a workspace node leaves all three fields as they were.
		if (workspaceNode == null)
			return;

		daemonNode = (DaemonNode) workspaceNode.getParent();
		if (daemonNode == null) {
			showError(Messages
					.getString("WorkspaceStatus.daemonNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}

		try {
			// On failure, daemon is left null.
			daemon = (Daemon) WorkspaceManager.getObject(daemonNode.getPath());
		} catch (WorkspaceException e) {
			daemon = null;
			showError(Messages
					.getString("WorkspaceStatus.openDaemonError"), null); //$NON-NLS-1$
		}

		// Cleared first so an entry from an earlier selection cannot survive a failed match.
		workspace = null;
		if (daemon != null) {
			// Matches by name. If no entry matches, workspace is left null.
			for (int i = 0; i < daemon.getWorkspaces().getWorkspaceCount(); i++) {
				if (workspaceNode.getNodeName().equals(
						daemon.getWorkspaces().getWorkspace(i).getName())) {
					workspace = daemon.getWorkspaces()
							.getWorkspace(i);
					break;
				}
			}
		} else {
			showError(Messages
					.getString("WorkspaceStatus.daemonNotFoundError"), null); //$NON-NLS-1$
		}
		// Without a match the label and icon keep their previous values.
		if (workspace == null)
			return;
		
		// A disabled workspace offers enable with the resume icon, and an enabled one offers
		// disable with the stop icon.
		if (workspace.getDisable()) {
			action.setText(Messages
					.getString("WorkspaceStatus.enableTxt")); //$NON-NLS-1$	
			action
					.setImageDescriptor(IconProvider
							.getImageDescriptor("icons.actions.resume16"));
		} else {
			action.setText(Messages
					.getString("WorkspaceStatus.disableTxt")); //$NON-NLS-1$
			action
					.setImageDescriptor(IconProvider
							.getImageDescriptor("icons.actions.stop16"));
		}
		super.selectionChanged(action, selection);
	}
}

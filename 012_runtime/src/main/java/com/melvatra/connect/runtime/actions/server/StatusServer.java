/*
 * Runtime view action that asks the daemon on the selected server's machine for that server's
 * status and shows the returned text in an information dialog. Any failure during the query goes
 * to showError instead, and no dialog is shown.
 */
package com.melvatra.connect.runtime.actions.server;

import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.RTServerNode;
import com.melvatra.connect.runtime.actions.RuntimeAction;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class StatusServer extends RuntimeAction {
	/**
	 * Resolved once per instance, when the action is constructed.
	 */
	private final String ERROR_MSG = Messages.getString("StatusServer.failureMsg");

	/**
	 * The constructor.
	 */
	public StatusServer() {
	}

	public void run(IAction action) {
		RuntimeView view = RuntimePlugin.getRuntimeView();
		Shell shell = view.getSite().getShell();
		String message = "";
		try {
			message = statusServer();
		} catch (Exception e) {
			showError(ERROR_MSG, ERROR_MSG+Messages.getString("StatusServer.reasonExecuteFailed"), e);
			return;
		} 
		// The dialog title comes from the action's context, and the body is the daemon's reply as
		// it was returned.
		MessageDialog.openInformation(shell, getContext().getTitle(), message);
	}

	/**
	 * Queries the status of the selected server and returns it as text.
	 */
	public String statusServer() throws Exception {
		RuntimeView view = RuntimePlugin.getRuntimeView();
		// Only a single selection is read; the server node's grandparent is taken as its machine
		// (server, then workspace, then machine).
		RTServerNode sNode = (RTServerNode)view.getSelection(RTServerNode.class);
		MachineNode mNode = (MachineNode)sNode.getParent().getParent();
		String message = "";
		try {
			// The reply is cast to String, so a reply of another type raises ClassCastException,
			// which run reports like any other failure.
			message = (String)WorkspaceManager.execute(mNode.getPath(), 
											 WorkspaceManager.RUNTIME_CONNECTION, 
											 DaemonConnection.EXECUTE_STATUS_DAEMON,
											 sNode.getId());
		} catch (Exception e) {
			// Rethrown unchanged, so the catch in run handles every failure.
			throw e;			
		}	
		return message;
	}
}

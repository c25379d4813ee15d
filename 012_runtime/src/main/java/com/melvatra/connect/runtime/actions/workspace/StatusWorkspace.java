/*
 * Runtime view action that checks whether the selected workspace is available by sending a check
 * request with its name to the daemon of its machine. A normal return is shown as available, and
 * any exception is shown as the not-available error.
 */
package com.melvatra.connect.runtime.actions.workspace;

import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.RTWorkspaceNode;
import com.melvatra.connect.runtime.actions.RuntimeAction;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class StatusWorkspace extends RuntimeAction {
	/**
	 * Both texts are resolved once, when the action is constructed.
	 */
	private final String ERROR_MSG = Messages.getString("StatusWorkspace.workspaceNotAvailable");
	private final String SUCCESS_MSG = Messages.getString("StatusWorkspace.workspaceIsAvailable");

	/**
	 * The constructor.
	 */
	public StatusWorkspace() {
	}

	public void run(IAction action) {
		RuntimeView view = RuntimePlugin.getRuntimeView();
		Shell shell = view.getSite().getShell();
		try {
			statusWorkspace();
			// This dialog is reached only when statusWorkspace returns without throwing.
			MessageDialog.openInformation(shell, getContext().getTitle(), SUCCESS_MSG);
		} catch (Exception e) {
			showError(ERROR_MSG, ERROR_MSG+Messages.getString("StatusWorkspace.executeFailed"), e);
			return;
		}		
	}

	/**
	 * Checks the selected workspace; throws if it is not available.
	 */
	private void statusWorkspace() throws Exception {
		RuntimeView view = RuntimePlugin.getRuntimeView();
		RTWorkspaceNode wsNode = (RTWorkspaceNode)view.getSelection(RTWorkspaceNode.class);
		// A workspace node's direct parent is taken as its machine.
		MachineNode mNode = (MachineNode)wsNode.getParent();
		try {
			// The reply is discarded; only whether this call throws decides the outcome.
			WorkspaceManager.execute(mNode.getPath(), 
									 WorkspaceManager.RUNTIME_CONNECTION, 
									 DaemonConnection.EXECUTE_CHECK_SERVER,
									 wsNode.getNodeName());
		} catch (Exception e) {
			throw e;
		}
	}
}

/*
 * Sends a shutdown request to every selected machine after the user confirms. Each request goes
 * through WorkspaceManager.execute on the runtime connection with the argument "abort". The first
 * failure shows an error naming that machine and stops, so later machines receive no request. When
 * all requests succeed, one information dialog reports the result, worded for one machine or for
 * several.
 */
package com.melvatra.connect.runtime.actions.machine;

import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.runtime.actions.RuntimeAction;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import java.text.MessageFormat;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Shutdown the selected machines.
 */
public class ShutdownDaemon extends RuntimeAction {

	/**
	 * Resolved once per action instance and used as the error title and as argument {0} of the
	 * failure text.
	 */
	private final String ERROR_MSG = Messages.getString("ShutdownDaemon.failureMsg");

	/** 
	 * Constructor
	 */
	public ShutdownDaemon() {
		setSupportMultipleSelection(true);
    }
    
	/*
	 * @see RuntimeAction#run(IAction)
	 */
	public void run(IAction action) {
		RuntimeView runtimeView = RuntimePlugin.getRuntimeView();
		
		if (runtimeView == null) {
			// Reuses the RemoveDaemon message keys for the missing view and missing selection.
			showError(Messages.getString("RemoveDaemon.viewNotFound"), null);
			return;
		}
		
		ITreeNode[] selected = runtimeView.getMultipleSelection(MachineNode.class);
		if (selected == null) {
			showError(Messages.getString("RemoveDaemon.nodeNotSelected"), null);
			return;
		}
		Shell shell = runtimeView.getSite().getShell();
		// The confirmation text is a MessageFormat pattern filled from getNodeNames(selected);
		// cancelling sends nothing.
		if (!MessageDialog.openConfirm(shell, 
									   Messages.getString("ShutdownDaemon.shutdownTitle"),
									   MessageFormat.format(Messages.getString("ShutdownDaemon.shutdownConfirmation"),
															getNodeNames(selected))))
			return;
		
		for (int i=0;i<selected.length;i++) {
			MachineNode mNode = (MachineNode) selected[i];
	
			try {
				WorkspaceManager.execute(mNode.getPath(), 
						WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_SHUTDOWN,
						"abort");
			}
			catch (Exception e) {
				// Any exception from execute is caught, including unchecked ones; the text names
				// the failing node so the user knows where the loop stopped.
				showError(ERROR_MSG, MessageFormat.format(
								Messages.getString("ShutdownDaemon.executeActionFailed"), 
								ERROR_MSG, mNode.getNodeName()), e);
				return;
			}
		}
			
		// selected.length picks the message key: exactly one machine gives the singular text, any
		// other count the plural one.
		MessageDialog.openInformation(shell, 
									  Messages.getString("ShutdownDaemon.shutdownResultsTitle"),
									  (selected.length == 1) ? 
									  Messages.getString("ShutdownDaemon.shutdownMsg") :
									  Messages.getString("ShutdownDaemon.shutdownMultiMsg"));
	}
}

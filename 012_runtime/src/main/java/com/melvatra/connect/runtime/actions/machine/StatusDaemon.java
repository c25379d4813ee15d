/*
 * Queries the selected machine's daemon for its status and shows the returned text in an
 * information dialog titled by the action context. statusDaemon performs the query through
 * WorkspaceManager.execute on the runtime connection and records on the Machine object whether the
 * connection worked. Every failure inside it becomes a UIException, which run shows as a
 * daemon-down error with its reason.
 */
package com.melvatra.connect.runtime.actions.machine;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.runtime.actions.RuntimeAction;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Retrieve the Status of the selected daemon.
 */
public class StatusDaemon extends RuntimeAction {
	/** 
	 * Constructor
	 */
	public StatusDaemon() {
	}
    
	/*
	 * @see RuntimeAction#run(IAction)
	 */
	public void run(IAction action) {
		RuntimeView runtimeView = RuntimePlugin.getRuntimeView();
		Shell shell = runtimeView.getSite().getShell();
		
		// Holds the status text on success; the catch below returns, so the dialog shows only text
		// from statusDaemon.
		String message = ""; //$NON-NLS-1$
		try {
			message = statusDaemon();
		}
		catch (UIException uie) {
			showError(Messages.getString("StatusDaemon.daemonDown"), 
					  Messages.getString("StatusDaemon.daemonDownReason") + 
					  uie.getMessage(), uie);
			return;
		}
		
		// The dialog title comes from the action context, not from the message bundle.
		MessageDialog.openInformation(shell, getContext().getTitle(), message);
	}
	
	/**
	 * Reads the selection again from the runtime view and returns the daemon's reply cast to
	 * String.
	 */
	private String statusDaemon() throws UIException {
		RuntimeView runtimeView = RuntimePlugin.getRuntimeView();
		
		MachineNode mNode = 
			(MachineNode) runtimeView.getSelection(MachineNode.class);
		
        // get machine from path
        Machine machine = null;
		try {
			machine = mNode.getMachine();
		}
		catch(UIException uie) {
			// Only the localized message is carried on; the caught exception is not attached.
			throw new UIException(Messages.getString("StatusDaemon.retrieveMachineFailed")); //$NON-NLS-1$
		}
		
		String message = ""; //$NON-NLS-1$
		try {
			message = (String) WorkspaceManager.execute(mNode.getPath(), 
					WorkspaceManager.RUNTIME_CONNECTION, 
					DaemonConnection.EXECUTE_STATUS_DAEMON, 
					-1);
			
			// Set only after execute returns without throwing.
			machine.setIsConnectionOk(true);
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
			// The flag is set to false before rethrowing, so the machine records the failed
			// connection even though the caller only shows an error.
			machine.setIsConnectionOk(false);
			throw new UIException(Messages.getString("StatusDaemon.executeActionFailed")); //$NON-NLS-1$
		}
		
		return message;
	}
}

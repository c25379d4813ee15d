/*
 * Runtime view action that, after two confirmations, sends a kill request for each selected server
 * node to the daemon of the machine that owns it, then refreshes the affected parents in the view.
 * Each server node is cast on the assumption that it sits under a workspace node, which sits under
 * a machine node.
 */
package com.melvatra.connect.runtime.actions.server;

import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.RTServerNode;
import com.melvatra.connect.common.ui.view.objects.RTWorkspaceNode;
import com.melvatra.connect.runtime.actions.RuntimeAction;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class KillServer extends RuntimeAction {
	private final String ERROR_MSG = Messages.getString("KillServer.failureMsg");
	
	public KillServer() {
		super();
		// Enabling multiple selection lets run act on several server nodes in one call.
		setSupportMultipleSelection(true);
	}

	public void run(IAction action) {
		// This first, generic confirmation comes before the selection is read, so cancelling
		// touches nothing.
		if (!MessageDialog.openConfirm(getShell(), Messages.getString("KillServer.title"), Messages.getString("KillServer.message"))) {
			return;
		}
		RuntimeView view = RuntimePlugin.getRuntimeView();
		Shell shell = view.getSite().getShell();
			
		ITreeNode[] nodes = view.getMultipleSelection(RTServerNode.class);
		// The second confirmation lists the pids; for two nodes with pids 12 and 40 the text is
		// endConfirmation, then "s ", then "12, 40", then " ?".
		if (!MessageDialog.openConfirm(shell, Messages.getString("KillServer.confirmEndTitle"), 
						Messages.getString("KillServer.endConfirmation") + (nodes.length > 1 ? "s " : " ") + getNodeNames(nodes) + " ?")) {
			return; 
		}
		for (int i = 0; i < nodes.length; i++) {
			RTServerNode sNode = (RTServerNode)nodes[i]; 
			RTWorkspaceNode wsNode = (RTWorkspaceNode)sNode.getParent();
			MachineNode mNode = (MachineNode)wsNode.getParent();
			try {
				// Admin request ending the server, identified by its id and workspace name
				WorkspaceManager.execute(mNode.getPath(), 
										 WorkspaceManager.RUNTIME_CONNECTION, 
										 DaemonConnection.EXECUTE_KILL_SERVER, 
										 new Object[] {sNode.getId(), 
													   wsNode.getNodeName()});
			} catch (Exception e) {
				String errMsg = ERROR_MSG + sNode.getPid() + Messages.getString("KillServer.ofWorkspace") + wsNode.getNodeName() + ". ";
				showError(errMsg, errMsg+Messages.getString("KillServer.reasonExecuteFailed"), e);
				// The first failure ends the action: later nodes get no request and refreshParents
				// is not reached.
				return;
			} 
		}
		// The refresh runs once, after every request has succeeded.
		refreshParents(nodes, view);
	}
	
	/**
	 * Joins the pids with ", " and adds no trailing separator; an empty array gives "".
	 */
	protected String getNodeNames(ITreeNode[] nodes) {
		String names = "";
		for (int i = 0; i < nodes.length; i++) {
			RTServerNode curr = (RTServerNode)nodes[i];
			names += curr.getPid() + ((i+1 != nodes.length) ? ", " : "");
		}
		return names;
	}
}

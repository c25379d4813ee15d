/*
 * Creates an events monitoring page for the node selected in the runtime view. It adds the page to
 * the runtime page file and opens that file in the monitor editor. super.run sets the view, node
 * and file path that later steps read.
 */
package com.melvatra.connect.runtime.actions.monitor;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Page;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.LogLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.NodeType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.PageType;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.RTServerNode;
import com.melvatra.connect.common.ui.view.objects.RTWorkspaceNode;

import org.eclipse.jface.action.IAction;

/**
 * Monitor events
 */
public class MonitorEvents extends MonitorAction {

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		
		// Get the view and selected node
		super.run(action);
		// super.run leaves view null only after it has already shown the error, so this just
		// stops.
		if (view == null) {
			return;
		}

		// Open runtime page file
		try {
			// Opens or creates the runtime page file; a failure here stops before any page is
			// built.
			getRuntimeObject();
		} catch (WorkspaceException we) {
			showError(Messages.getString("MonitorEvents.couldNotCreatePageReasonIs")+ //$NON-NLS-1$
					we.getMessage(), we);	
			return;
		}

		Page page = new Page();
		// Defaults differ by node type: machine and workspace pages log errors, server pages use
		// log level NONE, and all three audit at STATISTICS.
		if (node instanceof MachineNode) {
			page.setNodeType(NodeType.MACHINE);
			page.setLogLevel(LogLevel.ERROR);
			page.setAuditLevel(AuditLevel.STATISTICS);
		}
		else if (node instanceof RTWorkspaceNode) {
			page.setNodeType(NodeType.WORKSPACE);
			page.setLogLevel(LogLevel.ERROR);
			page.setAuditLevel(AuditLevel.STATISTICS);
			// A workspace page records its own name as the workspace and asks for server connect
			// and disconnect events.
			page.setWsName (node.getNodeName());
			page.setServerConnect(true);
			page.setServerDisconnect(true);
		}
		else if (node instanceof RTServerNode) {
			page.setNodeType(NodeType.SERVER);
			page.setLogLevel(LogLevel.NONE);
			page.setAuditLevel(AuditLevel.STATISTICS);
			// Id and port are stored as strings. The server's workspace is the name of its parent
			// node in the tree.
			String serverId = String.valueOf(((RTServerNode) node).getId());
			page.setServerID (serverId);
			String serverPort = String.valueOf(((RTServerNode) node).getServerPort());
			page.setServerPort(serverPort);
			page.setWsName(node.getParent().getNodeName());
			page.setClientConnect(true);
			page.setClientDisconnect(true);
		}
		// A node of any other type still gets the type and name, with no node type or levels set.
		page.setType(PageType.EVENTS);
		page.setNodeName (node.getNodeName());
		try {
			// Nothing checks for an existing events page for this node, so each run appends
			// another one.
			addPage(page);
		} catch (WorkspaceException we) {
			showError(Messages.getString("MonitorEvents.couldNotCreatePageReasonIs")+ //$NON-NLS-1$
						we.getMessage(), we);
			return;
		}	
	}
}

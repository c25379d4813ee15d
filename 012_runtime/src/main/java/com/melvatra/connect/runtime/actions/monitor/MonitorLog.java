/*
 * Opens a log page for the node selected in the runtime view. If the runtime page file already
 * holds a log page for that node, it reuses that page. Otherwise it builds a new page with log
 * levels based on the node type. It then saves the page to the runtime page file and opens the
 * editor.
 */
package com.melvatra.connect.runtime.actions.monitor;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Page;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Runtime;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.LogLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.NodeType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.PageType;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.RTServerNode;
import com.melvatra.connect.common.ui.view.objects.RTWorkspaceNode;

import org.eclipse.jface.action.IAction;

/**
 * Get logs
 */
public class MonitorLog extends MonitorAction {

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {

		// Get the view and selected node
		super.run(action);
		// super.run has already reported a missing view, so this only returns.
		if (view == null) {
			return;
		}

		// Open runtime page file 
		Runtime runtime = null;
		try {
			// The object is kept so the reuse path below can write it back to the file.
			runtime = getRuntimeObject();

			// Check if the requested page is already open
			int i = getLogPageIndexInEditor();
			// The search matches pages of LOG_TYPE, which super.run picked because this is a
			// MonitorLog, with the same node name; -1 means no match. If page 2 matches,
			// PAGE_ACTIVE is set to "2".
			if (i != -1) {
				// Active the existing page and exit
				WorkspaceManager.updateObject(runtimeFilePath, runtime);
				setProperty(PAGE_ACTIVE, String.valueOf(i));
				// openEditor uses the file handle that getRuntimeObject stored, so it must run
				// after that call.
				openEditor();
				return;
			}
		} catch (WorkspaceException we) {
			// One handler covers loading the file, the search and the save on the reuse path.
			showError(Messages.getString("MonitorLog.couldNotCreatePageReasonIs")+//$NON-NLS-1$
						we.getMessage(), we);
			return;
		}

		// Add a new logging page page 
		Page page = new Page();
		// Machine and server logs start at DEBUG, workspace logs at ERROR. Unlike event pages, no
		// connect or disconnect flags are set.
		if (node instanceof MachineNode) {
			page.setNodeType(NodeType.MACHINE);
			page.setLogLevel(LogLevel.DEBUG);
			page.setAuditLevel(AuditLevel.STATISTICS);
		}
		else if (node instanceof RTWorkspaceNode) {
			page.setNodeType(NodeType.WORKSPACE);
			page.setLogLevel(LogLevel.ERROR);
			page.setAuditLevel(AuditLevel.STATISTICS);
			page.setWsName (node.getNodeName());
		}
		else if (node instanceof RTServerNode) {
			page.setNodeType (NodeType.SERVER);
			page.setLogLevel(LogLevel.DEBUG);
			page.setAuditLevel(AuditLevel.STATISTICS);
			String serverId = String.valueOf(((RTServerNode) node).getId());
			page.setServerID (serverId);
			String serverPort = String.valueOf(((RTServerNode) node).getServerPort());
			page.setServerPort(serverPort);
			// A server log takes its workspace name from the parent node.
			page.setWsName(node.getParent().getNodeName());
		}
		page.setType(PageType.LOG);
		page.setNodeName (node.getNodeName());
		try {
			// addPage reads the runtime object again, appends the page, saves the file, records
			// PAGE_ADD and opens the editor.
			addPage(page);
		} catch (WorkspaceException we) {
			showError(Messages.getString("MonitorLog.couldNotCreatePageReasonIs")+ //$NON-NLS-1$
						we.getMessage(), we);
			return;
		}
	}
}

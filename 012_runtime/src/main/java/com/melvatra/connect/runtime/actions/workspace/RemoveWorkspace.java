/*
 * Runtime view action that, after one confirmation naming the selected workspaces, hides them from
 * the view. It records each name in RuntimeView's shared table of removed workspaces, keyed by the
 * owning Machine, and then refreshes the parents. The code here sends no request to any daemon.
 */
package com.melvatra.connect.runtime.actions.workspace;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.RTWorkspaceNode;
import com.melvatra.connect.runtime.actions.RuntimeAction;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class RemoveWorkspace extends RuntimeAction {
	private final String ERROR_MSG = Messages.getString("RemoveWorkspace.failureMsg");
	
	public RemoveWorkspace() {
		super();
		setSupportMultipleSelection(true);
	}

	public void run(IAction action) {
		RuntimeView view = RuntimePlugin.getRuntimeView();
			
		ITreeNode[] nodes = view.getMultipleSelection(RTWorkspaceNode.class);
		Shell shell = view.getSite().getShell();
		
		if (!MessageDialog.openConfirm(shell, Messages.getString("RemoveWorkspace.confirmTitle"), 
						Messages.getString("RemoveWorkspace.removeConfirmation") + (nodes.length > 1? "s " : " ") + getNodeNames(nodes) + " ?")) {
			return; 
		}
		for (int i = 0; i < nodes.length; i++) {
			RTWorkspaceNode node = (RTWorkspaceNode)nodes[i];
			MachineNode parent = (MachineNode)node.getParent();
			Machine machine = null;
			try {
				// A failed machine lookup stops the loop: workspaces recorded before it stay in
				// the table, later ones are skipped, and no refresh happens.
				machine = parent.getMachine();
			} catch (UIException uie) {
				String errMsg = ERROR_MSG + node.getNodeName() + ". ";
				showError(errMsg, errMsg+Messages.getString("RemoveWorkspace.retrieveMachineFailed"), uie);
				return;
			} 
			// Remember the removed workspace names per machine
			List list = (List)RuntimeView.getRemovedWsTab().get(machine);
			// The first removal on a machine creates its list, and later removals append to that
			// same list.
			if (list == null) {
				list = new Vector();
			}
			// Names are not checked for duplicates, so removing the same workspace twice stores
			// its name twice.
			list.add(node.getNodeName());
			// The put is what stores a newly created list; for an existing list it stores the same
			// reference again.
			RuntimeView.getRemovedWsTab().put(machine, list);
		}
		// The refresh runs only after every selected workspace has been recorded.
		refreshParents(nodes, view);
	}
}

/*
 * Refreshes the node selected in the runtime view and updates the table returned by
 * getRemovedWsTab. Selecting the machines root clears that whole table, while selecting a machine
 * removes only that machine's entry; the node is then refreshed.
 */
package com.melvatra.connect.runtime.actions;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.MachinesNode;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import org.eclipse.jface.action.IAction;

public class Refresh extends RuntimeAction
{
	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.view.ActionDelegate#ActionDelegate()
	 */
	public Refresh()
	{
		super();
		setSupportMultipleSelection(true);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run (IAction action)
	{		
		RuntimeView view = RuntimePlugin.getRuntimeView();
		if (view == null) {
			showError(
				Messages.getString("Refresh.refreshViewFailed"), //$NON-NLS-1$
				Messages.getString("Refresh.viewNotFound"), //$NON-NLS-1$
				null);
			return;
		}
    	ITreeNode node = view.getSelection(null);
    	
    	
    	// The node name is appended only when a node is selected; with no selection the message is
    	// just the prefix followed by ". ".
    	String failureMsg = Messages.getString("Refresh.refreshFailed") + (node == null ? "" : node.getNodeName()) + ". "; //$NON-NLS-1$ //$NON-NLS-2$
    	if (node == null)
    	{
			showError(
				failureMsg,
				failureMsg + Messages.getString("Refresh.nodeNotSelected"), //$NON-NLS-1$
				null);
			return;
    	}
    	else
    	if (node instanceof MachinesNode)
		{
			// With the root selected, every entry is dropped.
			RuntimeView.getRemovedWsTab().clear();
		}
    	if (node instanceof MachineNode)
    	{
    		Machine machine=null;
    		try
    		{
    			machine = ((MachineNode)node).getMachine();
    		}
    		catch (UIException uie)
    		{ 
    			showError(
    					failureMsg,
    					failureMsg + Messages.getString("Refresh.getMachineFailed"), //$NON-NLS-1$
    					uie);
    					return;
    		}
    		// Removes the entry for the Machine object from getMachine; if getMachine fails, run
    		// returns before any refresh.
    		RuntimeView.getRemovedWsTab().remove(machine);
    	}
		// Reached for any selected node type; the table is only changed for the root and for
		// machine nodes.
		view.refresh(node);
	}
}

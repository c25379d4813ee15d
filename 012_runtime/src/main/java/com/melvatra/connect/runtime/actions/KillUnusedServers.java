/*
 * Ends the unused runtime servers on the selected machines or workspaces after one confirmation.
 * Each selected node is resolved to a machine node plus a workspace name and sent as a kill-unused
 * request over the runtime connection. On success that machine is refreshed.
 */
package com.melvatra.connect.runtime.actions;

import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.RTWorkspaceNode;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Kills the unused runtime servers of the selected machines or workspaces.
 * 
 * 
 */
public class KillUnusedServers extends RuntimeAction
{
	private final String ERROR_MSG = Messages.getString("KillUnusedServers.endUnusedServersFailed"); //$NON-NLS-1$

	/**
	 * The constructor.
	 */
	public KillUnusedServers() 
	{
		super();
		setSupportMultipleSelection(true);
	}
	
	/**
	 * The action implementation.
	 */
	public void run(IAction action)
	{
		
		RuntimeView view = RuntimePlugin.getRuntimeView();
		Shell shell = view.getSite().getShell(); 
		// One confirmation covers the whole batch; declining sends nothing.
		if ( !MessageDialog.openConfirm(shell, 
				Messages.getString("KillUnusedServers.confirmEnd"), //$NON-NLS-1$
				Messages.getString("KillUnusedServers.endUnusedConfirmation"))) //$NON-NLS-1$
			return;

		ITreeNode[] nodes = view.getMultipleSelection(null);
    	
		for (int i=0;i<nodes.length;i++)
		{
			TreeNode node =(TreeNode)nodes[i];
			MachineNode mNode=null;
			// Stays empty for a machine node; a workspace node supplies its own name, and its
			// parent supplies the machine.
			String wsName="";
			if (node instanceof MachineNode)
			{		
				mNode =(MachineNode)node;
			}			
			else
			if (node instanceof RTWorkspaceNode)
			{
				mNode =(MachineNode)node.getParent();
				wsName = node.getNodeName();
			}						
			
			    // Unlike the kill-all request, the workspace name is sent on its own, not inside
			    // an array.
			    try
		    	{
		    		// execute action to kill the unused servers of the workspace
		    		WorkspaceManager.execute(mNode.getPath(),WorkspaceManager.RUNTIME_CONNECTION,
		    				DaemonConnection.EXECUTE_KILL_UNUSED_SERVERS,wsName);
		    	}
		    	catch (Exception e)
		    	{
		    		
		    		String errMsg = ERROR_MSG + node.getNodeName() + ". "; //$NON-NLS-1$
		    		showError(
		    			errMsg,	errMsg + Messages.getString("KillUnusedServers.reasonIsActionFailed"), //$NON-NLS-1$
		    			e);
		    		// The first failure stops the loop, and any remaining nodes are skipped.
		    		return;
		    	}
		    	// Runs once per successful node, even when several nodes share one machine.
		    	view.refresh(mNode);
		
			
		}
		
	}
}

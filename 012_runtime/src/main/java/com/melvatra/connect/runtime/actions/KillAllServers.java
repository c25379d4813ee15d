/*
 * Ends every runtime server on the selected machines or workspaces, but only after two
 * confirmations. Each selected node is resolved to a machine node plus a workspace name and sent
 * as one kill-server request over the runtime connection. On success that machine is refreshed in
 * the runtime view.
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
 * Kills all runtime servers of the selected machines or workspaces.
 * 
 * 
 */
public class KillAllServers extends RuntimeAction
{
	private final String ERROR_MSG = Messages.getString("KillAllServers.endServersFailed"); //$NON-NLS-1$

	/**
	 * The constructor.
	 */
	public KillAllServers() 
	{
		super();
		// Multiple selection lets several machines or workspaces be handled in one run.
		setSupportMultipleSelection(true);
	}
	
	/**
	 * The action implementation.
	 */
	public void run(IAction action)
	{
		// Both dialogs must be confirmed; cancelling either one ends run before any request is
		// sent.
		if (!MessageDialog.openConfirm(getShell(),
				Messages.getString("KillAllServers.title"), //$NON-NLS-1$
				Messages.getString("KillAllServers.message"))) //$NON-NLS-1$
			return;
		
		RuntimeView view = RuntimePlugin.getRuntimeView();
		Shell shell = view.getSite().getShell(); 
		if ( !MessageDialog.openConfirm(shell, 
				Messages.getString("KillAllServers.confirmEnd"), //$NON-NLS-1$
				Messages.getString("KillAllServers.endAllConfirmation"))) //$NON-NLS-1$
			return;

		ITreeNode[] nodes = view.getMultipleSelection(null);
    	
		for (int i=0;i<nodes.length;i++)
		{
			TreeNode node =(TreeNode)nodes[i];
			MachineNode mNode=null;
			// Stays empty for a machine node; for a workspace node it takes that workspace's name,
			// and the machine is taken from the node's parent.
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
			
			    try
		    	{
					// The request arguments go as one Object array: an Integer -1 first, then the
					// workspace name.
					Object[] obj = new Object[2];
					obj[0] = Integer.valueOf(-1);
					obj[1] = wsName;
		    		// execute action to kill all servers in the workspace
					// named by the second param
		    		WorkspaceManager.execute(mNode.getPath(),
		    				WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_KILL_SERVER,obj);
		    	}
		    	catch (Exception e)
		    	{
		    		
		    		String errMsg = ERROR_MSG + node.getNodeName() + ". "; //$NON-NLS-1$
		    		showError(
		    			errMsg,	errMsg + Messages.getString("KillAllServers.reasonIsActionFailed"), //$NON-NLS-1$
		    			e);
		    		// The first failure stops the loop, so later nodes are neither processed nor
		    		// refreshed.
		    		return;
		    	}
		    	// Runs after each successful request, so two selected workspaces of one machine
		    	// refresh that machine twice.
		    	view.refresh(mNode);
		
			
		}
		
	}
}

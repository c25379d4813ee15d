/*
 * Opens a stream monitor for the adapter selected in a tree view. run switches to the runtime
 * perspective, makes sure the runtime view exists, finds the runtime machine node whose content
 * equals the content of the adapter's enclosing machine, and asks the workspace layer for the
 * adapter's current binding workspace name. It then selects the matching workspace node, or else
 * the machine node, and hands the adapter type, path and names to openStreamMonitor from
 * RuntimeAction. setActivePart must be called before run, because run reads the selection from the
 * part that setActivePart stores.
 */
package com.melvatra.connect.runtime.actions;

import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.MachinesNode;
import com.melvatra.connect.common.ui.view.objects.RTWorkspaceNode;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.perspective.RuntimePerspective;
import com.melvatra.connect.runtime.view.RuntimeView;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchPart;

public class InvokeStreamMonitor extends RuntimeAction
{	
	/**
	 * Part recorded by setActivePart and read for the adapter selection in run; it stays null
	 * until setActivePart is called.
	 */
	private TreeViewPart view = null;
	private final String ERROR_MSG = Messages.getString("OpenRuntimeopenRtPerspectiveFailed"); //$NON-NLS-1$
	
	
	/**
	 * Invoke stream monitor from adapter menu.
	 * 1. open runtime perspective
	 * 2. select the matching workspace (or machine) node on runtime manager
	 * 3. invoke stream monitor on this adapter node
	 */
	
	public void run(IAction action)
	{
		AdapterNode aNode = (AdapterNode) view.getSelection(AdapterNode.class);
		if (aNode == null)
		{
			
			showError(ERROR_MSG + Messages.getString("OpenRuntime.selectAdapterFailed"),null);//$NON-NLS-1$
			return;
		}
		
		try 
		{
			UIUtil.openPerspective(RuntimePerspective.PERSPECTIVE_ID);
		}
		catch (UIException uie)
		{						
			showError(ERROR_MSG + Messages.getString("OpenRuntimeopenPerspectiveFailed"),null);//$NON-NLS-1$
			return;
		}
		
		RuntimeView runtimeView = RuntimePlugin.getRuntimeView();
		if (runtimeView == null)
		{
			try
			{
				runtimeView = RuntimePlugin.showRuntimeView();

			}
			catch (Exception ex)
			{
				showError(Messages.getString("OpenRuntime.runtimeViewNotFoundError"),null);//$NON-NLS-1$
				return;
			}
		}
		MachinesNode root = (MachinesNode) runtimeView.getRootNode();
		if (root == null)
		{
			showError(ERROR_MSG +Messages.getString("OpenRuntimerootNotFound"),null);//$NON-NLS-1$
			return;
		}
		List machines=null;	
		try
		{
			machines =root.getChildren();
		}
		catch (Exception e)
		{				
			showError(ERROR_MSG + Messages.getString("OpenRuntimegetDaemonsFailed"),e);//$NON-NLS-1$
			return;	
		}
		if (machines == null)
			return; 
		
		MachineNode mNode = getMachineNode(aNode);
		MachineNode rtmNode= null;
		if (mNode != null)
		{
			// On a match the loop breaks with rtmNode holding that node; otherwise rtmNode is
			// reset on each pass, so after the loop it is null when no runtime machine has equal
			// content or the adapter has no enclosing machine.
			for (int i=0;i<machines.size();i++)
			{
				rtmNode = (MachineNode)machines.get(i);
				if (rtmNode.getContent().equals(mNode.getContent()))
					break;  
				else
					rtmNode = null;	
			}
		}
		
		
		// Stays null if the request fails; the error is shown but run carries on, so no workspace
		// node is looked up and the monitor opens on the binding path.
		String result=null;
		
		try 
		{
			// ask the agent for the name of its runtime workspace
			result = (String) WorkspaceManager.exec(aNode.getBindingPath(),
					WorkspaceManager.SPECIFIC_RESOURCES_HANDLER,
					SpecificResourcesHandler.GET_CURRENT_BINDING_WORKSPACE,
					null);
		} catch (WorkspaceException e) 
		{
			showError(e.getMessage(), e);
		} 

		RTWorkspaceNode wNode = null;
		// Selection needs both the runtime machine and the workspace name; a name with no child
		// under that machine falls back to selecting the machine itself.
		if (rtmNode != null && result != null)
		{
			wNode = (RTWorkspaceNode)rtmNode.getChildByName(result);
			if (wNode != null)
			{
				runtimeView.setSelection(wNode);
			}
			else		
				runtimeView.setSelection(rtmNode);
		}
		runtimeView.refresh();
		runtimeView.setFocus();
		
		String type = null;
		// Only the adapter type CDCStorage is monitored as a staging area; every other type is
		// treated as an agent.
		if (aNode.getAdapter().getType().equals("CDCStorage"))	
			type = "stagingArea";
		else
			type = "agent";
		
		String path  = aNode.getBindingPath();
		// The workspace node path replaces the binding path only when that node was found.
		if (wNode != null)
		{
			path = wNode.getNodePath();
		}						
		try
		{
			// hostName is passed as null when no runtime machine matched.
			openStreamMonitor (type,path,result,aNode.getNodeName(),rtmNode != null ? rtmNode.getNodeName() : null,aNode.getAdapterDef(true),aNode.getBindingPath());
		}
		catch (UIException e1)
		{		
			showError(e1.getMessage(), e1);					
		}
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.ui.IActionDelegate#setActivePart(org.eclipse.jface.action.IAction,
	 *          org.eclipse.ui.IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart)
	{
		// The cast requires a TreeViewPart; any other part fails here with a ClassCastException.
		view = (TreeViewPart) targetPart;	
		super.setActivePart(action,targetPart);
	}


}

/*
 * Switches to the runtime perspective and, in the runtime view, selects the machine that matches
 * the machine node selected in another tree view. run finds the runtime view, showing it if it is
 * null. It walks the root's machine children, selects the first one whose content equals the
 * selected machine's content, and then refreshes and focuses the view. Most failures are only
 * logged; a missing runtime view is the one failure reported in a dialog. selectionChanged
 * disables the action when the selection holds a machine that is not live, and setActivePart
 * supplies the part that run reads.
 */
package com.melvatra.connect.runtime.actions;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.MachinesNode;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.perspective.RuntimePerspective;
import com.melvatra.connect.runtime.view.RuntimeView;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Switch to Runtime perspective (open if necessary) and fix on the target runtime machine 
 * 
 */
public class OpenRuntime extends RuntimeAction
{
	/**
	 * Set only by setActivePart; run reads the selection from it, so setActivePart must come
	 * first.
	 */
	private TreeViewPart view = null;
	private final String ERROR_MSG = Messages.getString("OpenRuntimeopenRtPerspectiveFailed"); //$NON-NLS-1$
		
	/**
	 * The constructor.
	 */
	public OpenRuntime() 
	{
		super();
	}
	
	/**
	 * The action implementation.
	 */
	public void run(IAction action)
	{
		MachineNode mNode =(MachineNode)view.getSelection(MachineNode.class);
		
		// With no machine selected, the failure is logged rather than shown, and nothing changes.
		if (mNode == null)
		{
			CommonPlugin.log(IStatus.ERROR,ERROR_MSG + //$NON-NLS-1$
					Messages.getString("OpenRuntime.selectDaemonFailed"),null);//$NON-NLS-1$
			return;
		}
		
		try 
		{
			UIUtil.openPerspective(RuntimePerspective.PERSPECTIVE_ID);
		}
		catch (UIException uie)
		{			
			CommonPlugin.log(IStatus.ERROR,ERROR_MSG + //$NON-NLS-1$
					Messages.getString("OpenRuntimeopenPerspectiveFailed"),null);//$NON-NLS-1$
			return;
		}
		
		RuntimeView runtimeView = RuntimePlugin.getRuntimeView();
		// A null view is opened through showRuntimeView; if that throws, this is the only failure
		// here reported with a dialog.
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
			CommonPlugin.log(IStatus.ERROR,ERROR_MSG + Messages.getString("OpenRuntimerootNotFound"),null);//$NON-NLS-1$
			return;
		}
		List machines=null;	
		try
		{
			machines =root.getChildren();
		}
		catch (Exception e)
		{				
			CommonPlugin.log(IStatus.ERROR,ERROR_MSG + Messages.getString("OpenRuntimegetDaemonsFailed"),null);//$NON-NLS-1$
			return;	
		}
		// A null child list ends run silently, without refreshing or focusing the view.
		if (machines == null)
			return;
		
		MachineNode rtmNode= null;
		// Machines are matched by equal content, not by identity; when none matches, nothing is
		// selected but the view is still refreshed and focused.
		for (int i=0;i<machines.size();i++)
		{
			rtmNode = (MachineNode)machines.get(i);
			if (rtmNode.getContent().equals(mNode.getContent()))
			{
				runtimeView.setSelection(rtmNode);				
				break;
			}
		}		
		runtimeView.refresh();
		runtimeView.setFocus();		
	}
	
	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.ui.IActionDelegate#setActivePart(org.eclipse.jface.action.IAction,
	 *          org.eclipse.ui.IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart)
	{
		// Only records the part for run; the cast requires a TreeViewPart.
		view = (TreeViewPart) targetPart;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
	 *      org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection)
	{
		// The superclass update runs first; the loop below can only disable the action, never
		// enable it.
		super.selectionChanged(action, selection);
	
		if (selection != null && selection instanceof StructuredSelection)
		{
			StructuredSelection structured = (StructuredSelection) selection;
			Iterator i = structured.iterator();
			
			Machine machine = null;
			// The first selected machine that is known and not live disables the action and ends
			// the scan; when getMachine fails, the error is logged and that node does not disable
			// the action.
			while (i.hasNext())
			{
				Object obj = i.next();
				if (obj instanceof MachineNode)
				{
					MachineNode node = (MachineNode) obj;
					try
					{
						machine = node.getMachine();
					}
					catch(UIException uie) 
					{
						CommonPlugin.log(IStatus.ERROR,Messages.getString("OpenRuntime.machineObNotFound"),null); //$NON-NLS-1$
					}
					if (machine != null && !machine.getIsLiveMachine())
					{
						action.setEnabled(false);
						return;						
					}
				}
			}
		}
	}
}

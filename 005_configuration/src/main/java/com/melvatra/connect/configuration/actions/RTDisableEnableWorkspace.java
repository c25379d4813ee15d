/*
 * Toggles the disabled flag of the runtime workspace selected in a tree view. selectionChanged
 * loads the daemon object behind the selected workspace node, finds the workspace by name, and
 * labels the action Enable or Disable to match. run then flips that workspace's flag, stores the
 * daemon, asks the runtime to reload its configuration, and refreshes the view. The two methods
 * share the daemon and workspace fields, so run acts only on what the last selection change
 * loaded.
 */
package com.melvatra.connect.configuration.actions;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.RTWorkspaceNode;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditorInput;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.MultiPageEditorPart;

public class RTDisableEnableWorkspace extends ConfigAction
{
	/**
	 * Filled by selectionChanged and read by run; both stay null until a lookup succeeds.
	 */
	Workspace workspace=null;
	Daemon daemon=null;
	public void run(IAction action)
	{
		IWorkbenchPart part = getContext();
		if (!(part instanceof TreeViewPart))
			return;

		TreeViewPart view = (TreeViewPart) part;
		RTWorkspaceNode w = (RTWorkspaceNode) view.getSelection(RTWorkspaceNode.class);
		if ((null == w)) {
			showError(Messages.getString("EditRTWorkspace.machineNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}
		MachineNode node = (MachineNode)w.getParent();
		String daemonPath = null;
		try 
		{
			daemonPath = node.getMachine().getConfigDaemon();
		}
		catch (Exception e)
		{
			showError(Messages.getString("EditRTWorkspace.cannotGetDaemonPathError"), null); //$NON-NLS-1$
			return;
		}
		if (daemonPath == null)
		{
			showError(Messages.getString("EditRTWorkspace.cannotGetDaemonPathError"), null); //$NON-NLS-1$
			return;
		}
		IFile file = null;
		try 
		{
			file = WorkspaceManager.getFile(daemonPath);
		}
		catch (WorkspaceException e) 
		{
			showError(Messages.getString("WorkspaceStatus.fileNotFoundError"), null); //$NON-NLS-1$
			return;
		}
		// do nothing while the daemon is open in an editor
		DaemonEditorInput input = new DaemonEditorInput(file);
		MultiPageEditorPart editor = (MultiPageEditorPart)	findOpenEditor(input,true);
		if(editor!=null)
		{
			return;
		}
		// Nothing is toggled unless selectionChanged found both the daemon and a workspace with a
		// matching name.
		if(workspace==null || daemon==null)
		{
			return;
		}
		// Flips the flag, so a disabled workspace becomes enabled and an enabled one becomes
		// disabled.
		workspace.setDisable(!workspace.getDisable());
		// The workspace with the same name is removed and the toggled object is inserted at the
		// same index, so list order and count stay the same.
		for (int i=0; i<daemon.getWorkspaces().getWorkspaceCount();i++)
		{
			if(workspace.getName().equals(daemon.getWorkspaces().getWorkspace(i).getName()))
			{
				daemon.getWorkspaces().removeWorkspace(i);
				daemon.getWorkspaces().addWorkspace(i,workspace);
				break;
			}
		}
		// The daemon is stored before the reload request. If storing fails, the error is shown and
		// the reload is still attempted.
		try
		{
			WorkspaceManager.updateObject(daemonPath, daemon);
		}
		catch (WorkspaceException e)
		{
			showError(Messages.getString("WorkspaceStatus.saveDaemonError"), null);
		}
		try
		{
			// Asks the runtime connection to reload configuration for this daemon, by name, so the
			// toggled flag takes effect.
			WorkspaceManager.execute(daemonPath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemon.getName());
		}
		catch (WorkspaceException e)
		{
			MessageDialog.openError(getShell(),Messages.getString("WorkspaceStatus.error"),Messages.getString("WorkspaceStatus.reloadIniErrorMsg"));
		}
	
		if(view==null)
		{
			return;
		}
		// Redraws the tree so the changed workspace state is visible.
		view.refresh();
	}

	/**
	 * Runs on every selection change. It reloads the daemon and workspace for a selected workspace
	 * node and sets the action's text and icon to match.
	 */
	public void selectionChanged(IAction action, ISelection selection)
	{
		RTWorkspaceNode workspaceNode = (RTWorkspaceNode)getNodeFromSelection(selection,RTWorkspaceNode.class);
		// When no workspace node is selected, the earlier fields, label and icon stay as they
		// were, and super.selectionChanged is not called.
		if(workspaceNode==null)
		{
			return;
		}
		// The fields are cleared before the lookup so a failed lookup cannot leave objects from an
		// earlier selection for run to use.
		daemon=null;
		workspace=null;
		MachineNode node = (MachineNode)workspaceNode.getParent();
		String daemonPath = null;
		try 
		{
			daemonPath = node.getMachine().getConfigDaemon();
		}
		catch (Exception e)
		{
			showError(Messages.getString("EditRTWorkspace.cannotGetDaemonPathError"), null); //$NON-NLS-1$
			return;
		}
		if (daemonPath == null)
		{
			showError(Messages.getString("EditRTWorkspace.cannotGetDaemonPathError"), null); //$NON-NLS-1$
			return;
		}
		try
		{
			// On failure the error is shown and the daemon field stays null.
			daemon=(Daemon)WorkspaceManager.getObject(daemonPath);
		}
		catch (WorkspaceException e)
		{
			showError(e.getMessage(),e);
		}
		if(daemon!=null)
		{
			// Workspaces are matched by name. With no match, the field stays null.
			for (int i=0; i<daemon.getWorkspaces().getWorkspaceCount();i++)
			{
				if(workspaceNode.getNodeName().equals(daemon.getWorkspaces().getWorkspace(i).getName()))
				{
					workspace=daemon.getWorkspaces().getWorkspace(i);
					break;
				}
			}
		}
		else
		{
			showError(Messages.getString("RTDisableEnableWorkspace.error"),null);
		}
		// A disabled workspace gets the Enable text and resume icon. Everything else, including a
		// failed lookup, gets Disable with the stop icon.
		if(workspace!=null && workspace.getDisable())
		{
			action.setText(Messages.getString("RTDisableEnableWorkspace.enable")); //$NON-NLS-1$
			action.setImageDescriptor(IconProvider.getImageDescriptor("icons.actions.resume16")); //$NON-NLS-1$
		}
		else
		{
			action.setText(Messages.getString("RTDisableEnableWorkspace.disable")); //$NON-NLS-1$
			action.setImageDescriptor(IconProvider.getImageDescriptor("icons.actions.stop16")); //$NON-NLS-1$

		}		
		// The parent's selection handling runs after the text and icon are set.
		super.selectionChanged(action, selection);
	}
}

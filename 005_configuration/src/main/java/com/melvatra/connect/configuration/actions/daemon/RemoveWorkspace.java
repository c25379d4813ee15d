/*
 * Deletes the selected workspace nodes from their daemons after the user confirms. Selected nodes
 * are grouped by their real file path, and each such path is loaded as a daemon. Each group is
 * removed from that daemon's workspace list along with its stored selection and show properties
 * and its machine authenticators, and the daemon is then saved and asked to reload its
 * configuration. Open editors for the affected files are checked for unsaved changes before
 * anything is changed, matching ones are closed, and all editors found are reloaded after the tree
 * is refreshed.
 */
package com.melvatra.connect.configuration.actions.daemon;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.WorkspaceNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditor;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;

public class RemoveWorkspace extends ConfigAction
{
	public RemoveWorkspace()
	{
		super();
		// Lets the action run on several selected workspace nodes at once.
		setSupportMultipleSelection(true);
	}
	
	public void run(IAction action)
	{
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null)
		{
			showError(Messages.getString("RemoveWorkspace.configurationViewNotFoundError"), null);
			return;
		}
		
		ITreeNode[] nodes = view.getMultipleSelection(WorkspaceNode.class);
		if (nodes == null)
		{
			showError(Messages.getString("RemoveWorkspace.daemonNodeNotSelectedError"), null);
			return;
		}
		
		// Stops without a message unless every selected node supports moving.
		if (!isActionEnabled(nodes))
			return;

		//close workspace. If it is opened, it cannot be deleted.
		//Close only editors of the selected workspaces
		DaemonEditor[] editors = new DaemonEditor[nodes.length];
		// Maps each real file path to a Vector of the workspace names selected under it, so each
		// daemon is loaded and saved once however many of its workspaces are selected.
		Hashtable hash = new Hashtable();
		for (int i=0; i < nodes.length; i++)
		{
			WorkspaceNode node = (WorkspaceNode)nodes[i];
			IFile file = null;
			try
			{
				file = WorkspaceManager.getFile(node.getRealFilePath());
			}
			catch (WorkspaceException e)
			{
				showError(Messages.getString("RemoveWorkspace.fileNotFoundError"), null);
				return;
			}
			
			editors[i] = (DaemonEditor)findOpenEditor(new DaemonEditorInput(file), false);
			if (editors[i] != null && editors[i].isDirty())
			{
				// Declining to close a dirty editor ends the whole action before any workspace has
				// been touched.
				if (!openedEditorCloseQuestion(editors[i]))
					return;
			}

			//build hashtable of workspaces
			if (hash.get(node.getRealFilePath()) == null)
			{
				Vector vec = new Vector();
				vec.add(node.getNodeName());
				hash.put(node.getRealFilePath(), vec);
			}
			else
			{
				Vector vec = (Vector)hash.get(node.getRealFilePath());
				vec.add(node.getNodeName());
			}
		}
		
		// Confirmation is asked only after every dirty editor has been answered; declining leaves
		// everything unchanged.
		if (!confirmDelete(getNodeNames(nodes)))
			return;
		
		//close the relevant editors
		for (int i=0; i < editors.length; i++)
		{
			if (editors[i] != null && editors[i].getWorkspace() != null)
			{
				//close relevant editor.
				if(editors[i].getWorkspace().getName().equals(nodes[i].getNodeName()))
				{
					editors[i].getSite().getPage().closeEditor(editors[i], false);
				}
			}
		}

		//remove workspaces of daemon
		Enumeration daemons = hash.keys();
		while (daemons.hasMoreElements())
		{
			String daemonPath = (String)daemons.nextElement();
			Daemon daemon = null;
			try
			{
				daemon = (Daemon)WorkspaceManager.getObject(daemonPath);
			}
			catch (WorkspaceException e)
			{
				showError(Messages.getString("RemoveWorkspace.openDaemonError"), null);
			}
			
			if (daemon == null)
			{
				showError(Messages.getString("RemoveWorkspace.daemonNotFoundError"), null);
				return;
			}
			
			Vector workspaces = (Vector)hash.get(daemonPath);
			// The queue is a copy, so the full name list in workspaces is still available for the
			// authenticator cleanup below.
			Vector pending = new Vector(workspaces);
			// Removing index i shifts the remaining workspaces, so the scan breaks and starts
			// again from 0. The outer loop repeats until no queued name is left in the daemon.
			while (pending.size() > 0)
			{
				boolean found = false;
				for (int i=0; i < daemon.getWorkspaces().getWorkspaceCount(); i++)
				{
					String name = daemon.getWorkspaces().getWorkspace(i).getName();
					if (pending.contains(name))
					{
						daemon.getWorkspaces().removeWorkspace(i);
						//Remove the select policies that were used in the workspace
						try
						{
							// For daemon D1 and workspace W1 the properties cleared are
							// D1$-->$W1$-->$selection and D1$-->$W1$-->$show.
							String key = daemon.getName() + "$-->$" + name;
							WorkspaceManager.setPersistentProperty(daemonPath, key + "$-->$" + "selection", null);
							WorkspaceManager.setPersistentProperty(daemonPath, key + "$-->$" + "show", null);
						}
						catch (WorkspaceException e)
						{
							// A failure to clear the properties is reported, but the workspace
							// stays removed and the scan goes on.
							showError(e.getMessage(), e);
						}
	
						pending.remove(name);
						found = true;
						break;
					}
				}
				// When a whole scan finds no queued name, the remaining names are not in the
				// daemon, so the loop stops instead of repeating forever.
				if (!found)
					break;
			}
			
			//Remove unused accounts from the machine
			
			//1. get machine
			Machine machine = null;
			try
			{
				machine = WorkspaceManager.getMachine(daemonPath);
			}
			catch (WorkspaceException e)
			{
				showError(Messages.getString("RenameWorkspace.getMachineError"), e);
				return;
			}
			
			for (int i=0; i < workspaces.size(); i++)
			{
	            //2. get relevant accounts
	            String authId = machine.getAuthenitcatorStr() + File.separatorChar + workspaces.get(i);
	            Authenticator auth = WorkspaceManager.getAuthenticator(authId);
	            // Only authenticators that have a resource are removed.
	            if (auth.getResource() != null)
	            {
                    //3. delete accounts
	                WorkspaceManager.removeAuthenticator(authId);
	            }
			}
			
			//save daemon
			try
			{
				WorkspaceManager.updateObject(daemonPath, daemon);
				// The reload request is sent with the daemon name after the daemon is saved; a
				// failure in either step shows one error and the loop moves on to the next daemon.
				WorkspaceManager.execute(daemonPath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemon.getName());
			}
			catch (WorkspaceException e)
			{
				showError(Messages.getString("RemoveWorkspace.saveDaemonError"), null);
			}
		}
		
		// Tree cleanup runs once, after all daemons have been processed.
		this.removeFromCutNodes(nodes);
		refreshParents(nodes, view);
		
		for (int i=0; i < editors.length; i++)
		{
			// Each editor found earlier is told to reload its content so it reflects the saved
			// daemon.
			if (editors[i] != null)
				editors[i].reloadContent(false); 
		}
	}

	/**
	 * Returns true only if all the given nodes support moving.
	 */
	private boolean isActionEnabled(ITreeNode[] nodes)
	{
		for (int i=0; i < nodes.length; i++)
		{
			if (!((TreeNode)nodes[i]).supportMove())
				return false;
		}
		
		return true;
	}
}

/*
 * Renames one workspace inside its parent daemon. The daemon is loaded only when its editor is
 * closed, and the new name is checked against the daemon's current workspace names. The first
 * workspace whose name equals the node name is renamed in memory. Its stored selection and show
 * properties and its machine authenticator are moved to keys built from the new name. The daemon
 * is then saved, asked to reload its configuration, and its tree node is refreshed.
 */
package com.melvatra.connect.configuration.actions.daemon;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.view.objects.DaemonNode;
import com.melvatra.connect.common.ui.view.objects.WorkspaceNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.part.MultiPageEditorPart;

public class RenameWorkspace extends ConfigAction
{

	/**
	 * Constructor for RenameWorkspace.
	 */
	public RenameWorkspace()
	{
		super();
	}

	public void run(IAction action)
	{
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null)
		{
			showError(Messages.getString("RenameWorkspace.configurationViewNotFoundError"), null);
			return;
		}
		
		WorkspaceNode workspaceNode = (WorkspaceNode)view.getSelection(WorkspaceNode.class);
		// The daemon node is taken as the selected workspace node's parent.
		DaemonNode daemonNode = (DaemonNode) workspaceNode.getParent();
		if (daemonNode == null)
		{
			showError(Messages.getString("RenameWorkspace.daemonNodeNotSelectedError"), null);
			return;
		}
		
		IFile file = null;
		try
		{
			file = WorkspaceManager.getFile(daemonNode.getPath());
		}
		catch (WorkspaceException e)
		{
			showError(Messages.getString("RenameWorkspace.fileNotFoundError"), null);
			return;
		}
		
		// The daemon editor should be closed before changing its properties
		MultiPageEditorPart editor = (MultiPageEditorPart)findOpenEditor(new DaemonEditorInput(file), true);
		// An open daemon editor ends the action without a message.
		if (editor != null)
		{
			return;
		}
		
		//open daemon and change only the workspace name
		Daemon daemon = null; 
		try
		{
			daemon = (Daemon)WorkspaceManager.getObject(daemonNode.getPath());
		}
		catch (WorkspaceException e)
		{
			showError(Messages.getString("RenameWorkspace.openDaemonError"), null);
			return;
		}
		
		//build list of workspace names. used for name validation
		//make sure that new name is not one of them.
		ArrayList names = new ArrayList();
		// Names come from the loaded daemon, not from the tree, so validation uses the stored
		// workspace list.
		Workspace[] l = daemon.getWorkspaces().getWorkspace();
		for (int cnt = 0; cnt < l.length; cnt++)
		{
			names.add(l[cnt].getName());
		}
		
		//open dialog box to read new name.
		String name = queryNewName(workspaceNode.getNodeName(), new NameValidator(names));
		if (name == null)
		{
			return;
		}
		
		if (daemon != null)
		{
			for (int i=0; i < daemon.getWorkspaces().getWorkspaceCount(); i++)
			{
				// Matching is exact and case-sensitive, and the loop stops at the first match.
				if (workspaceNode.getNodeName().equals(daemon.getWorkspaces().getWorkspace(i).getName()))
				{
					// The rename is only in memory until updateObject saves the daemon below.
					daemon.getWorkspaces().getWorkspace(i).setName(name);

					try
					{
						//copy persistent properties to the new name
						String key = daemon.getName() + "$-->$" + workspaceNode.getNodeName();
						String selection = WorkspaceManager.getPersistentProperty(workspaceNode.getRealFilePath(), key + "$-->$" + "selection");
						String show = WorkspaceManager.getPersistentProperty(workspaceNode.getRealFilePath(), key + "$-->$" + "show");
						
						//delete old properties
						WorkspaceManager.setPersistentProperty(workspaceNode.getRealFilePath(), key + "$-->$" + "selection", null);
						WorkspaceManager.setPersistentProperty(workspaceNode.getRealFilePath(), key + "$-->$" + "show", null);

						//set new properties
						key = daemon.getName() + "$-->$" + name;
						WorkspaceManager.setPersistentProperty(workspaceNode.getRealFilePath(), key + "$-->$" + "selection", selection);
						WorkspaceManager.setPersistentProperty(workspaceNode.getRealFilePath(), key + "$-->$" + "show", show);
					}
					catch (WorkspaceException e)
					{
						// A property failure is reported and the rename still continues.
						showError(e.getMessage(), e);
					}
					
					break;
				}
			}
		}
		else
		{
			showError(Messages.getString("RenameWorkspace.daemonWorkspaceNotFoundError"), null);
		}
		
        Machine machine = null;
        try
        {
            machine = WorkspaceManager.getMachine(workspaceNode.getRealFilePath());
        }
        catch (WorkspaceException e)
        {
            showError(Messages.getString("RenameWorkspace.getMachineError"), e);
            return;
        }

        try
        {
            //get authenticator of existing workspace
            String authId = machine.getAuthenitcatorStr() + File.separatorChar + workspaceNode.getNodeName();
            Authenticator auth = WorkspaceManager.getAuthenticator(authId);
            
            //create new authenticator
            if (auth.getResource() != null)
            {
                // The new authenticator gets the old user name and password, and it is added
                // before the old one is removed.
                WorkspaceManager.addAuthenticator(machine.getAuthenitcatorStr()	+ File.separatorChar + name, auth.getUsername(), auth.getPassword().toCharArray());

                //remove old authenticator
                WorkspaceManager.removeAuthenticator(authId);
            }
            
			//update daemon
			WorkspaceManager.updateObject(daemonNode.getPath(), daemon);
        }
        catch (WorkspaceException e)
        {
            showError(Messages.getString("RenameWorkspace.saveDaemonWorkspaceError"), null);
        }
		
		try
		{
			// The reload runs even if saving failed, and it is sent with the daemon node's name.
			WorkspaceManager.execute(daemonNode.getPath(), WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemonNode.getNodeName());
		}
		catch (WorkspaceException we)
		{
			showError(Messages.getString("SetupWorkspace.reloadFailed"), we);
			// A failed reload returns before the daemon node is refreshed.
			return;
		}
	
		view.refresh(daemonNode);
	}
}

/*
 * Renames the single selected daemon. It loads the daemon object and asks for a new name, checked
 * against the names of all sibling daemon nodes under the same machine. It then moves the stored
 * object to the path derived from that name. The action stops without a message if the daemon's
 * editor is open or the daemon is locked, and it refreshes the parent tree node at the end.
 */
package com.melvatra.connect.configuration.actions.daemon;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.DaemonNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.part.MultiPageEditorPart;

public class RenameDaemon extends ConfigAction
{
	/**
	 * Constructor for RenameDaemon.
	 */
	public RenameDaemon()
	{
		super();
	}

	public void run(IAction action)
	{
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null)
		{
			showError(Messages.getString("RenameDaemon.configurationViewNotFoundError"), null);
			return;
		}
		
		DaemonNode daemonNode = (DaemonNode)view.getSelection(DaemonNode.class);
		if (daemonNode == null)
		{
			showError(Messages.getString("RenameDaemon.daemonNodeNotSelectedError"), null);
			return;
		}
		
		IFile file = null;
		try
		{
			file = WorkspaceManager.getFile(daemonNode.getPath());
		}
		catch (WorkspaceException e)
		{
			showError(Messages.getString("RenameDaemon.fileNotFoundError"), null);
			return;
		}
		
		// Daemon properties can be changed only if the daemon editor is closed.
		MultiPageEditorPart editor = (MultiPageEditorPart)findOpenEditor(new DaemonEditorInput(file), true);
		// An open daemon editor ends the action without a message here.
		if (editor != null)
		{
			return;
		}
		
		// Get daemon object.
		Daemon daemon = null;
		try
		{
			daemon = (Daemon)WorkspaceManager.getObject(daemonNode.getPath().toString());
		}
		catch (WorkspaceException e)
		{
			showError(e.getMessage(), null);
			return;
		}
				
		//build list of the names of all daemons on the machine, used for name validation
		List daemonsList = null;
		try
		{
		    // The selected daemon's parent is cast to MachineNode.Daemons; its children are the
		    // daemon nodes whose names form the list given to NameValidator, including the
		    // selected daemon itself.
		    daemonsList = ((MachineNode.Daemons)daemonNode.getParent()).getChildren();		
		}
		catch (UIException e)
		{
			showError(Messages.getString("RenameDaemon.daemonsListNotFoundMsg"), e);
			return;
		}
		
		if (daemonsList == null)
		{
			showError(Messages.getString("RenameDaemon.daemonsListNotFoundMsg"), null);
			return;
		}
		
		ArrayList names = new ArrayList(daemonsList.size());
		for (int cnt = 0; cnt < daemonsList.size(); cnt++)
		{
			names.add(((DaemonNode)daemonsList.get(cnt)).getNodeName());
		}
		
		//open dialog box to read new name.
		String name = queryNewName(daemon.getName(), new NameValidator(names));
		// A null name from the dialog ends the action with nothing changed.
		if (name == null)
		{
			return;
		}
		
		//check if the daemon is locked. If daemon is locked return.
        if(WorkspaceManager.isLocked(daemonNode.getPath()))
        {
            return;
        }	
		
		// The name is set before the move so the object written at the new path already carries
		// it.
		daemon.setName(name);
        try
        {
            WorkspaceManager.moveObject(daemonNode.getPath(), daemonNode.getNewPath(name), daemon);
        }
        catch (WorkspaceException e)
        {
            // A failed move is reported, but the parent node is still refreshed.
            showError(e.getMessage(), null);
        }
		
		view.refresh(daemonNode.getParent());
	}
}

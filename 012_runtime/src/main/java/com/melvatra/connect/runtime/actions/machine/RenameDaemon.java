/*
 * Renames the single selected machine. Its text file is looked up by the node name, and the rename
 * stops if an editor for that file is open. The machine object and the list of all machine names
 * are loaded, and the user is prompted for a new name checked by a NameValidator built on that
 * list. Unless the machine folder is locked, the stored object is updated under its old path and
 * the folder is then moved to the new name, after which the view is refreshed and the renamed node
 * selected. Each failure shows an error under one common title and ends the action.
 */
package com.melvatra.connect.runtime.actions.machine;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.runtime.actions.RuntimeAction;
import com.melvatra.connect.runtime.editors.MonitorEditor;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Rename selected machine.  This action doesn't support multiple 
 * selection.
 */
public class RenameDaemon extends RuntimeAction {
	/**
	 * Resolved once when the action is constructed and used as both title and message prefix.
	 */
	private final String ERROR_MSG = Messages.getString("RenameDaemon.renameDaemonFailed");

	/** 
	 * Constructor
	 */
	public RenameDaemon() {
    }
    
    /*
	 * @see RuntimeAction#run(IAction)
	 */
	public void run(IAction action) {
        RuntimeView runtimeView = RuntimePlugin.getRuntimeView();
        
		if (runtimeView == null) {
			showError(ERROR_MSG, ERROR_MSG + 
					  Messages.getString("RenameDaemon.viewNotFound"), null);
			return;
		}
		
		MachineNode mNode = 
			(MachineNode) runtimeView.getSelection(MachineNode.class);
		if (mNode == null) {
			showError(ERROR_MSG, ERROR_MSG + 
					  Messages.getString("RenameDaemon.nodeNotSelected"), null);
			return;
		}
		
		IFile file = null;
		try {
			
			// The file sits in a folder of the same name, e.g. node "m1" gives "/m1/m1.txt" where
			// the separator is "/".
			String path = File.separator + mNode.getNodeName() + 
							 File.separator + mNode.getNodeName() + ".txt";
			
			file = WorkspaceManager.getFile(path);
		}
		catch (WorkspaceException we) {
			showError(Messages.getString("RenameDaemon.fileNotFoundError"), null);
			return;
		}
		
		FileEditorInput input = new FileEditorInput(file);
	
		// check is this editor already open
		MonitorEditor openEditor =
			(MonitorEditor) findOpenEditor(input, true);
		
		// A non-null result means the machine's file is open in an editor, so the rename is
		// abandoned here without another message.
		if (openEditor !=null)
			return;
		

        // get machine from path
        Machine machine = null;
		try {
			machine = mNode.getMachine();
		}
		catch(UIException uie) {
			showError(ERROR_MSG, ERROR_MSG + 
					  Messages.getString("RenameDaemon.retrieveMachineFailed"), uie);
			return;
		}

        // Create a name validator initialized with all existing machine names
        List names;
		try {
			// These names are given to the validator so the prompt can check the new name against
			// existing machines.
			names = UIUtil.getMachineNames();
		}
		catch (UIException uie) {
			showError(ERROR_MSG, ERROR_MSG + 
					  Messages.getString("RenameDaemon.retrieveDaemonsListFailed"), uie);
			return;
		}

        // Prompt the user for new name
        String machineName = machine.getName();
        String newName = queryNewName(machineName, new NameValidator(names));

        // A null answer ends the action with nothing changed.
        if (newName == null) {
        	return;
        }

        try {
			// if the selected node is 'in use' then cannot continue
			if (WorkspaceManager.isLocked(File.separatorChar + machineName))
				return;

        	// The object path is taken from the old name before setName, because the object is
        	// still stored there until the move below.
        	String path = MachineNode.getObjectPath(machineName);
            machine.setName(newName);
            // Only the leading machine folder of the config daemon path names the machine.
            String oldPrefix = File.separator + machineName + File.separator;
            // Example: renaming "m1" to "m2" turns "/m1/d.txt" into "/m2/d.txt"; "/m10/d.txt" is
            // left as is, since the trailing separator keeps the prefix from matching.
            if (machine.getConfigDaemon().startsWith(oldPrefix))
                machine.setConfigDaemon(File.separator + newName + File.separator + machine.getConfigDaemon().substring(oldPrefix.length()));
            // Update first, then move: the object is written at its old path and its folder is
            // then renamed to newName.
            WorkspaceManager.updateObject(path, machine);
            WorkspaceManager.moveObject(File.separatorChar + machineName, newName);
        }
        catch (WorkspaceException we) {
	        showError(ERROR_MSG, we);
			return;
		}
        
        runtimeView.refresh();
		// The node is found again by its new name under the root after the refresh rebuilds the
		// tree.
		runtimeView.setSelection(runtimeView.getRootNode(), newName);
	}
}

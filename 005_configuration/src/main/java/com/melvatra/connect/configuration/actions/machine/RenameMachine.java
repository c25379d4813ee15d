/*
 * Renames the machine selected in the configuration view. It loads the Machine object from the
 * node and the list of existing machine names, then asks for a new name checked by a NameValidator
 * built over that list. It renames the object and its authenticator in the workspace, refreshes
 * the view and selects the machine under its new name.
 */
package com.melvatra.connect.configuration.actions.machine;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.io.File;
import java.util.List;

import org.eclipse.jface.action.IAction;

public class RenameMachine extends ConfigAction {

	public void run(IAction action) {

		// local variables
		ConfigurationView configView;
		MachineNode node;
		Machine machine;
        List nameList;
        String newName;
        String old;

		// find configuration view
		configView = ConfigurationPlugin.getConfigView();
		if (configView == null) {
			showError(Messages
					.getString("RenameMachine.configurationViewNotSoundError"),
					null);
			return;
		}

		// get machine node
		node = (MachineNode) configView.getSelection(MachineNode.class);
		if (node == null) {
			showError(Messages
					.getString("RenameMachine.machineNodeNotSelectedError"),
					null);
			return;
		}

		// get machine object
		machine = null;
		try {
			machine = node.getMachine();
		} catch (UIException uie) {
			showError(Messages.getString("RenameMachine.retrieveMachineError"),
					uie);
			return;
		}

        try {
            nameList = UIUtil.getMachineNames();
        } catch(UIException uie) {
            showError(Messages.getString("RenameMachine.retrieveMachinesListError"), uie);
            return;
        }
		old = machine.getName();
        // A null result from queryNewName ends the action with nothing changed.
        newName = queryNewName(old, new NameValidator(nameList));
        if(newName == null)
            return;
		
		// rename machine object
		try {
            // A locked machine path stops the rename without a message; the check uses the old
            // name before any field of the machine is changed.
            if(WorkspaceManager.isLocked(File.separatorChar + old)) {
                return;
            }
			machine.setName(newName);
			// Only the leading machine folder of the config daemon path names the machine.
			String oldPrefix = File.separator + old + File.separator;
			// Only a config daemon path that begins with the old machine folder is rewritten;
			// renaming "m1" to "m2" with a slash separator turns "/m1/cfg/d" into "/m2/cfg/d" but
			// leaves "/other/m1/d" as it is.
			if (machine.getConfigDaemon().startsWith(oldPrefix))
				machine.setConfigDaemon(File.separator + newName + File.separator + machine.getConfigDaemon().substring(oldPrefix.length()));
			// Name and daemon path are set before the move, so the machine passed to moveObject
			// already holds the new values.
			WorkspaceManager.moveObject(File.separatorChar + old, newName, machine);
            WorkspaceManager.renameAuthenticator(old, newName);
		} catch (WorkspaceException ex) {
			showError(Messages.getString("RenameMachine.renameMachineError"), ex);
			return;
		}
		// refresh view
		configView.refresh();
        configView.setSelection(configView.getRootNode(), newName);

	}

}

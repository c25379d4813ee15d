/*
 * Deletes every machine selected in the configuration view. It maps each selected node to its
 * workspace machine path, stops if any path is locked, asks for confirmation, then deletes all
 * objects in one call and removes each machine's authenticator. On success it collapses the view
 * and selects the root node.
 */
package com.melvatra.connect.configuration.actions.machine;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.jface.action.IAction;

public class RemoveMachine extends ConfigAction {
	public RemoveMachine() {
		super();
		// Lets the action run on several selected machine nodes at once.
		setSupportMultipleSelection(true);
	}

	public void run(IAction action) {
		
		//local variables
		ConfigurationView configView;
		ITreeNode[] nodes;
        String[] pathsToRemove;
		
		// find configuration view
		configView = ConfigurationPlugin.getConfigView();		
		if(configView == null) {
			showError(Messages.getString("RemoveMachine.configurationViewNotFoundError"), null);
			return;
		}
		
		// get machine node
		nodes = configView.getMultipleSelection(MachineNode.class);
		if(nodes == null) {
			showError(Messages.getString("RemoveMachine.machineNodeNotSelectedError"), null);
			return;
		}
        pathsToRemove = new String[nodes.length];
        for(int i = 0; i < nodes.length; ++i) {
            String path;
            path = WorkspaceManager.getMachinePath(((MachineNode)nodes[i]).getPath());
            // One locked machine cancels the whole removal without a message and before any
            // confirmation, so nothing is deleted.
            if(WorkspaceManager.isLocked(path)) {
                return;
            }
            pathsToRemove[i] = path;
        }
		
		// confirm delete
		if(!confirmDelete(getNodeNames(nodes), true))
			return;
		
		// delete machine object
        try {
            WorkspaceManager.deleteObjects(pathsToRemove);
            // Authenticators are removed only after deleteObjects returns without an exception; if
            // one removal throws, the later ones are skipped and the error dialog is shown.
            for(int i = 0; i < nodes.length; ++i)
                WorkspaceManager.removeAuthenticator(pathsToRemove[i]);
        } catch(WorkspaceException we) {
            showError(Messages.getString("RemoveMachine.removeMachineError"), we);
            return;
        }
		configView.collapse(null, 1);
		configView.setSelection(configView.getRootNode());
	}
}

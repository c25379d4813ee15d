/*
 * Removes the selected machines from the workspace. Every selected node is first mapped to its
 * machine path and checked for a lock, so nothing is deleted or asked while any one machine is in
 * use. After the user confirms, each machine is dropped from the collection returned by
 * getRemovedWsTab() and its workspace object deleted, in selection order. The tree is then
 * collapsed and the parents of the removed nodes refreshed.
 */
package com.melvatra.connect.runtime.actions.machine;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.runtime.actions.RuntimeAction;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;

/**
 * Remove the selected machine/s.  This action supports multiple selection.
 */
public class RemoveDaemon extends RuntimeAction {
	/** 
	 * Constructor
	 */
	public RemoveDaemon() {
        // Lets run receive several machine nodes at once and handle them as an array.
        setSupportMultipleSelection(true);
    }
    
	/*
	 * @see RuntimeAction#run(IAction)
	 */
	public void run(IAction action) {
		RuntimeView runtimeView = RuntimePlugin.getRuntimeView();
		
		if (runtimeView == null) {
			showError(Messages.getString("RemoveDaemon.viewNotFound"), null);
			return;
		}
		
		ITreeNode[] selected = runtimeView.getMultipleSelection(MachineNode.class);
		if (selected == null) {
			showError(Messages.getString("RemoveDaemon.nodeNotSelected"), null);
			return;
		}
		
		// Paths are collected in a first pass so the lock check covers the whole selection before
		// the confirmation or any deletion.
		String deletedPaths[] = new String[selected.length];
		for (int i=0;i<selected.length;i++){
			MachineNode mNode = (MachineNode) selected[i];
			//collect the machine paths to delete
			deletedPaths[i] = WorkspaceManager.getMachinePath(mNode.getPath());

			//if the file is 'in use' then cannot continue
			if (WorkspaceManager.isLocked(deletedPaths[i])){
				// Returns without a message, and with nothing changed yet.
				return;
			}
		}
			
		if (!confirmDelete(getNodeNames(selected))) {
			return;
		}
		
		for (int i=0;i<selected.length;i++) {	
			MachineNode mNode = (MachineNode) selected[i];                   
			Machine machine;
			try {
				machine = mNode.getMachine();
			}
			catch (UIException uie) {
				RuntimePlugin.log(IStatus.ERROR, uie.getMessage(), null);
				// A failure here stops the loop: machines handled in earlier iterations stay
				// deleted, while this one and later ones are left untouched.
				return;
			}
			RuntimeView.getRemovedWsTab().remove(machine);

			try {
				WorkspaceManager.deleteObject(deletedPaths[i]);
			}
			catch (WorkspaceException we) {
				// Same stopping rule as above; the collapse and refresh below do not run.
				showError(Messages.getString("RemoveDaemon.verifyWorkspaceNotOccupied"), we);
				return;
			}
		}
			
		// collapse
		runtimeView.collapse(null, 1);
		//after collapse refresh the nodes	
		refreshParents(selected, runtimeView);
	}
}

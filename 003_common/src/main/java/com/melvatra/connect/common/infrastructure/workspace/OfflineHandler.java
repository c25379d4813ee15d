/*
 * Switches a machine between offline and online mode and, when going online, replays its recorded
 * offline history against the server. Each history item holds an action type and an object path,
 * and renames also carry a hint. Adds and updates are exported, deletes remove the server object,
 * and renames move the object to the hint path. The user is first asked whether to synchronize
 * everything automatically; answering no brings up one question per item. The machine file is
 * written back at the end of every call, even when the mode does not change.
 */
package com.melvatra.connect.common.infrastructure.workspace;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;

public class OfflineHandler {
	OfflineHandler() {
	}

	void setWorkingMode(Machine machine, boolean isOnline, IProgressMonitor monitor) throws WorkspaceException {
		// The negation binds to getIsOnline alone, so this block runs only when the requested mode
		// differs from the current one; for example a current value of false and a request of true
		// give true == true.
		if (!(machine.getIsOnline())==isOnline) {
			if (isOnline) {
				History[] history = machine.getHistory();
				int size = 0;
				// Nothing is asked or cleared when going online with an empty history, and going
				// offline never touches the history.
				if ((size = history.length)>0) {
					boolean doAutomatic = MessageDialog.openQuestion(null, Messages.getString("OfflineHandler.workOfflineTxt"), Messages.getString("OfflineHandler.machineTxt")+ machine.getName() + Messages.getString("OfflineHandler.offlineLocalInformationMsg") + Messages.getString("OfflineHandler.automaticSynchronizationMsg"));//$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
					boolean doSynchronize = false;
					for (int i=0; i<size; i++) {
						// Action types other than 0 to 3 match no case, so they are skipped yet
						// still cleared by removeAllHistory below.
						int action = history[i].getAction().getType(); 
						String objPath = history[i].getPath();
						switch (action) {
							case 0: // add
								if (!doAutomatic) {
									doSynchronize = MessageDialog.openQuestion(null, Messages.getString("OfflineHandler.workOnlineTxt"), Messages.getString("OfflineHandler.addObjectTxt") + objPath + Messages.getString("OfflineHandler.toServerQTxt")); } //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
								// A failed export is logged and the loop moves on, so one bad item
								// does not stop the rest.
								if (doAutomatic || doSynchronize)
									try {
									WorkspaceManager.exportObject(objPath);
								}
								catch (Exception e) {
									CommonPlugin.log(IStatus.ERROR, Messages.getString("OfflineHandler.addObjectErrorMsg") + objPath + Messages.getString("OfflineHandler.toServerTxt"), e); } //$NON-NLS-2$ //$NON-NLS-1$
									break;
							case 1: // update
								if (!doAutomatic) {
									doSynchronize = MessageDialog.openQuestion(null, Messages.getString("OfflineHandler.workOnlineTxt"), Messages.getString("OfflineHandler.updateObjectTxt") + objPath + Messages.getString("OfflineHandler.inServerQTxt"));//$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
								}
								if (doAutomatic || doSynchronize) try {
									WorkspaceManager.exportObject(objPath); //server already exist.
								}
								catch (Exception e) {
									CommonPlugin.log(IStatus.ERROR, Messages.getString("OfflineHandler.updateObjectErrorMsg") + objPath + Messages.getString("OfflineHandler.inServerTxt"), e); } //$NON-NLS-2$ //$NON-NLS-1$
							break;
							case 2: // delete
								if (!doAutomatic) {
									doSynchronize = MessageDialog.openQuestion(null, Messages.getString("OfflineHandler.workOnlineTxt"), Messages.getString("OfflineHandler.deleteObjectTxt") + objPath + Messages.getString("OfflineHandler.fromServerQTxt")); } //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
								if (doAutomatic || doSynchronize) {
									try {
									WorkspaceManager.deleteServerObject(objPath, monitor);
								}
								catch (Exception e) {
									CommonPlugin.log(IStatus.ERROR, Messages.getString("OfflineHandler.deleteObjectErrorMsg") + objPath + Messages.getString("OfflineHandler.fromServerTxt"), e); } //$NON-NLS-2$ //$NON-NLS-1$
								
							}
							break;
							case 3: // rename
								if (!doAutomatic) {
									doSynchronize = MessageDialog.openQuestion(null, Messages.getString("OfflineHandler.workOnlineTxt"), Messages.getString("OfflineHandler.renameObjectTxt") + objPath + Messages.getString("OfflineHandler.toTxt") + history[i].getHint() + Messages.getString("OfflineHandler.inServerQTxt")); }  //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
								if (doAutomatic || doSynchronize) {
									try {
									// The hint holds the new path; a null monitor is passed here,
									// while the delete case forwards the caller's monitor.
									WorkspaceManager.moveObject(objPath, history[i].getHint(), null, true); 
								}
								catch (Exception e) {
									CommonPlugin.log(IStatus.ERROR, Messages.getString("OfflineHandler.renameObjectErrorMsg") + objPath + Messages.getString("OfflineHandler.inServerTxt"), e); } //$NON-NLS-2$ //$NON-NLS-1$
							}

							break;
						}
					}
					// The whole history is cleared after the loop, including items the user
					// declined or whose synchronization failed, so they are not offered again.
					machine.removeAllHistory();
				}
			}
			machine.setIsOnline(isOnline);
		}
		WorkspaceManager.setMachineFile(machine);
	}
}

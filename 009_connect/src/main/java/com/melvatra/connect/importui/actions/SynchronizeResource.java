/*
 * Re-fetches the content of each selected workspace resource from the place it was imported from,
 * under a busy cursor. For each node, persistent properties stored on the resource give the
 * origin. A local origin is read from a file and passed to WorkspaceManager.createObject. Any
 * other origin is downloaded over FTP into the resource's own folder, with a
 * WorkspaceManagerHandler as content handler. A missing origin, a locked resource or any failure
 * ends the whole run, and the success message is logged only when every node was processed.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.UnknownNode;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;
import com.melvatra.connect.common.utilities.filetransfer.ftp.FTPTransfer;
import com.melvatra.connect.common.utilities.filetransfer.ftp.WorkspaceManagerHandler;
import com.melvatra.connect.imports.engine.ImportPlugin;

import java.io.File;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.custom.BusyIndicator;

public class SynchronizeResource extends ImportAction{

	public SynchronizeResource(){
		super();
		// Multiple selection is enabled so that getMultipleSelection in run can return several
		// nodes.
		setSupportMultipleSelection(true);
	}

	public void run(IAction action) {		
		
		// showWhile runs the Runnable synchronously on the calling thread with a busy cursor; with
		// a null display SWT uses the current thread's display.
		BusyIndicator.showWhile(null, new Runnable() {
			public void run() {
				ITreeNode[] nodes = getMultipleSelection(UnknownNode.class);
				
				// A null selection ends the action without logging anything.
				if (nodes == null) return;

				String paths[] = new String[nodes.length];
				for (int i = 0; i < nodes.length; i++) {
					String syncType = null, origPath = null;
					paths[i] = ((UnknownNode)nodes[i]).getPath();
					try {
						// ORIGIN_TYPE picks the branch below: LOCAL_ORIGIN reads a local file, and
						// any other value is treated as an FTP origin.
						syncType = WorkspaceManager.getPersistentProperty(paths[i], "ORIGIN_TYPE");
						if (syncType == null) {
							ImportPlugin.log(Status.ERROR, Messages.getString("SynchronizeResource.MessagePrefix")
											+ Messages.getString("SynchronizeResource.ObjInfoNotFound"), null);
							// Returning here leaves the remaining nodes unsynchronized and skips
							// the success message.
							return;
						}
						// A locked resource silently ends the whole run, not just this node, so
						// nodes after it are not processed.
						if (WorkspaceManager.isLocked(paths[i])) return;
						origPath = WorkspaceManager.getPersistentProperty(paths[i], "ORIGIN_PATH");
						if (syncType.equals("LOCAL_ORIGIN")) {
							try {
								// In the local branch ORIGIN_PATH is opened directly as a file,
								// and its bytes go to createObject for the same workspace path as
								// an unknown file type.
								java.io.InputStream is = new java.io.FileInputStream(new java.io.File(origPath));
								WorkspaceManager.createObject(paths[i], ProjectIdx.UNKNOWN_FILE_TYPE, is);
							} catch (java.io.IOException e) {
								MessageDialog.openError(new org.eclipse.swt.widgets.Shell(), 
										  Messages.getString("SynchronizeResource.errTitle"), 
										  e.getMessage());
								ImportPlugin.log(Status.ERROR, 
										Messages.getString("SynchronizeResource.MessagePrefix")
										+ e.getMessage(), e);
								return;
							}
						} else { // FTP origin
							String server = WorkspaceManager.getPersistentProperty(paths[i], "FTP_SERVER");
							String user = WorkspaceManager.getPersistentProperty(paths[i], "FTP_USER");
							// The password is first looked up in the authenticator keyed by
							// user@server, built from the two stored properties.
							String pwd = WorkspaceManager.getAuthenticator(user + "@" + server).getPassword();
							// a resource added before the password went to the profile keeps it here
							if (pwd == null) pwd = WorkspaceManager.getPersistentProperty(paths[i], "FTP_PWD");
							String fileName = WorkspaceManager.getPersistentProperty(paths[i], "ORIGIN_NAME");
							// Here ORIGIN_PATH and ORIGIN_NAME are handed to get as separate path
							// and file-name arguments, unlike the local branch, which opens
							// ORIGIN_PATH as a whole file path.
							String path = WorkspaceManager.getPersistentProperty(paths[i], "ORIGIN_PATH");
							try {
								FTPTransfer ftp = new FTPTransfer(server, user, pwd);
								ftp.setContentHandler(new WorkspaceManagerHandler());
								// The target folder and file name come from splitting the
								// workspace path with getDir and getFile.
								ftp.get(path, fileName, getDir(paths[i]), getFile(paths[i]));
								// disconnect is reached only after get succeeded.
								ftp.disconnect();
							} catch (FileTransferException e) {
								MessageDialog.openError(new org.eclipse.swt.widgets.Shell(), 
										  Messages.getString("SynchronizeResource.errTitle"), 
										  e.getMessage());
								ImportPlugin.log(Status.ERROR, 
										Messages.getString("SynchronizeResource.MessagePrefix")
										+ e.getMessage(), e);
								return;
							}
						}
					} catch (WorkspaceException e) {
						// A WorkspaceException from any property lookup or from createObject is
						// only logged, with no dialog, and ends the run.
						ImportPlugin.log(Status.ERROR, Messages.getString("SynchronizeResource.MessagePrefix")
										+e.getMessage(), e);
						return;
					}
				}
				// Reached only when the loop finished without an early return, so the success
				// message covers every selected node.
				ImportPlugin.log(Status.INFO, 
						Messages.getString("SynchronizeResource.MessagePrefix")
						+ Messages.getString("SynchronizeResource.SyncSucceeded"), null);
			}
		});
	}

	private String getDir(String path) {
		String dir = null;
		if (path == null) return null;
		// Keeps everything before the last separator; with separator "/", "proj/data/in.txt" gives
		// "proj/data". The path must contain a separator, since lastIndexOf would give -1 and
		// substring would throw.
		dir = path.substring(0, path.lastIndexOf(File.separator));
		return dir;
	}

	private String getFile(String path) {
		String file = null;
		if (path == null) return null;
		// Keeps everything after the last separator, "in.txt" for the example above; without a
		// separator lastIndexOf gives -1 and the whole path is returned.
		file = path.substring(path.lastIndexOf(File.separator)+1);
		return file;
	}
}

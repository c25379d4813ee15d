/*
 * Lets the user pick local or FTP files in a browser page and copies them into a workspace folder.
 * The constructor chooses either a single-location page or a general file browser page.
 * performFinish then either just records the typed path, or imports the typed path or the tree
 * selection and closes the page's connections. Local imports read the file into a new workspace
 * object, and remote ones download through the node's connection. Both kinds of import tag the
 * resource with persistent properties that name its origin. The last source folder is kept in a
 * static field that every instance shares.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.FtpFileNode;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.FtpServerNode;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.LocalDirectoryNode;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.LocalFileNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Text;

public class AddResourceWizard extends Wizard {
	private String path = null;
	/**
	 * Static so that the next wizard opened can start from the folder last imported from or typed.
	 */
	private static String lastPath = null;
	private String resourceFileName = null;
	private FilesBrowserPage page = null;
	private ITreeNode[] files = null;
	private boolean singleLocation = false;
	/**
	 * Written inside the busy-indicator runnable and read by performFinish once showWhile returns,
	 * since the runnable cannot return a value.
	 */
	public boolean res;

	public AddResourceWizard(String p, boolean singleLocation,
			Machine machineContext, int type) {
		this(p, singleLocation, machineContext, type, true);
	}

	public AddResourceWizard(String p, boolean singleLocation,
			Machine machineContext, int type, boolean showFTPandLocalHost) {
		setWindowTitle("Add Resource"); //$NON-NLS-1$
		setDefaultPageImageDescriptor(IconProvider.getImageDescriptor("icons.objects.element48")); //$NON-NLS-1$
		this.path = p;
		this.singleLocation = singleLocation;
		if (singleLocation) {
			page = new SingleFilesBrowserPage(this, "FTPBrowserPage",
					(this.path != null) ? getImportFolder(this.path) : null,
					type, true, true, machineContext, showFTPandLocalHost);
		} else {
			page = new FilesBrowserPage(this, "FTPBrowserPage",
					(this.path != null) ? getImportFolder(this.path) : null,
					type, true);
		}
		addPage(page);
	}

	/**
	 * Returns the path unchanged; the constructors pass its result as the page's starting folder
	 * when a target path is given, and null otherwise.
	 */
	public String getImportFolder(String p) {
		return p;
	}

	public AddResourceWizard(String p, boolean singleSelection,
			boolean singleLocation, Machine machineContext, int type) {
		// The page exists only after the delegated constructor has run, so single selection is set
		// here afterwards.
		this(p, singleLocation, machineContext, type);
		page.setSingleSelection(singleSelection);
	}

	public boolean performFinish() {
		// A single-location page imports nothing here; the typed path is remembered and the page
		// is disposed.
		if (singleLocation) {
			lastPath = page.getTypedPath();

			page.dispose();
			return true;
		}

		BusyIndicator.showWhile(null, new Runnable() {
			public void run() {
				if (page == null) {
					return;
				}
				// When the text field had focus last, the typed path wins over the tree selection.
				Object obj = page.getLastFocused();
				if (obj instanceof Text) {
					try {
						if (!page.isTypedPathValid()) {
							MessageDialog
									.openError(
											getShell(),
											Messages.getString("AddResourceWizard.error"), Messages.getString("AddResourceWizard.invalidPath") + ": " + Messages.getString("AddResourceWizard.fileNotFound")); //$NON-NLS-1$
							res = false;
							return;
						}
					} catch (FileTransferException e) {
						res = false;
						return;
					}

					// A directory is not imported: the tree moves to it and false keeps the wizard
					// open, so a file inside it can be picked.
					if (page.isTypedPathDirectory()) {
						page.setTreeSelection(page.getTypedPath());
						lastPath = page.getTypedPath();
						res = false;
						return;
					}

					importFile(page.getTypedPathNode());
				} else {
					importFiles();
				}
				closeAllConnection();
				res = true;
			}
		});
		// BusyIndicator.showWhile runs the runnable before it returns, so res already holds this
		// run's outcome.
		return res;
	}

	/**
	 * Each selected node is imported only while the typed path checks valid; a
	 * FileTransferException is logged and the loop moves on to the next node. Always returns true,
	 * and the selection stays in files for getFiles.
	 */
	public boolean importFiles() {
		files = page.getSelectedFiles();
		int length = files.length;
		for (int cnt = 0; cnt < length; cnt++) {
			try {
				if (page.isTypedPathValid()) {
					importFile((TreeNode) files[cnt]);
				}
			} catch (FileTransferException e) {
				CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
			}
		}
		return true;
	}

	boolean importFile(TreeNode pareNode) {
		boolean res;

		// Local directories count as done without copying. A failed local or FTP file copy gets an
		// error dialog, while a remote node that is not an FtpFileNode fails without one.
		if (isFileLocal(pareNode)) {
			if (pareNode instanceof LocalDirectoryNode)
				return true;

			res = importLocalFile(((LocalFileNode) pareNode).getUniqueID());
			if (!res) {
				String msg = Messages.getString("AddResourceWizard.importFileError") + " '" + ((LocalFileNode) pareNode).getFullPathName() + "'. " + Messages.getString("AddResourceWizard.seeLogDetails"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				MessageDialog
						.openError(
								this.getShell(),
								Messages.getString("AddResourceWizard.importErrorTitle"), msg); //$NON-NLS-1$
			}
		} else {
			res = importRemoteFile(pareNode);
			if (!res && pareNode instanceof FtpFileNode) {
				String msg = Messages.getString("AddResourceWizard.importFileError") + " '" + ((FtpFileNode) pareNode).getFullPathName() + "'. " + Messages.getString("AddResourceWizard.seeLogDetails"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				MessageDialog
						.openError(
								this.getShell(),
								Messages.getString("AddResourceWizard.importErrorTitle"), msg); //$NON-NLS-1$
			}
		}
		return res;
	}

	public boolean isFileLocal(TreeNode pareNode) {
		if (pareNode instanceof LocalFileNode
				|| pareNode instanceof LocalDirectoryNode) {
			return true;
		}
		return false;
	}

	public boolean importLocalFile(String fileName) {
		File source = new File(fileName);
		// Recorded before the copy, so lastPath and resourceFileName change even when the import
		// then fails.
		lastPath = source.getParent();
		resourceFileName = source.getName();
		// For path "proj/in" and source "/data/a.txt", the target is "proj/in" plus the platform
		// separator plus "a.txt".
		String target = path + File.separator + source.getName();
		int type = 5;

		FileInputStream inputStream = null;

		try {

			inputStream = new FileInputStream(source);

		} catch (IOException ioe) {
			String logLine = Messages.getString("AddResourceWizard.copyLocalFileError")
					+ " " + target + "." + Messages.getString("AddResourceWizard.sourceNotFound");  //$NON-NLS-1$
			CommonPlugin.log(IStatus.ERROR, logLine, null); 
			CommonPlugin.log(IStatus.ERROR, ioe.getMessage(), ioe); 
			return false;
		}

		// The object is created first because both properties are set on it; any failure is logged
		// and the method returns false.
		try {
			WorkspaceManager.createObject(target, type, inputStream);
			WorkspaceManager.setPersistentProperty(path + File.separator
					+ source.getName(), "ORIGIN_TYPE", "LOCAL_ORIGIN");
			WorkspaceManager.setPersistentProperty(path + File.separator
					+ source.getName(), "ORIGIN_PATH", fileName);
			return true;
		} catch (WorkspaceException e) {

			String logLine = Messages.getString("AddResourceWizard.copyLocalFileError")
					+ " " + target; 
			CommonPlugin.log(IStatus.ERROR, logLine, null); 
			CommonPlugin.log(IStatus.ERROR, e.getMessage(), e); 

		} catch (Exception e) {
			String logLine = Messages.getString("AddResourceWizard.copyLocalFileError")
					+ " " + target; 
			CommonPlugin.log(IStatus.ERROR, logLine, null); 
			CommonPlugin.log(IStatus.ERROR, e.getMessage(), e); 
		}

		return false;
	}

	public boolean importRemoteFile(TreeNode pareNode) {
		if (!(pareNode instanceof FtpFileNode)) {
			return false;
		}

		FtpFileNode file = (FtpFileNode) pareNode;
		// Origin properties are set only after the download succeeded. A FileTransferException
		// returns false without logging, while a WorkspaceException is logged first.
		try {
			file.getConnection().get(file.getNodePath(), file.getNodeName(),
					path, file.getNodeName());
			// Where the file came from, as synchronizing the resource reads it back.
			String target = path + File.separator + file.getNodeName();
			FtpServerNode server = file.getServerNode();
			WorkspaceManager.setPersistentProperty(target, "ORIGIN_TYPE", "FTP_ORIGIN");
			WorkspaceManager.setPersistentProperty(target, "ORIGIN_PATH", file.getNodePath());
			WorkspaceManager.setPersistentProperty(target, "ORIGIN_NAME", file.getNodeName());
			WorkspaceManager.setPersistentProperty(target, "FTP_SERVER", server.getServerName());
			WorkspaceManager.setPersistentProperty(target, "FTP_USER", server.getUserName());
			// The password goes to the profile, encrypted with the other saved passwords, under the
			// user and server, which the properties above keep even when the resource is renamed.
			WorkspaceManager.updateAuthenticator(server.getUserName() + "@" + server.getServerName(), server.getUserName(),
					server.getPassword() != null ? server.getPassword().toCharArray() : null);
		} catch (FileTransferException e) {
			String msg = Messages.getString("AddResourceWizard.importFileError") + " '" + file.getFullPathName() + "'. "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return false;
		} catch (WorkspaceException e) {
			CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
			return false;
		}
		return true;
	}

	private void closeAllConnection() {
		// Closes the connections the page opened while browsing, once an import run has finished.
		page.closeAllConnections();
	}

	public ITreeNode[] getFiles() {
		return files;
	}

	public FilesBrowserPage getPage() {
		return page;
	}

	public String getLastPath() {
		return lastPath;
	}

	public String getResourceFileName() {
		return resourceFileName;
	}
}

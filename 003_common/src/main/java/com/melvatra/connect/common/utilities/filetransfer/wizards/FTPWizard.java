/*
 * Wizard that asks for FTP connection settings in a connect dialog as soon as it is built and, if
 * they are confirmed, shows one browser page on that server. Finishing downloads the typed remote
 * file or every selected file into the target path. Unlike the resource-adding wizard, it sets no
 * origin properties and closes no connections.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ftp.FtpSite;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;
import com.melvatra.connect.common.utilities.filetransfer.dialogs.ConnectDialog;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.FtpFileNode;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Text;

public class FTPWizard extends Wizard {
	private FTPBrowserPage page = null;
	private String path;
	private boolean performfinishRes;

	public FTPWizard(String p) {
		setWindowTitle("Add Resource"); //$NON-NLS-1$
		setDefaultPageImageDescriptor(IconProvider.getImageDescriptor("icons.objects.element48")); //$NON-NLS-1$
		path = p;

		ConnectDialog dlg = new ConnectDialog(getShell(),
				ConnectDialog.SHOW_NODENAME | ConnectDialog.SHOW_TYPE, null);
		int res = dlg.open();
		// On cancel no page is added, and performFinish then does nothing.
		if (res == Dialog.OK) {
			FtpSite site = new FtpSite();
			site.setFtpServer(dlg.getHost());
			
			site.setNodeName(dlg.getNodename());
			site.setUsername(dlg.getUsername());
			site.setPassword(dlg.getPassword());
			site.setServerType(dlg.getType());

			// The same user and password go both to the site and to the page, which builds its
			// server node from all of them.
			page = new FTPBrowserPage(this, site, dlg.getUsername(), dlg
					.getPassword(), 1);
			addPage(page);
		}
	}

	public FTPWizard(String p, boolean singleSelection) {
		this(p);
		// the page is only created when the connect dialog was confirmed
		if (page != null)
			page.setSingleSelection(singleSelection);
	}

	@Override
	public boolean performFinish() {
		BusyIndicator.showWhile(null, new Runnable() {
			public void run() {
				// Without a page, performfinishRes keeps its previous value, which is false on the
				// first call.
				if (page == null)
					return;

				Object obj = page.getLastFocused();

				if (obj instanceof Text) {
					try {
						if (!page.isTypedPathValid()) {
							MessageDialog
									.openError(
											getShell(),
											Messages.getString("AddResourceWizard.error"), Messages.getString("AddResourceWizard.FileNotFound")); //$NON-NLS-1$
							performfinishRes = false;
							return;
						}
					} catch (FileTransferException e) {
						performfinishRes = false;
						return;
					}

					// A typed folder is shown in the tree, and false keeps the wizard open so a
					// file inside it can be picked.
					if (page.isTypedPathDirectory()) {
						page.setTreeSelection(page.getTypedPath());
						performfinishRes = false;
						return;
					}

					FTPWizard.this.importRemoteFile(page.getTypedPathNode());
				} else {
					ITreeNode[] files = page.getSelectedFiles();
					// Each node's result is ignored; a failed download shows its own dialog and
					// the wizard still finishes.
					for (int i = 0; i < files.length; i++)
						importRemoteFile((TreeNode) files[i]);
				}
				performfinishRes = true;
			}
		});

		return performfinishRes;
	}

	public boolean importRemoteFile(TreeNode pareNode) {
		if (!(pareNode instanceof FtpFileNode)) {
			return false;
		}

		FtpFileNode file = (FtpFileNode) pareNode;
		try {
			// Downloads the remote file under the same name into the target path; any transfer
			// failure becomes a single error dialog and false.
			file.getConnection().get(file.getNodePath(), file.getNodeName(),
					path, file.getNodeName());
		} catch (FileTransferException e) {
			MessageDialog.openError(getShell(), Messages.getString("AddResourceWizard.error"), Messages.getString("AddResourceWizard.persistencySaveError")); //$NON-NLS-1$
			return false;
		}
		return true;
	}

}

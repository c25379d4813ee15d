/*
 * File browser page whose tree holds a single FTP server node. The node is built from the site,
 * user name and password given to the constructor, together with the page's tree viewer and
 * context. The page also offers a read-only view of the server's connection settings and the
 * server menu actions.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ftp.FtpSite;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.utilities.filetransfer.dialogs.ConnectDialog;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.FtpServerNode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.wizard.Wizard;

public class FTPBrowserPage extends FilesBrowserPage {
	private int context = -1;
	private FtpSite site = null;
	private String user = null;
	private String pwd = null;
	
	public FTPBrowserPage(Wizard wizard, int context) {
		super(wizard, "FTPBrowserPage", null, context,false); //$NON-NLS-1$
		// Stored for getRoots, which passes it to every server node it builds.
		this.context= context;
	}
	
	public FTPBrowserPage(Wizard wizard, FtpSite site, String user, String pwd, int context) {
		this(wizard, context);
		this.site = site;
		this.user = user;
		this.pwd = pwd;
	}
	
	/**
	 * Builds a new server node on every call; nothing is cached.
	 */
	public List getRoots() {
		List roots = new ArrayList(1);
		
		TreeNode serverNode = new FtpServerNode(site, user, pwd, null, getTreeViewer(), context);
		roots.add(serverNode);
		return roots;
	}

	public Object getServerNode(String name) {
		// The name is not used: the result is the only root, a freshly built server node.
		return getRoots().get(0);
	}
	
	public void editFtpServer(FtpServerNode obj) {
		if (obj == null)
			return;
		
		FtpServerNode node = obj;
		
		ConnectDialog connectDlg = new ConnectDialog(getShell(), 
				 ConnectDialog.SHOW_NODENAME | ConnectDialog.SHOW_TYPE,null);
		// Read-only, and nothing is read back after open, so the dialog only displays the node's
		// settings.
		connectDlg.setReadOnly(true);
		connectDlg.setHost(node.getServerName());
		connectDlg.setNodeName(node.getNodeName());
		connectDlg.setUsername(node.getUserName());
		connectDlg.setPassword(node.getPassword());
		connectDlg.setTitle(Messages.getString("ConnectDialog.editCtxTitle"));
		connectDlg.setType(node.getServerType());
		connectDlg.open();
	}
	
	/**
	 * Adds server-related items to the given menu.
	 */
	public void addServerMenuItems(FtpServerNode serverNode, IMenuManager mgr) {
		addServerMenuItem(new ChangeRootDirAction(serverNode), serverNode, mgr);
		addServerMenuItem(new SetTransferTypeAction(serverNode), serverNode, mgr);
		addServerMenuItem(new EditFtpServerAction(), serverNode, mgr);
	}	
}

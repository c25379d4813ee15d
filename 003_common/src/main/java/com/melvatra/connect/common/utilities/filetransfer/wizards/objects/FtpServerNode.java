package com.melvatra.connect.common.utilities.filetransfer.wizards.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ftp.FtpSite;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.TransferType;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.utilities.filetransfer.Entry;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;
import com.melvatra.connect.common.utilities.filetransfer.ftp.FTPTransfer;
import com.melvatra.connect.common.utilities.filetransfer.ftp.WorkspaceManagerHandler;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;

/**
 * A FtpServerNode object is the root of an FTP server tree.
 * 
 */
public class FtpServerNode extends TreeNode implements ITreeNode
{
	/**
	 * The content is the localized prefix, the server and the site's node name joined by dots. For
	 * example, prefix "P", server "host" and name "site" give "P.host.site", which is also the
	 * unique id.
	 */
	FtpSite site = null;
	private String userName;
	private String password;
	private String icon = "icons.objects.machine16";
	private ArrayList children = null;
	private FTPTransfer connection = null;	
	private int context;
	private boolean canHaveChildren = true;
	private String rootPath = "";
	private String saveRootPath = "";
	private TreeViewer parent = null;
	
	
	/**
	 * Constructs an FtpServerNode object.
	 */
	public FtpServerNode(FtpSite site, String userName,
						 String password, ITreeNode parentNode, 
						 TreeViewer parent, int context) 
	{
		super(new StringBuffer().append(
				Messages.getString("FtpServerNode.MyFtpPrefiex")).
					append(".").
					append(site.getFtpServer()).
					append(".").
						append(site.getNodeName()).
						toString(), 
					parentNode);	
		this.site = site;
		this.userName = userName;
		this.password = password;
		this.context = context;
		// The root path starts as the site's root dir. getChildren later replaces it with the full
		// path of the directory actually entered.
		rootPath = site.getRootDir();
		this.parent = parent;
		children = new ArrayList();
		children.clear();		
	}

	/**
	 * Returns the text to be displayed for this node in the tree.
	 */
	public String getNodeName()
	{
		return site.getNodeName();
	}

	/**
	 * Gets the icon which represents the FtpServerNode.
	 * 
	 * @see ITreeNode#getNodeIconName()
	 */
	public String getNodeIconName()
	{
		return icon;
	}

	/**
	 * Sets the connected icon.
	 * 
	 */
	public void setConnectedIcon()
	{
		icon = "icons.objects.error16";
	}
	
	/**
	 * Sets the disconnected icon.
	 * 
	 */
	public void setDisconnectedIcon()
	{
		icon = "icons.objects.error16";
	}

	/**
	 * Sets the error icon.
	 * 
	 */
	public void setBrokenFtpIcon()
	{
		icon = "icons.objects.error16";
	}
	
	/**
	 * Returns the unique id of the FtpServerNode 
	 * 
	 * @see com.melvatra.connect.common.ui.view.ITreeNode#getUniqueID()
	 */
	public String getUniqueID()
	{
		return (String) getContent();
	}

	/**
	 * Connects to the FTP server.
	 * If the FTP connection failed then an error message is shown.
	 * @see com.melvatra.connect.common.utilities.filetransfer.ftp.FTPTransfer
	 */
	public boolean ftpConnect()
	{
		return ftpConnect(false);
	}
	/**
	 * silent suppresses only the dialogs. The icon and the children flag are still updated.
	 */
	public boolean ftpConnect(boolean silent)
	{
		// An existing connection is reused as it is.
		if (connection != null)
		{
			//already connected
			canHaveChildren = true;
			return true;
		}		
		try
		{
			connection = new FTPTransfer(site.getFtpServer(), 
					 userName, 
					 password, 
					 site.getServerType());
			if (connection == null)
			{
				if (!silent)
				{
					showError(Messages.getString("FileTransferDialog.ftpErrorTitle"), //$NON-NLS-1$
						"FileTransferDialog.ConnectionFailed", //$NON-NLS-1$
						null);
				}
				setBrokenFtpIcon();
				canHaveChildren = false;
				return false;
			}
			// The content handler is installed before connecting.
			connection.setContentHandler(new WorkspaceManagerHandler());
			connection.connect(site.getFtpServer(),
						  	   userName, password);			
		}
		catch (FileTransferException e)
		{
			//dead site
			if (!silent)
			{
				showError(Messages.getString("FileTransferDialog.ftpErrorTitle"),e.getMessage(), e); //$NON-NLS-1$
			}
			setBrokenFtpIcon();
			canHaveChildren = false;
			// The connection is cleared so that the next call tries again from scratch.
			connection = null;
			return false;
		}
		
		// A successful connect restores the machine icon after an earlier failure.
		icon = "icons.objects.machine16";
		canHaveChildren = true;
		return true;
	}	
	/**
	 * Returns the child elements of the FtpServerNode node.
	 * 
	 *  @see com.melvatra.connect.common.ui.view.ITreeNode#getChildren()
	 */
	public List getChildren()
	{
		// Each expansion connects if needed, enters the root path and reapplies the transfer type
		// before listing.
		if(!initServerSettings())
		{
			return null;
		}
		
		// The server always has exactly one child: a root directory node for the connection's
		// current directory.
		children.clear();	
		try
		{
			FtpServerNode server = this;
			String rootName = connection.getCurrentDirectory();
			Entry entry = new Entry("", rootName, Entry.DIRECTORY);  //$NON-NLS-1$
			FtpDirectoryNode root = new FtpDirectoryNode(entry, server, connection, context);
			root.setIsRoot(true);
			// rootPath becomes the full path of the directory that was actually entered.
			rootPath = connection.getFullPathName(entry);
			children.add(root);
		}
		catch (FileTransferException e)
		{
			showError(Messages.getString("FileTransferDialog.ftpErrorTitle"), e.toString(), e); //$NON-NLS-1$
			connection.disconnect();
			connection = null;
			return null;
		}
		catch (Throwable e)
		{
			// Any other failure disconnects without a dialog and returns null.
			connection.disconnect();
			connection = null;
			return null;
		}
		return children;
	}
	/**
	 * Returns whether this FtpServerNode can have children.
	 * 
	 * @see ITreeNode#hasChildren()
	 */
	public boolean hasChildren()
	{
		return canHaveChildren;
	}
	
	/**
	 * Sets the site.
	 * 
	 */
	public void setSite(FtpSite newSite)
	{
		site = newSite;
	}
	
	/**
	 * Sets the UserName.
	 * 
	 */
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	
	/**
	 * Sets the Password.
	 * 
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}
	
	 /**
     * Changes the root directory for the FTP site.
     * <P> The path must be given as a full path.
     */
	public boolean changeRootDirectory(String newDir) throws FileTransferException
	{
		if (connection == null)
		{
			return false;
		}
		
		// A null or empty directory counts as success and leaves rootPath unchanged.
		if (newDir == null || newDir.length() == 0)
		{
			//no dir to change
			return true;
		}
		
		boolean res = connection.changeDirectory(newDir);
		if (res)
		{
			// rootPath and saveRootPath are updated together, and only when the server accepted
			// the change.
			rootPath = newDir;
			saveRootPath = rootPath;
		}
		
		return res;
	}
	
	/**
	 * Gets FTPConnection object of the node.
	 * 
	 * @see com.melvatra.connect.common.utilities.filetransfer.ftp.FTPTransfer
	 */
	public FTPTransfer getConnection()
	{
		return connection;
	}
	
	/**
	 * Disconnects from the FTP server.
	 */
	public void ftpDisconnect()
	{
		if (connection != null)
		{			
			if (children != null)
			{
				for (int i = 0, j = 0; !children.isEmpty(); i++)
				{
					children.remove(j);
					j = j + 1;
				}
			}
			// After disconnecting, hasChildren returns false until ftpConnect succeeds again.
			connection.disconnect();
			connection = null;
			canHaveChildren = false;
		}
	}
	
	/**
	 * Gets the name of the FTP server.
	 * 
	 */
	public String getServerName()
	{
		return site.getFtpServer();
	}
	
	/**
	 * Gets the username.
	 * 
	 */
	public String getUserName()
	{
		return userName;
	}
	/**
	 * Gets the password.
	 * 
	 */
	public String getPassword()
	{
		return password;
	}
	/**
	 * Sets the Transfer Type.
	 * There are two Transfer Types, BINARY and ASCII.
	 * 
	 */
	public boolean setTransferType(int type)
	{		
		try
		{
			// The copy mode is applied to the connection first. The site's stored transfer type
			// changes only if that succeeds.
			connection.setCopyMode(type);
			// any copy mode other than TEXT_COPY is binary
			if (type == FTPTransfer.TEXT_COPY)
			{
				site.setTransferType(TransferType.ASCII);
			}
			else
			{
				site.setTransferType(TransferType.BINARY);
			}
		
		}
		catch (FileTransferException e)
		{
			showError(Messages.getString("SetTransferTypeDialog.title"), e.getMessage(), e); //$NON-NLS-1$
			return false;
		}
		return true;
	}
	/**
	 * Gets the FTP child of this node with the given name. 
	 * 
	 */
	public TreeNode getChildByName(String name)
	{
		if (children.isEmpty())
		{
			if (getChildren() == null)
			{
				return null;
			}
		}
		
		// Names are compared with exact case.
		for (int i = 0; i < children.size(); i++)
		{
			if (((TreeNode)children.get(i)).getNodeName().equals(name))
			{
				return (TreeNode)children.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Gets the <b>FtpDirectoryNode</b> or <b>FtpFileNode</b> represents 
	 * the  <i>path</i> value.<BR>
	 * If no such store node and no such filesystem object could be found, null is returned.
	 */
	public TreeNode getNodeByPath(String path) 
	{
		// Unlike the directory lookup, descent here tests the child's name prefix, not its full
		// path. A path that is not found is logged as an error before null is returned.
		List children = getChildren();
		if (children == null)
		{
			return null;
		}
		for (int i = 0; i < children.size(); i++)
		{
			if (children.get(i) instanceof FtpFileNode)
			{
				FtpFileNode child = ((FtpFileNode)children.get(i));
				if (child.getConnection().isCaseSensetive())
				{
					if (child.getFullPathName().equals(path))
					{
						return child;
					}
				}					
				else if (child.getFullPathName().equalsIgnoreCase(path))
				{
					return child;
				}
			}

			if (children.get(i) instanceof FtpDirectoryNode)
			{
				FtpDirectoryNode child = ((FtpDirectoryNode)children.get(i));
				if (child.getConnection().isCaseSensetive())
				{
					if (child.getFullPathName().equals(path))
					{
						return child;
					}
					else if (path.startsWith(child.getNamePrefix()))
					{						
						TreeNode res = child.getNodeByPath(path);
						if (res != null)
						{
							return res;
						}
					}
				}
				else
				{
					if (child.getFullPathName().equalsIgnoreCase(path))
					{
						return child;
					}
					else if (path.toUpperCase().startsWith(child.getNamePrefix().toUpperCase()))
					{						
						TreeNode res = child.getNodeByPath(path);
						if (res != null)
						{
							return res;
						}
					}
				}
			}
		}

		String logLine = new StringBuffer().append(
				Messages.getString("FtpServerNode.getChildByPathNotFound1")). //$NON-NLS-1$
				append(path).
				append(Messages.getString("FtpServerNode.getChildByPathNotFound2")).toString(); //$NON-NLS-1$
		CommonPlugin.log(IStatus.ERROR, logLine, null);
		return null;
	}
	
	/**
	 * Gets the <i>rootPath</i> object
	 */
	public String getRootPath()
	{
		return rootPath;
	}

	/**
	 * Gets the Transfer Type, ASCII or binary.
	 */
	public TransferType getTransType()
	{
		return site.getTransferType();
	}
	
	/**
	 * Gets the Transfer Type as <i>String</i> 
	 * 
	 */
	public String getTransTypeStr()
	{
		if (getTransType() == TransferType.BINARY)
		{
			return Messages.getString("SetTransferTypeDialog.binary");
		}
		else
		{
			return Messages.getString("SetTransferTypeDialog.ascii");
		}
	}
	
	/**
	 * Gets the type of the server.
	 * 
	 */
	public String getServerType()
	{
		return site.getServerType();
	}

	/**
	 * The order is connect, enter rootPath, restore rootPath from saveRootPath, then apply the
	 * transfer type. The result is false when there is no connection or when the transfer type
	 * cannot be set.
	 */
	private boolean initServerSettings()
    {    	
		ftpConnect();
		
        if (connection == null)
        {
        	// The viewer is refreshed so that it shows the broken icon and the missing expander.
        	parent.refresh();
            return false;
        }

        try
        {
	    	// A missing directory only produces a warning. The listing then proceeds from the
	    	// connection's current directory.
	    	if (!changeRootDirectory(rootPath))
	    	{
	    		MessageDialog.openWarning(new Shell(),"Warning",
						"Directory '"+rootPath+"' was not found");
	    	}
        	// After a successful change saveRootPath already equals the new directory. After a
        	// failure it is the last accepted path; for example, after changeRootPath("/b") from
        	// "/a", failing to enter "/b" sets rootPath back to "/a".
        	rootPath = saveRootPath;
        }
        catch (FileTransferException e)
        {
        	CommonPlugin.log(IStatus.WARNING, e.getMessage(), e);
        	MessageDialog.openWarning(new Shell(),"Warning", e.getMessage());
        	rootPath = saveRootPath;
        }
		
		// Set the transfer type: 2 is binary, 1 is ASCII
        if (site.getTransferType() == TransferType.BINARY)
        {
        	return setTransferType(2);
        }
        else
        {
        	return setTransferType(1);
        }        
    }

	/**
	 * Sets the root path, keeping the previous one as the saved root path.
	 * @param newDir The new root path.
	 */
	public void changeRootPath(String newDir)
	{
		// The previous path is kept so that initServerSettings can revert to it if the new one
		// cannot be entered.
		saveRootPath = rootPath;
		rootPath = newDir;
	}
	/**
	 * The message is logged before the dialog is shown.
	 */
	protected void showError(String title, String message, Throwable e)
	{
		CommonPlugin.log(IStatus.ERROR, message, e); //$NON-NLS-1$
		MessageDialog.openError(new Shell(), title, message);		
	}
}

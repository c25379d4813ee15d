package com.melvatra.connect.common.utilities.filetransfer.wizards.objects;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.utilities.filetransfer.Entry;
import com.melvatra.connect.common.utilities.filetransfer.ftp.FTPTransfer;

/**
 * FtpFileNode represent a file in FTP server. 
 * FtpFileNode can not have children.
 * 
 */
public class FtpFileNode extends TreeNode implements ITreeNode
{
	private Entry entry;
	private FTPTransfer connection;

	/**
	 * Constructs a FtpFileNode object.
	 */
	public FtpFileNode(Entry entry, TreeNode parent, FTPTransfer connection) 
	{
		// The content is the file's full path on the server, and getUniqueID returns it unchanged.
		super(connection.getFullPathName(entry), parent);
		this.entry = entry;
        this.connection = connection; 
	}

	/**
	 * Returns the text which gets displayed in the tree.
	 */
	public String getNodeName()
	{		
		return entry.getName();
	}
	/**
	 * Gets the icon name of the node.
	 * 
	 */
	public String getNodeIconName()
	{
		return "icons.objects.element16";
	}
	/**
	 * Returns the unique id of the FTP File node. 
	 * 
	 * @see ITreeNode#getUniqueID()
	 */
	public String getUniqueID()
	{
		return (String)getContent();
	}
	/**
	 * Returns false, because FtpFileNodes do not have children 
	 */
	public boolean hasChildren()
	{		
		return false;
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
	 * Gets the path to this node.
	 */
	public String getNodePath() 
	{	
		// The parent must be an FtpDirectoryNode; any other parent makes this cast throw.
		return ((FtpDirectoryNode)getParent()).getFullPathName();
	}
	
	/**
	 * FtpFileNode can not have children, so this method always returns null.
	 * 
	 * @see ITreeNode#getChildByName(String)
	 */
	public TreeNode getChildByName(String name) 
	{		
		return null;
	}

	/**
	 * FtpFileNode can not have children, so this method always returns null.
	 * 
	 * @see ITreeNode#getNodeByPath(String)
	 */
	public TreeNode getNodeByPath(String path) 
	{		
		return null;
	}
	
	public FtpServerNode getServerNode()
	{
		ITreeNode treeNode = getParent();
		// This climbs the ancestors until it reaches a server node, and returns null if there is
		// none.
		while ((treeNode instanceof FtpServerNode) == false && treeNode != null)
            {
                treeNode = treeNode.getParent();
            }
		return (FtpServerNode)treeNode;
	}
	
	public String getFullPathName()
	{
		return connection.getFullPathName(entry);
	}
}

package com.melvatra.connect.common.utilities.filetransfer.wizards.objects;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.utilities.filetransfer.Entry;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;
import com.melvatra.connect.common.utilities.filetransfer.ftp.FTPTransfer;
import com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserPage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.custom.BusyIndicator;

/**
 * FtpDirectoryNode represent directory in FTP server. 
 * 
 */
public class FtpDirectoryNode extends TreeNode implements ITreeNode 
{
	private boolean isRoot;
    private String path;   
	private Entry entry;
	private ArrayList children;	
	private FTPTransfer connection;
	private int context;
	private boolean showFiles;
	

	/**
	 * Constructs a FtpDirectoryNode object.
	 */
	public FtpDirectoryNode(Entry entry, ITreeNode parent, FTPTransfer connection, int context)
	{
		// The content is the entry's full path on the server; getUniqueID builds the node's id
		// from it.
		super(connection.getFullPathName(entry), parent);
		children = null;
        this.entry = entry;
		this.connection = connection;
        	
        // Only a directory parent sets the path; under any other parent getNodePath returns an
        // empty string.
        setNodePath(parent);
		children = new ArrayList(0);
		this.context = context;
		// files are listed only in context 1
		if (context == FilesBrowserPage.FILE_IMPORT)
		{
			showFiles = true;
		}
	}

	/**
	 * Returns the string to be used to display this node in the tree.
	 * @see ITreeNode#getNodeName()
	 */
	public String getNodeName()
	{		
		return entry.getName();
	}
	/**
	 * Gets the icon name of the Directory node
	 * 
	 * @see ITreeNode#getNodeIconName()
	 */
	public String getNodeIconName()
	{		
		return "icons.general.folder16";
	}
	/**
	 * Returns the unique id of the Directory node. 
	 * 
	 * @see ITreeNode#getUniqueID()
	 */
	public String getUniqueID()
	{
		// The id is the enclosing server node's id, a colon, and this node's full path. For
		// example, server id "S" and path "/pub" give "S:/pub".
		ITreeNode node = this;
		while (!(node instanceof FtpServerNode))		
		{
			node = node.getParent();
		}
		return new StringBuffer()
			.append(node.getUniqueID())
			.append(":")
			.append((String) getContent())
			.toString();
	}
	
	public String getFullPathName()
	{
		return connection.getFullPathName(entry);
	}
	
	/**
	 * Returns a list with the children. 
	 * 
	 * @see ITreeNode#getChildren()
	 */
	public List getChildren()
	{		
        // Without a connection the result is null, not an empty list.
        if (connection == null)
        {
            return null;
        }

        final FtpDirectoryNode dir = this;
        
        if (children == null)
        {
        	children = new ArrayList(0);
        }
        
        // The list is rebuilt from the server on every call, so each call changes directory and
        // lists it again.
        children.clear();

        // The runnable runs on the calling thread while a busy cursor is shown, so the list is
        // filled before it is returned.
        BusyIndicator.showWhile(null, new Runnable()
        {
            public void run()
            {
				Entry[] entries = null;
				try
				{
					// The listing below is of the connection's current directory, so this change
					// must come first. If it fails, children becomes null and null is returned.
					if (!connection.changeDirectory(connection.getFullPathName(entry)))
					{
						children = null;
						return;
					}
					entries = connection.dir("");
					// A null listing leaves the cleared list empty.
					if (entries == null)
					{						
						return;
					}
				}
				catch (FileTransferException e)
				{
					e.printStackTrace();
					// On a transfer error the failure is logged and the list is returned empty.
					CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
					return;
				}
				
				for (int i = 0; i < entries.length; i++)
				{
					Entry entry = entries[i];
				
					// Directories are always added. Files are added only when this node was built
					// in context 1.
					if(entry.isDirectory())
					{
						children.add(new FtpDirectoryNode(entry, dir, connection, context));
					}
					else if (showFiles)
					{
						children.add(new FtpFileNode(entry, dir, connection));
					}
				}
            }
        });		
		return children;
	}
	/**
	 * Returns true, because FtpDirectroryNodes have children.
	 * 
	 * @see ITreeNode#hasChildren()
	 */
	public boolean hasChildren()
	{		
		// This is true without asking the server, so an empty directory still shows an expander.
		return true;
	}
	/**
	 * Returns true if the current FTP node is the root of the selected Server.
	 * 
	 * @see #getChildren()
	 */
	public boolean isRoot() 
	{
		return isRoot;
	}

	public void setIsRoot(boolean cmd) 
	{
		isRoot = cmd;
	}
	/**
	 * Sets the path of this node to the full path name of the parent directory node,
	 * if the parent is a directory node.
	 */
	public void setNodePath(ITreeNode parent) 
	{
		if (parent instanceof FtpDirectoryNode)
		{
			path = ((FtpDirectoryNode)parent).getFullPathName();
		}		
	}
	/**
	 * Returns the path to this node.
	 */
	public String getNodePath()
	{
		if (path == null)
		{
			return "";
		}
		return path;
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
	 * Gets the child of this node with the given a name.
	 */
	public TreeNode getChildByName(String name) 
	{		
		List list = null;		
		// Each lookup fetches a fresh listing from the server.
		list = getChildren();			

		if (list == null)
		{
			return null;
		}
		for (int i = 0; i < list.size(); i++)
		{
			if (((TreeNode)list.get(i)).getNodeName().equals(name))
			{
				return (TreeNode)list.get(i);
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
		// A file matches only on its exact full path. A directory matches exactly, or is searched
		// when its full path is a prefix of the path. Comparisons ignore case when the connection
		// is not case-sensitive. The prefix test is plain text, so "/pub" is also a prefix of
		// "/public"; a null result from that subtree moves the search on to the next child.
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
					else if (path.startsWith(child.getFullPathName()))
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
					else if (path.toUpperCase().startsWith(child.getFullPathName().toUpperCase()))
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
		return null;
	}
	/**
	 * Gets the name prefix of the node. 
	 */
	public String getNamePrefix()
	{
		return connection.getNamePrefix(entry);
	}

}

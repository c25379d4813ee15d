package com.melvatra.connect.common.utilities.filetransfer.wizards.objects;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.TreeNodeComparator;
import com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserPage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.swt.custom.BusyIndicator;

/**
 * LocalDirectoryNode presents a tree node representing a local directory. 
 * 
 */
public class LocalDirectoryNode extends TreeNode implements ITreeNode
{
	private File file;
	private String path;
	
	private List children;
	private int context;
	private boolean showFiles = false;

	/**
	 * Constructs a directory node representing the directory given.
	 * @param name The path of the directory used to construct the node.	
	 */
	LocalDirectoryNode(String name, ITreeNode parent, int context)
	{
		// The path string is both the node content and its unique id.
		super(name, parent);
		path = name;
		file = new File(name);
		this.context = context;
		// files are listed only in context 1
		if (context == FilesBrowserPage.FILE_IMPORT)
		{
			showFiles = true;
		}
	}

	/**
	 * Returns a list containing the LocalDirectoryNode and LocalFileNode objects
	 * representing the files and directories which are children of this directory.
	 */	
	public List getChildren()
	{
		BusyIndicator.showWhile(null, new Runnable()
		{
			public void run()
			{
				// listFiles returns null when the path is not a readable directory. children then
				// keeps its previous value, which is null on the first call.
				File[] files = file.listFiles();
				if (files == null)
					return;
								

				// A fresh list is built on every call.
				children = new ArrayList();
				for (int i = 0; i < files.length; i++)
				{
					File file = files[i];
					
					if (file.isDirectory())
					{
						children.add(
							new LocalDirectoryNode(
								file.getPath(), 
								LocalDirectoryNode.this, context));
					}
					else if (showFiles)
					{
						children.add(
							new LocalFileNode(file.getPath(), 
											  LocalDirectoryNode.this));						
					}		
				}	
				// Children are sorted with TreeNodeComparator.
				Collections.sort(children, new TreeNodeComparator());
			}
		});
		return children;
	}

	/**
	 * Returns the absolute path name of the directory represented by this node.
	 * @see LocalFileNode#getNodePath()
	 */
	public String getPath()
	{
		return path;
	}

	/**
	 * Returns the absolute path name of the directory represented by this node.
	 */
	public String getNodePath()
	{
		return getPath();
	}

	/**
	 * Returns the name of the directory represented by this node.
	 */  	
	public String getNodeName()
	{
		// Directly under My Computer the label is built from the localized pieces around the
		// path's first character, the drive letter. For example, "C:\" shows the local-disk text
		// with "(C:)".
		if (getParent() instanceof MyComputerNode)
        {
        	return new StringBuffer().
        		append(Messages.getString("MyComputerDirectoryNode.localDisk")). //$NON-NLS-1$
        		append(Messages.getString("MyComputerDirectoryNode.openParentheis")).//$NON-NLS-1$
        		append(path.substring(0, 1)).append(Messages.getString("MyComputerDirectoryNode.colon")).//$NON-NLS-1$
				append(Messages.getString("MyComputerDirectoryNode.closeParentheis")).toString() //$NON-NLS-1$
			;
        }
        else
        {
        	String name = getPath();
        	// Otherwise the label is the last segment, so "C:\data\logs" gives "logs".
        	int slash = name.lastIndexOf(File.separator);
        	if (slash != -1)
        	{
        		name = name.substring(slash + File.separator.length());
        	}
			return name;
        }
	}

	public String getNodeIconName()
	{
		return "icons.general.folder16";
	}

	/**
	 * Returns always true because a LocalDirectoryNode can have children.
	 * 
	 * @see ITreeNode#hasChildren()
	 */
	public boolean hasChildren()
	{
		return true;
	}

	/**
	 * Returns the pathname for this node, to be used as unique id.
	 */
	public String getUniqueID()
	{
		return getPath();
	}	

	/**
	 * Gets the Local child of this node with the given name. 
	 * 
	 */
	public TreeNode getChildByName(String name) 
	{		
		// Unlike getChildren, lookups by name reuse the list once it has been loaded.
		if (children == null)
		{
			children = getChildren();
			if (children == null)
			{
				return null;
			}
		}
		for (int i = 0; i < children.size(); i++)
		{
			// Names are compared ignoring case.
			if (((TreeNode)children.get(i)).getNodeName().equalsIgnoreCase(name))
			{
				return (TreeNode)children.get(i);
			}
		}
		return null;
	}

	/**
	 * Gets the child of this node with the given path name. 
	 * 
	 */
	public TreeNode getNodeByPath(String path) 
	{
		// The path is resolved segment by segment from this node, so "a\b" looks up child "a" and
		// then its child "b". The path must contain at least one segment, or nextToken throws.
		StringTokenizer parseHelper = new StringTokenizer(path, File.separator);
		TreeNode res = getChildByName(parseHelper.nextToken());
		
		while(parseHelper.hasMoreElements())
		{
			// A missing segment ends the search with null.
			if (res == null)
			{
				return null;
			}
			else
			{
				res = res.getChildByName(parseHelper.nextToken());
			}
		}
		return res;
	}

	/**
	 * Gets the full path name of the directory represented by this node.
	 */
	public String getFullPathName()
	{
		return getNodePath();
	}
}

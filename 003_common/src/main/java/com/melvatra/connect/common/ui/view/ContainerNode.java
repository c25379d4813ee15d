package com.melvatra.connect.common.ui.view;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A ContainerNode is an ITreeNode that has a content.
 * 
 * <br>The content of a ContainerNode is a List of ITreeNode.
 *
 */
public abstract class ContainerNode extends TreeNode
{		
	/**
	 * Fixed at construction; getNodeName and getUniqueID both rely on it.
	 */
	private String name = null;
	public abstract void reloadContent() throws UIException;

	/**
	 * Creates a new ContainerNode and initializes the {@link TreeNode} with the
	 * given content and parent.
	 * 
	 * <br>
	 * The ContainerNode name is returned from {@link #getNodeName}. No icon
	 * is set, so {@link #getNodeIconName()} will return
     * <code>"icons.general.folder16"</code>.
     * 
	 * @param name
	 *            the name of this node.
	 * @param content
	 *            the child notes of this node or <code>null</code> if it is
	 *            a leaf.
	 * @param parent
	 *            the parent of this node or <code>null</code> if this node is
	 *            a root node.
	 */
	public ContainerNode(String name, List content, ITreeNode parent)
	{
		this(name, null, content, parent);
	}
	    	
	/**
	 * Creates a new ContainerNode and initializes the {@link TreeNode} with the
	 * given content and parent.
	 * 
	 * <br>
	 * 
     * The icon for the ContainerNode is initialized to <code>icon</code>.
     * 
	 * @param name
	 *            the name of this node.
     * @param icon
     *            a qualified path to an 16X16 icon for this node.
     *            <br>
     * 
	 * @param content
	 *            the child notes of this node or <code>null</code> if it is
	 *            a leaf.
	 * @param parent
	 *            the parent of this node or <code>null</code> if this node is
	 *            a root node.
	 */
	public ContainerNode(String name, String icon, List content, ITreeNode parent)
	{
		super(content, parent);
		this.name = name;
        setNodeIconName(icon);
        setDefaultIconName(icon);
	}
	    	
	/*
	 * (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.view.IViewNode#getNodeName()
	 */
	public String getNodeName()
	{
	    return name;
	}

	/*
	 * (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.view.IViewNode#getNodeIconName()
	 */
	public String getNodeIconName()
	{
	    String iconName = null; 
	    
	    // A null icon, as left by the constructor without one, falls back to the folder icon.
	    iconName = super.getNodeIconName();
		if ( iconName != null )
	    	return iconName;
	        else
	    	return "icons.general.folder16"; //$NON-NLS-1$
	}

	/**
	 * Any class which extends this class should make sure that
	 * <code>getContent</code> will return a List of TreeNode specific to
	 * this view.
	 */
	public List getChildren() throws UIException
	{
		return (List) getContent();
	}

	/*
	 * (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.view.ITreeNode#hasChildren()
	 */
	public boolean hasChildren()
	{
	    // Content must be a non-null List here.
	    return ((List)getContent()).size() > 0;
	}

	
	/*
	 * (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.view.TreeNode#getUniqueID()
	 */
	public String getUniqueID()
	{
		// The ID joins names from the root down with dots. For example, root "A" with child "B"
		// gives "A.B".
		ITreeNode parent = getParent();
		if ( parent == null )
			return getNodeName();
		else
			return parent.getUniqueID() + "." + getNodeName(); //$NON-NLS-1$
	}

	public TreeNode getChildByName(String name)
	{
		List list = null; 
		try {
			list = getChildren();
		} catch (UIException e) {
			e.printStackTrace();
			return null;
		}
		for (int i=0; i < list.size(); i++)
		{
			// The name comparison ignores case, and the first match wins.
			if (((TreeNode)list.get(i)).getNodeName().equalsIgnoreCase(name))
				return (TreeNode)list.get(i);
		}
		return null;
	}

	// parses String path and finds a node
	public TreeNode getNodeByPath(String nodePath)
	{
		// Each separator-delimited token is looked up in the previous match. For example, "A/B/C"
		// resolves A, then B under A, then returns C. A miss at any step returns null.
		StringTokenizer parseHelper = new StringTokenizer(nodePath, File.separator);

		TreeNode res = getChildByName(parseHelper.nextToken());
		while (res != null) {
			if (! parseHelper.hasMoreElements())
				return res;
			res = res.getChildByName(parseHelper.nextToken());
		}
		return null;
	} 

	protected Object createFile(String sourcePath, String destPath) throws WorkspaceException
	{
		// Copies the source into a new object at destPath with the same resource type. The source
		// must resolve to an InputStream.
		InputStream inputStream = (InputStream)WorkspaceManager.getObject(sourcePath);
		int type = WorkspaceManager.getResourceType(sourcePath);
		return WorkspaceManager.createObject(destPath, type, inputStream);
	}
}

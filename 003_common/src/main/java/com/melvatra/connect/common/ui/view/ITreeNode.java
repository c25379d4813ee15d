package com.melvatra.connect.common.ui.view;

import com.melvatra.connect.common.ui.UIException;

import java.util.List;

/**
 * An ITreeNode is a {@link IViewNode} for cases which a child can have a
 * single parent and a number of child nodes.
 *
 */
public interface ITreeNode extends IViewNode
{

	/**
	 * Return the parent of this node or <code>null</code> if this node is
	 * a root node.
	 */
	public ITreeNode getParent();

	/**
	 * Return the children of this node or <code>null</code> if this node is
	 * a leaf.
	 */
	public List getChildren() throws UIException;

	/**
	 * Return <code>true</code> if this node has children.
	 */
	public boolean hasChildren();

	/**
	 * Get an ID for the node that is unique in the view.
	 */
	public String getUniqueID();

	/**
	 * Forces a reload of the children list.
	 *
	 */
	public void refresh();

	/**
	 * Return the tooltip text for this node.
	 */
	public String getToolTip();
}

/*
 * Orders tree nodes by node name ignoring case; the Object overload casts both arguments to
 * TreeNode.
 */
package com.melvatra.connect.common.ui.view;

import java.util.Comparator;

public class TreeNodeComparator implements Comparator {
	/**
	 * @see java.util.Comparator#compare(Object, Object)
	 */
	public int compare(Object arg0, Object arg1) {
		return compare((TreeNode)arg0, (TreeNode)arg1);
	}
	public int compare(TreeNode arg0, TreeNode arg1) {
		return arg0.getNodeName().compareToIgnoreCase(arg1.getNodeName());
	}
}

/*
 * Clears the cut state in a TreeViewPart for the selected nodes. Every selected node that supports
 * drag gets its default icon back. The view's cut list is then emptied and the selection is
 * refreshed, so a later Paste finds nothing to paste.
 */
package com.melvatra.connect.common.ui.actions;

import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ActionDelegate;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchPart;

public class Refresh extends ActionDelegate
{
	public Refresh() {
		super();
		setSupportMultipleSelection(true);
	}
	
	public void run(IAction action) {
		IWorkbenchPart part = getContext();
		if (!(part instanceof TreeViewPart))
			return;

		TreeViewPart view = (TreeViewPart) part;
		ITreeNode[] nodes = view.getMultipleSelection(null);
		if (nodes == null)
			return;

		for (int i = 0; i < nodes.length; i++) {
			TreeNode tn = (TreeNode) nodes[i];
			// Nodes that do not support drag keep their current icon.
			if (!tn.supportDrag())
				continue;

			String defaultIcon = tn.getDefaultIconName();
			tn.setNodeIconName(defaultIcon);
		}
		
		// With no cut nodes, Paste.run returns early and Paste.selectionChanged disables the
		// action.
		view.setCutNodes(null);
		view.refresh(nodes);
	}
}

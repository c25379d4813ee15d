/*
 * Marks the tree nodes selected in a tree view as the pending set for a copy. run requires every
 * selected node to report supportCopy, restores the default icons of the set the view held before,
 * then stores the selection on the view with DND.DROP_COPY. That stored set and drop action are
 * shared with Cut, so copying after a cut undoes Cut's dimmed icons. selectionChanged applies the
 * same supportCopy test to the action's enabled state.
 */
package com.melvatra.connect.common.ui.actions;

import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ActionDelegate;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPart;

public class Copy
    extends ActionDelegate
{
	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.view.ActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action)
	{
		IWorkbenchPart part = getContext();
		if ( ! (part instanceof TreeViewPart) )
		{
			return;
		}
		TreeViewPart view = (TreeViewPart)part;
		// A null selection ends the action; an empty array passes the check below and becomes the
		// new, empty pending set.
		ITreeNode[] nodes = view.getMultipleSelection(null);
		if(nodes == null)
			return;
		if ( ! isActionEnabled(nodes) )
		{
			// can't copy one of the items
			return;
		}

		// reset prev icons
		setDefaultIcons(view.getCutNodes());

		// The previous set must be restored before this call, because getCutNodes returns the new
		// selection afterwards.
		view.setCutNodes(nodes);
		view.setDropAction(DND.DROP_COPY);
	}
	
	private void setDefaultIcons(ITreeNode nodes[])
	{
		if((nodes == null)||(nodes.length == 0))
			return;
		IWorkbenchPart part = getContext();
		if ( ! (part instanceof TreeViewPart) )
		{
			return;
		}
		TreeViewPart view = (TreeViewPart)part;

		if(nodes != null)
		{
			for(int i=0; i< nodes.length; i++)
			{
				TreeNode prevCutNode = (TreeNode) nodes[i];
				if(prevCutNode != null)
				{
					// Restoring the default icon name alone does not repaint anything; the node's
					// tree item in this view must also be refreshed below.
					prevCutNode.setNodeIconName(prevCutNode.getDefaultIconName());
				}
				TreeItem  treeItem = prevCutNode.getTreeItem(view);
				if(treeItem != null)
				{
					doUpdateItem(treeItem, prevCutNode );
				}
			}
		}
	}	
	
	
	


	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.view.ActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection)
	{
		IWorkbenchPart part = getContext();
		if ( ! (part instanceof TreeViewPart) )
		{
			return;
		}
		TreeViewPart view = (TreeViewPart)part;

		// Enabled first so that a null selection leaves it enabled; one node without copy support
		// is enough to disable it.
		action.setEnabled(true);
		ITreeNode nodes[] = view.getMultipleSelection(null);
		if(nodes == null)
			return;
		for(int i=0; i< nodes.length; i++)
		{
			TreeNode node = (TreeNode) nodes[i];
			if(! node.supportCopy())
			{
				action.setEnabled(false);
				break;
			}
		}
	}
	
	
	/**
	 * Sets the image of the given tree item to the one the viewer's
	 * label provider gives for the element, if it has changed.
	 * 
	 * @param item
	 *            The tree item to update if necessary.
	 * @param element
	 *            The element corresponding to this item.
	 */
	private void doUpdateItem(Item item, Object element)
	{
		// The image is compared by reference, so setImage runs only when the label provider
		// returns a different Image instance.
		IWorkbenchPart part = getContext();
		if ( ! (part instanceof TreeViewPart) )
		{
			return;
		}
		TreeViewPart view = (TreeViewPart)part;
		ILabelProvider labelProvider = (ILabelProvider) view.getViewer().getLabelProvider();
		
			Image image = labelProvider.getImage(element);
			if (item.getImage() != image) 
			{
				item.setImage(image);
		}
	}

	/**
	 * Returns false at the first node without copy support, and true for an empty array.
	 */
	private boolean isActionEnabled(ITreeNode nodes[])
	{
		for(int i=0; i< nodes.length; i++)
		{
			TreeNode node = (TreeNode) nodes[i];
			if(! node.supportCopy())
			{
				return false;
			}
		}
		return true;
	}

}

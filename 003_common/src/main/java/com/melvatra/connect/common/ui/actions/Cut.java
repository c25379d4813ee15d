/*
 * Marks the tree nodes selected in a tree view as the pending set for a move and dims their icons.
 * run requires every node to report supportMove and restores default icons on the set the view
 * held before. It then stores the new set on the view, switches each node that has a light icon
 * name to that icon, and sets DND.DROP_MOVE; the stored set and drop action are shared with Copy.
 * selectionChanged uses the same supportMove test to enable the action.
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

public class Cut
	extends ActionDelegate
{
	/**
	 * Constructor for Cut.
	 */
	public Cut()
	{
		super();
		// Lets the action accept a selection of several nodes, which run and selectionChanged read
		// through getMultipleSelection.
		setSupportMultipleSelection(true);
	}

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
		ITreeNode[] nodes = view.getMultipleSelection(null);
		if(nodes == null)
			return;
		// All-or-nothing: one node without move support cancels the whole cut, leaving the
		// previous set and its icons as they were.
		if ( ! isActionEnabled(nodes) )
		{
			// can't move one of the items
			return;
		}

		// reset prev icons
		setDefaultIcons(view.getCutNodes());

		// Storing must follow the restore step, since getCutNodes would then return this
		// selection. Light icons are applied only afterwards, so the restore cannot undo them on
		// nodes that are in both sets.
		view.setCutNodes(nodes);

		// set icons to light 
		setLightIcons(nodes);

		view.setDropAction(DND.DROP_MOVE);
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

	/**
	 * Nodes whose getLightIconName is null keep their current icon. For the others the icon name
	 * is changed and, when the node has a tree item in this view, its image is refreshed.
	 */
	private void setLightIcons(ITreeNode nodes[])
	{
		if((nodes == null)||(nodes.length == 0))
			return;
		// change the icons for cut
		IWorkbenchPart part = getContext();
		if ( ! (part instanceof TreeViewPart) )
		{
			return;
		}
		TreeViewPart view = (TreeViewPart)part;
		
		for(int i=0;i<nodes.length; i++)
		{
			TreeNode treeNode = (TreeNode) nodes[i];
			String lightIcon  = treeNode.getLightIconName();
			if(lightIcon != null)
			{
				treeNode.setNodeIconName(lightIcon);
				TreeItem  treeItem = treeNode.getTreeItem(view);
				if(treeItem != null)
				{
					doUpdateItem(treeItem, treeNode );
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
		
		// Enabled first so that a null selection leaves it enabled; the first node without move
		// support disables it and stops the scan.
		action.setEnabled(true);
		ITreeNode nodes[] = view.getMultipleSelection(null);
		if(nodes == null)
			return;
		for(int i=0; i< nodes.length; i++)
		{
			TreeNode node = (TreeNode) nodes[i];
			if(! node.supportMove())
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
		IWorkbenchPart part = getContext();
		if ( ! (part instanceof TreeViewPart) )
		{
			return;
		}
		TreeViewPart view = (TreeViewPart)part;
		ILabelProvider labelProvider = (ILabelProvider) view.getViewer().getLabelProvider();
		
			Image image = labelProvider.getImage(element);
			// Reference comparison: setImage runs only when the label provider returns a different
			// Image instance.
			if(item.getImage() != image) 
			{
				item.setImage(image);
			}
	}

	/**
	 * Returns true for an empty array, so an empty selection still replaces the pending set.
	 */
	private boolean isActionEnabled(ITreeNode nodes[])
	{
		for(int i=0; i< nodes.length; i++)
		{
			TreeNode node = (TreeNode) nodes[i];
			if(! node.supportMove())
			{
				return false;
			}
		}
		return true;
	}

}

/*
 * Builds a tree of property objects from a SpecNode hierarchy and shows it in the inherited
 * property table, with context menu actions that add and remove array items. setSpecNode rebuilds
 * the tree under the content provider's invisible root and refreshes, and getSpecNode reads back
 * the node stored on that root. The node type code picks the shape of each entry: types 0 and 2
 * become groups (type 2 is also marked 512 so the menu offers Add), type 3 items become groups or
 * leaves depending on whether they have children, and any other type becomes a leaf. Both actions
 * work on the current selection, change the spec through its nodes, mark the table dirty and
 * refresh.
 */
package com.melvatra.connect.common.ui.propertytable;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.SpecField;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.widgets.Composite;

public class SpecPropertyTable extends PropertyTable {

	public SpecPropertyTable(Composite parent, int style) {
		super(parent, style, false, true, null);
	}

	public SpecPropertyTable(Composite parent, int style, boolean readonly) {
		super(parent, style, readonly, true, null);
	}

	public SpecPropertyTable(
			Composite parent,
			int style,
			String[] columnNames,
			boolean readonly) {
		super(parent, style, readonly, true, columnNames);
	}

	public SpecPropertyTable(
			Composite parent,
			int style,
			String[] columnNames,
			int[] columnWeights,
			boolean readonly) {
		super(parent, style, readonly, true,  columnNames, columnWeights);
	}

    
	/**
	 * Clears the parent's children first, so calling this again on the same parent replaces the
	 * subtree instead of appending to it. The node is stored even when it is null, so getSpecNode
	 * then returns null. Hidden children are skipped and get no entry.
	 */
	public void buildSpecPropertyTree(SpecNode specNode, PropertyParentObject propertyParent)
	{
		propertyParent.removeAllChildren();
		propertyParent.setNode(specNode);
		if(specNode == null)
			return;
		List<SpecNode> specNodes = specNode.getChildsSpecNodes();
		for(int i = 0; i < specNodes.size(); ++i)
		{
			SpecNode childSpecNode = specNodes.get(i);
			// check if the spec is hidden
			if (childSpecNode.isHidden())
				continue;
			if(childSpecNode.getNodeType() == 0)
			{
				PropertyParentObject subProperty = new PropertyParentObject(childSpecNode.getName());
				propertyParent.addChild(subProperty);
				buildSpecPropertyTree(childSpecNode, subProperty);
			}
			else if (childSpecNode.getNodeType() == 6)
			{
				PropertyBaseObject childProperty = new PropertyBaseObject(childSpecNode,propertyParent);
				propertyParent.addChild(childProperty);
			}
			else if(childSpecNode.getNodeType() == 2)
			{
				PropertyParentObject subProperty = new PropertyParentObject(childSpecNode.getName());
				// type 512 marks a node that items can be added to
				subProperty.setType(512);
				propertyParent.addChild(subProperty);
				buildSpecPropertyTree(childSpecNode, subProperty);
			}
			else if(childSpecNode.getNodeType() == 3)
			{
				// array items are shown by their position
				childSpecNode.setName("Item"+i); //$NON-NLS-1$
				// Item names use the loop index over all children, hidden ones included, so a
				// hidden child at index 0 makes the first shown item Item1.
				if(childSpecNode.getChildsSpecNodes().size() > 0)
				{
					PropertyParentObject subProperty = new PropertyParentObject(childSpecNode,propertyParent);
					propertyParent.addChild(subProperty);
					buildSpecPropertyTree(childSpecNode, subProperty);
				}
				else
				{
					PropertyBaseObject childProperty = new PropertyBaseObject(childSpecNode,propertyParent);
					propertyParent.addChild(childProperty);
				}
			}
			else
			{
				PropertyBaseObject childProperty = new PropertyBaseObject(childSpecNode,propertyParent);
				propertyParent.addChild(childProperty);
			}
		}
	}


	public SpecNode getSpecNode()
	{
		PropertyParentObject p  = getContentProvider().getInvisibleRoot();
		return p.getNode();
		
	}
	
	public void setSpecNode(SpecNode node)
	{
		PropertyParentObject p  = getContentProvider().getInvisibleRoot();
		buildSpecPropertyTree (node,p);
		refresh();
	}


	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.propertytable.PropertyTable#fillContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	protected void fillContextMenu(IMenuManager mgr)
	{
		PropertyBaseObject selection = 	getSelection();
		if(selection == null) return;
		// A group marked 512 gets Add and a type 3 item gets Remove; the base class entries follow
		// in either case.
		if(selection.getType() == 512)
		{
			
			AddItemAction action = new AddItemAction();
			action.setText(Messages.getString("PropertyTable.addItem")); //$NON-NLS-1$
			mgr.add(action);
		}
		else if(selection.getNode().getNodeType() == 3)
		{
		
			RemoveItemAction action = new RemoveItemAction();
			action.setText(Messages.getString("PropertyTable.removeItem")); //$NON-NLS-1$
			mgr.add(action);
		}
		super.fillContextMenu(mgr);
	}
	public class AddItemAction extends Action
	{

		public void run()
		{
			// Expects the selection to be a group marked 512, because fillContextMenu offers this
			// action only there; addArrayItem runs it without that check.
			PropertyParentObject propertyParent = (PropertyParentObject) getSelection();
			SpecNode node = propertyParent.getNode();
			node.getHandler().addArrayItem(node);
			// The new child is looked up under the group's own name and then renamed by the
			// current child count, so a group with 2 items names the new one Item2.
			SpecNode child =node.getChildNode(node.getName());
			child.setName("Item"+propertyParent.getChildren().size()); //$NON-NLS-1$
			PropertyBaseObject childObject = null;
			// A node whose info is a SpecField becomes a leaf; any other node becomes a group
			// whose subtree is built recursively.
			if(child.getNodeInfo() instanceof SpecField)
			{
				childObject = new PropertyBaseObject(child, propertyParent);
			}
			else
			{
				childObject = new PropertyParentObject(child, propertyParent);
				buildSpecPropertyTree(child,(PropertyParentObject) childObject);
			}
			if (childObject != null)
				propertyParent.addChild(childObject);
			setDirty(true);
			refresh();
			
		    // Expands the selected group one level so the new item is visible.
		    getTreeViewer().expandToLevel(getSelection(), 1);
		}
	}
	public class RemoveItemAction extends Action
	{

		public void run()
		{
			PropertyBaseObject object = getSelection();
			SpecNode parentNode = object.getNode().getParent();
			// Removes the item by name on the parent spec node, then rebuilds the whole parent
			// subtree, which renumbers the remaining items from their positions.
			parentNode.removeArrayItem(object.getNodeName());
			setDirty(true);
			buildSpecPropertyTree(parentNode, (PropertyParentObject) object.getParent());
			refresh();
		}
	}

	
	protected void addArrayItem()
	{
		(new AddItemAction()).run();
	}
}

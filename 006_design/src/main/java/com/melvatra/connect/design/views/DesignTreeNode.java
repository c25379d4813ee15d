/*
 * Tree node pairing a DesignNode with the ModelNode that lists the child types it accepts.
 * Constructing a node creates placeholder children for each static child type in the model. It
 * also adds the node's design to the parent's design unless a child with that name is already
 * present, so building nodes edits the design data. getChildren rebuilds wrapper nodes from the
 * design's children on every call and keeps only those whose type matches a model child.
 */
package com.melvatra.connect.design.views;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNode;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.design.xml.objects.ModelNode;

import java.util.ArrayList;
import java.util.List;

public class DesignTreeNode extends TreeNode
{
	private java.util.List children = null;
	private ModelNode model = null;
	private Object nodeObject = null;

	public DesignTreeNode(DesignNode content, ModelNode model, ITreeNode parent)
	{
		super(content, parent);
		this.model = model;
		
		// Icons from the content win; otherwise the model's defaults are used, so model is
		// required even when content has icons.
		if (content != null && content.getIconName() != null)
			setNodeIconName(content.getIconName());
		else
			setNodeIconName(model.getDefaultIconName());
			
		if (content != null && content.getLightIconName() != null)
			setLightIconName(content.getLightIconName());
		else
			setLightIconName(model.getDefaultLightIconName());
			
		// Constructing each placeholder with this as parent attaches it to this node's design,
		// which is how getChildren later finds it.
		for (int i = 0; i < model.getModelNodeCount(); i++)
		{
			if (model.getModelNode(i).getIsStatic())
			{
				DesignNode placeholder = new DesignNode();
				
				placeholder.setName(model.getModelNode(i).getDefaultName());
				placeholder.setType(model.getModelNode(i).getType());
				// With this path a placeholder's getUniqueID is "Static Node" followed by its
				// name.
				placeholder.setObjectPath("Static Node");
				
				new DesignTreeNode(placeholder, model.getModelNode(i), this);
			}
		}		
		
		// The parent must be a DesignTreeNode; a root node with a null parent is not added to any
		// design.
		if (parent != null)
			addChildToParentDesign(((DesignTreeNode) parent).getDesign());
	}

	private void addChildToParentDesign(DesignNode parentDesign)
	{
		boolean found = false;

		// Matching is by name only, so re-wrapping an existing child in getChildren adds no
		// duplicate, and a different node with an existing name is not added either.
		for (int i = 0; i < parentDesign.getDesignNodeCount() && !found; i++)
		{
			if (parentDesign.getDesignNode(i).getName().equals(getDesign().getName()))
			{
				found = true;
			}
		}
		if (!found)
			parentDesign.addDesignNode(getDesign());
	}
	
	public TreeNode getChildByName(String name)
	{
		// Searches the list from the latest getChildren call, so it finds nothing before that
		// call.
		if (children == null || children.isEmpty())
			return null;

		for (int i = 0; i < children.size(); i++)
			if (((DesignTreeNode)children.get(i)).getNodeName().equals(name))
				return (DesignTreeNode)children.get(i);
		return null;
	}

	public boolean hasChildren()
	{
		try
		{
			// Builds a fresh child list only to test whether it is empty; if that fails, the error
			// is shown and the base class answer is used.
			return getChildren().size() > 0;
		}
		catch (UIException e)
		{
			showError(e.getMessage(), e);
			return super.hasChildren();
		}
	}
	
	public java.util.List getChildren() throws UIException
	{
		DesignNode currNode = ((DesignNode) getContent());

		// Replaced on every call, so callers receive new node objects each time.
		children = new ArrayList();
		DesignTreeNode node = null;
		DesignNode dNode = null;
		for (int i = 0; i < currNode.getDesignNodeCount(); i++)
		{
			dNode = currNode.getDesignNode(i);
			node = null;

			for (int j = 0; j < model.getModelNodeCount(); j++)
			{
				// The first model child whose type equals the design child's type is used; design
				// children with no matching type are left out of the tree.
				if (model.getModelNode(j).getType().equals(dNode.getType()))
				{
					node = new DesignTreeNode(dNode, model.getModelNode(j), this);
					break;
				}
			}
			if (node != null)
				children.add(node);
		}
		return children;
	}

	public TreeNode getNodeByPath(String path)
	{
		return null;
	}
	
	public String getNodeName()
	{
		String name = ((DesignNode)getContent()).getName();
		if (name == null)
		{
			// A missing name falls back to the model's default name, which is also written back
			// into the design.
			name = model.getDefaultName();
			getDesign().setName(name);
		}
		return name;
	}
	
	public String getType()
	{
		return getDesign().getType().toString();
	}
	
	public boolean testAttribute(Object target, String name, String value)
	{
		// A "type" attribute test compares against this node's type string; every other attribute
		// name goes to TreeNode.
		if (name.equals("type"))
			return value.equals(getType());
		else
			return super.testAttribute(target, name, value);
	}
	
	public String getUniqueID()
	{
		// The object path followed directly by the name, with no separator between them.
		return getDesign().getObjectPath()+getDesign().getName();
	}
	
	public ModelNode getModel()
	{
		return model;
	}

	public DesignNode getDesign()
	{
		return (DesignNode) getContent();	
	}
	
	public Object loadNodeObject(boolean reload)
	{
		// The object is fetched once and cached unless reload is true; a null or empty path
		// returns null, and a workspace failure is shown and returns null without changing the
		// cache.
		if (nodeObject == null || reload)
		{
			String path = getDesign().getObjectPath();
			if (path != null && path.length() > 0)
			{
				try
				{
					nodeObject = WorkspaceManager.getObject(path);
				}
				catch (WorkspaceException we)
				{
					showError(we.getMessage(), we);
					return null;
				}
			}
			else
				return null;
		}

		return nodeObject;
	}

}

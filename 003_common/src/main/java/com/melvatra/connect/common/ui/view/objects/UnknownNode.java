/*
 * Leaf tree node with a generic element icon. It answers attribute tests for its name's extension
 * and for having a parent named input. It can't be moved or copied, and it can be dragged only
 * when its parent is an ImportNode.InputsNode.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;

public class UnknownNode extends PathTreeNode
{

	public UnknownNode(String name, ITreeNode p_)
	{
		super(name, p_, "icons.objects.element16");
	}

	public boolean hasChildren()
	{
		return false;
	}
	
	public boolean testAttribute(Object target, String name, String value)
	{
		// For "extension" the value is given without the dot, so value "txt" matches a node named
		// "a.txt".
		if (name.equals("extension"))
			return getNodeName().endsWith("." + value);
		else if (name.equals("isInputNode"))
			return isInputNode();
		else
			return super.testAttribute(target, name, value);
	}
	
	public boolean supportDrag()
	{
		//for text input nodes
		if( getParent() instanceof ImportNode.InputsNode)
			return true;
		return false;
	}
	
	public boolean supportMove()
	{
		return false;
	}
	
	public boolean supportCopy()
	{
		return false;
	}
	
	public boolean supportDrop()
	{
		return false;
	}

	/**
	 * Compares the parent's name with "input" ignoring case, so a parent named "Input" also
	 * qualifies.
	 */
	public boolean isInputNode()
	{
		String inputName = "input";
		//if this node's parent is a text input. ie, input node
		if( getParent().getNodeName().equalsIgnoreCase(inputName) ) 
			return true;
		return false;
	}
}

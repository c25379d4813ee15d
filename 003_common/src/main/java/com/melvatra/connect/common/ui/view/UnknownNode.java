/*
 * Leaf view node whose content is its name string, shown with a warning icon; it can be dragged,
 * moved and copied but accepts no drops.
 */
package com.melvatra.connect.common.ui.view;

public class UnknownNode extends ViewNode {
	public UnknownNode(String name)
	{
		super(name);
	}
	public String getNodeName() {
		return (String)getContent();
	}
	public String getNodeIconName() {
		return "icons.general.warning16";
	}
	public boolean supportDrag()
	{
		return true;
	}
	public boolean supportMove()
	{
		return true;
	}
	public boolean supportCopy()
	{
		return true;
	}
	public boolean supportDrop()
	{
		return false;
	}
}

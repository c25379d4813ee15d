/*
 * Tree node for shortcuts that passes every constructor argument straight to the matching
 * VirtualNode constructor. Its locateTarget returns null on every call, so callers never get a
 * target node from it.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.VirtualNode;

public class ShortcutNode extends VirtualNode
{

	public ShortcutNode(String name,ITreeNode pp,String icon1)
	{
		super(name,pp,icon1);
	}
	
	public ShortcutNode(String name,String path,ITreeNode pp,String icon1)
	{
		super(name,path,pp,icon1);
	}
	
	public ShortcutNode(Object con,String name,String path,ITreeNode pp,String icon1)
	{
		super(con,name,path,pp,icon1);
	}
	
	public ITreeNode locateTarget()
	{
		return null;
	}

}

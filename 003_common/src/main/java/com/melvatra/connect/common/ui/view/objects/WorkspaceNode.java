/*
 * Leaf tree node that holds a Workspace object as content, with the daemon string passed along as
 * the node's path. The Workspace is what a drag carries. A workspace named NAVIGATOR, in any
 * letter case, reports isNav and cannot be moved. getNodePath joins the real file path, cut at its
 * first dot, with the node name.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.VirtualNode;

import java.io.File;
import java.util.StringTokenizer;

public class WorkspaceNode extends VirtualNode
{
	/**
	 * Only read and written through isHidden and setHidden here.
	 */
	private boolean hidden = false;

	public WorkspaceNode(Workspace w, String daemon, ITreeNode p_)
	{
		super(w, w.getName(), daemon, p_, "icons.objects.workspace16");
		setLightIconName("icons.objects.workspaceLight16");
	}

	public String getDaemon()
	{
		return getRealFilePath();
	}
	
    public boolean isNav()
    {
        // Ignores case, so "navigator" and "Navigator" both count.
        return (getWorkspace().getName().equalsIgnoreCase("NAVIGATOR"));
    }

    public boolean testAttribute(Object target, String name, String value)
    {
		if (name.equals("isNav"))
		{
			return isNav() == Boolean.valueOf(value).booleanValue();
		}
		return super.testAttribute(target, name, value);
    }

    public Workspace getWorkspace()
    {
        return (Workspace)getContent();
    }
    
	public boolean hasChildren()
	{
		return false;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public void setHidden(boolean newHidden)
	{
		hidden = newHidden;
	}

	public boolean supportDrag()
	{
		return true;
	}
	
	public boolean supportMove()
	{
		// Every workspace except the navigator one may be moved; drag and copy are always allowed.
		return !isNav();
	}

	public boolean supportCopy()
	{
		return true;
	}

	public boolean supportDrop(Object ob)
	{
		return false;
	}

	public Object getDragObject()
	{
		return getWorkspace();
	}

    /**
     * Keeps the text before the first dot of the real file path and appends the node name: "d1.x"
     * with a node named "W" and "/" as separator gives "d1/W".
     */
    public String getNodePath()
    {
        StringTokenizer extractor = new StringTokenizer(getRealFilePath(), ".");
        String workspaceNoExtension = extractor.nextToken();
        return workspaceNoExtension + File.separator + getNodeName();
    }
}

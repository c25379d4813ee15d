/*
 * Leaf tree node for a user, whose file extension comes from the user file descriptor; it cannot
 * be moved, dragged or copied. getUserName recovers a user name from a path by finding the users
 * folder name and dropping the last extension. testAttribute exposes whether the node is named
 * "NAV".
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;

public class UserNode extends PathTreeNode
{	
	/**
	 * Read once when the class is initialized, so WorkspaceManager must supply the users folder
	 * descriptor before this class is first used.
	 */
	private static final String USERS = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.USERS_FOLDER_TYPE)).getName();
	
	public UserNode(String name, ITreeNode p_)
	{
		super(name, p_, "icons.objects.user16");
	}
	
	protected String getFileExtension()
	{
		return ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.USER_FILE_TYPE)).getExtName();
	}

	/**
	 * Example: with folder name "Users" and separator "/", "ds/Users/u1.x" gives "u1". A path that
	 * doesn't contain the folder name returns null.
	 */
	public static String getUserName(String anyUserPath)
	{
		int idx = anyUserPath.indexOf(USERS);
		if (idx == -1)
		{
			return null;
		}
		// Skips the folder name and the single character after it. The first occurrence of the
		// folder name anywhere in the path is used.
		String name = anyUserPath.substring(idx + USERS.length() + 1);
		idx = name.lastIndexOf('.');
		if (idx != -1)
		{
			name = name.substring(0, idx);
		}
		return name;
	}

	public boolean isNav()
	{
        // An exact, case-sensitive match, unlike WorkspaceNode.isNav, which ignores case.
        return getNodeName().equals("NAV");
	}
	
	public boolean testAttribute(Object target, String name, String value)
	{
		if (name.equals("isNav"))
		{
			return isNav() == Boolean.valueOf(value).booleanValue();
		}
		return super.testAttribute(target, name, value);
	}
    
	public boolean hasChildren()
	{
		return false;
	}

	public boolean supportMove()
	{
		return false;
	}
	
	public boolean supportDrag()
	{
		return false;
	}
	
	public boolean supportCopy()
	{
		return false;
	}
}

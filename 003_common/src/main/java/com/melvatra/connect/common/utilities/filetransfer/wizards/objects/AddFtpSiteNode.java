package com.melvatra.connect.common.utilities.filetransfer.wizards.objects;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;

/**
 * AddFtpSiteNode is the tree node used for adding a new FTP site to the list of the FTP sites.
 * 
 */
public class AddFtpSiteNode extends TreeNode
{

	/**
	 * The add-site entry has no children, so name and path lookups always return null.
	 */
	public AddFtpSiteNode(ITreeNode parent)
	{
		super(new String(Messages.getString("AddFtpSiteNode.name")), parent); 
	}

	public TreeNode getChildByName(String name)
	{		
		return null;
	}

	public TreeNode getNodeByPath(String path)
	{		
		return null;
	}

	public String getNodeName()
	{
		return (String)getContent();
	}

	/**
	 * The unique id is the same localized text as the display name.
	 */
	public String getUniqueID()
	{
		return (String)getContent();
	}

	public String getNodeIconName()
	{
		return "icons.objects.addFTP16";
	}	
}

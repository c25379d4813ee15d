/*
 * Root tree node for solutions, whose content is its name string and whose children come from
 * UIUtil.getSolutionNodes on each request. getNodeByPath walks a separator-delimited path one
 * level per token. It starts with getChildByName on this node and then calls getChildByName on
 * each child it finds.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.TreeNode;

import java.io.File;
import java.util.List;
import java.util.StringTokenizer;

public class SolutionsNode extends TreeNode
{
    /**
     * Default icon; only the two-argument constructor replaces it.
     */
    private String icon = "icons.objects.machines16";
    
    public static final String SOLUTIONS_NAME = "Solutions";

	public SolutionsNode()
	{
		this(SOLUTIONS_NAME);
	}
	
	/**
	 * Constructor.
	 */
	public SolutionsNode(String name)
	{
		super(name, null);
	}

	/**
     * Constructor.
     */
    public SolutionsNode(String name, String iconName)
    {
        super(name, null);
        icon = iconName;
    }
    
	
	public String getNodeName()
	{
		// The constructors pass the name as content, so the same string serves as node name and
		// unique ID.
		return(String)getContent();
	}

	public String getNodeIconName()
	{
		return icon;
	}

	/**
	 * Returns the solution nodes.
	 */
	public List getChildren() throws UIException
	{
		return UIUtil.getSolutionNodes(this);
    }

	public boolean hasChildren()
	{
		return true;
	}

	public String getUniqueID()
	{
		return getNodeName();
	}

	public TreeNode getChildByName(String name)
	{
		TreeNode res;
		List list = null;
		try
		{
			list = getChildren();
		}
		catch (UIException e)
		{
			// A failure while listing children is printed and reported as no match rather than
			// thrown to the caller.
			e.printStackTrace();
			return null;
		}
		for (int i = 0; i < list.size(); i++)
		{
			if (((TreeNode) list.get(i)).getNodeName().equals(name))
			{
				res = (TreeNode) list.get(i);
				return res;
			}
		}
		return null;
	}

	public TreeNode getNodeByPath(String input)
	{
		// An empty input string throws here, since charAt(0) needs at least one character.
		char c = input.charAt(0);
		if (c == File.separatorChar)
		{
			input = input.substring(1, input.length());
		}
		// Everything from the first dot on is dropped, so with "/" as the separator "/A/B.x"
		// becomes "A/B". A dot inside a folder name cuts the path at that point too.
		int dotIndex = input.indexOf(".");
		if (dotIndex != -1)
		{
			input = input.substring(0, dotIndex);
		}
		StringTokenizer parseHelper =
			new StringTokenizer(input, File.separator);
        TreeNode res = getChildByName(parseHelper.nextToken());
		// Each token descends one level, and the loop ends with null at the first name that has no
		// match, or with the node for the last token.
		while (true)
		{
			if (res == null)
			{
				return null;
			}
			else
			{
				if (!parseHelper.hasMoreElements())
				{
					return res;
				}
				res = res.getChildByName(parseHelper.nextToken());
			}
		}
	}
}

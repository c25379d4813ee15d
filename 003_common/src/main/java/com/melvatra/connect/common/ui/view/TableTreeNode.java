package com.melvatra.connect.common.ui.view;

import com.melvatra.connect.common.ui.UIException;

import java.io.File;
import java.util.List;
import java.util.StringTokenizer;

public abstract class TableTreeNode extends TreeNode implements ITableNode {
	protected TableTreeNode(Object content, TableTreeNode parent) {
		super(content, parent);
	}
    //new methods required by the interface
    public String getNodeName()  { 
    	// The node name is the text of column 0.
    	return getAttributeValue(0); 
    }
    public String getNodeIconName() { return null; }
    
    //new methods inherent to this class
    public String getColumnIconName(int col) { 
    	// Only the first column has an icon, and it is the same icon the plain tree node shows.
    	if (col == 0) return getNodeIconName();
    	return null;
    }
    /**
     * looks for a child node with the specified name
     * @param name the name to look for
     * @return the TreeNode found or null
     */
    public TreeNode getChildByName(String name) {
    	List list = null; 
		try {
			list = this.getChildren();
		} catch (UIException e) {
			e.printStackTrace();
			return null;
		}
        for (int i = 0;i < list.size(); i++)
            if (((TreeNode)list.get(i)).getNodeName().equals(name))
                return (TreeNode)list.get(i);
        return null;
    }

    public TreeNode getNodeByPath(String path)
    {
        // Segments are split on the platform file separator, and the tokenizer skips empty
        // segments. The path must contain at least one segment.
        StringTokenizer parseHelper = new StringTokenizer(path, File.separator);
        TreeNode res = getChildByName(parseHelper.nextToken());    
        // Descends one level per segment and returns null as soon as a segment has no matching
        // child.
        while (res != null)
        {
            if (parseHelper.hasMoreElements() == false)
                return res;
    		res = res.getChildByName(parseHelper.nextToken());
        }
        return null;
    }
}

/*
 * Models one local file as a leaf tree node built from its full path. The constructor keeps that
 * path, and the displayed name is the part after the last platform separator. The path itself also
 * serves as the unique ID and the full path name, and because the node never reports children, its
 * name and path lookups always return null.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards.objects;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;

import java.io.File;

public class LocalFileNode extends TreeNode implements ITreeNode{

   private String path;
   /**
    * The name given here is expected to be the full path, and it is passed both to the parent
    * constructor and to path.
    */
   public  LocalFileNode(String nodeName,ITreeNode parent) {
    super(nodeName,parent);
    this.path = nodeName;
   }

    
    public String getNodeName() {
        String name = getPath();        
        // With separator "/", the path "/home/a/b.txt" gives slash 7 and the name "b.txt". A path
        // with no separator is returned unchanged.
        int slash = name.lastIndexOf(File.separator);
		if (slash != -1) {
		name = name.substring(slash+File.separator.length());
		}      
        return name;
    }

    public String getNodeIconName() {
        return "icons.objects.element16";
    }
    
    /**
     * Return the node unique identification
     * @return The unique string identification
     */
    public String getUniqueID() {
       return getPath();
    }
    
    public boolean hasChildren(){
        return false;
    }

	public String getPath() {
		return path;
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.view.TreeNode#getChildByName(java.lang.String)
	 */
	public TreeNode getChildByName(String name) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.view.TreeNode#getNodeByPath(java.lang.String)
	 */
	public TreeNode getNodeByPath(String path) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.view.TreeNode#getFullPathName()
	 */
	public String getFullPathName() {
		return getUniqueID();
	}

	
	}

/*
 * Represents the local machine as the root of the local file tree. Its children are
 * LocalDirectoryNode instances, one for each root returned by File.listRoots, and they are rebuilt
 * on every getChildren call. Its name comes from the message bundle and also serves as the unique
 * ID, the property value and the equality key. getNodeByPath splits a path on the platform
 * separator and matches the first segment against the roots through getChildByName. It then asks
 * each node it finds for the next segment. The context value is only passed on to the root
 * children.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards.objects;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.swt.custom.BusyIndicator;

/**
 * This node represents the local computer
 * It is the root of all nodes that are rooted to the local computer
 */
public class MyComputerNode extends TreeNode implements ITreeNode
{
    
    /**
     *  children will hold  all the roots possible in the current system
     * It is either a list of root disks in Windows / root of the file system
     * in Unix / root of the file system in Vms.
     */
    private List children;
    //the context in which that node is used (source or a target).
    private int context; 
    /**
     * Create the node for the given context.
     * The context is passed to the children of this node.
     */
    public MyComputerNode(int context) {
        // default name is My Computer
        super(new String(Messages.getString("MyComputerNode.myComputer")),null);//$NON-NLS-1$
        // This is the default icon, which setNodeIconName can replace later.
        iconName = "icons.objects.myComputer16"; //$NON-NLS-1$
        this.context = context;
    }

    public String getNodeName() {
        return (String)this.getContent();
    }

	
    public String getNodeIconName() {
        return iconName;
    }
    
    public void setNodeIconName(String iconName) {
    	this.iconName = iconName;
    }
    public boolean hasChildren(){
        return true;
		}
    /**
     * Return the unique id of the node
     * This is the node name
     * @return The name of the node
     */
    public String getUniqueID() {
        return getNodeName();
    }
    /**
     * @see com.melvatra.connect.common.ui.view.ITreeNode#getPropertyValue(java.lang.Object)
     */
    public Object getPropertyValue(Object id){
        return getNodeName();
    }
    
    /**
     * Any two instances whose names match compare equal, whatever their context.
     */
    public boolean equals(Object o){
        if((o == null)||(!(o instanceof MyComputerNode))) return false;
        
        return getNodeName().equals(((MyComputerNode)o).getNodeName());
    }
    
    public List getChildren(){
        // thisNode holds the outer node so it can be passed as the parent inside the anonymous
        // Runnable, where this would mean the Runnable.
        final MyComputerNode thisNode = this;
        // makes the system busy while refreshing the file system roots
        BusyIndicator.showWhile(null, new Runnable() {
            public void run() {
				// The list is created once and then reused, so a list returned earlier is cleared
				// and refilled by the next call.
				if (children == null){
					children = new ArrayList(3);
				}
				//populate the children roots
				File roots[] = File.listRoots();	               
				// Clearing first keeps repeated calls from adding each root twice.
				children.clear();	               	                
				// If listRoots returns null or an empty array, the list stays empty.
				// BusyIndicator.showWhile runs the Runnable before returning, so children is
				// already filled at the return.
				if(roots!=null && roots.length > 0 ) {	                
					for(int i = 0; i < roots.length; i++){
			          //define my computer childrens as LocalDirectory nodes.
					  //pass that context to those children
						children.add(new LocalDirectoryNode( roots[i].getPath(),thisNode,context ));
					}
				}				
                else  children.clear();
                }
        
    });
        return children;
    }

    /**
     * This method return the first fit child for a given name
     * @param name
     * @return
     */
    public TreeNode getChildByName(String name){
        String nodePath;
		if(children == null){
			children = getChildren();
			if(children == null) return null;
		}
		//children holds the roots...
		for(int i = 0; i < children.size() ; i++){
			// make the comparison ignoring case
			// if one of the paths ends with a file separator "\" 
			// remove it
			nodePath = ((TreeNode)children.get(i)).getNodePath();
			// A trailing separator is dropped before the case-insensitive compare. For example,
			// with separator "\", the node path "C:\" becomes "C:" and then matches the name "c:".
			if (nodePath.endsWith(File.separator)){
				nodePath = nodePath.substring(0, nodePath.lastIndexOf(File.separator));
					
			}
			if(nodePath.equalsIgnoreCase(name)){
					return (TreeNode)children.get(i);
				}
		}
		return null;
	}
	
	public TreeNode getNodeByPath(String path) {
		// "C:\dir\f" splits into "C:", "dir" and "f". A path that is empty or made only of
		// separators makes nextToken throw NoSuchElementException.
		StringTokenizer parseHelper = new StringTokenizer(path,File.separator);
		TreeNode res = getChildByName(parseHelper.nextToken());
		while(parseHelper.hasMoreElements()){
			// The walk stops with null as soon as one segment is not found.
			if(res == null) return null;
			res = res.getChildByName(parseHelper.nextToken());
		}
		return res;
	}
    
}

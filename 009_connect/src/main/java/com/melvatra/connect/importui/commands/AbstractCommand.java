package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.imports.tools.ICommandUI;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.importui.commands.manipulation.FieldNode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public abstract class AbstractCommand implements ICommandUI {

    /**
     * Always false at this level.
     */
    public boolean getStatusChanged() {
        return false;
    }

    /**
     * Get node's path from the root to it in String format.
     * 
     * @return path as a string.
     */
    public static String getNodePath(FieldNode node) {
        
        if (node == null) return null;
        
        String position = node.getNodeName();
        ITreeNode parent = node.getParent();
        while ((parent != null) && (parent instanceof FieldNode)) {
            position = parent.getNodeName() + '/' + position;
            parent = parent.getParent();
        }
        return position;
    }

    /**
     * Returns the first ancestor that is not a FieldNode, or null. node must not be null.
     */
    public static ITreeNode getRootNode (FieldNode node) {
    	ITreeNode parent = node.getParent();
    	while ((parent != null) && (parent instanceof FieldNode)) {
    		parent = parent.getParent();
    	}
    	return parent;
    }
    
    /**
     * The root returned for node must be a TableTreeNode holding an IImportTable, or the casts
     * fail.
     */
    public static boolean checkForFixedOffset (FieldNode node, boolean show, Shell shell) {
  		IImportTable table = (IImportTable) ((TableTreeNode) getRootNode (node)).getContent();
  		return checkForFixedOffset(table, show, shell);
    }
    
    /**
     * Returns true only when the table has a fixed offset, show is set, and the user does not
     * answer Yes. Without show, the result is always false.
     */
    public static boolean checkForFixedOffset (IImportTable table, boolean show, Shell shell) {      		
        if (table.getFixedOffset()) {
            if (show) {
                MessageBox msg = new MessageBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
                msg.setText(abstractCommandMessages.getString("AbstractCommand.yesNoTitle"));
                msg.setMessage(abstractCommandMessages.getString("AbstractCommand.yesNoTxt"));
                if (msg.open() != SWT.YES) return true;
            }
            return false;
        } else return false;
    }

    /**
     * Returns the node when the selected object is Object[] that consists FieldNode.
     * Otherwise returns null.  
     * @param obj The current selected object
     * @return the selected field node
     */
    
    public static FieldNode getFieldNodeFromObject(Object obj) {
        // Check the type of the selection
        if (!(obj instanceof Object[]))
            return null;
        
        // An empty array makes objArr[0] throw, so callers must pass at least one element.
        Object[] objArr = (Object[]) obj;
        
        // Only if the first element is a non-empty list starting with a FieldNode return it
        if (objArr[0] instanceof java.util.List)
            if (((java.util.List) objArr[0]).size() != 0)
                if (((java.util.List) objArr[0]).get(0) instanceof FieldNode)
                    return (FieldNode) ((java.util.List) objArr[0]).get(0); 
        return null;
    }
}

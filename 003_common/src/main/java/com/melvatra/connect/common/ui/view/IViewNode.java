package com.melvatra.connect.common.ui.view;

/**
 * IViewNode defines a data type that can be viewed in a view.
 * 
 * <br>An IViewNode is the simpelest view node. It can not have child nodes or
 * attributes.
 */
public interface IViewNode {
    /**
     * Return string representing the user visible name of this node.
     * 
     * @return the name of the node.
     */
    public String getNodeName();

    /**
     * Return a qualified path to an 16X16 icon for this node.
     * 
     * @return the path to the node's icon, or <code>null</code> for no icon.
     */
    public String getNodeIconName();
}

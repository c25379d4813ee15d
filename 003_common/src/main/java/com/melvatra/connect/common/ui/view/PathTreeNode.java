package com.melvatra.connect.common.ui.view;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * A PathTreeNode is a ITreeNode with a path to identify its location in a tree.
 * This implementation uses a String to store the path.
 * 
 * <br>
 * The content of a PathTreeNode is a String.
 *  
 */
public abstract class PathTreeNode extends TreeNode {

    /**
     * The property ID is the class name plus ".path". A failed class lookup surfaces as
     * NoClassDefFoundError during class initialization.
     */
    public final static Object PROPERTY_PATH = classForName("com.melvatra.connect.common.ui.view.PathTreeNode").getName() + //$NON-NLS-1$
            ".path"; //$NON-NLS-1$

    /**
     * Creates a PathTreeNode with the given path and refers to a parent.
     * 
     * @param path a path to this node.
     * @param parent
     *            The parent of this node.
     * @param iconPath
     *            a qualified path to an 16X16 icon.
     */
    public PathTreeNode(String path, ITreeNode parent, String iconPath) {
        super(path, parent);
        setNodeIconName(iconPath);
        setDefaultIconName(iconPath);
        addPropertyDescriptor(new PropertyDescriptor(PROPERTY_PATH, "Path")); //$NON-NLS-1$
    }

    /**
     * Return the path of the current node.
     * @return Notes path.
     */
    public String getPath() {
        return (String) getContent();
    }

  /**
     * Returns the path of this node.
     * @return A node path.
     */
    public String getNodePath()
    {
        return getPath();
    }

    
    /*
     * (non-Javadoc)
     * 
     * Take the name of the end of the path. Strip off the
     * starting "@" the ending extension.
     * 
     * @see com.melvatra.connect.common.ui.view.IViewNode#getNodeName()
     */
    public String getNodeName() {
        // With separator "/" and extension ".ext", the path "dir/@name.ext" gives "name". The
        // extension is cut at its last occurrence in the name.
        String name = getPath();
        int slash = name.lastIndexOf(File.separator);
        if (slash != -1) {
            name = name.substring(slash + File.separator.length());
        }
        int index = name.indexOf('@');
        if (index == 0) {
            name = name.substring(1, name.length());
        }
        String ext = getFileExtension();
        if (ext != null) {
            int dot = name.lastIndexOf(ext);
            if (dot != -1) {
                name = name.substring(0, dot);
            }
        }
        return name;
    }

    /**
     * Returns the path this node would have with the given name.
     * 
     * @param name
     *            new name.
     */
    public String getNewPath(String name) {
        // Keeps the parent directory and appends the new name and extension. For example,
        // "dir/@old.ext" renamed to "new" gives "dir/new.ext", so a leading '@' is not carried
        // over.
        String result = ""; //$NON-NLS-1$
        String currentName = getPath();
        int slash = currentName.lastIndexOf(File.separator);

        if (slash != -1) {
            result = currentName.substring(0, slash + File.separator.length());
        }
        
        result += name;
        
        String extension = getFileExtension();
        if (extension != null) {
            result = result + extension;
        }
        
        return result;        
    }
    
    /**
     * The default null means no extension is stripped from names or added to new paths.
     */
    protected String getFileExtension() {
        return null;
    }

    /*
     * Loads the workspace members under the path. If the provided type is
     * not null, the members of the folder named by the type under the path
     * are loaded instead.
     */
    protected List loadChildren(int resourceType, String type) throws UIException {
        try {
            // A non-null type appends a subfolder; for example, path "p" and type "t" list the
            // members of "p" + separator + "t".
            return WorkspaceManager.getMembers(getPath() + ((type != null) ? (File.separatorChar + type) : ""), //$NON-NLS-1$
                    resourceType);
        } catch (WorkspaceException we) {
            throw new UIException(we);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.melvatra.connect.common.ui.view.ITreeNode#hasChildren()
     */
    public boolean hasChildren() {
        // Always true, so the tree shows an expand marker without loading children first.
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.melvatra.connect.common.ui.view.ITreeNode#getUniqueID()
     */
    public String getUniqueID() {
        return getPath();
    }

    /*
     * (non-Javadoc)
     * @see com.melvatra.connect.common.ui.view.IPropertySource#getPropertyValue(java.lang.Object)
     */
    public Object getPropertyValue(Object id) {
        if (id.equals(PROPERTY_PATH)) {
            return getPath();
        } else {
            return super.getPropertyValue(id);
        }
    }

    public boolean equals(Object obj)
    {
      if ( obj == null || !(obj instanceof PathTreeNode) )
        return false;
        
        PathTreeNode pdn = (PathTreeNode) obj;
        
        // Paths are compared ignoring case. Any two PathTreeNode instances, including different
        // subclasses, are equal when their paths match.
        return getPath().equalsIgnoreCase(pdn.getPath());
    }

    public int hashCode()
    {
        return getPath().toUpperCase(Locale.ENGLISH).hashCode();
    }

    public TreeNode getChildByName(String name)
    {
        List list = null; 
        try {
            list = getChildren();
        } catch (UIException e) {
            e.printStackTrace();
            return null;
        }
        for (int i=0; i < list.size(); i++)
        {
            // The name comparison ignores case, and the first match wins.
            if (((TreeNode)list.get(i)).getNodeName().equalsIgnoreCase(name))
                return (TreeNode)list.get(i);
        }
        return null;
    }

    public TreeNode getNodeByPath(String nodePath)
    {
        return null;
    }

    public String getToolTip() {
        return getPath();
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an unchecked error, keeping it as the cause, so
            // this can run in a static field initializer.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}

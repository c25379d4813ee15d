/*
 * Tree node for a synonym whose content is its workspace path. Its children depend on a bit filter
 * set through setChildrenFilter. SQLTableNode.getSQLChildren builds them from this node's path,
 * the filter and the columns and indexes vectors that this node keeps. The synonym object itself
 * is loaded through WorkspaceManager for dragging. getObjectPath builds a path from the data
 * source, the synonyms folder name, and the name followed by the synonym file extension.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;

import java.io.File;
import java.util.List;
import java.util.Vector;

public class SynonymNode extends PathTreeNode
{

	/**
	 * These two Vector instances live as long as the node and are handed to
	 * SQLTableNode.getSQLChildren on every getChildren call.
	 */
	private Vector columns = new Vector();
    private Vector indexes = new Vector();
    
    /**
     * Bit flags combined with | into the children filter; for example 0x0006 asks for both columns
     * and indexes.
     */
    public static final int CHILDREN_COLUMNS = 0x0002;
    public static final int CHILDREN_INDEXES = 0x0004;

	/**
	 * Zero requests no kind of child, which makes hasChildren return false.
	 */
	private int children = 0;

	public SynonymNode(String name, ITreeNode p_)
	{
		super(name, p_, "icons.objects.synonym16");
		setLightIconName("icons.objects.synonymLight16");
	}

	public boolean hasChildren()
	{
		return children != 0;
	}

	public List getChildren() throws UIException
	{
		return SQLTableNode.getSQLChildren(this, getPath(), children, indexes, columns, getShowFolders());
	}
	
	protected String getFileExtension()
	{
		return ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.SYNONYM_FILE_TYPE)).getExtName();
	}

	public static String getObjectPath(String ds, String name)
	{
		return new StringBuffer().append(ds).append(File.separator).
		append(((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.SYNONYMS_FOLDER_TYPE)).getName()).
		append(File.separator).append(name).
		append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.SYNONYM_FILE_TYPE)).getExtName()).toString();
	}
	
	public Object getDragObject()
	{
		return getSynonym();
	}
	
	public Synonym getSynonym()
	{
        String synonymPath = (String)getContent();
        Synonym synonym = null;
        try {
            // Any failure is shown to the user and null is returned, which getDragObject then
            // passes on.
            synonym = (Synonym)WorkspaceManager.getObject(synonymPath);
        }
        catch (Exception e)
		{
            showError("Failed to get Synonyme object",e);
        }
        return synonym;
	}

	public boolean supportDrag()
	{
		return true;
	}

	public boolean supportMove()
	{
		return true;
	}

	public boolean supportDrop(Object ob)
	{
		return false;
	}

	public boolean supportCopy()
	{
		return true;
	}
	
	/**
	 * Replaces the whole filter rather than adding bits, so pass CHILDREN_COLUMNS |
	 * CHILDREN_INDEXES to get both.
	 */
	public void setChildrenFilter(int filters)
	{
		children = filters;
	}

}

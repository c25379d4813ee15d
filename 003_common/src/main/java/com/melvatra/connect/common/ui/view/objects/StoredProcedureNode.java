/*
 * Leaf tree node for a stored procedure whose content is its workspace path. getStoredProcedure
 * loads the object through WorkspaceManager, and that object is what a drag carries. The static
 * getObjectPath builds such a path from a data source name, the stored-procedures folder name and
 * the stored-procedure file extension, both taken from workspace descriptors.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.StoredProcedure;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;

import java.io.File;

public class StoredProcedureNode extends PathTreeNode
{

	public StoredProcedureNode(String name, ITreeNode p_)
	{
		super(name, p_, "icons.objects.storedProcedure16");
		setLightIconName("icons.objects.storedProcedureLight16");
	}

	public boolean hasChildren()
	{
		return false;
	}

	protected String getFileExtension()
	{
		return ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.STORED_PROCEDURE_FILE_TYPE)).getExtName();
	}

	/**
	 * Example: with data source "ds1", folder name "F", name "p", extension ".x" and "/" as
	 * separator, the result is "ds1/F/p.x". The extension is appended right after the name with no
	 * separator in front.
	 */
	public static String getObjectPath(String ds, String name)
	{
		return new StringBuffer().append(ds).append(File.separator).
		append(((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.STORED_PROCEDURES_FOLDER_TYPE)).getName()).
		append(File.separator).append(name).
		append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.STORED_PROCEDURE_FILE_TYPE)).getExtName()).toString();
	}
	
	public Object getDragObject()
	{
		return getStoredProcedure();
	}
	
	public StoredProcedure getStoredProcedure()
	{
        String spPath = (String)getContent();
        StoredProcedure sp = null;
        try
		{
            // On any failure the error is shown and null is returned, so getDragObject can also
            // yield null.
            sp = (StoredProcedure)WorkspaceManager.getObject(spPath);
        }
        catch (Exception e)
		{
            showError("Failed to get Synonyme object",e);
        }
        return sp;
	}

	/**
	 * Drag, move and copy are allowed, but nothing may be dropped onto this node.
	 */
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

	
}

/*
 * Tree leaf for a stored procedure whose content is its workspace path. The procedure object is
 * loaded from WorkspaceManager on demand and serves as the drag payload. Folder and extension
 * names come from workspace descriptors, so getObjectPath and getFileExtension follow whatever the
 * workspace defines.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Procedure;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;

import java.io.File;

public class ProcedureNode extends PathTreeNode{

	public ProcedureNode(String name, ITreeNode p){
		super(name, p, "icons.objects.procedure16");
	}
	
	/**
	 * Procedures are leaves.
	 */
	public boolean hasChildren(){
		return false;
	}
	
	protected String getFileExtension(){
		return ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.PROCEDURE_FILE_TYPE)).getExtName();
	}
	
	/**
	 * Returns path to procedure
	 * @param ds
	 * 		  data source name
	 * @param name
	 * 		  procedure name
	 * @return procedure path
	 */
	public static String getObjectPath(String ds, String name){
		// Builds ds, then the procedures folder name, then name plus extension, joined by the
		// platform separator. For example, "DS1", folder "Procedures", name "p1" and extension
		// ".prc" give "DS1/Procedures/p1.prc" when '/' is the separator. The extension is appended
		// as-is, with no dot added.
		return ds + File.separator + ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.PROCEDURES_FOLDER_TYPE)).getName() + File.separator + name + 
			((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.PROCEDURE_FILE_TYPE)).getExtName();
	}
	
	public Object getDragObject(){
		return getProcedure();
	}
	
	/**
	 * Content must be the workspace path string. On any failure an error is shown and null is
	 * returned, so getDragObject can also return null.
	 */
	public Procedure getProcedure(){
		String pPath = (String) getContent();
		Procedure p = null;
		try{
			p = (Procedure) WorkspaceManager.getObject(pPath);
		}catch(Exception e){
			showError("Failed to get Procedure object", e);
		}
		return p;
	}
	
	public boolean supportDrag(){
		return true;
	}
	
	public boolean supportMove(){
		return true;
	}
	
	/**
	 * Nothing can be dropped onto a procedure.
	 */
	public boolean supportDrop(Object ob){
		return false;
	}

	public boolean supportCopy(){
		return true;
	}
	
}

/*
 * Tree node for a database view whose content is the view's workspace path. getView resolves that
 * path to a View object, which is also the drag object. Child nodes come from
 * SQLTableNode.getSQLChildren, driven by a bit mask that is zero until setChildrenFilter is
 * called, so by default the node reports no children. getObjectPath builds a view file's path from
 * a data source name and a view name.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.View;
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

public class DBViewNode extends PathTreeNode {

	private Vector columns = new Vector();
	private Vector indexes = new Vector();
	
	/**
	 * Bit flags meant to be combined with OR; CHILDREN_COLUMNS | CHILDREN_INDEXES is 6.
	 */
	public static final int CHILDREN_COLUMNS = 0x00000002;
	public static final int CHILDREN_INDEXES = 0x00000004;
	/**
	 * Zero means hasChildren returns false, so the tree shows no expansion until a nonzero mask is
	 * set.
	 */
	private int children = 0;
	
	public DBViewNode(String name, ITreeNode p){
		super(name, p, "icons.objects.dbview16");
		this.setLightIconName("icons.objects.dbviewLight16");		
	}
	
	public boolean hasChildren(){
		return children != 0;
	}
	
	public List getChildren() throws UIException {
		// Each call hands this node's own columns and indexes vectors to getSQLChildren, along
		// with the current mask and folder setting.
		return SQLTableNode.getSQLChildren(this, getPath(), children, indexes, columns, this.getShowFolders());
	}
	
	protected String getFileExtension() {
		return ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.VIEW_FILE_TYPE)).getExtName();
	}
	
	public static String getObjectPath(String ds, String name){
		StringBuffer buf = new StringBuffer();
		// For data source D, views folder F and view V, this builds "D/F/V" followed by the
		// extension. The extension is appended directly, with no separator in between.
		buf.append(ds).append(File.separator);
		buf.append(((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.VIEWS_FOLDER_TYPE)).getName()).append(File.separator);
		buf.append(name).append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.VIEW_FILE_TYPE)).getExtName());
		return buf.toString();
	}
	
	/**
	 * return the drag object associated with this node.
	 * the drag object implemented here is View object
	 * @return the View object of this node
	 */
	public Object getDragObject(){
		return getView();
	}
	
	public View getView() {
		// The content must be a String path, or the cast fails. If loading fails, the error is
		// shown and null is returned.
		String vPath = (String)getContent();
		View v = null;
		try{
			v = (View)WorkspaceManager.getObject(vPath);
		}catch (Exception e){
			showError("Failed to get View object", e);
		}
		return v;
	}
	
	public boolean supportDrag(){
		return true;
	}

	public boolean supportMove(){
		return true;
	}
	
	public boolean supportDrop(Object ob){
		// Views never accept dropped nodes.
		return false;
	}
	
	public boolean supportCopy(){
		return true;
	}
	
	public void setChildrenFilter(int filter){
		this.children = filter;
	}
}

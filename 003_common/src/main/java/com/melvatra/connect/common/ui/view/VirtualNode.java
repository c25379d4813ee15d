/*
 * Tree node whose display name and backing file path are held in its own fields rather than taken
 * from its content. getUniqueID joins the file path and node name with the platform separator.
 * getNodeByPath walks a separator-delimited path one segment at a time, resolving each segment
 * through getChildByName on the node found so far.
 */
package com.melvatra.connect.common.ui.view;

import com.melvatra.connect.common.ui.UIException;

import java.io.File;
import java.util.List;
import java.util.StringTokenizer;

public class VirtualNode extends TreeNode{

	private String name = null;
	private String file = null;
	
	public VirtualNode(String name, ITreeNode parent, String icon){
		// The file path defaults to the empty string, so getUniqueID for such a node is the
		// separator followed by the name.
		this(name, "", parent, icon);
	}
	
	public VirtualNode(String name, String file, ITreeNode parent, String icon){
		// The name is passed as both content and display name, so the two start out equal.
		this(name, name, file, parent, icon);
	}
	
	public VirtualNode(Object content, String name, String file, ITreeNode parent, String icon){
		super(content, parent);
		this.name = name;
		this.file = file;
		this.setNodeIconName(icon);
		// One icon name serves as both the current and the default icon.
		this.setDefaultIconName(icon);
	}
	
	public String getNodeName(){
		return name;
	}
	
	public String getRealFilePath(){
		return file;
	}
	
	public String getUniqueID(){
		// Uses getNodeName(), so a subclass override changes the ID. For example, file "ds/tables"
		// and name "T1" give "ds/tables/T1" on Unix, and a null file appends "null".
		return new StringBuffer().append(file).append(File.separatorChar).append(getNodeName()).toString();
	}
	
	public TreeNode getChildByName(String name){
		List l = null;
		try {
			l = getChildren();
		} catch (UIException e) {
			e.printStackTrace();
			return null;
		}
		for (int i = 0; i < l.size(); i++){
			// Matching ignores case and returns the first hit, so among duplicate names only the
			// earliest child is ever returned.
			if (((TreeNode)l.get(i)).getNodeName().equalsIgnoreCase(name)){
				return (TreeNode)l.get(i);
			}
		}
		return null;
	}
	
	public TreeNode getNodeByPath(String path){
		// StringTokenizer drops empty tokens, so leading, trailing or doubled separators are
		// ignored. An empty path makes the first nextToken throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(path, File.separator);
		TreeNode res = getChildByName(st.nextToken());
		// For example, "A/B" finds child A, then asks A for child B and returns it. The search
		// stops with null as soon as any segment has no match.
		while (res != null){
			if (! st.hasMoreElements()){
				return res;
			}
			res = res.getChildByName(st.nextToken());
		}
		return null;
	}
	
	public void setNodeName(String name){
		this.name = name;
	}

	/**
	 * Whether the node's children can be narrowed by a filter; DataSourceNode overrides it.
	 */
	public boolean hasFilter(){
		return false;
	}
	
	public String getBindingNameFromPath(){
		String bindingFullPath = getRealFilePath();
		// When there is no separator, lastIndexOf gives -1 and the whole path is returned.
		// "ds/views/v1" yields "v1".
		return bindingFullPath.substring(bindingFullPath.lastIndexOf(File.separator)+1);
	}
}

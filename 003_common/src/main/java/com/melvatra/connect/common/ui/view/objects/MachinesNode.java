/*
 * A fixed tree node whose content is its display name and whose children are machine nodes,
 * fetched from UIUtil.getMachineNodes each time they are requested. getChildByName and
 * getNodeByPath both go through getChildren, so every lookup fetches the list again. getNodeByPath
 * walks a separator-delimited path one segment at a time and hands each deeper step to that
 * child's own getChildByName.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.TreeNode;

import java.io.File;
import java.util.List;
import java.util.StringTokenizer;

public class MachinesNode extends TreeNode{

	/**
	 * Icon key used unless the three-argument constructor supplies another.
	 */
	private String icon ="icons.objects.machines16"; 
	
	public static final String MACHINES_NAME = "Machines";
	
	public MachinesNode(){
		this(MACHINES_NAME);
	}
		
	public MachinesNode(String name){
		super(name, null);
	}
	
	public MachinesNode(String name, String icon){
		super(name, null);
		this.icon = icon;
	}
	
	public String getNodeName(){
		return (String) getContent();
	}

	public String getNodeIconName(){
		return icon;
	}
	
	public List getChildren() throws UIException{
		return UIUtil.getMachineNodes(this, false);
	}
	
	/**
	 * Always reports children, so the tree shows an expander without fetching the machines first.
	 */
	public boolean hasChildren(){
		return true;
	}
	
	/**
	 * The name doubles as the unique ID, so two instances with the same name share an ID.
	 */
	public String getUniqueID(){
		return getNodeName(); 
	}

	/**
	 * Linear scan by exact, case-sensitive name; returns null when no child matches or when
	 * fetching the children fails.
	 */
	public TreeNode getChildByName(String name){
		List list = null;
		try{
			list = getChildren();
		}catch(UIException e){
			e.printStackTrace();
			return null;
		}
		for(int i=0;i<list.size();i++){
			if(((TreeNode)list.get(i)).getNodeName().equals(name)){
				return (TreeNode)list.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Example with '/' as separator: "/m1/ws" drops the leading separator, finds child "m1" here,
	 * then asks that node for "ws". A null at any step ends with null, and an empty input makes
	 * charAt throw.
	 */
	public TreeNode getNodeByPath(String input){
		char c = input.charAt(0);
		if(c == File.separatorChar) input = input.substring(1, input.length());
		int dotIndex = input.indexOf(".");
		String objName = "";
		if(dotIndex != -1) objName = input.substring(0, dotIndex);
		StringTokenizer parseHelper = new StringTokenizer(input, File.separator);
		TreeNode res = getChildByName(parseHelper.nextToken());
		while(parseHelper.hasMoreElements()){
			if(res == null) return null;
			res = res.getChildByName(parseHelper.nextToken());
		}
		return res;
	}

}

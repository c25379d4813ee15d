package com.melvatra.connect.metadata.editor.view.statistictab;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Tree node for the statistics view. The display name may be a chained segment name, while
 * realName keeps the segment's own name.
 */
public class UIStatistic extends TreeNode {
	/**
	 * Type codes stored in the type field; the type starts as -1 until set.
	 */
	public static int STATISTIC_INDEX = 0;
	public static int STATISTIC_COLUMN = 1;

	private int type = -1;
	private int cardinality = 0;

	private String name = null;
	private String realName = null;
	private List children = new ArrayList();

	public UIStatistic(Object content, ITreeNode parent, String nodeName, int type) {
		super(content, parent);
		this.name = nodeName;
		// Both names start equal; only the display name is later chained.
		this.realName = nodeName;
		setType(type);
	}

	public String getNodeName() {
		return name;
	}

	public String getNodeIconName() {
		return null;
	}

	public List getChildren() {
		return children;
	}

	public boolean hasChildren() {
		return children.size() > 0;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCardinality() {
		return cardinality;
	}

	public void setCardinality(int cardinality) {
		this.cardinality = cardinality;
	}

	public void setNodeName(String name) {
		this.name = name;
	}

	/**
	 * The ID is the display name, so renaming or rechaining changes it.
	 */
	public String getUniqueID() {
		return getNodeName();
	}

	/**
	 * @return the realName
	 */
	public String getRealName() {
		return realName;
	}

	/**
	 * @param realName
	 *            the realName to set
	 */
	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * Recieve the child of this node by name
	 * 
	 * @param name -
	 *            the name of child
	 * @return TreeNode -node
	 */
	public TreeNode getChildByName(String name) {
		List list = null;
		list = getChildren();
		for (int i = 0; i < list.size(); i++) {
			// Matches display names, so segment paths must use chained names.
			if (((TreeNode) list.get(i)).getNodeName().equals(name))
				return (TreeNode) list.get(i);
		}
		return null;
	}

	/**
	 * Receive node is described by path
	 * 
	 * @param path -
	 *            the path of node, delimeter - File separator
	 * @return TreeNode - node or null if nothing
	 */
	public TreeNode getNodeByPath(String path) {
		// Splits on the platform separator. An empty path makes nextToken throw, and a missing
		// step returns null.
		StringTokenizer parseHelper = new StringTokenizer(path,
				File.separator);
		TreeNode res = getChildByName(parseHelper.nextToken());
		while (parseHelper.hasMoreElements()) {
			if (res == null)
				return null;
			res = res.getChildByName(parseHelper.nextToken());
		}
		return res;
	}
}

package com.melvatra.connect.metadata.editor.view.columnstab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The class is a tree node of ColumnTableTree, containing
 * details about the simple column /group column /variant.
 * 
 *
 */
public class UIColumn extends TreeNode {

	/**
	 * Constants for the types of the nodes of the columns tree 
	 */
	public final static int FIELD_TYPE = 0;
	/**
	 * Codes returned by getFieldsItemType(). The type stays -1 only if no code is set.
	 */
	public final static int GROUP_TYPE = 1;
	public final static int VARIANT_TYPE = 2;
	public final static int CASE_TYPE = 3;
	public final static int CHAPTER_TYPE = 4;

	private int fieldsItemType = -1;
    private String nodeName = null;
    private String size = null;
    private String scale = null;
	
	private List children=null;
	
	private int dataTypeIndex = 0;
	
	/**
	 * -1 until setCastorIndex is called.
	 */
	private int castorIndex = -1;
	private boolean isPrimaryKey = false;
	
    /**
	 * Constructor of UIColumn
	 * @param content - The object of the node.
	 * @param parent - The parent of the node.
	 * @param name - The name of the field
	 * @param typeIndex - The data type index
	 * @param colType - The fields item type (UIColumn.FIELD_TYPE, ...)
	 * @param info - The data source info
	 * @param isFiller - Whether the column is a filler
	 */
	public UIColumn(Object content, ITreeNode parent, String name, int typeIndex, int colType, DataSourceInfo info, boolean isFiller) {
		// children is always a non-null list after construction. info and isFiller are not kept.
		super(content, parent);
		setNodeName(name);
		dataTypeIndex = typeIndex;
		children = new ArrayList();
		setFieldsItemType(colType);
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getNodeIconName() {
		return null;
	}

	public int getFieldsItemType() {
		return fieldsItemType;
	}
	
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public int getDataTypeIndex() {
		return dataTypeIndex;
	}

	/**
	 * @param dataTypeIndex The dataTypeIndex to set.
	 */
	public void setDataTypeIndex(int dataTypeIndex) {
		this.dataTypeIndex = dataTypeIndex;
	}

	public List getChildren() {
		return children;
	}

	public boolean hasChildren() {
		return children.size() > 0;
	}

	/**
	 * @return Returns the castorIndex.
	 */
	public int getCastorIndex() {
		return castorIndex;
	}
	/**
	 * @param castorIndex The castorIndex to set.
	 */
	public void setCastorIndex(int castorIndex) {
		this.castorIndex = castorIndex;
	}

	/**
	 * Content must be a Case or a FieldsItem; anything else throws ClassCastException. A Case has
	 * no offset and gives "". Otherwise the first non-null member in the order field, group,
	 * variant, chapter wins.
	 */
	public String getOffset() {
		if (getContent() instanceof Case) {
			return ""; //$NON-NLS-1$
		}
		if (((FieldsItem)getContent()).getField() != null) {
			return ((FieldsItem)getContent()).getField().getOffset()+""; //$NON-NLS-1$
		}
		if (((FieldsItem)getContent()).getGroup() != null) {
			return ((FieldsItem)getContent()).getGroup().getOffset()+""; //$NON-NLS-1$
		}
		if (((FieldsItem)getContent()).getVariant() != null) {
			return ((FieldsItem)getContent()).getVariant().getOffset()+""; //$NON-NLS-1$
		}
		if (((FieldsItem)getContent()).getChapter() != null) {
			return ((FieldsItem)getContent()).getChapter().getOffset()+""; //$NON-NLS-1$
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Uses the same order as getOffset, and false when no member is set.
	 */
	public boolean getHasOffset() {
		if (getContent() instanceof Case) {
			return false;
		}
		if (((FieldsItem)getContent()).getField() != null) {
			return ((FieldsItem)getContent()).getField().hasOffset();
		}
		if (((FieldsItem)getContent()).getGroup() != null) {
			return ((FieldsItem)getContent()).getGroup().hasOffset();
		}
		if (((FieldsItem)getContent()).getVariant() != null) {
			return ((FieldsItem)getContent()).getVariant().hasOffset();
		}
		if (((FieldsItem)getContent()).getChapter() != null) {
			return ((FieldsItem)getContent()).getChapter().hasOffset();
		}
		return false;
	}
	
	/**
	 * Unlike the getters, every non-null member is checked, so all of them lose their offset. A
	 * Case is left unchanged.
	 */
	public void deleteOffset() {
		if (getContent() instanceof Case) {
			return;
		}
		if (((FieldsItem)getContent()).getField() != null) {
			((FieldsItem)getContent()).getField().deleteOffset();
		}
		if (((FieldsItem)getContent()).getGroup() != null) {
			((FieldsItem)getContent()).getGroup().deleteOffset();
		}
		if (((FieldsItem)getContent()).getVariant() != null) {
			((FieldsItem)getContent()).getVariant().deleteOffset();
		}
		if (((FieldsItem)getContent()).getChapter() != null) {
			((FieldsItem)getContent()).getChapter().deleteOffset();
		}
		
	}
	
	/**
	 * size and scale are plain strings set from outside and are not read from the content.
	 */
	public String getScale() {
		return scale;
	}
	
	public String getSize() {
		return size;
	}
	
	/**
	 * Every non-null member gets the offset. A Case is ignored.
	 */
	public void setOffset(int offset) {
		if (getContent() instanceof Case) {
			return;
		}
		if (((FieldsItem)getContent()).getField() != null) {
			((FieldsItem)getContent()).getField().setOffset(offset);
		}
		if (((FieldsItem)getContent()).getGroup() != null) {
			((FieldsItem)getContent()).getGroup().setOffset(offset);
		}
		if (((FieldsItem)getContent()).getVariant() != null) {
			((FieldsItem)getContent()).getVariant().setOffset(offset);
		}
		if (((FieldsItem)getContent()).getChapter() != null) {
			((FieldsItem)getContent()).getChapter().setOffset(offset);
		}
	}
	
	public void setScale(String scale) {
		this.scale = scale;
	}
	
	public void setSize(String size) {
		this.size = size;
	}
	
	/**
	 * The ID is just the node name, so two nodes with the same name share an ID.
	 */
	public String getUniqueID() {
		return getNodeName();
	}

	/**
	 * @param fieldsItemType The fieldsItemType to set.
	 */
	public void setFieldsItemType(int fieldsItemType) {
		this.fieldsItemType = fieldsItemType;
	}
	
	/**
	 * Finds a child by name
	 * @param name The child name
	 * @return The TreeNode child object , if the child is not found , return null
	 */
	public TreeNode getChildByName(String name){
		// Returns the first child whose name equals name. A child with a null name throws
		// NullPointerException.
		List list = null;
		list = getChildren();
		for (int i=0; i<list.size(); i++) {
			if(((TreeNode)list.get(i)).getNodeName().equals(name)) {
				return (TreeNode)list.get(i);
			}
		}
		return null;
	}
	
	/**
	 * The path is split on File.separator, so the delimiter depends on the platform. The first
	 * token is looked up among this node's children, and each later token among the node just
	 * found. An empty path throws NoSuchElementException. A single token gives the matching direct
	 * child. Any name that is not found gives null.
	 */
	public TreeNode getNodeByPath (String path) {		
		TreeNode res = null;
		StringTokenizer parseHelper = new StringTokenizer(path, File.separator);
		
		
		res = this.getChildByName(parseHelper.nextToken());
		
		while (res != null && parseHelper.hasMoreTokens()) {
			res = res.getChildByName(parseHelper.nextToken());
			if (!parseHelper.hasMoreElements()) {
				break;
			}
		}
		
		return res;
		
	}

	/**
	 * Checks whether the column is primary key
	 */
	public boolean isPrimaryKey() {
		return isPrimaryKey;
	}
	
	/**
	 * Sets the isPrimaryKey field
	 * @param isPrimaryKey whether the column is primary key
	 */
	public void setPrimaryKey(boolean isPrimaryKey) {
		this.isPrimaryKey = isPrimaryKey;
	}
}

/*
 * Wraps one element of a table layout (a table field, group, chapter, variant or case) as a row of
 * a table tree. Each constructor copies the element's name, a kind label, size, scale, dimension,
 * offset, flags and description. getAttributeValue turns these values into the text of columns 0
 * to 5, and getColumnIconName shows the hidden, nullable and primary-key flags as check icons in
 * columns 6 to 8. After construction, only the flag setters change the node; children live in a
 * list that is created on first request.
 */
package com.melvatra.connect.importui.commands.manipulation;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Chapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TableTreeNode;

import java.util.ArrayList;
import java.util.List;

public class FieldNode extends TableTreeNode implements ITreeNode {

	private int id;
	private String name;
	private String type;
	/**
	 * Size, scale and dimension start at -1, meaning not set. Constructors that skip them keep -1:
	 * group for size and scale, chapter for dimension, variant and case for all three.
	 * getAttributeValue shows -1 as blank text.
	 */
	private int size = -1;
	private int scale = -1;
	private int offset;
	private boolean isHidden;
	private boolean isNullable;
	private int dimension = -1;
	/**
	 * Stays null until getChildren first runs, and hasChildren treats null as having no children.
	 */
	private List children = null;
	private boolean isPrimaryKey;
	private String description;
	
	public static final int TYPE_POS = 1;
	
	/**
	 * Only this table-field constructor reads the datatype and the hidden, nullable and
	 * primary-key flags from its source. The other constructors set a fixed type label and all
	 * three flags to false.
	 */
	public FieldNode(int _id, TableField tableField, TableTreeNode _parent)
	{
		super(tableField, _parent);
		
		id = _id;
		
		name = tableField.getName();
		type = tableField.getDatatype();
		size = tableField.getSize();
		scale = tableField.getScale();
		offset = tableField.getOffset();
		isHidden = tableField.getHidden();
		isNullable = tableField.getNullable();
		isPrimaryKey = tableField.getPrimaryKeyColumn();
		dimension = tableField.getDimension1();
		
		description = tableField.getDescription();
	
	}
	
	public FieldNode(int _id, Group group, TableTreeNode _parent)
	{
		super(group, _parent);
		
		id = _id;
		name = group.getName();
		type = "group";		
		dimension = group.getDimension1();
		offset = group.getOffset();
		isHidden = false;
		isNullable = false;
		isPrimaryKey = false;
		
		description = group.getDescription();
	}
	
	public FieldNode(int _id, Chapter chapter, TableTreeNode _parent)
	{
		super(chapter, _parent);
		
		id = _id;
		name = chapter.getName();
		type = "chapter";
		size = chapter.getSize();
		scale = chapter.getScale();
		offset = chapter.getOffset();
		isHidden = false;
		isNullable = false;
		isPrimaryKey = false;
		
		description = chapter.getDescription();
		
	}
	
	/**
	 * Variant and case nodes never set a description, so getToolTip returns null for them.
	 */
	public FieldNode(int _id, Variant variant, TableTreeNode _parent)
	{
		super(variant, _parent);
		id = _id;
		name = variant.getName();
		type = "variant";
		offset = variant.getOffset();
		isHidden = false;
		isNullable = false;
		isPrimaryKey = false;
	}
	
	public FieldNode(int _id, Case _case, TableTreeNode _parent)
	{
		super(_case, _parent);
		id = _id;
		name = _case.getName();
		type = "case";
		offset = _case.getOffset();
		isHidden = false;
		isNullable = false;
		isPrimaryKey = false;
	}
	
	

/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.view.ITreeNode#getUniqueID()
	 */
	public String getUniqueID() {
		// The numeric id as decimal text, e.g. 7 gives "7".
		return new Integer(id).toString();
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.view.ITreeNode#getAttributeValue(int)
	 */
	public String getAttributeValue(int column) {
		// Columns: 0 name, 1 type, 2 size, 3 scale, 4 dimension, 5 offset, and any other column
		// gives "". Size, scale and dimension show blank for both 0 and -1, so size 10 gives "10"
		// and size 0 gives "". Offset is blank only for -1, so offset 0 shows "0".
		switch(column) 
		{
			case 0: return name;  
			case 1: return type;
			case 2: return
				(size != 0 && size != -1)? new Integer(size).toString() : ""; 
			case 3: return (scale != 0 && scale != -1)? 
							new Integer(scale).toString() : "";
			case 4: return (dimension!= 0 && dimension != -1)? new Integer(dimension).toString() : "";
			case 5: return (offset == -1)?"":new Integer(offset).toString();
			default: 
				return "";
		}	
	}

	/**
	 * Edits through the table are ignored here; values change only through the flag setters.
	 */
	public void setAttributeValue(int column, Object value) {

	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.view.ITreeNode#getChildren()
	 */
	public List getChildren() {
		// Creates the list on first call, so callers always get a list they can add children to.
		if (children == null)
			children = new ArrayList();
		return children;
	}	
	
	public boolean hasChildren()
	{
		// Does not create the list; a missing list and an empty list both count as no children.
		if (children == null || children.size() <= 0) 
			return false;
		return true;
	}
	
	public int getId()
	{
		return id;
	}
	

	public int getDimension() {
		return dimension;
	}
	
	public boolean equals(FieldNode node) {
		
		// Two nodes count as equal when their ids match, whatever their names, types or flags.
		if (node.getId()==id) {
			return true;
		}
		return false;
		
	}
	
	public String getColumnIconName(int column)
	{
		// Column 7 shows the hidden flag, 6 the nullable flag and 8 the primary-key flag; any
		// other column returns null, meaning no icon.
		if (column == 7)
		{	
			if (isHidden) 
				return "icons.general.check_full";					
			return "icons.general.check_empty";		
		}
		else if (column == 6)
		{	
			if (isNullable) 
				return "icons.general.check_full";					
			return "icons.general.check_empty";		
		}
		else if (column == 8)
		{	
			if (isPrimaryKey) 
				return "icons.general.check_full";					
			return "icons.general.check_empty";		
		}
		return null;
	}

	public String getType() {			
		return type;
	}
	
	public boolean getIsHidden() {
		
		return isHidden;
	}
	
	public void setIsHidden(boolean value) {
		
		isHidden = value;
	}
	
	public boolean getIsNullable() {
		
		return isNullable;
	}
	
	public void setIsNullable(boolean value) {
		
		isNullable = value;
	}

	public String getNodeName()
	{
		// The name is read through column 0 of getAttributeValue.
		return getAttributeValue(0);
	}

	public String getToolTip()
	{
		return description;
	}

	public boolean isPrimaryKey() {
		return isPrimaryKey;
	}

	public void setPrimaryKey(boolean isPrimaryKey) {
		this.isPrimaryKey = isPrimaryKey;
	}



}

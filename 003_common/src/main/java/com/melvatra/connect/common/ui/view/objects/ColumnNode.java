/*
 * Leaf tree node wrapping a TableField, with the owning table's path stored as its file path. It
 * offers the field itself as the object for dragging, moving or copying.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.VirtualNode;

public class ColumnNode extends VirtualNode {
	
	public ColumnNode(TableField content, String tablePath, ITreeNode parent){
		// The alias is stored as the node name, but getNodeName is overridden to return the
		// field's name. Lookups and getUniqueID therefore use the field name, not the alias.
		super (content, content.getAlias(), tablePath, parent, "icons.objects.column16");
	}
	
	public String getTable(){
		return getRealFilePath();
	}
	
	public TableField getColumn(){
		return (TableField)getContent();
	}
	
	public String getNodeName(){
		return getColumn().getName();
	}
	
	public boolean hasChildren(){
		return false;
	}
	
	public boolean supportDrag(){
		return true;
	}
	
	public boolean supportMove(){
		return true;
	}
	
	public boolean supportCopy(){
		return true;
	}
	
	public Object getDragObject(){
		return getColumn();
	}

	
	public boolean equals(Object o){
		// Against a SegmentNode, equality compares node names only. Any other object falls through
		// to the inherited equals.
		if (o instanceof SegmentNode){
			return getNodeName().equals(((SegmentNode)o).getNodeName());
		}
		return super.equals(o);
	}
	
}

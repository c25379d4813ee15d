/*
 * Leaf node for a Segment from the ac data objects, following the same pattern as SQLSegmentNode.
 * The Segment is the content, the table path is the file path and the name comes from the segment.
 * Drag, move and copy are allowed, with the segment as the drag payload.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segment;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.VirtualNode;

public class SegmentNode extends VirtualNode{

	
	public SegmentNode(Segment content, String tablePath, ITreeNode parent){
		super(content, content.getName(), tablePath, parent, "icons.objects.segment16");
	}
	
	public String getTable(){
		return super.getRealFilePath();
	}
	
	public Segment getSegment(){
		return (Segment) this.getContent(); 
	}
	
	public String getNodeName(){
		return this.getSegment().getName();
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
		return getSegment();
	}
	
	/**
	 * Compares by name when given a ColumnNode; any other object uses the inherited equality.
	 */
	public boolean equals(Object o){
		if(o instanceof ColumnNode){
			return this.getNodeName().equals(((ColumnNode)o).getNodeName());
		}
		return super.equals(o);
	}
	

}

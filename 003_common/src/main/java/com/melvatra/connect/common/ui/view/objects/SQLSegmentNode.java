/*
 * Leaf node for a segment of an SQL index, holding the Segment as content and the table path as
 * file path. Its name comes from the segment, and it can be dragged, moved or copied with the
 * segment itself as the drag payload.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Segment;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.VirtualNode;

public class SQLSegmentNode extends VirtualNode{

	
	public SQLSegmentNode(Segment content, String tablePath, ITreeNode parent){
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
     * Compares by name when given an SQLColumnNode; any other object uses the inherited equality.
     */
    public boolean equals(Object o){
        if(o instanceof SQLColumnNode){
            return this.getNodeName().equals(((SQLColumnNode)o).getNodeName());
        }
        return super.equals(o);
    }
}

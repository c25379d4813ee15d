/*
 * Tree node for an SQL index whose children are its segments, each an SQLSegmentNode carrying the
 * table path. When folders are shown, the segments go into a reused vector held by a single
 * "Segments" container child, and that container can rebuild the vector itself through
 * reloadContent. Otherwise the segments are returned directly as a flat list.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Index;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Segment;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ContainerNode;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.VirtualNode;

import java.util.List;
import java.util.Vector;

public class SQLIndexNode extends VirtualNode{

	
	/**
	 * Reused on every getChildren call while folders are shown, and cleared and refilled each
	 * time, so a container returned earlier sees the new contents.
	 */
	private Vector segments = new Vector();
	
	public SQLIndexNode(Index content, String tablePath, ITreeNode parent){
		super(content, content.getName(), tablePath, parent, "icons.objects.index16");
	}

	public String getTable(){
		return super.getRealFilePath();
	}
	
	public Index getIndex(){
		return (Index) this.getContent(); 
	}
	
	public String getNodeName(){
		return this.getIndex().getName();
	}
	
	/**
	 * Builds the full child list just to test for emptiness. With folders shown the list always
	 * holds the container, so this returns true.
	 */
	public boolean hasChildren(){
		try {
			return getChildren().size() != 0;
		} catch(UIException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public List getChildren() throws UIException{
		Vector result = new Vector();
		Vector content = null;
		ITreeNode parent = this;
		if (getShowFolders())
		{
			// The reused vector is cleared before it is filled, so repeated calls do not duplicate
			// segments.
			content = segments;
			segments.clear();
			parent = new SQLSegmentsNode(content);
			result.add(parent);
		}
		else
			content = result;
		
		// A null segment array adds no segment nodes, leaving only the container or an empty list.
		Segment[] items = getIndex().getSegment();
		if (items != null)
		{
			for (int cnt = 0; cnt < items.length; cnt++)
			{
				content.add(new SQLSegmentNode(items[cnt], getTable(), this));
			}
		}
		
		return result;
	}

	public boolean supportDrag(){
		return true;
	}

	public boolean supportMove(){
		return true;
	}

	public Object getDragObject(){
		return getIndex();
	}

	public boolean supportCopy(){
		return true;
	}

	public class SQLSegmentsNode extends ContainerNode{

		public SQLSegmentsNode(List content){
			super("Segments", "icons.general.folder16", content, SQLIndexNode.this);
		}

		/**
		 * Clears the shared list and refills it from the index's current segments, making this
		 * container the parent of each.
		 */
		public void reloadContent() throws UIException{
			List content = (List)this.getContent();
			content.clear();
			Segment[] items = SQLIndexNode.this.getIndex().getSegment();
			if (items != null)
			{
				for (int cnt = 0; cnt < items.length; cnt++)
				{
					content.add(new SQLSegmentNode(items[cnt], SQLIndexNode.this.getTable(), this));
				}
			}
		}
	}
}

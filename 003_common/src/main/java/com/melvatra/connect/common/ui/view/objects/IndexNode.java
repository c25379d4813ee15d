/*
 * Shows an index key as a tree node under its table and lists the key's segments as its children.
 * When folders are shown, getChildren returns a single "Segments" folder node; that folder's
 * content is the same vector held in the segments field, filled by the same call. Otherwise the
 * SegmentNode objects are returned directly. The folder can later refill that shared vector in
 * place through reloadContent.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segment;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ContainerNode;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.VirtualNode;

import java.util.List;
import java.util.Vector;

public class IndexNode extends VirtualNode {
	
	/**
	 * Content list of every SegmentsNode this node creates. It is shared, not copied, so refilling
	 * it also changes the contents of folder nodes made by earlier calls.
	 */
	private Vector segments = new Vector();
	
	public IndexNode(Key content, String path, ITreeNode parentNode) {
		super(content, content.getName(),path, parentNode, "icons.objects.index16");
	}
	
	public String getTable() {
		return getRealFilePath();
	}
	
	public Key getIndex() {
		return (Key)getContent();
	}
	
	public String getNodeName() {
		return getIndex().getName();
	}
	
	public boolean hasChildren() {
	    try {
			// Builds the whole child list just to count it, and any UIException is reported as
			// having no children. In folder mode the list always holds the folder node, so the
			// result is true even when the index has no segments.
			return (getChildren().size() != 0);
		} catch (UIException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public List getChildren() throws UIException {
		Vector result = new Vector();
		Vector content = null;
		ITreeNode parent = this;
		if (getShowFolders()) {
			content = segments;
			// Cleared before refilling so that repeated getChildren calls do not pile up duplicate
			// SegmentNode entries in the shared vector.
			segments.clear();			
			parent = new SegmentsNode(content);
			result.add(parent);
		} else {
			content = result;
		}
		// A key with no segments container yields no segment nodes: an empty list when flat, or an
		// empty folder when folders are shown.
		Segment[] items = (getIndex().getSegments() != null) ? getIndex().getSegments().getSegment() : null;
		if (items != null) {
			for (int cnt = 0; cnt < items.length; cnt++) {
				content.add(new SegmentNode(items[cnt], getTable(), this));
			}
		}
	    return result;		
	}
	
	public boolean supportDrag(){return true;}
	
	public boolean supportMove(){return true;}

	public Object getDragObject(){return getIndex();}

	public boolean supportCopy(){return true;}

	/**
	 * Folder node whose content is the list passed to its constructor. reloadContent rebuilds that
	 * same list from the enclosing index's current segments.
	 */
	public class SegmentsNode extends ContainerNode {
		
		public SegmentsNode(List content) {
			super("Segments", "icons.general.folder16", content, IndexNode.this);		
		}
		
		public void reloadContent() throws UIException {
			List content = (List)getContent();
			content.clear();
			Segment[] items = (IndexNode.this.getIndex().getSegments() != null) ? IndexNode.this.getIndex().getSegments().getSegment() : null;
			if (items != null) {
				for (int cnt = 0; cnt < items.length; cnt++) {
					// Here the folder itself becomes the parent of each SegmentNode, whereas the
					// enclosing getChildren passes the index node.
					content.add(new SegmentNode(items[cnt], IndexNode.this.getTable(), this));
				}
			}						
		}
	}
}

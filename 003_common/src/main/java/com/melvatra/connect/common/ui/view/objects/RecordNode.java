/*
 * Leaf node for a record, holding the record object as content and its file path for lookups. Drag
 * and move are allowed unless the nearest enclosing AdapterNode reports a read-only schema. Copy
 * is always allowed, and nothing can be dropped on it.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpRecord;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.VirtualNode;

import java.io.File;
import java.util.StringTokenizer;

public class RecordNode extends VirtualNode{

	/**
	 * constructs a node describing a record
	 * @param r
	 * @param path
	 * @param p
	 */
	public RecordNode(AdpRecord r, String path, ITreeNode p){
		super(r, r.getName(), path, p, "icons.objects.record16");
		this.setLightIconName("icons.objects.recordLight16");
	}
	
	public String getPath(){
		return super.getRealFilePath();
	}

	public AdpRecord getRecord(){
		return (AdpRecord) this.getContent(); 
	}
	
	public boolean hasChildren(){
		return false;
	}
	
	/**
	 * Walks up the parents to the first AdapterNode; if there is none, dragging is allowed.
	 */
	public boolean supportDrag(){
		ITreeNode temp = getParent();
		while(temp != null){
			if(temp instanceof AdapterNode)
				break;
			else
				temp = temp.getParent();
		}
		if(temp == null)
			return true;
		return !((AdapterNode)temp).isSchemaReadOnly();
	}
	
	public boolean supportMove(){
		return supportDrag();
	}
	
	public boolean supportDrop(Object ob){
		return false;
	}

	public boolean supportCopy(){
		return true;
	}

    /**
     * Takes the text before the first dot of the path as the data source. For example, path
     * "DS1.rec" with '/' as separator gives "DS1/Schema/" followed by the node name.
     */
    public String getNodePath(){
        StringTokenizer st = new StringTokenizer(this.getPath(), ".");
        String ds = st.nextToken();
        return ds + File.separator +"Schema"+ File.separator + this.getNodeName();
    }
}

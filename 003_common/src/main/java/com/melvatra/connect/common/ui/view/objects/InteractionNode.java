/*
 * Leaf tree node for an Interaction object held in a file. It allows drag, move and copy but
 * accepts no drops and never has children. It answers a visibility test for the eventStream
 * interaction by walking up to the nearest adapter node. It builds its node path from the file
 * path without its extension.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.VirtualNode;

import java.io.File;
import java.util.StringTokenizer;

public class InteractionNode extends VirtualNode {
	
	public InteractionNode(Interaction content, String path, ITreeNode parentNode) {
		super(content, content.getName(), path, parentNode, "icons.objects.interaction16");
		setLightIconName("icons.objects.interactionLight16");
	}
	
	public String getPath() {
		return getRealFilePath();
	}
	
	public Interaction getInteraction() {
		return (Interaction)getContent();
	}	
	
	/*
	 * "eventStreamExcludeAdapters": the eventStream interaction is hidden for
	 * adapters whose type is in the ';'-separated value list.
	 */
	public boolean testAttribute(Object target, String name, String value) {
		if (name.equals("eventStreamExcludeAdapters")) {
			// The exclusion only concerns the interaction named exactly "eventStream"; every other
			// interaction passes the test.
			if (!getInteraction().getName().equals("eventStream")) return true;
			ITreeNode sel = getParent();
			
			// Finds the nearest AdapterNode ancestor. If there is none, the test fails, so the
			// interaction is hidden.
			while(sel != null && !(sel instanceof AdapterNode)) {
				sel = sel.getParent();
			}
			
			if (sel == null) return false;
			
			String adapterType = ((AdapterNode)sel).getAdapter().getType();
			
			StringTokenizer tokens = new StringTokenizer(value, ";");
			
			while (tokens.hasMoreTokens()) {
				String token = tokens.nextToken();
				// The comparison ignores case. For example, with value "typeA;typeB" and adapter
				// type "TYPEB", the result is false.
				if (adapterType.equalsIgnoreCase(token)) return false;
			}
			
			return true;
		}
		return super.testAttribute(target, name, value);
	}

	/**
	 * @see ITreeNode#hasChildren()
	 */
	public boolean hasChildren() {
		return false;
	}

	public boolean supportDrag() {
		return true;
	}

	public boolean supportMove() {
		return true;
	}

	public boolean supportCopy() {
		return true;
	}

	public boolean supportDrop(Object ob) {
		return false;
	}
	
    public String getNodePath() {
       String temp;
       temp =  getPath();
       // Cuts at the first dot anywhere in the path, so a dot in a directory name also truncates
       // there. For example, "ws/adp.xml" becomes "ws/adp", then "ws/adp/Interactions/<name>"
       // using the platform separator.
       int idx =  temp.indexOf(".");
       if (idx != -1) temp = temp.substring(0,idx);
       return temp + File.separator + "Interactions"+ File.separator +getNodeName();
    }
	

}

/*
 * A VirtualNode subtype for a remote machine that adds no behavior. Its three constructors pass
 * name, optional file path, optional content, parent and icon straight to the matching VirtualNode
 * constructors.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.VirtualNode;

public class RemoteMachineNode extends VirtualNode{
	public RemoteMachineNode(String name, ITreeNode parent, String icon){
		super(name, parent, icon);
	}
	
	public RemoteMachineNode(String name, String file, ITreeNode parent, String icon){
		super(name, file, parent, icon);
	}
	
	public RemoteMachineNode(Object content, String name, String file, ITreeNode parent, String icon){
		super(content, name, file, parent, icon);
	}
}

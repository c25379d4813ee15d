/*
 * Tree node for a workspace on a machine at runtime. Its children are the server processes running
 * there, fetched from the daemon over a runtime connection on every getChildren call. The parent
 * must be a MachineNode: its path addresses the connection and its name is the machine property.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.server.ServerInfo;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.VirtualNode;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class RTWorkspaceNode extends VirtualNode{

	private boolean loaded = false;
	public static final Object PROPERTY_MACHINE = RTWorkspaceNode.class.getName() + ".machine";
	
	public RTWorkspaceNode(String name, ITreeNode parent, String icon){
		super(name, parent, icon);
		this.addPropertyDescriptor(new PropertyDescriptor(PROPERTY_MACHINE, Messages.getString("RTWorkspaceNode.propMachine")));
	}
	
//	we don't know yet whether we have kids
	public boolean hasChildren(){
		// Until loaded, reports true so the expander appears without a server query.
		if(loaded)
			return super.hasChildren();
		else
			return true;
	}
	
	/**
	 * Sends the get-servers-list command with this workspace's name and wraps each returned
	 * ServerInfo in an RTServerNode whose parent is this node. A failure is logged and returns
	 * null, and a null reply also returns null, so callers must tell null apart from an empty
	 * list.
	 */
	public List getChildren(){
		Vector servers = new Vector();
		List s = null;
		try{
			s = (List)WorkspaceManager.execute(((MachineNode)this.getParent()).getPath(), 
											   WorkspaceManager.RUNTIME_CONNECTION, 
											   DaemonConnection.EXECUTE_GET_SERVERS_LIST, 
											   this.getNodeName());
		}catch(Exception e){
			CommonPlugin.log(IStatus.ERROR, "Failed to get servers", e);
			return null;
		}
		if(s == null)  return null;
		for(int i=0;i<s.size();i++){
			ServerInfo serverInfo = (ServerInfo)s.get(i);
			RTServerNode sNode = new RTServerNode(serverInfo, this);
			servers.add(sNode);
		}
		return servers;
	}
	
	/**
	 * The machine property is the parent's name.
	 */
	public Object getPropertyValue(Object id){
		if(id.equals(PROPERTY_MACHINE)){
			return  this.getParent().getNodeName();
		}
		return super.getPropertyValue(id);
	}
}

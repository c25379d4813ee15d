/*
 * Tree node for one runtime server process, built from a ServerInfo and placed under a workspace
 * node that itself sits under a machine node. Its label wraps the process ID in localized prefix
 * and suffix strings. It exposes machine, workspace and process ID as properties; machine and
 * workspace are read from the parent chain when asked for rather than stored.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.server.ServerInfo;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.VirtualNode;

import org.eclipse.ui.views.properties.PropertyDescriptor;

public class RTServerNode extends VirtualNode{

	/**
	 * Server ID from ServerInfo, kept separately from the process ID.
	 */
	private int id;
	public static final Object PROPERTY_MACHINE = RTServerNode.class.getName() + ".machine";
	public static final String PROPERTY_WORKSPACE = RTServerNode.class.getName() + ".workspace";
	public static final String PROPERTY_PROCESS_ID = RTServerNode.class.getName() + ".processId";
	/**
	 * Location string from ServerInfo, parsed by getServerPort.
	 */
	private String machineName = "";
	private String pid = "";
	
	public RTServerNode(ServerInfo sInfo, ITreeNode parent){
		super(Messages.getString("RTServerNode.nameStart") + sInfo.getProcessId() + Messages.getString("RTServerNode.nameEnd"), parent, "icons.objects.server16");
		id = sInfo.getServerId();
		machineName = sInfo.getLocation();
		pid = sInfo.getProcessId();
		addPropertyDescriptor(new PropertyDescriptor(PROPERTY_MACHINE, Messages.getString("RTServerNode.propMachine")));
		addPropertyDescriptor(new PropertyDescriptor(PROPERTY_WORKSPACE, Messages.getString("RTServerNode.propWorkspace")));
		addPropertyDescriptor(new PropertyDescriptor(PROPERTY_PROCESS_ID, Messages.getString("RTServerNode.propPID")));
	}
	
	public int getId(){
		return id;
	}
	
	public String getPid(){
		return pid;
	}
	
	/**
	 * Example: location "host:8000:x" gives firstIndex 4 and secondIndex 9, so substring(5, 9)
	 * returns "8000".
	 */
	public String getServerPort(){
//		the port sits between the first and the second ':' of the location
		int firstIndex = machineName.indexOf(':');
		int secondIndex = machineName.indexOf(':', firstIndex+1);
		return machineName.substring(firstIndex+1, secondIndex);
	}
	
	/**
	 * The machine value is the grandparent's name, so this node must sit two levels below a
	 * MachineNode for the cast to hold. The workspace value is the parent's name.
	 */
	public Object getPropertyValue(Object id){
		if(id.equals(PROPERTY_MACHINE)){
			return ((MachineNode)this.getParent().getParent()).getNodeName();
		}
		if(id.equals(PROPERTY_WORKSPACE)){
			return this.getParent().getNodeName();
		}
		if(id.equals(PROPERTY_PROCESS_ID)){
			return this.pid;
		}
		return super.getPropertyValue(id);
	}
}

/*
 * Fixed set of three node kinds, machine, workspace and server, each pairing an int code from 0 to
 * 2 with its name. The private constructor limits instances to the three constants. valueOf finds
 * one by name through a table filled at class load.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types;

/**
 * NodeType.
 * 
 *  Valid values:
 *  machine
 *  workspace
 *  server
 * 
 */
public class NodeType implements java.io.Serializable {

	public static final int MACHINE_TYPE = 0;
	public static final NodeType MACHINE = new NodeType(MACHINE_TYPE, "machine");

	public static final int WORKSPACE_TYPE = 1;
	public static final NodeType WORKSPACE = new NodeType(WORKSPACE_TYPE, "workspace");

	public static final int SERVER_TYPE = 2;
	public static final NodeType SERVER = new NodeType(SERVER_TYPE, "server");

	private int type = -1;
	private String stringValue = null;
	private static java.util.Hashtable _memberTable = init();

	private NodeType(int type, String value) {
		this.type = type;
		this.stringValue = value;
	}

	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("machine", MACHINE);
		members.put("workspace", WORKSPACE);
		members.put("server", SERVER);
		return members;
	}

	public static java.util.Enumeration enumerate() {
		return _memberTable.elements();
	}

	public String toString() {
		return this.stringValue;
	}

	public static NodeType valueOf(String string) {
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			throw new IllegalArgumentException("'" + string + "' is not a valid NodeType");
		}
		return (NodeType) obj;
	}

}

/*
 * Represents three firewall protocol settings as static instances coded 0 to 2, each keeping the
 * lowercase name shown in the class comment. valueOf lowercases its input and looks it up in the
 * table that init fills from the constants, so lookups are case-insensitive.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/**
 * Firewall protocol.
 * 
 * Valid values:
 * none
 * nat
 * fixednat
 * 
 */
public class FirewallProtocol implements java.io.Serializable {

	public static final int NONE_TYPE = 0;
	public static final FirewallProtocol NONE = new FirewallProtocol(NONE_TYPE,
			"none");

	public static final int NAT_TYPE = 1;
	public static final FirewallProtocol NAT = new FirewallProtocol(NAT_TYPE,
			"nat");

	public static final int FIXEDNAT_TYPE = 2;
	public static final FirewallProtocol FIXEDNAT = new FirewallProtocol(
			FIXEDNAT_TYPE, "fixednat");

	private int type = -1;
	private String stringValue = null;
	private static java.util.Hashtable _memberTable = init();

	private FirewallProtocol(int type, String value) {
		this.type = type;
		this.stringValue = value;
	}

	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("none", NONE);
		members.put("nat", NAT);
		members.put("fixednat", FIXEDNAT);
		return members;
	}

	public static java.util.Enumeration enumerate() {
		return _memberTable.elements();
	}

	public String toString() {
		return this.stringValue;
	}

	/**
	 * For example "NAT" becomes "nat" and returns NAT, while null or an unlisted name such as
	 * "proxy" throws IllegalArgumentException instead of returning null.
	 */
	public static FirewallProtocol valueOf(String string) {
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			throw new IllegalArgumentException("'" + string + "' is not a valid FirewallProtocol");
		}
		return (FirewallProtocol) obj;
	}

}

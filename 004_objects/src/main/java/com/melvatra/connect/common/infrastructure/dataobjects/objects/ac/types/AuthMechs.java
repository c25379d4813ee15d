/*
 * Lists seven authentication mechanism names as fixed instances whose constants are numbered
 * VALUE_0 to VALUE_6 rather than named, so the text in each constructor call is the only clue to
 * which is which. getType returns the number and toString the exact name, for example
 * "windowsNtlm" for VALUE_3, while valueOf maps any casing of a name back to its instance through
 * the table built by init.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

public class AuthMechs implements java.io.Serializable {

	public static final int VALUE_0_TYPE = 0;
	public static final AuthMechs VALUE_0 = new AuthMechs(VALUE_0_TYPE, "none");

	public static final int VALUE_1_TYPE = 1;
	public static final AuthMechs VALUE_1 = new AuthMechs(VALUE_1_TYPE,
			"basic-password");

	public static final int VALUE_2_TYPE = 2;
	public static final AuthMechs VALUE_2 = new AuthMechs(VALUE_2_TYPE,
			"kerbv5");

	public static final int VALUE_3_TYPE = 3;
	public static final AuthMechs VALUE_3 = new AuthMechs(VALUE_3_TYPE,
			"windowsNtlm");

	public static final int VALUE_4_TYPE = 4;
	public static final AuthMechs VALUE_4 = new AuthMechs(VALUE_4_TYPE,
			"windowsKerberos");

	public static final int VALUE_5_TYPE = 5;
	public static final AuthMechs VALUE_5 = new AuthMechs(VALUE_5_TYPE,
			"windowsNegotiate");

	public static final int VALUE_6_TYPE = 6;
	public static final AuthMechs VALUE_6 = new AuthMechs(VALUE_6_TYPE,
			"custom");

	private int type = -1;
	private String stringValue = null;
	private static java.util.Hashtable _memberTable = init();

	private AuthMechs(int type, String value) {
		this.type = type;
		this.stringValue = value;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * Keys are the names lowercased and keep the hyphen in basic-password, so a new mechanism must
	 * be added both as a constant and here, under its lowercase key, or valueOf will reject it.
	 */
	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("none", VALUE_0);
		members.put("basic-password", VALUE_1);
		members.put("kerbv5", VALUE_2);
		members.put("windowsntlm", VALUE_3);
		members.put("windowskerberos", VALUE_4);
		members.put("windowsnegotiate", VALUE_5);
		members.put("custom", VALUE_6);
		return members;
	}

	public static java.util.Enumeration enumerate() {
		return _memberTable.elements();
	}

	public String toString() {
		return this.stringValue;
	}

	public static AuthMechs valueOf(String string) {
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			throw new IllegalArgumentException("'" + string + "' is not a valid AuthMechs");
		}
		return (AuthMechs) obj;
	}

}

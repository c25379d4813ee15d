/*
 * Defines a fixed set of two named values, each pairing an int code with its textual form, and
 * maps text back to a value. The static table built by init is filled from the constants, so
 * lookups by valueOf and listings by enumerate both read the same two instances.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

public class AccessModeThreshold implements java.io.Serializable {

	public static final int READONLYTHRESHOLD_TYPE = 0;
	public static final AccessModeThreshold READONLYTHRESHOLD = new AccessModeThreshold(
			READONLYTHRESHOLD_TYPE, "readOnlyThreshold");

	public static final int READWRITETHRESHOLD_TYPE = 1;
	public static final AccessModeThreshold READWRITETHRESHOLD = new AccessModeThreshold(
			READWRITETHRESHOLD_TYPE, "readWriteThreshold");

	private int type = -1;
	private String stringValue = null;
	/**
	 * Must stay below the constants: static fields initialize top to bottom, and Hashtable.put
	 * rejects a null value, so an earlier position would make class loading fail.
	 */
	private static java.util.Hashtable _memberTable = init();

	private AccessModeThreshold(int type, String value) {
		this.type = type;
		this.stringValue = value;
	}

	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("readonlythreshold", READONLYTHRESHOLD);
		members.put("readwritethreshold", READWRITETHRESHOLD);
		return members;
	}

	public static java.util.Enumeration enumerate() {
		return _memberTable.elements();
	}

	public String toString() {
		return this.stringValue;
	}

	public static AccessModeThreshold valueOf(String string) {
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			String err = "'" + string
					+ "' is not a valid AccessModeThreshold";
			throw new IllegalArgumentException(err);
		}
		return (AccessModeThreshold) obj;
	}

}

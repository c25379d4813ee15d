/*
 * Provides four log-level settings as static instances coded 0 to 3 in declared order, each with a
 * lowercase name. init registers them in a static table after the constants exist, and valueOf and
 * enumerate read only that table, so these four instances are the complete set of levels they can
 * return.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

public class BinaryXmlLogLevel implements java.io.Serializable {

	public static final int NONE_TYPE = 0;
	public static final BinaryXmlLogLevel NONE = new BinaryXmlLogLevel(
			NONE_TYPE, "none");

	public static final int API_TYPE = 1;
	public static final BinaryXmlLogLevel API = new BinaryXmlLogLevel(API_TYPE,
			"api");

	public static final int INFO_TYPE = 2;
	public static final BinaryXmlLogLevel INFO = new BinaryXmlLogLevel(
			INFO_TYPE, "info");

	public static final int DEBUG_TYPE = 3;
	public static final BinaryXmlLogLevel DEBUG = new BinaryXmlLogLevel(
			DEBUG_TYPE, "debug");

	private int type = -1;
	private String stringValue = null;
	private static java.util.Hashtable _memberTable = init();

	private BinaryXmlLogLevel(int type, String value) {
		this.type = type;
		this.stringValue = value;
	}

	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("none", NONE);
		members.put("api", API);
		members.put("info", INFO);
		members.put("debug", DEBUG);
		return members;
	}

	public static java.util.Enumeration enumerate() {
		return _memberTable.elements();
	}

	public String toString() {
		return this.stringValue;
	}

	/**
	 * Case is ignored: "Debug" lowers to "debug" and returns DEBUG, whereas an unlisted level such
	 * as "trace" throws IllegalArgumentException.
	 */
	public static BinaryXmlLogLevel valueOf(String string) {
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			throw new IllegalArgumentException("'" + string + "' is not a valid BinaryXmlLogLevel");
		}
		return (BinaryXmlLogLevel) obj;
	}

}

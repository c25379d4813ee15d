/*
 * Fixed set of three log levels, each an instance pairing an int code with a lowercase name.
 * valueOf maps a name back to its instance through a table built once at class load. The private
 * constructor keeps the three constants the only instances made here.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types;

/**
 * LogLevel.
 * 
 *  Valid values:
 *  none
 *  error
 *  debug
 * 
 */
public class LogLevel implements java.io.Serializable {

	public static final int NONE_TYPE = 0;
	public static final LogLevel NONE = new LogLevel(NONE_TYPE, "none");

	public static final int ERROR_TYPE = 1;
	public static final LogLevel ERROR = new LogLevel(ERROR_TYPE, "error");

	public static final int DEBUG_TYPE = 2;
	public static final LogLevel DEBUG = new LogLevel(DEBUG_TYPE, "debug");

	private int type = -1;
	private String stringValue = null;
	/**
	 * Must stay declared after the constants, because init reads them. If it were declared
	 * earlier, init would see null constants and Hashtable.put would throw.
	 */
	private static java.util.Hashtable _memberTable = init();

	private LogLevel(int type, String value) {
		this.type = type;
		this.stringValue = value;
	}

	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("none", NONE);
		members.put("error", ERROR);
		members.put("debug", DEBUG);
		return members;
	}

	public static java.util.Enumeration enumerate() {
		return _memberTable.elements();
	}

	public String toString() {
		return this.stringValue;
	}

	public static LogLevel valueOf(String string) {
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			throw new IllegalArgumentException("'" + string + "' is not a valid LogLevel");
		}
		return (LogLevel) obj;
	}

}

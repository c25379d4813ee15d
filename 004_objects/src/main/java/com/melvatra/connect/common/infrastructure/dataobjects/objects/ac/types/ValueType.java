/*
 * Defines a closed set of twelve value types as shared instances, each pairing an int code from 0
 * to 11 with a lowercase name. The private constructor means only these constants exist, so
 * callers may compare them with == or switch on getType(). A static lookup table, filled once at
 * class load, maps each name to its constant. valueOf reads that table case-insensitively and
 * enumerate walks it. toString returns the name, so valueOf(x.toString()) yields x again.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/**
 * ValueType.
 * 
 *  Valid values:
 *  string
 *  int
 *  long
 *  short
 *  numeric
 *  float
 *  double
 *  boolean
 *  binary
 *  date
 *  time
 *  timestamp
 * 
 */
public class ValueType implements java.io.Serializable {

	public static final int STRING_TYPE = 0;
	public static final ValueType STRING = new ValueType(STRING_TYPE, "string");

	public static final int INT_TYPE = 1;
	public static final ValueType INT = new ValueType(INT_TYPE, "int");

	public static final int LONG_TYPE = 2;
	public static final ValueType LONG = new ValueType(LONG_TYPE, "long");

	public static final int SHORT_TYPE = 3;
	public static final ValueType SHORT = new ValueType(SHORT_TYPE, "short");

	public static final int NUMERIC_TYPE = 4;
	public static final ValueType NUMERIC = new ValueType(NUMERIC_TYPE, "numeric");

	public static final int FLOAT_TYPE = 5;
	public static final ValueType FLOAT = new ValueType(FLOAT_TYPE, "float");

	public static final int DOUBLE_TYPE = 6;
	public static final ValueType DOUBLE = new ValueType(DOUBLE_TYPE, "double");

	public static final int BOOLEAN_TYPE = 7;
	public static final ValueType BOOLEAN = new ValueType(BOOLEAN_TYPE, "boolean");

	public static final int BINARY_TYPE = 8;
	public static final ValueType BINARY = new ValueType(BINARY_TYPE, "binary");

	public static final int DATE_TYPE = 9;
	public static final ValueType DATE = new ValueType(DATE_TYPE, "date");

	public static final int TIME_TYPE = 10;
	public static final ValueType TIME = new ValueType(TIME_TYPE, "time");

	public static final int TIMESTAMP_TYPE = 11;
	public static final ValueType TIMESTAMP = new ValueType(TIMESTAMP_TYPE, "timestamp");

	private int type = -1;
	private String stringValue = null;
	/**
	 * Declared after all the constants because static fields initialize in textual order; above
	 * them, init() would see null constants and Hashtable.put would throw NullPointerException.
	 */
	private static java.util.Hashtable _memberTable = init();

	private ValueType(int type, String value) {
		this.type = type;
		this.stringValue = value;
	}

	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("string", STRING);
		members.put("int", INT);
		members.put("long", LONG);
		members.put("short", SHORT);
		members.put("numeric", NUMERIC);
		members.put("float", FLOAT);
		members.put("double", DOUBLE);
		members.put("boolean", BOOLEAN);
		members.put("binary", BINARY);
		members.put("date", DATE);
		members.put("time", TIME);
		members.put("timestamp", TIMESTAMP);
		return members;
	}

	/**
	 * The enumeration follows the Hashtable's internal order, not the declaration order or the int
	 * codes.
	 */
	public static java.util.Enumeration enumerate() {
		return _memberTable.elements();
	}

	public String toString() {
		return this.stringValue;
	}

	public static ValueType valueOf(String string) {
		java.lang.Object obj = null;
		// Input is lowercased before lookup, so "Int" or "INT" both yield INT; a null string skips
		// the lookup and falls through to the exception.
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			throw new IllegalArgumentException("'" + string + "' is not a valid ValueType");
		}
		return (ValueType) obj;
	}

}

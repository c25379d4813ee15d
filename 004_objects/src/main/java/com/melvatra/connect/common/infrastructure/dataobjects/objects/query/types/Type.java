/*
 * Models four kinds of statement, select, update, insert and delete, as constants pairing an int
 * code 0 to 3 with lower-case text. init indexes them by text so valueOf can parse a string into a
 * constant, and toString returns that text.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types;

/**
 * Class Type.
 */
public class Type implements java.io.Serializable {
	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	private int type = -1;
	private java.lang.String stringValue = null;

	public static final int SELECT_TYPE = 0;
	public static final Type SELECT = new Type(Type.SELECT_TYPE, "select");
	public static final int UPDATE_TYPE = 1;
	public static final Type UPDATE = new Type(Type.UPDATE_TYPE, "update");
	public static final int INSERT_TYPE = 2;
	public static final Type INSERT = new Type(Type.INSERT_TYPE, "insert");
	public static final int DELETE_TYPE = 3;
	public static final Type DELETE = new Type(Type.DELETE_TYPE, "delete");

	/**
	 * Must come after the four constants: static initialization runs top to bottom, and init would
	 * otherwise insert nulls, which Hashtable rejects.
	 */
	private static java.util.Hashtable _memberTable = init();

	// ----------------/
	// - Constructors -/
	// ----------------/

	private Type(final int type, final java.lang.String value) {
		super();
		this.type = type;
		this.stringValue = value;
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * 
	 * 
	 * @return Enumeration
	 */
	public static java.util.Enumeration enumerate() {
		return Type._memberTable.elements();
	}

	/**
	 * Method getType.
	 * 
	 * @return int
	 */
	public int getType() {
		return this.type;
	}

	/**
	 * 
	 * 
	 * @return Hashtable
	 */
	private static java.util.Hashtable init() {
		final java.util.Hashtable members = new java.util.Hashtable();
		members.put("select", Type.SELECT);
		members.put("update", Type.UPDATE);
		members.put("insert", Type.INSERT);
		members.put("delete", Type.DELETE);
		return members;
	}

	/**
	 * Method toString.
	 * 
	 * @return String
	 */
	@Override
	public java.lang.String toString() {
		// Returns the lower-case text, so valueOf(t.toString()) gives back t for each of the four
		// constants.
		return this.stringValue;
	}

	/**
	 * Method valueOf.
	 * 
	 * @param string
	 * @return Type
	 */
	public static Type valueOf(final java.lang.String string) {
		java.lang.Object obj = null;
		// Matching ignores case, e.g. "Update" is lowered to "update" and returns UPDATE; null or
		// unknown text reaches the exception below.
		if (string != null) {
			// keys are stored in lower case
			obj = Type._memberTable.get(string.toLowerCase());
		}

		if (obj == null) {
			final StringBuffer err = new StringBuffer();
			err.append("'").append(string).append("' is not a valid Type");
			throw new IllegalArgumentException(err.toString());
		}
		return (Type) obj;
	}

}

/*
 * Models a closed set of two logical connectives as constants, each pairing an int code with its
 * text. A static table keyed by lower-case text lets valueOf turn a string back into the matching
 * constant, and enumerate lists them.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types;

/**
 * Class Logical.
 */
public class Logical implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	private int type = -1;

	private java.lang.String stringValue = null;

	public static final int AND_TYPE = 0;
	public static final Logical AND = new Logical(Logical.AND_TYPE, "AND");

	public static final int OR_TYPE = 1;

	public static final Logical OR = new Logical(Logical.OR_TYPE, "OR");

	/**
	 * Must stay below the constant declarations: static fields initialize in textual order, and
	 * init would otherwise store null values, which a Hashtable rejects with a
	 * NullPointerException.
	 */
	private static java.util.Hashtable _memberTable = init();

	// ----------------/
	// - Constructors -/
	// ----------------/

	private Logical(final int type, final java.lang.String value) {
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
		return Logical._memberTable.elements();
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
		members.put("and", Logical.AND);
		members.put("or", Logical.OR);
		return members;
	}

	/**
	 * Method toString.
	 * 
	 * @return String
	 */
	@Override
	public java.lang.String toString() {
		return this.stringValue;
	}

	/**
	 * Method valueOf.
	 * 
	 * @param string
	 * @return Logical
	 */
	public static Logical valueOf(final java.lang.String string) {
		java.lang.Object obj = null;
		// Lookup ignores case, e.g. "Or" becomes "or" and returns OR; a null string skips the
		// lookup and falls through to the error.
		if (string != null) {
			// keys are stored in lower case
			obj = Logical._memberTable.get(string.toLowerCase());
		}

		if (obj == null) {
			final StringBuffer err = new StringBuffer();
			err.append("'").append(string).append("' is not a valid Logical");
			throw new IllegalArgumentException(err.toString());
		}
		return (Logical) obj;
	}

}

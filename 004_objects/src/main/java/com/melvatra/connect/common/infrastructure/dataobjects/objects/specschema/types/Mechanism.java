/*
 * Defines two fixed Mechanism constants: value, with code 0, and reference, with code 1, each
 * pairing an int code with its lowercase name. The private constructor keeps these the only
 * instances created here. A static table keyed by name backs lookup in valueOf and iteration in
 * enumerate.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.types;

/**
 * Mechanism.
 * 
 *  Valid values:
 *  value
 *  reference
 * 
 */
public class Mechanism implements java.io.Serializable {

	public static final int VALUE_TYPE = 0;
	public static final Mechanism VALUE = new Mechanism(VALUE_TYPE, "value");

	public static final int REFERENCE_TYPE = 1;
	public static final Mechanism REFERENCE = new Mechanism(REFERENCE_TYPE, "reference");

	private int type = -1;
	private String stringValue = null;
	/**
	 * This field must stay below the constants: static fields initialize in declaration order, and
	 * if it moved up, init would put null values, which Hashtable rejects with
	 * NullPointerException.
	 */
	private static java.util.Hashtable _memberTable = init();

	private Mechanism(int type, String value) {
		this.type = type;
		this.stringValue = value;
	}

	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("value", VALUE);
		members.put("reference", REFERENCE);
		return members;
	}

	public static java.util.Enumeration enumerate() {
		return _memberTable.elements();
	}

	public String toString() {
		return this.stringValue;
	}

	public static Mechanism valueOf(String string) {
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			throw new IllegalArgumentException("'" + string + "' is not a valid Mechanism");
		}
		return (Mechanism) obj;
	}

}

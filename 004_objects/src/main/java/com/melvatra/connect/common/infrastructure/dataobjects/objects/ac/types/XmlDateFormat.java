/*
 * Uses the same fixed-constant pattern as ValueType, with a single date format constant ISO of
 * code 0. It is looked up by name through a case-insensitive table built at class load, and any
 * other name makes valueOf throw IllegalArgumentException.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/**
 * XmlDateFormat.
 * 
 *  Valid values:
 *  ISO
 * 
 */
public class XmlDateFormat implements java.io.Serializable {

	public static final int ISO_TYPE = 0;
	public static final XmlDateFormat ISO = new XmlDateFormat(ISO_TYPE, "ISO");

	private int type = -1;
	private String stringValue = null;
	private static java.util.Hashtable _memberTable = init();

	private XmlDateFormat(int type, String value) {
		this.type = type;
		this.stringValue = value;
	}

	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		// The key is lowercase while toString gives "ISO"; valueOf lowercases its argument, so
		// valueOf("ISO") and valueOf("iso") both return ISO.
		members.put("iso", ISO);
		return members;
	}

	public static java.util.Enumeration enumerate() {
		return _memberTable.elements();
	}

	public String toString() {
		return this.stringValue;
	}

	public static XmlDateFormat valueOf(String string) {
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			throw new IllegalArgumentException("'" + string + "' is not a valid XmlDateFormat");
		}
		return (XmlDateFormat) obj;
	}

}

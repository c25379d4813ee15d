/*
 * Enumerates three array-handling policies as static instances with codes 0 to 2 and their textual
 * names, and converts text back to an instance. The static table built by init drives both valueOf
 * and enumerate, so a new policy needs a constant, a unique code and a lowercase key in init.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

public class ArrayPolicy implements java.io.Serializable {

	public static final int STANDARD_TYPE = 0;
	public static final ArrayPolicy STANDARD = new ArrayPolicy(STANDARD_TYPE,
			"standard");

	public static final int COLUMNDUPLICATION_TYPE = 1;
	public static final ArrayPolicy COLUMNDUPLICATION = new ArrayPolicy(
			COLUMNDUPLICATION_TYPE, "columnDuplication");

	public static final int ROWDUPLICATION_TYPE = 2;
	public static final ArrayPolicy ROWDUPLICATION = new ArrayPolicy(
			ROWDUPLICATION_TYPE, "rowDuplication");

	private int type = -1;
	private String stringValue = null;
	private static java.util.Hashtable _memberTable = init();

	private ArrayPolicy(int type, String value) {
		this.type = type;
		this.stringValue = value;
	}

	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("standard", STANDARD);
		members.put("columnduplication", COLUMNDUPLICATION);
		members.put("rowduplication", ROWDUPLICATION);
		return members;
	}

	/**
	 * Elements come out in Hashtable order, which need not match declaration order, so callers
	 * should not rely on STANDARD being first.
	 */
	public static java.util.Enumeration enumerate() {
		return _memberTable.elements();
	}

	public String toString() {
		return this.stringValue;
	}

	public static ArrayPolicy valueOf(String string) {
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			throw new IllegalArgumentException("'" + string + "' is not a valid ArrayPolicy");
		}
		return (ArrayPolicy) obj;
	}

}

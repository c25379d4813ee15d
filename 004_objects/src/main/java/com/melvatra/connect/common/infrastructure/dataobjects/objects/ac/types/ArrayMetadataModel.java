/*
 * Holds the two allowed values of a setting as static instances, each carrying an int code for
 * checks via getType and a mixed-case name returned by toString. valueOf turns text back into an
 * instance through a table keyed by lowercase names, so the text from toString parses back to the
 * same instance.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

public class ArrayMetadataModel implements java.io.Serializable {

	public static final int VIRTUALARRAYTABLES_TYPE = 0;
	public static final ArrayMetadataModel VIRTUALARRAYTABLES = new ArrayMetadataModel(
			VIRTUALARRAYTABLES_TYPE, "virtualArrayTables");

	public static final int VIRTUALARRAYVIEWS_TYPE = 1;
	public static final ArrayMetadataModel VIRTUALARRAYVIEWS = new ArrayMetadataModel(
			VIRTUALARRAYVIEWS_TYPE, "virtualArrayViews");

	private int type = -1;
	private String stringValue = null;
	private static java.util.Hashtable _memberTable = init();

	private ArrayMetadataModel(int type, String value) {
		this.type = type;
		this.stringValue = value;
	}

	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("virtualarraytables", VIRTUALARRAYTABLES);
		members.put("virtualarrayviews", VIRTUALARRAYVIEWS);
		return members;
	}

	public static java.util.Enumeration enumerate() {
		return _memberTable.elements();
	}

	public String toString() {
		return this.stringValue;
	}

	/**
	 * Input is lowercased before lookup, so "VirtualArrayViews" and "VIRTUALARRAYVIEWS" both yield
	 * VIRTUALARRAYVIEWS; null or unknown text throws IllegalArgumentException rather than
	 * returning null.
	 */
	public static ArrayMetadataModel valueOf(String string) {
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			throw new IllegalArgumentException("'" + string + "' is not a valid ArrayMetadataModel");
		}
		return (ArrayMetadataModel) obj;
	}

}

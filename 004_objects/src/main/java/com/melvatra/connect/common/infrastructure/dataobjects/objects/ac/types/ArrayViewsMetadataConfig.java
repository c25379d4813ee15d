/*
 * Represents two options as fixed instances, each with an int code and a camel-case name, and
 * resolves text to an instance ignoring case. The constants are created first, then init copies
 * them into a table keyed by the lowercased name; valueOf and enumerate only read that table.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

public class ArrayViewsMetadataConfig implements java.io.Serializable {

	public static final int INCLUDEPARENTUNIQUEKEY_TYPE = 0;
	public static final ArrayViewsMetadataConfig INCLUDEPARENTUNIQUEKEY = new ArrayViewsMetadataConfig(
			INCLUDEPARENTUNIQUEKEY_TYPE, "includeParentUniqueKey");

	public static final int INCLUDEALLPARENTFIELDS_TYPE = 1;
	public static final ArrayViewsMetadataConfig INCLUDEALLPARENTFIELDS = new ArrayViewsMetadataConfig(
			INCLUDEALLPARENTFIELDS_TYPE, "includeAllParentFields");

	private int type = -1;
	private String stringValue = null;
	private static java.util.Hashtable _memberTable = init();

	private ArrayViewsMetadataConfig(int type, String value) {
		this.type = type;
		this.stringValue = value;
	}

	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("includeparentuniquekey", INCLUDEPARENTUNIQUEKEY);
		members.put("includeallparentfields", INCLUDEALLPARENTFIELDS);
		return members;
	}

	public static java.util.Enumeration enumerate() {
		return _memberTable.elements();
	}

	public String toString() {
		return this.stringValue;
	}

	/**
	 * For example, "includeParentUniqueKey" becomes "includeparentuniquekey" and returns
	 * INCLUDEPARENTUNIQUEKEY; a null argument skips the lookup and falls into the error, whose
	 * message then reads 'null' is not a valid ArrayViewsMetadataConfig.
	 */
	public static ArrayViewsMetadataConfig valueOf(String string) {
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			String err = "'" + string
					+ "' is not a valid ArrayViewsMetadataConfig";
			throw new IllegalArgumentException(err);
		}
		return (ArrayViewsMetadataConfig) obj;
	}

}

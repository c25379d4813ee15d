/*
 * Supplies four audit settings as fixed instances numbered 0 to 3 in declared order, together with
 * their lowercase names. Text is mapped back to an instance through a table that init fills from
 * the constants after they exist; getType exposes the number and toString the name, which valueOf
 * accepts back.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/**
 * AuditLevel.
 * 
 *  Valid values:
 *  none
 *  statistics
 *  header
 *  detail
 * 
 */
public class AuditLevel implements java.io.Serializable {

	public static final int NONE_TYPE = 0;
	public static final AuditLevel NONE = new AuditLevel(NONE_TYPE, "none");

	public static final int STATISTICS_TYPE = 1;
	public static final AuditLevel STATISTICS = new AuditLevel(STATISTICS_TYPE,
			"statistics");

	public static final int HEADER_TYPE = 2;
	public static final AuditLevel HEADER = new AuditLevel(HEADER_TYPE,
			"header");

	public static final int DETAIL_TYPE = 3;
	public static final AuditLevel DETAIL = new AuditLevel(DETAIL_TYPE,
			"detail");

	private int type = -1;
	private String stringValue = null;
	/**
	 * Declared after the four constants so that init sees them already built; Hashtable.put throws
	 * on a null value, so moving this line up would break class loading.
	 */
	private static java.util.Hashtable _memberTable = init();

	private AuditLevel(int type, String value) {
		this.type = type;
		this.stringValue = value;
	}

	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("none", NONE);
		members.put("statistics", STATISTICS);
		members.put("header", HEADER);
		members.put("detail", DETAIL);
		return members;
	}

	public static java.util.Enumeration enumerate() {
		return _memberTable.elements();
	}

	public String toString() {
		return this.stringValue;
	}

	/**
	 * Matching ignores case, so "DETAIL" or "Detail" gives DETAIL.
	 */
	public static AuditLevel valueOf(String string) {
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			throw new IllegalArgumentException("'" + string + "' is not a valid AuditLevel");
		}
		return (AuditLevel) obj;
	}

}

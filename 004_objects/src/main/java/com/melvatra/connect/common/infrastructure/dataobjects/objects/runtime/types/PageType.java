/*
 * Two page kinds, log and events, each an instance holding an int code and its name; valueOf turns
 * a name into the matching constant through a case-insensitive table lookup.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types;

/**
 * PageType.
 * 
 *  Valid values:
 *  log
 *  events
 * 
 */
public class PageType implements java.io.Serializable {

	public static final int LOG_TYPE = 0;
	public static final PageType LOG = new PageType(LOG_TYPE, "log");

	public static final int EVENTS_TYPE = 1;
	public static final PageType EVENTS = new PageType(EVENTS_TYPE, "events");

	private int type = -1;
	private String stringValue = null;
	private static java.util.Hashtable _memberTable = init();

	private PageType(int type, String value) {
		this.type = type;
		this.stringValue = value;
	}

	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("log", LOG);
		members.put("events", EVENTS);
		return members;
	}

	public static java.util.Enumeration enumerate() {
		// Iterates the table, so the order follows Hashtable hashing, not the int codes.
		return _memberTable.elements();
	}

	public String toString() {
		return this.stringValue;
	}

	public static PageType valueOf(String string) {
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			// A null name also reaches here, giving the message 'null' is not a valid PageType.
			throw new IllegalArgumentException("'" + string + "' is not a valid PageType");
		}
		return (PageType) obj;
	}

}

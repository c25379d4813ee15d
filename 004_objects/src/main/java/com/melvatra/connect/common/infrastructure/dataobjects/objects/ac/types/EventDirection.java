package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/**
 * Class EventDirection.
 * 
 */
public class EventDirection implements java.io.Serializable {
	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * in
	 */
	public static final int IN_TYPE = 0;
	/**
	 * Two fixed instances, codes 0 and 1.
	 */
	public static final EventDirection IN = new EventDirection(IN_TYPE, "in");

	/**
	 * out
	 */
	public static final int OUT_TYPE = 1;
	public static final EventDirection OUT = new EventDirection(OUT_TYPE, "out");

	/**
	 * internal content storage
	 */
	private int type = -1;

	/**
	 * internal content storage
	 */
	private String stringValue = null;

	/**
	 * Field _memberTable
	 */
	private static java.util.Hashtable _memberTable = init();

	// ----------------/
	// - Constructors -/
	// ----------------/

	/**
	 * Method EventDirection
	 * 
	 * @param type
	 * @param value
	 */
	private EventDirection(int type, String value) {
		super();
		this.type = type;
		this.stringValue = value;
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method enumerate.Returns an enumeration of all possible instances of
	 * EventDirection
	 * 
	 * @return an Enumeration over all possible instances of
	 *         EventDirection
	 */
	public static java.util.Enumeration enumerate() {
		// The order is that of the Hashtable, not necessarily IN then OUT.
		return _memberTable.elements();
	}

	/**
	 * Method getType.Returns the type of this EventDirection
	 * 
	 * @return the type of this EventDirection
	 */
	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		// Keys are lowercase, and valueOf lowercases its input, so "IN", "In" and "in" all give
		// IN.
		members.put("in", IN);
		members.put("out", OUT);
		return members;
	}

	/**
	 * Method toString.Returns the String respresentation of this
	 * EventDirection
	 * 
	 * @return the String respresentation of this EventDirection
	 */
	public String toString() {
		return this.stringValue;
	}

	/**
	 * Method valueOf.Returns the EventDirection matching the given String
	 * value.
	 * 
	 * @param string
	 * @return EventDirection
	 */
	public static EventDirection valueOf(String string) {
		// Null or any other text throws IllegalArgumentException, e.g. "'both' is not a valid
		// EventDirection".
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			throw new IllegalArgumentException("'" + string + "' is not a valid EventDirection");
		}
		return (EventDirection) obj;
	}

}

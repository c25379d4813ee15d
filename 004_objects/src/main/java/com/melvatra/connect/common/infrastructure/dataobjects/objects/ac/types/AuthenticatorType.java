package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/**
 * Class AuthenticatorType.
 * 
 */
public class AuthenticatorType implements java.io.Serializable {
	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * datasource
	 */
	public static final int DATASOURCE_TYPE = 0;
	/**
	 * Codes run 0 to 3 in declaration order; the private constructor means these four are the only
	 * instances.
	 */
	public static final AuthenticatorType DATASOURCE = new AuthenticatorType(
			DATASOURCE_TYPE, "datasource");

	/**
	 * adapter
	 */
	public static final int ADAPTER_TYPE = 1;
	public static final AuthenticatorType ADAPTER = new AuthenticatorType(
			ADAPTER_TYPE, "adapter");

	/**
	 * remoteMachine
	 */
	public static final int REMOTEMACHINE_TYPE = 2;
	public static final AuthenticatorType REMOTEMACHINE = new AuthenticatorType(
			REMOTEMACHINE_TYPE, "remoteMachine");

	/**
	 * encryptionKey
	 */
	public static final int ENCRYPTIONKEY_TYPE = 3;
	public static final AuthenticatorType ENCRYPTIONKEY = new AuthenticatorType(
			ENCRYPTIONKEY_TYPE, "encryptionKey");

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
	 * Method AuthenticatorType
	 * 
	 * @param type
	 * @param value
	 */
	private AuthenticatorType(int type, String value) {
		super();
		this.type = type;
		this.stringValue = value;
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method enumerate.Returns an enumeration of all possible instances of
	 * AuthenticatorType
	 * 
	 * @return an Enumeration over all possible instances of
	 *         AuthenticatorType
	 */
	public static java.util.Enumeration enumerate() {
		// Order follows the Hashtable, not the declaration order, so callers should not rely on
		// it.
		return _memberTable.elements();
	}

	/**
	 * Method getType.Returns the type of this AuthenticatorType
	 * 
	 * @return the type of this AuthenticatorType
	 */
	public int getType() {
		return this.type;
	}

	/**
	 * Keys are the lowercased names, e.g. "remoteMachine" becomes "remotemachine", matching the
	 * lowercasing done in valueOf.
	 */
	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("datasource", DATASOURCE);
		members.put("adapter", ADAPTER);
		members.put("remotemachine", REMOTEMACHINE);
		members.put("encryptionkey", ENCRYPTIONKEY);
		return members;
	}

	/**
	 * Method toString.Returns the String respresentation of this
	 * AuthenticatorType
	 * 
	 * @return the String respresentation of this AuthenticatorType
	 */
	public String toString() {
		// Returns the mixed-case form, e.g. "encryptionKey", which valueOf accepts back.
		return this.stringValue;
	}

	/**
	 * Method valueOf.Returns the AuthenticatorType matching the given
	 * String value.
	 * 
	 * @param string
	 * @return AuthenticatorType
	 */
	public static AuthenticatorType valueOf(String string) {
		// Unknown text or null throws IllegalArgumentException quoting the input, e.g. "'null' is
		// not a valid AuthenticatorType".
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			throw new IllegalArgumentException("'" + string + "' is not a valid AuthenticatorType");
		}
		return (AuthenticatorType) obj;
	}

}

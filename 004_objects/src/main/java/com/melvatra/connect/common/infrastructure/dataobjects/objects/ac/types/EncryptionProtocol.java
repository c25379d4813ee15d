/*
 * Enumerates five protocol choices as fixed instances with codes 0 to 4 and lowercase names,
 * matching the list in the class comment. The constants are built first, then init places them in
 * a table keyed by name; valueOf reads that table to turn configuration text into an instance, and
 * getType gives the code for comparison.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/**
 * Encryption protocol.
 * 
 * Valid values:
 * none
 * rc4
 * des3
 * rle
 * private
 * 
 */
public class EncryptionProtocol implements java.io.Serializable {

	public static final int NONE_TYPE = 0;
	public static final EncryptionProtocol NONE = new EncryptionProtocol(
			NONE_TYPE, "none");

	public static final int RC4_TYPE = 1;
	public static final EncryptionProtocol RC4 = new EncryptionProtocol(
			RC4_TYPE, "rc4");

	public static final int DES3_TYPE = 2;
	public static final EncryptionProtocol DES3 = new EncryptionProtocol(
			DES3_TYPE, "des3");

	public static final int RLE_TYPE = 3;
	public static final EncryptionProtocol RLE = new EncryptionProtocol(
			RLE_TYPE, "rle");

	public static final int PRIVATE_TYPE = 4;
	public static final EncryptionProtocol PRIVATE = new EncryptionProtocol(
			PRIVATE_TYPE, "private");

	private int type = -1;
	private String stringValue = null;
	/**
	 * Must follow the constants: static initializers run top to bottom and Hashtable rejects null
	 * values, so an earlier position would throw during class initialization.
	 */
	private static java.util.Hashtable _memberTable = init();

	private EncryptionProtocol(int type, String value) {
		this.type = type;
		this.stringValue = value;
	}

	public int getType() {
		return this.type;
	}

	private static java.util.Hashtable init() {
		java.util.Hashtable members = new java.util.Hashtable();
		members.put("none", NONE);
		members.put("rc4", RC4);
		members.put("des3", DES3);
		members.put("rle", RLE);
		members.put("private", PRIVATE);
		return members;
	}

	public static java.util.Enumeration enumerate() {
		return _memberTable.elements();
	}

	public String toString() {
		return this.stringValue;
	}

	/**
	 * The lookup is case-insensitive, so "RC4" is lowercased to "rc4" and yields RC4.
	 */
	public static EncryptionProtocol valueOf(String string) {
		java.lang.Object obj = null;
		if (string != null)
			obj = _memberTable.get(string.toLowerCase());
		if (obj == null) {
			throw new IllegalArgumentException("'" + string + "' is not a valid EncryptionProtocol");
		}
		return (EncryptionProtocol) obj;
	}

}

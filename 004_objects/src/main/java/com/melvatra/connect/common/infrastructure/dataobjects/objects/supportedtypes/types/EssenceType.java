/*
 * Defines a fixed set of seven value kinds as shared constants, each pairing an int code with a
 * lowercase name. A static Hashtable keyed by that name supports lookup by text through valueOf
 * and iteration through enumerate. The constructor is private, so no instances come from outside
 * this class.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class EssenceType implements Serializable {

	public final static int NUMBER_TYPE = 0;
	public static final EssenceType NUMBER = new EssenceType(NUMBER_TYPE, "number");
	
	public final static int INTEGER_TYPE = 1;
	public static final EssenceType INTEGER = new EssenceType(INTEGER_TYPE, "integer");
	
	public final static int STRING_TYPE = 2;
	public static final EssenceType STRING = new EssenceType(STRING_TYPE, "string");
	
	public final static int TIME_TYPE = 3;
	public static final EssenceType TIME = new EssenceType(TIME_TYPE, "time");
		
	public final static int DATE_TYPE = 4;
	public static final EssenceType DATE = new EssenceType(DATE_TYPE, "date");
	
	public final static int TIMESTAMP_TYPE = 5;
	public static final EssenceType TIMESTAMP = new EssenceType(TIMESTAMP_TYPE, "timestamp");
	
	public final static int BINARY_TYPE = 6;
	public static final EssenceType BINARY = new EssenceType(BINARY_TYPE, "binary");
	
	
	/**
	 * Must stay below the constants because static fields initialize in source order, and putting
	 * a still-null constant into a Hashtable throws NullPointerException during class loading.
	 */
	private static Hashtable _memberTable = init();
	private int type = -1;
	private String stringValue = null;
	
	
	private EssenceType(int type, String value) {
		this.type=type;
		stringValue=value;
	}
	
	/**
	 * Hashtable gives no defined element order, so callers should not expect NUMBER through BINARY
	 * in sequence.
	 */
	public static Enumeration enumerate() {
		return _memberTable.elements();
	}
	
	public int getType() {
		return(type);
	}
	
	
	private static Hashtable init() {

		Hashtable members = new Hashtable();
		members.put("number", NUMBER);
		members.put("integer", INTEGER);
		members.put("string", STRING);
		members.put("time", TIME);
		members.put("date", DATE);
		members.put("timestamp", TIMESTAMP);
		members.put("binary", BINARY);
		
		return members;
	}
	
	 
	public String toString() {
		return stringValue;
	}


	/**
	 * Matching ignores case, so "Date" becomes "date" and returns DATE. A null input or an unknown
	 * name such as "bool" throws IllegalArgumentException, and the message quotes the input.
	 */
	public static EssenceType valueOf(String string) {
		Object obj = null;
		if (string != null) {
			obj = _memberTable.get(string.toLowerCase());
		}
		if (obj == null) {
			String err = new StringBuffer().append("'").append(string).append("' is not a valid EssenceType").toString();
			throw new java.lang.IllegalArgumentException(err);
		}
		return ((EssenceType) obj);
	}


}

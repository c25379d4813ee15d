/*
 * Represents LogLevel as five constants, each with an int code from 0 to 4 and a lowercase name,
 * in a type-safe enumeration whose only instances are those constants. A static name table, filled
 * once after the constants exist, backs valueOf, while enumerate exposes the same instances for
 * iteration.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/** Implements a Java object equivalent to the LogLevel type.
 **/
public class LogLevel implements java.io.Serializable {
    
    public static final int FATAL_TYPE = 0;
    public static final LogLevel FATAL = new LogLevel(FATAL_TYPE, "fatal");
    
    public static final int ERROR_TYPE = 1;
    public static final LogLevel ERROR = new LogLevel(ERROR_TYPE, "error");
    
    public static final int WARNING_TYPE = 2;
    public static final LogLevel WARNING = new LogLevel(WARNING_TYPE, "warning");
    
    public static final int INFO_TYPE = 3;
    public static final LogLevel INFO = new LogLevel(INFO_TYPE, "info");
    
    public static final int DEBUG_TYPE = 4;
    public static final LogLevel DEBUG = new LogLevel(DEBUG_TYPE, "debug");
    
    private static java.util.Hashtable _memberTable = init();
    
    private int type = -1;
    private String stringValue = null;
    
    private LogLevel(int type, String value) {
        this.type = type;
        stringValue = value;
    }
    
    /**
     * Returns the table's values in an order set by the hash table, so it need not run from code 0
     * to code 4.
     */
    static public java.util.Enumeration enumerate() {
        return _memberTable.elements();
    }
    
    /**
     * Codes here start with FATAL at 0. In MonitorLevel FATAL is 1, so an int taken from one type
     * means a different level in the other's switch.
     */
    public int getType() {
        return type;
    }
    
    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("fatal", FATAL);
        members.put("error", ERROR);
        members.put("warning", WARNING);
        members.put("info", INFO);
        members.put("debug", DEBUG);
        return members;
    }
    
    public String toString() {
        return stringValue;
    }
    
    static public LogLevel valueOf(String name) {
        Object obj = null;
        if(name != null)
            obj = _memberTable.get(name.toLowerCase());
        if(obj == null) {
            String err = new StringBuffer().append("'").append(name).append("' is not a valid LogLevel").toString();
            throw new java.lang.IllegalArgumentException(err);
        }
        return (LogLevel) obj;
    }
    
}

/*
 * Defines six MonitorLevel constants: NONE at code 0, then the fatal-to-debug names at codes 1 to
 * 5, one higher than the matching LogLevel codes. Each is a singleton built by the private
 * constructor. init then indexes them by lowercase name so valueOf can return the shared instance,
 * and getType gives the int for switch statements.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/** Implements a Java object equivalent to the MonitorLevel type.
 **/
public class MonitorLevel implements java.io.Serializable {
    
    public static final int NONE_TYPE = 0;
    public static final MonitorLevel NONE = new MonitorLevel(NONE_TYPE, "none");
    
    public static final int FATAL_TYPE = 1;
    public static final MonitorLevel FATAL = new MonitorLevel(FATAL_TYPE, "fatal");
    
    public static final int ERROR_TYPE = 2;
    public static final MonitorLevel ERROR = new MonitorLevel(ERROR_TYPE, "error");
    
    public static final int WARNING_TYPE = 3;
    public static final MonitorLevel WARNING = new MonitorLevel(WARNING_TYPE, "warning");
    
    public static final int INFO_TYPE = 4;
    public static final MonitorLevel INFO = new MonitorLevel(INFO_TYPE, "info");
    
    public static final int DEBUG_TYPE = 5;
    public static final MonitorLevel DEBUG = new MonitorLevel(DEBUG_TYPE, "debug");
    
    /**
     * This field must come after the six constants, because static fields initialize in order.
     * Placed earlier, it would hand null instances to Hashtable.put, which rejects nulls with
     * NullPointerException during class loading.
     */
    private static java.util.Hashtable _memberTable = init();
    
    private int type = -1;
    private String stringValue = null;
    
    private MonitorLevel(int type, String value) {
        this.type = type;
        stringValue = value;
    }
    
    static public java.util.Enumeration enumerate() {
        return _memberTable.elements();
    }
    
    public int getType() {
        return type;
    }
    
    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("none", NONE);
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
    
    /**
     * For example, "Warning" lowercases to "warning" and returns WARNING, whose getType is 3. An
     * unknown or null name throws IllegalArgumentException.
     */
    static public MonitorLevel valueOf(String name) {
        Object obj = null;
        if(name != null)
            obj = _memberTable.get(name.toLowerCase());
        if(obj == null) {
            String err = new StringBuffer().append("'").append(name).append("' is not a valid MonitorLevel").toString();
            throw new java.lang.IllegalArgumentException(err);
        }
        return (MonitorLevel) obj;
    }
    
}

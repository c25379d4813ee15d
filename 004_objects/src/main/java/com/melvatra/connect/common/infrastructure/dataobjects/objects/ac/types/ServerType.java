/*
 * Four ServerType constants carry codes 0 to 3 in a type-safe enumeration whose private
 * constructor keeps them the only instances. init indexes them by name after construction, and
 * valueOf resolves text without regard to case through that index.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/** Implements a Java object equivalent to the ServerType type.
 **/
public class ServerType implements java.io.Serializable {
    
    public static final int NATIVE_TYPE = 0;
    public static final ServerType NATIVE = new ServerType(NATIVE_TYPE, "native");
    
    public static final int JAVA_TYPE = 1;
    public static final ServerType JAVA = new ServerType(JAVA_TYPE, "java");
    
    public static final int IMS_TYPE = 2;
    public static final ServerType IMS = new ServerType(IMS_TYPE, "ims");
    
    public static final int EVENTS_TYPE = 3;
    public static final ServerType EVENTS = new ServerType(EVENTS_TYPE, "events");
    
    /**
     * This field depends on coming after the constants. It is set by init, which reads them, and
     * static fields initialize in declaration order.
     */
    private static java.util.Hashtable _memberTable = init();
    
    private int type = -1;
    private String stringValue = null;
    
    private ServerType(int type, String value) {
        this.type = type;
        stringValue = value;
    }
    
    /**
     * Iteration order is set by the hash table, not by the codes.
     */
    static public java.util.Enumeration enumerate() {
        return _memberTable.elements();
    }
    
    public int getType() {
        return type;
    }
    
    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("native", NATIVE);
        members.put("java", JAVA);
        members.put("ims", IMS);
        members.put("events", EVENTS);
        return members;
    }
    
    public String toString() {
        return stringValue;
    }
    
    /**
     * "Java" and "JAVA" both lowercase to "java" and return JAVA with code 1. Unmatched or null
     * names throw IllegalArgumentException instead of returning null.
     */
    static public ServerType valueOf(String name) {
        Object obj = null;
        if(name != null)
            obj = _memberTable.get(name.toLowerCase());
        if(obj == null) {
            String err = new StringBuffer().append("'").append(name).append("' is not a valid ServerType").toString();
            throw new java.lang.IllegalArgumentException(err);
        }
        return (ServerType) obj;
    }
    
}

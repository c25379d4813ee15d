/*
 * Four ServerMode constants with codes 0 to 3 make up a type-safe enumeration, each with a
 * camel-case name such as singleClient. init records them under lowercased keys once they exist.
 * valueOf lowercases its argument before lookup, so the display names and any other casing resolve
 * to the same shared instance.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/** Implements a Java object equivalent to the ServerMode type.
 **/
public class ServerMode implements java.io.Serializable {
    
    public static final int SINGLECLIENT_TYPE = 0;
    public static final ServerMode SINGLECLIENT = new ServerMode(SINGLECLIENT_TYPE, "singleClient");
    
    public static final int MULTICLIENT_TYPE = 1;
    public static final ServerMode MULTICLIENT = new ServerMode(MULTICLIENT_TYPE, "multiClient");
    
    public static final int MULTITHREADED_TYPE = 2;
    public static final ServerMode MULTITHREADED = new ServerMode(MULTITHREADED_TYPE, "multiThreaded");
    
    public static final int REUSABLE_TYPE = 3;
    public static final ServerMode REUSABLE = new ServerMode(REUSABLE_TYPE, "reusable");
    
    private static java.util.Hashtable _memberTable = init();
    
    private int type = -1;
    private String stringValue = null;
    
    private ServerMode(int type, String value) {
        this.type = type;
        stringValue = value;
    }
    
    static public java.util.Enumeration enumerate() {
        return _memberTable.elements();
    }
    
    /**
     * Returns the int given to the constructor, which matches the *_TYPE constant; for example,
     * MULTITHREADED.getType() is 2. This lets callers switch on these codes.
     */
    public int getType() {
        return type;
    }
    
    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("singleclient", SINGLECLIENT);
        members.put("multiclient", MULTICLIENT);
        members.put("multithreaded", MULTITHREADED);
        members.put("reusable", REUSABLE);
        return members;
    }
    
    public String toString() {
        return stringValue;
    }
    
    /**
     * Lookups in the four-entry table match only lowercase keys, so "multiThreaded" becomes
     * "multithreaded" and returns MULTITHREADED. A null or unknown name throws
     * IllegalArgumentException.
     */
    static public ServerMode valueOf(String name) {
        Object obj = null;
        if(name != null)
            obj = _memberTable.get(name.toLowerCase());
        if(obj == null) {
            String err = new StringBuffer().append("'").append(name).append("' is not a valid ServerMode").toString();
            throw new java.lang.IllegalArgumentException(err);
        }
        return (ServerMode) obj;
    }
    
}

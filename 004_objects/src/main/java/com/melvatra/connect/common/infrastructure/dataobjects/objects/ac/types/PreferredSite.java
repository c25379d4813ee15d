/*
 * Four PreferredSite constants with codes 0 to 3 form a type-safe enumeration built through a
 * private constructor. toString shows their mixed-case names, while init keys the lookup table by
 * the lowercase forms that valueOf compares against.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/** Implements a Java object equivalent to the PreferredSite type.
 **/
public class PreferredSite implements java.io.Serializable {
    
    public static final int SERVER_TYPE = 0;
    public static final PreferredSite SERVER = new PreferredSite(SERVER_TYPE, "server");
    
    public static final int NEARSERVER_TYPE = 1;
    public static final PreferredSite NEARSERVER = new PreferredSite(NEARSERVER_TYPE, "nearServer");
    
    public static final int NEARCLIENT_TYPE = 2;
    public static final PreferredSite NEARCLIENT = new PreferredSite(NEARCLIENT_TYPE, "nearClient");
    
    public static final int CLIENT_TYPE = 3;
    public static final PreferredSite CLIENT = new PreferredSite(CLIENT_TYPE, "client");
    
    private static java.util.Hashtable _memberTable = init();
    
    private int type = -1;
    private String stringValue = null;
    
    private PreferredSite(int type, String value) {
        this.type = type;
        stringValue = value;
    }
    
    static public java.util.Enumeration enumerate() {
        return _memberTable.elements();
    }
    
    /**
     * Returns the code matching the *_TYPE constant, for example 1 for NEARSERVER, which callers
     * can use in switch statements.
     */
    public int getType() {
        return type;
    }
    
    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("server", SERVER);
        // Keys must be lowercase because valueOf lowercases its input. Storing "nearServer" as
        // written would make every lookup for it fail.
        members.put("nearserver", NEARSERVER);
        members.put("nearclient", NEARCLIENT);
        members.put("client", CLIENT);
        return members;
    }
    
    public String toString() {
        return stringValue;
    }
    
    /**
     * For example, "NearClient" becomes "nearclient", matches the key added in init, and returns
     * NEARCLIENT with code 2. Any other name, or null, throws IllegalArgumentException.
     */
    static public PreferredSite valueOf(String name) {
        Object obj = null;
        if(name != null)
            obj = _memberTable.get(name.toLowerCase());
        if(obj == null) {
            String err = new StringBuffer().append("'").append(name).append("' is not a valid PreferredSite").toString();
            throw new java.lang.IllegalArgumentException(err);
        }
        return (PreferredSite) obj;
    }
    
}

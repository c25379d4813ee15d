/*
 * Five SockTypeOfService constants carry codes 0 to 4 in a type-safe enumeration limited to these
 * instances. init fills a lowercase-keyed table once they exist. valueOf turns text into an
 * instance through that table, and toString returns the name as written in the constant, mixed
 * case included.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/** Implements a Java object equivalent to the SockTypeOfService type.
 **/
public class SockTypeOfService implements java.io.Serializable {
    
    public static final int DEFAULT_TYPE = 0;
    public static final SockTypeOfService DEFAULT = new SockTypeOfService(DEFAULT_TYPE, "default");
    
    public static final int LOWDELAY_TYPE = 1;
    public static final SockTypeOfService LOWDELAY = new SockTypeOfService(LOWDELAY_TYPE, "lowDelay");
    
    public static final int THROUGHPUT_TYPE = 2;
    public static final SockTypeOfService THROUGHPUT = new SockTypeOfService(THROUGHPUT_TYPE, "throughput");
    
    public static final int RELIABILITY_TYPE = 3;
    public static final SockTypeOfService RELIABILITY = new SockTypeOfService(RELIABILITY_TYPE, "reliability");
    
    public static final int LOWCOST_TYPE = 4;
    public static final SockTypeOfService LOWCOST = new SockTypeOfService(LOWCOST_TYPE, "lowcost");
    
    private static java.util.Hashtable _memberTable = init();
    
    private int type = -1;
    private String stringValue = null;
    
    private SockTypeOfService(int type, String value) {
        this.type = type;
        stringValue = value;
    }
    
    /**
     * The elements come back in hash-table order, which need not follow the codes 0 to 4.
     */
    static public java.util.Enumeration enumerate() {
        return _memberTable.elements();
    }
    
    public int getType() {
        return type;
    }
    
    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("default", DEFAULT);
        // The key is stored lowercased as "lowdelay" while toString returns "lowDelay". The
        // lowercase key is what lets valueOf, which lowercases its input, find this constant.
        members.put("lowdelay", LOWDELAY);
        members.put("throughput", THROUGHPUT);
        members.put("reliability", RELIABILITY);
        members.put("lowcost", LOWCOST);
        return members;
    }
    
    public String toString() {
        return stringValue;
    }
    
    /**
     * For example, "LowCost" becomes "lowcost" and returns LOWCOST with code 4. Null skips the
     * lookup and throws IllegalArgumentException, the same as an unknown name.
     */
    static public SockTypeOfService valueOf(String name) {
        Object obj = null;
        if(name != null)
            obj = _memberTable.get(name.toLowerCase());
        if(obj == null) {
            String err = new StringBuffer().append("'").append(name).append("' is not a valid SockTypeOfService").toString();
            throw new java.lang.IllegalArgumentException(err);
        }
        return (SockTypeOfService) obj;
    }
    
}

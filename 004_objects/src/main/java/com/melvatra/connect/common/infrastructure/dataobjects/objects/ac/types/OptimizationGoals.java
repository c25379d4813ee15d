/*
 * Offers three OptimizationGoals constants with codes 0 to 2, as a type-safe enumeration whose
 * private constructor allows no other instances. init registers each under its lowercase name once
 * the constants exist, and valueOf resolves text through that table.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/** Implements a Java object equivalent to the OptimizationGoals type.
 **/
public class OptimizationGoals implements java.io.Serializable {
    
    public static final int NONE_TYPE = 0;
    public static final OptimizationGoals NONE = new OptimizationGoals(NONE_TYPE, "none");
    
    public static final int FIRST_TYPE = 1;
    public static final OptimizationGoals FIRST = new OptimizationGoals(FIRST_TYPE, "first");
    
    public static final int ALL_TYPE = 2;
    public static final OptimizationGoals ALL = new OptimizationGoals(ALL_TYPE, "all");
    
    private static java.util.Hashtable _memberTable = init();
    
    private int type = -1;
    private String stringValue = null;
    
    private OptimizationGoals(int type, String value) {
        this.type = type;
        stringValue = value;
    }
    
    /**
     * The enumeration order follows the hash table, not the code order 0, 1, 2.
     */
    static public java.util.Enumeration enumerate() {
        return _memberTable.elements();
    }
    
    public int getType() {
        return type;
    }
    
    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("none", NONE);
        members.put("first", FIRST);
        members.put("all", ALL);
        return members;
    }
    
    public String toString() {
        return stringValue;
    }
    
    /**
     * The lookup ignores case and the table holds only three keys. So "ALL" returns ALL, while
     * "some" throws IllegalArgumentException with the message 'some' is not a valid
     * OptimizationGoals.
     */
    static public OptimizationGoals valueOf(String name) {
        Object obj = null;
        if(name != null)
            obj = _memberTable.get(name.toLowerCase());
        if(obj == null) {
            String err = new StringBuffer().append("'").append(name).append("' is not a valid OptimizationGoals").toString();
            throw new java.lang.IllegalArgumentException(err);
        }
        return (OptimizationGoals) obj;
    }
    
}

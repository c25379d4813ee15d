/*
 * Four Organization constants carry codes 0 to 3 and one name each, and the private constructor
 * prevents any other instances. init stores them in a lowercase-keyed table after they are built,
 * and valueOf and enumerate both read that table.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/** Implements a Java object equivalent to the Organization type.
 **/
public class Organization implements java.io.Serializable {
    
    public static final int SEQUENTIAL_TYPE = 0;
    public static final Organization SEQUENTIAL = new Organization(SEQUENTIAL_TYPE, "sequential");
    
    public static final int RELATIVE_TYPE = 1;
    public static final Organization RELATIVE = new Organization(RELATIVE_TYPE, "relative");
    
    public static final int INDEX_TYPE = 2;
    public static final Organization INDEX = new Organization(INDEX_TYPE, "index");
    
    public static final int UNSTRUCTURED_TYPE = 3;
    public static final Organization UNSTRUCTURED = new Organization(UNSTRUCTURED_TYPE, "unstructured");
    
    /**
     * Initialized after the constants so that init finds them non-null, since Hashtable.put would
     * throw NullPointerException on a null value.
     */
    private static java.util.Hashtable _memberTable = init();
    
    private int type = -1;
    private String stringValue = null;
    
    private Organization(int type, String value) {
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
        members.put("sequential", SEQUENTIAL);
        members.put("relative", RELATIVE);
        members.put("index", INDEX);
        members.put("unstructured", UNSTRUCTURED);
        return members;
    }
    
    public String toString() {
        return stringValue;
    }
    
    /**
     * The comparison uses the lowercased input, so "Relative" and "RELATIVE" both return RELATIVE,
     * whose getType is 1. Null input throws IllegalArgumentException rather than returning null.
     */
    static public Organization valueOf(String name) {
        Object obj = null;
        if(name != null)
            obj = _memberTable.get(name.toLowerCase());
        if(obj == null) {
            String err = new StringBuffer().append("'").append(name).append("' is not a valid Organization").toString();
            throw new java.lang.IllegalArgumentException(err);
        }
        return (Organization) obj;
    }
    
}

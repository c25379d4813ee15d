/*
 * Four RecordFormat constants hold codes 0 to 3 as shared singletons of a type-safe enumeration.
 * After they are created, init indexes them by name, and valueOf maps text in any case back to the
 * instance. Because valueOf returns that same instance, its results compare equal with == to the
 * constants.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/** Implements a Java object equivalent to the RecordFormat type.
 **/
public class RecordFormat implements java.io.Serializable {
    
    public static final int UNDEFINED_TYPE = 0;
    public static final RecordFormat UNDEFINED = new RecordFormat(UNDEFINED_TYPE, "undefined");
    
    public static final int FIXED_TYPE = 1;
    public static final RecordFormat FIXED = new RecordFormat(FIXED_TYPE, "fixed");
    
    public static final int VARIABLE_TYPE = 2;
    public static final RecordFormat VARIABLE = new RecordFormat(VARIABLE_TYPE, "variable");
    
    public static final int CONTROL_TYPE = 3;
    public static final RecordFormat CONTROL = new RecordFormat(CONTROL_TYPE, "control");
    
    /**
     * Placed below the constants because static initializers run in text order, and init would
     * otherwise read the constants as null.
     */
    private static java.util.Hashtable _memberTable = init();
    
    private int type = -1;
    private String stringValue = null;
    
    private RecordFormat(int type, String value) {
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
        members.put("undefined", UNDEFINED);
        members.put("fixed", FIXED);
        members.put("variable", VARIABLE);
        members.put("control", CONTROL);
        return members;
    }
    
    public String toString() {
        return stringValue;
    }
    
    /**
     * "Fixed" resolves to FIXED, code 1. A null name is never dereferenced and falls through to an
     * exception whose message contains the word null.
     */
    static public RecordFormat valueOf(String name) {
        Object obj = null;
        if(name != null)
            obj = _memberTable.get(name.toLowerCase());
        if(obj == null) {
            String err = new StringBuffer().append("'").append(name).append("' is not a valid RecordFormat").toString();
            throw new java.lang.IllegalArgumentException(err);
        }
        return (RecordFormat) obj;
    }
    
}

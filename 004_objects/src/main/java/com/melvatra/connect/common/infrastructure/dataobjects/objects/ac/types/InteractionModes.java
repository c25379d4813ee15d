/*
 * Defines a closed set of five InteractionModes instances in the pre-enum type-safe pattern, each
 * pairing an int code from 0 to 4 with a string name. The private constructor limits the type to
 * these constants. The static table, built after them, maps lowercase names to those instances,
 * and valueOf reads it to turn text back into a constant.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/** Implements a Java object equivalent to the InteractionModes type.
 **/
public class InteractionModes implements java.io.Serializable {
    
    public static final int VALUE_0_TYPE = 0;
    public static final InteractionModes VALUE_0 = new InteractionModes(VALUE_0_TYPE, "sync-send");
    
    public static final int VALUE_1_TYPE = 1;
    public static final InteractionModes VALUE_1 = new InteractionModes(VALUE_1_TYPE, "sync-send-receive");
    
    public static final int VALUE_2_TYPE = 2;
    public static final InteractionModes VALUE_2 = new InteractionModes(VALUE_2_TYPE, "sync-receive");
    
    public static final int VALUE_3_TYPE = 3;
    public static final InteractionModes VALUE_3 = new InteractionModes(VALUE_3_TYPE, "async-send");
    
    public static final int VALUE_4_TYPE = 4;
    public static final InteractionModes VALUE_4 = new InteractionModes(VALUE_4_TYPE, "async-send-receive");
    
    /**
     * Declared after all constants on purpose, because static fields initialize in text order and
     * so init() sees the five instances already built. If it were moved above them, init() would
     * pass null values to Hashtable.put, which throws NullPointerException while the class loads.
     */
    private static java.util.Hashtable _memberTable = init();
    
    private int type = -1;
    private String stringValue = null;
    
    private InteractionModes(int type, String value) {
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
        members.put("sync-send", VALUE_0);
        members.put("sync-send-receive", VALUE_1);
        members.put("sync-receive", VALUE_2);
        members.put("async-send", VALUE_3);
        members.put("async-send-receive", VALUE_4);
        return members;
    }
    
    public String toString() {
        return stringValue;
    }
    
    /**
     * The input is lowercased before lookup, so "Async-Send" resolves to VALUE_3. A null name
     * skips the lookup and reaches the error, and StringBuffer.append writes it as null, giving
     * the message 'null' is not a valid InteractionModes.
     */
    static public InteractionModes valueOf(String name) {
        Object obj = null;
        if(name != null)
            obj = _memberTable.get(name.toLowerCase());
        if(obj == null) {
            String err = new StringBuffer().append("'").append(name).append("' is not a valid InteractionModes").toString();
            throw new java.lang.IllegalArgumentException(err);
        }
        return (InteractionModes) obj;
    }
    
}

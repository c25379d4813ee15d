/*
 * Four TrnLevelSupport constants with codes 0 to 3 make up a type-safe enumeration whose names mix
 * letters and digits. init records them under lowercased keys after they are built. valueOf
 * lowercases its input before lookup, so text in any casing maps back to the shared instance.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/** Implements a Java object equivalent to the TrnLevelSupport type.
 **/
public class TrnLevelSupport implements java.io.Serializable {
    
    /** \brief Transaction level is taken from the data source definition
 **/
    public static final int VALUE_0_TYPE = 0;
    public static final TrnLevelSupport VALUE_0 = new TrnLevelSupport(VALUE_0_TYPE, "datasourceDefault");
    
    /** \brief No transaction protection of database updates.
 **/
    public static final int VALUE_1_TYPE = 1;
    public static final TrnLevelSupport VALUE_1 = new TrnLevelSupport(VALUE_1_TYPE, "0PC");
    
    /** \brief Single phase commit.
 **/
    public static final int VALUE_2_TYPE = 2;
    public static final TrnLevelSupport VALUE_2 = new TrnLevelSupport(VALUE_2_TYPE, "1PC");
    
    /** \brief Two phase commit.
 **/
    public static final int VALUE_3_TYPE = 3;
    public static final TrnLevelSupport VALUE_3 = new TrnLevelSupport(VALUE_3_TYPE, "2PC");
    
    /**
     * This field must follow the four constants, because init reads them. A null value passed to
     * Hashtable.put would throw NullPointerException while the class loads.
     */
    private static java.util.Hashtable _memberTable = init();
    
    private int type = -1;
    private String stringValue = null;
    
    private TrnLevelSupport(int type, String value) {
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
        members.put("datasourcedefault", VALUE_0);
        // The key is the lowercase form of "0PC". Only letters change case, so the digit stays and
        // input such as "0pc" or "0PC" reaches this entry.
        members.put("0pc", VALUE_1);
        members.put("1pc", VALUE_2);
        members.put("2pc", VALUE_3);
        return members;
    }
    
    public String toString() {
        return stringValue;
    }
    
    /**
     * For example, "2PC" lowercases to "2pc" and returns VALUE_3 with getType 3, and
     * "DATASOURCEDEFAULT" returns VALUE_0. A null or unknown name throws IllegalArgumentException.
     */
    static public TrnLevelSupport valueOf(String name) {
        Object obj = null;
        if(name != null)
            obj = _memberTable.get(name.toLowerCase());
        if(obj == null) {
            String err = new StringBuffer().append("'").append(name).append("' is not a valid TrnLevelSupport").toString();
            throw new java.lang.IllegalArgumentException(err);
        }
        return (TrnLevelSupport) obj;
    }
    
}

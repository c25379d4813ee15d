/*
 * Holds four MetadataList constants with codes 0 to 3, matching the same-named MetadataItem codes,
 * with no entry for "all" or "w3cSchema". The constants are built first, then init maps each
 * lowercase name to its instance so valueOf can resolve text.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/** Implements a Java object equivalent to the MetadataList type.
 **/
public class MetadataList implements java.io.Serializable {
    
    public static final int ADAPTER_TYPE = 0;
    public static final MetadataList ADAPTER = new MetadataList(ADAPTER_TYPE, "adapter");
    
    public static final int INTERACTION_TYPE = 1;
    public static final MetadataList INTERACTION = new MetadataList(INTERACTION_TYPE, "interaction");
    
    public static final int SCHEMA_TYPE = 2;
    public static final MetadataList SCHEMA = new MetadataList(SCHEMA_TYPE, "schema");
    
    public static final int RECORD_TYPE = 3;
    public static final MetadataList RECORD = new MetadataList(RECORD_TYPE, "record");
    
    private static java.util.Hashtable _memberTable = init();
    
    private int type = -1;
    private String stringValue = null;
    
    private MetadataList(int type, String value) {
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
        members.put("adapter", ADAPTER);
        members.put("interaction", INTERACTION);
        members.put("schema", SCHEMA);
        members.put("record", RECORD);
        return members;
    }
    
    /**
     * Returns the exact text the constant was built with, so valueOf(x.toString()) returns x for
     * every constant.
     */
    public String toString() {
        return stringValue;
    }
    
    /**
     * A name missing from the four-entry table, such as "all" (which MetadataItem accepts), throws
     * IllegalArgumentException here rather than returning null. Input is lowercased first, so
     * "Schema" yields SCHEMA.
     */
    static public MetadataList valueOf(String name) {
        Object obj = null;
        if(name != null)
            obj = _memberTable.get(name.toLowerCase());
        if(obj == null) {
            String err = new StringBuffer().append("'").append(name).append("' is not a valid MetadataList").toString();
            throw new java.lang.IllegalArgumentException(err);
        }
        return (MetadataList) obj;
    }
    
}

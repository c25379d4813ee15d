/*
 * Holds six MetadataItem constants with codes 0 to 5, built through a private constructor so no
 * other instances arise. init fills a table keyed by lowercase names after the constants are set.
 * valueOf looks input up there without regard to case, returning the shared instance or throwing
 * IllegalArgumentException.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types;

/** Implements a Java object equivalent to the MetadataItem type.
 **/
public class MetadataItem implements java.io.Serializable {
    
    public static final int ADAPTER_TYPE = 0;
    public static final MetadataItem ADAPTER = new MetadataItem(ADAPTER_TYPE, "adapter");
    
    public static final int INTERACTION_TYPE = 1;
    public static final MetadataItem INTERACTION = new MetadataItem(INTERACTION_TYPE, "interaction");
    
    public static final int SCHEMA_TYPE = 2;
    public static final MetadataItem SCHEMA = new MetadataItem(SCHEMA_TYPE, "schema");
    
    public static final int RECORD_TYPE = 3;
    public static final MetadataItem RECORD = new MetadataItem(RECORD_TYPE, "record");
    
    public static final int ALL_TYPE = 4;
    public static final MetadataItem ALL = new MetadataItem(ALL_TYPE, "all");
    
    public static final int W3CSCHEMA_TYPE = 5;
    /**
     * The display name is mixed case while its table key is all lowercase. toString gives
     * "w3cSchema", but valueOf accepts "w3cSchema", "W3CSCHEMA" or "w3cschema" alike, since each
     * is lowercased to the key.
     */
    public static final MetadataItem W3CSCHEMA = new MetadataItem(W3CSCHEMA_TYPE, "w3cSchema");
    
    private static java.util.Hashtable _memberTable = init();
    
    private int type = -1;
    private String stringValue = null;
    
    private MetadataItem(int type, String value) {
        this.type = type;
        stringValue = value;
    }
    
    static public java.util.Enumeration enumerate() {
        return _memberTable.elements();
    }
    
    /**
     * Returns the code set at construction. The -1 field default is never seen, because the sole
     * constructor always assigns the field.
     */
    public int getType() {
        return type;
    }
    
    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("adapter", ADAPTER);
        members.put("interaction", INTERACTION);
        members.put("schema", SCHEMA);
        members.put("record", RECORD);
        members.put("all", ALL);
        members.put("w3cschema", W3CSCHEMA);
        return members;
    }
    
    public String toString() {
        return stringValue;
    }
    
    static public MetadataItem valueOf(String name) {
        Object obj = null;
        if(name != null)
            obj = _memberTable.get(name.toLowerCase());
        if(obj == null) {
            String err = new StringBuffer().append("'").append(name).append("' is not a valid MetadataItem").toString();
            throw new java.lang.IllegalArgumentException(err);
        }
        return (MetadataItem) obj;
    }
    
}

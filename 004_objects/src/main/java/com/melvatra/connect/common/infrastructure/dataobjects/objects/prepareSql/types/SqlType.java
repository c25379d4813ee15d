package com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.types;

/**
 * SqlType can be one of unknown, callSqs, callSqsStatus, select, batchUpdate,
 * ddl factory pattern.
 * 
 * 
 */
public class SqlType implements java.io.Serializable {

    /**
     * Field UNKNOWN_TYPE
     */
    public static final int UNKNOWN_TYPE = 0;

    /**
     * Field UNKNOWN
     */
    public static final SqlType UNKNOWN = new SqlType(UNKNOWN_TYPE, "unknown");

    /**
     * Field CALLSQS_TYPE
     */
    public static final int CALLSQS_TYPE = 1;

    /**
     * Field CALLSQS
     */
    public static final SqlType CALLSQS = new SqlType(CALLSQS_TYPE, "callSqs");

    /**
     * Field CALLSQSSTATUS_TYPE
     */
    public static final int CALLSQSSTATUS_TYPE = 2;

    /**
     * Field CALLSQSSTATUS
     */
    public static final SqlType CALLSQSSTATUS = new SqlType(
            CALLSQSSTATUS_TYPE, "callSqsStatus");

    /**
     * Field SELECT_TYPE
     */
    public static final int SELECT_TYPE = 3;

    /**
     * Field SELECT
     */
    public static final SqlType SELECT = new SqlType(SELECT_TYPE, "select");

    /**
     * Field BATCHUPDATE_TYPE
     */
    public static final int BATCHUPDATE_TYPE = 4;

    /**
     * Field BATCHUPDATE
     */
    public static final SqlType BATCHUPDATE = new SqlType(BATCHUPDATE_TYPE,
            "batchUpdate");

    /**
     * Field DDL_TYPE
     */
    public static final int DDL_TYPE = 5;

    /**
     * Field DDL
     */
    public static final SqlType DDL = new SqlType(DDL_TYPE, "ddl");

    /**
     * Must stay below the six constants. Static fields initialise in source order, and above them
     * init() would pass null values to Hashtable.put, which throws NullPointerException.
     */
    private static java.util.Hashtable _memberTable = init();

    private int type = -1;

    private String stringValue = null;

    /**
     * Private, so the six constants are the only instances this class ever creates.
     */
    private SqlType(int type, String value) {
        this.type = type;
        this.stringValue = value;
    } // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.types.SqlType(int,
      // String)

    /**
     * Method enumerate
     * 
     * @return
     */
    public static java.util.Enumeration enumerate() {
        // Hashtable does not keep insertion order, so callers must not rely on the order in which
        // the types come back.
        return _memberTable.elements();
    } // -- java.util.Enumeration enumerate()

    /**
     * Method getType
     * 
     * @return
     */
    public int getType() {
        // Returns the matching *_TYPE constant, 0 to 5, so callers can switch on it.
        return this.type;
    } // -- int getType()

    /**
     * Method init
     * 
     * @return
     */
    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("unknown", UNKNOWN);
        // Keys are the lowercase form of each toString value, e.g. "callSqsStatus" is stored as
        // "callsqsstatus", because valueOf lowercases its argument before lookup. A mixed-case key
        // could never match.
        members.put("callsqs", CALLSQS);
        members.put("callsqsstatus", CALLSQSSTATUS);
        members.put("select", SELECT);
        members.put("batchupdate", BATCHUPDATE);
        members.put("ddl", DDL);
        return members;
    } // -- java.util.Hashtable init()

    /**
     * Method toString
     * 
     * @return
     */
    public String toString() {
        return this.stringValue;
    } // -- java.lang.String toString()

    /**
     * Method valueOf
     * 
     * @param string
     * @return
     */
    public static SqlType valueOf(String string) {
        Object obj = null;
        if (string != null)
            obj = _memberTable.get(string.toLowerCase());
        // Null and unknown names both throw IllegalArgumentException rather than falling back to
        // UNKNOWN.
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid SqlType");
        }
        return (SqlType) obj;
    } // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.types.SqlType
      // valueOf(java.lang.String)

}

package com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.types;

/**
 * PassThroughMode can be one of none, select, update, ddl (data definition
 * language).
 * 
 */
public class PassThroughMode implements java.io.Serializable {

    /**
     * Field NONE_TYPE
     */
    public static final int NONE_TYPE = 0;

    /**
     * Field NONE
     */
    public static final PassThroughMode NONE = new PassThroughMode(NONE_TYPE,
            "none");

    /**
     * Field SELECT_TYPE
     */
    public static final int SELECT_TYPE = 1;

    /**
     * Field SELECT
     */
    public static final PassThroughMode SELECT = new PassThroughMode(
            SELECT_TYPE, "select");

    /**
     * Field UPDATE_TYPE
     */
    public static final int UPDATE_TYPE = 2;

    /**
     * Field UPDATE
     */
    public static final PassThroughMode UPDATE = new PassThroughMode(
            UPDATE_TYPE, "update");

    /**
     * Field DDL_TYPE
     */
    public static final int DDL_TYPE = 3;

    /**
     * Field DDL
     */
    public static final PassThroughMode DDL = new PassThroughMode(DDL_TYPE,
            "ddl");

    /**
     * Must stay below the four constants. Static fields initialise in source order, and above them
     * init() would pass null values to Hashtable.put, which throws NullPointerException.
     */
    private static java.util.Hashtable _memberTable = init();

    private int type = -1;

    private String stringValue = null;

    /**
     * Private, so NONE, SELECT, UPDATE and DDL are the only instances this class ever creates.
     */
    private PassThroughMode(int type, String value) {
        this.type = type;
        this.stringValue = value;
    } // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.types.PassThroughMode(int,
      // String)

    /**
     * Method enumerate
     * 
     * @return
     */
    public static java.util.Enumeration enumerate() {
        // Hashtable does not keep insertion order, so callers must not rely on the order in which
        // the modes come back.
        return _memberTable.elements();
    } // -- java.util.Enumeration enumerate()

    /**
     * Method getType
     * 
     * @return
     */
    public int getType() {
        // Returns the matching *_TYPE constant, 0 to 3, so callers can switch on it.
        return this.type;
    } // -- int getType()

    /**
     * Method init
     * 
     * @return
     */
    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("none", NONE);
        members.put("select", SELECT);
        members.put("update", UPDATE);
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
    public static PassThroughMode valueOf(String string) {
        Object obj = null;
        if (string != null)
            obj = _memberTable.get(string.toLowerCase());
        // Lookup ignores case, so "SELECT" and "Select" both give SELECT. Null and unknown names
        // both throw IllegalArgumentException, null with the message "'null' is not a valid
        // PassThroughMode".
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid PassThroughMode");
        }
        return (PassThroughMode) obj;
    } // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.types.PassThroughMode
      // valueOf(java.lang.String)

}

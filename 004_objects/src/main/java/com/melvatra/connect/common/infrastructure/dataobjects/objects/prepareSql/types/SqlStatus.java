package com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.types;

/**
 * SqlStatus can be one of ok, error, duplicateKey, constraintViolation,
 * permissionError factory pattern.
 * 
 * 
 */
public class SqlStatus implements java.io.Serializable {

    /**
     * Field OK_TYPE
     */
    public static final int OK_TYPE = 0;

    /**
     * Field OK
     */
    public static final SqlStatus OK = new SqlStatus(OK_TYPE, "ok");

    /**
     * Field ERROR_TYPE
     */
    public static final int ERROR_TYPE = 1;

    /**
     * Field ERROR
     */
    public static final SqlStatus ERROR = new SqlStatus(ERROR_TYPE, "error");

    /**
     * Field DUPLICATEKEY_TYPE
     */
    public static final int DUPLICATEKEY_TYPE = 2;

    /**
     * Field DUPLICATEKEY
     */
    public static final SqlStatus DUPLICATEKEY = new SqlStatus(
            DUPLICATEKEY_TYPE, "duplicateKey");

    /**
     * Field CONSTRAINTVIOLATION_TYPE
     */
    public static final int CONSTRAINTVIOLATION_TYPE = 3;

    /**
     * Field CONSTRAINTVIOLATION
     */
    public static final SqlStatus CONSTRAINTVIOLATION = new SqlStatus(
            CONSTRAINTVIOLATION_TYPE, "constraintViolation");

    /**
     * Field PERMISSIONERROR_TYPE
     */
    public static final int PERMISSIONERROR_TYPE = 4;

    /**
     * Field PERMISSIONERROR
     */
    public static final SqlStatus PERMISSIONERROR = new SqlStatus(
            PERMISSIONERROR_TYPE, "permissionError");

    /**
     * Must stay below the five constants. Static fields initialise in source order, and above them
     * init() would pass null values to Hashtable.put, which throws NullPointerException.
     */
    private static java.util.Hashtable _memberTable = init();

    private int type = -1;

    private String stringValue = null;

    /**
     * Private, so the five constants are the only instances this class ever creates.
     */
    private SqlStatus(int type, String value) {
        this.type = type;
        this.stringValue = value;
    } // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.types.SqlStatus(int,
      // String)

    /**
     * Method enumerate
     * 
     * @return
     */
    public static java.util.Enumeration enumerate() {
        // Hashtable does not keep insertion order, so callers must not rely on the order in which
        // the statuses come back.
        return _memberTable.elements();
    } // -- java.util.Enumeration enumerate()

    /**
     * Method getType
     * 
     * @return
     */
    public int getType() {
        // Returns the matching *_TYPE constant, 0 to 4, so callers can switch on it.
        return this.type;
    } // -- int getType()

    /**
     * Method init
     * 
     * @return
     */
    private static java.util.Hashtable init() {
        java.util.Hashtable members = new java.util.Hashtable();
        members.put("ok", OK);
        members.put("error", ERROR);
        // Keys are the lowercase form of each toString value, e.g. "duplicateKey" is stored as
        // "duplicatekey", because valueOf lowercases its argument before lookup. A mixed-case key
        // here could never be found.
        members.put("duplicatekey", DUPLICATEKEY);
        members.put("constraintviolation", CONSTRAINTVIOLATION);
        members.put("permissionerror", PERMISSIONERROR);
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
    public static SqlStatus valueOf(String string) {
        Object obj = null;
        if (string != null)
            obj = _memberTable.get(string.toLowerCase());
        // Null and unknown names both throw IllegalArgumentException rather than returning null.
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid SqlStatus");
        }
        return (SqlStatus) obj;
    } // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.types.SqlStatus
      // valueOf(java.lang.String)

}

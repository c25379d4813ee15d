/*
 * Lists five outcome statuses for SQL work, from OK at code 0 to PERMISSIONERROR at code 4, as
 * shared instances. Callers can switch on getType() or compare references. valueOf turns a status
 * name of any case back into its instance through a table filled once at class load from the
 * lowercase names.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class SqlStatus implements Serializable {

    public final static int OK_TYPE = 0;
    public final static SqlStatus OK = new SqlStatus(OK_TYPE, "ok");

    public final static int ERROR_TYPE = 1;
    public final static SqlStatus ERROR = new SqlStatus(ERROR_TYPE, "error");

    public final static int DUPLICATEKEY_TYPE = 2;
    public final static SqlStatus DUPLICATEKEY = new SqlStatus(DUPLICATEKEY_TYPE, "duplicateKey");

    public final static int CONSTRAINTVIOLATION_TYPE = 3;
    public final static SqlStatus CONSTRAINTVIOLATION = new SqlStatus(CONSTRAINTVIOLATION_TYPE, "constraintViolation");

    public final static int PERMISSIONERROR_TYPE = 4;
    public final static SqlStatus PERMISSIONERROR = new SqlStatus(PERMISSIONERROR_TYPE, "permissionError");

    /**
     * Must stay below the five constants so init() stores real instances; a null value would make
     * Hashtable.put throw.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private SqlStatus(int type, String value) {
        this.type = type;
        stringValue = value;
    }

    public static Enumeration enumerate() {
        return (_memberTable.elements());
    }

    public int getType() {
        return (type);
    }

    private static Hashtable init() {
        Hashtable result = new Hashtable();
        result.put("ok", OK);
        result.put("error", ERROR);
        result.put("duplicatekey", DUPLICATEKEY);
        result.put("constraintviolation", CONSTRAINTVIOLATION);
        result.put("permissionerror", PERMISSIONERROR);
        return (result);
    }

    public String toString() {
        return (stringValue);
    }

    /**
     * For example "duplicateKey", as toString produces it, is lowercased to "duplicatekey" and
     * returns DUPLICATEKEY. Unmatched or null text throws IllegalArgumentException.
     */
    public static SqlStatus valueOf(String string) {
        SqlStatus result = null;
        Object obj = null;

        if (string != null) obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid SqlStatus");
        }

        result = (SqlStatus) obj;
        return (result);
    }
}

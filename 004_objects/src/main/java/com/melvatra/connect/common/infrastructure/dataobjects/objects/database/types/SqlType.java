/*
 * Defines six statement categories, with codes 0 to 5, as shared instances; UNKNOWN at code 0 is
 * an ordinary member rather than a fallback. getType() gives the code for switching and toString
 * the mixed-case name. valueOf maps a name of any case back to its instance through a static table
 * keyed by lowercase names.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class SqlType implements Serializable {

    public final static int UNKNOWN_TYPE = 0;
    public final static SqlType UNKNOWN = new SqlType(UNKNOWN_TYPE, "unknown");

    public final static int CALLSQS_TYPE = 1;
    public final static SqlType CALLSQS = new SqlType(CALLSQS_TYPE, "callSqs");

    public final static int CALLSQSSTATUS_TYPE = 2;
    public final static SqlType CALLSQSSTATUS = new SqlType(CALLSQSSTATUS_TYPE, "callSqsStatus");

    public final static int SELECT_TYPE = 3;
    public final static SqlType SELECT = new SqlType(SELECT_TYPE, "select");

    public final static int BATCHUPDATE_TYPE = 4;
    public final static SqlType BATCHUPDATE = new SqlType(BATCHUPDATE_TYPE, "batchUpdate");

    public final static int DDL_TYPE = 5;
    public final static SqlType DDL = new SqlType(DDL_TYPE, "ddl");

    /**
     * Initialized after the six constants because init() reads them. Static fields run in textual
     * order, and Hashtable refuses null values.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private SqlType(int type, String value) {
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
        result.put("unknown", UNKNOWN);
        result.put("callsqs", CALLSQS);
        result.put("callsqsstatus", CALLSQSSTATUS);
        result.put("select", SELECT);
        result.put("batchupdate", BATCHUPDATE);
        result.put("ddl", DDL);
        return (result);
    }

    public String toString() {
        return (stringValue);
    }

    /**
     * An unrecognised name is not turned into UNKNOWN; like null, it throws
     * IllegalArgumentException. "callSqsStatus" lowercases to "callsqsstatus" and returns
     * CALLSQSSTATUS, which is distinct from CALLSQS.
     */
    public static SqlType valueOf(String string) {
        SqlType result = null;
        Object obj = null;

        if (string != null) obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid SqlType");
        }

        result = (SqlType) obj;
        return (result);
    }
}

/*
 * Enumerates four pass-through modes, none, select, update and ddl, as shared instances with int
 * codes 0 to 3. getType() gives the code for switching and toString gives the name. valueOf
 * resolves a name of any case through a table built once at class load.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class PassThroughMode implements Serializable {

    public final static int NONE_TYPE = 0;
    public final static PassThroughMode NONE = new PassThroughMode(NONE_TYPE, "none");

    public final static int SELECT_TYPE = 1;
    public final static PassThroughMode SELECT = new PassThroughMode(SELECT_TYPE, "select");

    public final static int UPDATE_TYPE = 2;
    public final static PassThroughMode UPDATE = new PassThroughMode(UPDATE_TYPE, "update");

    public final static int DDL_TYPE = 3;
    public final static PassThroughMode DDL = new PassThroughMode(DDL_TYPE, "ddl");

    /**
     * Stays after the four constants so init() stores built instances rather than nulls, which
     * Hashtable would refuse.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private PassThroughMode(int type, String value) {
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
        result.put("none", NONE);
        result.put("select", SELECT);
        result.put("update", UPDATE);
        result.put("ddl", DDL);
        return (result);
    }

    public String toString() {
        return (stringValue);
    }

    /**
     * For example "Select" becomes "select" and returns SELECT. Null skips the lookup, and the
     * IllegalArgumentException message reports 'null'.
     */
    public static PassThroughMode valueOf(String string) {
        PassThroughMode result = null;
        Object obj = null;

        if (string != null) obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid PassThroughMode");
        }

        result = (PassThroughMode) obj;
        return (result);
    }
}

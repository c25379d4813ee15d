/*
 * Holds the four parameter directions as shared instances whose codes 0 to 3 and names are fixed
 * at class load. Names parse back through valueOf, which lowercases the input and looks it up in a
 * table whose keys are the lowercase names, so "returnValue" from toString is found under
 * "returnvalue".
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * represents the direction of a sql parameter
 */
public class ParameterDirection implements Serializable {

    /**
     * only input parameters
     */
    public final static int VALUE_0_TYPE = 0;
    public final static ParameterDirection VALUE_0 = new ParameterDirection(VALUE_0_TYPE, "in");

    /**
     * only output parameters
     */
    public final static int VALUE_1_TYPE = 1;
    public final static ParameterDirection VALUE_1 = new ParameterDirection(VALUE_1_TYPE, "out");

    /**
     * both input and output parameters
     */
    public final static int VALUE_2_TYPE = 2;
    /**
     * The hyphen is part of both the name and the lookup key, so valueOf accepts "IN-OUT" but
     * rejects "inout" or "in_out".
     */
    public final static ParameterDirection VALUE_2 = new ParameterDirection(VALUE_2_TYPE, "in-out");

    /**
     * return value parameter
     */
    public final static int VALUE_3_TYPE = 3;
    public final static ParameterDirection VALUE_3 = new ParameterDirection(VALUE_3_TYPE, "returnValue");

    /**
     * Built after the four constants exist, because static fields initialize in textual order and
     * Hashtable would reject a null value.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private ParameterDirection(int type, String value) {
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
        result.put("in", VALUE_0);
        result.put("out", VALUE_1);
        result.put("in-out", VALUE_2);
        result.put("returnvalue", VALUE_3);
        return (result);
    }

    public String toString() {
        return (stringValue);
    }

    /**
     * Null or unmatched text throws IllegalArgumentException instead of returning a default
     * direction.
     */
    public static ParameterDirection valueOf(String string) {
        ParameterDirection result = null;
        Object obj = null;

        if (string != null) obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid ParameterDirection");
        }

        result = (ParameterDirection) obj;
        return (result);
    }
}

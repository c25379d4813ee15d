/*
 * Represents ascending and descending order as two shared instances with codes 0 and 1,
 * convertible from text of any case through valueOf and back through toString.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class SortType implements Serializable {

    public final static int ASCENDING_TYPE = 0;
    public final static SortType ASCENDING = new SortType(ASCENDING_TYPE, "ascending");

    public final static int DESCENDING_TYPE = 1;
    public final static SortType DESCENDING = new SortType(DESCENDING_TYPE, "descending");

    /**
     * Comes after both constants so init() sees them built, since Hashtable rejects null values.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private SortType(int type, String value) {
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
        result.put("ascending", ASCENDING);
        result.put("descending", DESCENDING);
        return (result);
    }

    public String toString() {
        return (stringValue);
    }

    /**
     * Only the full words, in any case, match a key, so "DESC" is not accepted; anything else, or
     * null, throws IllegalArgumentException.
     */
    public static SortType valueOf(String string) {
        SortType result = null;
        Object obj = null;

        if (string != null) obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid SortType");
        }

        result = (SortType) obj;
        return (result);
    }
}

/*
 * Represents the two error-handling choices, abort and next, as shared instances with int codes 0
 * and 1 and lowercase names, resolvable from text of any case through valueOf.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class OnErrorAction implements Serializable {

    public final static int ABORT_TYPE = 0;
    public final static OnErrorAction ABORT = new OnErrorAction(ABORT_TYPE, "abort");

    public final static int NEXT_TYPE = 1;
    public final static OnErrorAction NEXT = new OnErrorAction(NEXT_TYPE, "next");

    /**
     * Filled by init() only after ABORT and NEXT exist, which the textual order of the static
     * fields guarantees.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private OnErrorAction(int type, String value) {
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
        result.put("abort", ABORT);
        result.put("next", NEXT);
        return (result);
    }

    public String toString() {
        return (stringValue);
    }

    /**
     * For example "NEXT" lowercases to "next" and returns NEXT. Null, empty or unknown text throws
     * IllegalArgumentException naming the bad value.
     */
    public static OnErrorAction valueOf(String string) {
        OnErrorAction result = null;
        Object obj = null;

        if (string != null) obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid OnErrorAction");
        }

        result = (OnErrorAction) obj;
        return (result);
    }
}

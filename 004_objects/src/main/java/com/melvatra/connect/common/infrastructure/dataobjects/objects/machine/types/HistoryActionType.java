/*
 * Type-safe constants for four history actions, each pairing an int code with a lowercase name,
 * plus a Hashtable keyed by name that is built once at class load. valueOf maps text to the shared
 * instance regardless of case, enumerate walks the table's values, and getType and toString expose
 * the code and the name.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class HistoryActionType
implements Serializable {
    public final static int ADD_TYPE = 0;
    public final static HistoryActionType ADD = new HistoryActionType(ADD_TYPE, "add");
    public final static int UPDATE_TYPE = 1;
    public final static HistoryActionType UPDATE = new HistoryActionType(UPDATE_TYPE, "update");
    public final static int DELETE_TYPE = 2;
    public final static HistoryActionType DELETE = new HistoryActionType(DELETE_TYPE, "delete");
    public final static int MOVE_TYPE = 3;
    public final static HistoryActionType MOVE = new HistoryActionType(MOVE_TYPE, "move");
    /**
     * Must stay below the four constants, because static fields initialize top to bottom; if init
     * ran first it would put null values, which Hashtable rejects with NullPointerException.
     */
    private static Hashtable _memberTable = init();
    private int type = -1;
    private String stringValue = null;

    private HistoryActionType(int type, String value) {
        this.type = type;
        this.stringValue = value;
    }

    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType() {
        return this.type;
    }

    private static Hashtable init() {
        Hashtable members = new Hashtable();
        members.put("add", ADD);
        members.put("update", UPDATE);
        members.put("delete", DELETE);
        members.put("move", MOVE);
        return members;
    }

    public String toString() {
        return this.stringValue;
    }

    public static HistoryActionType valueOf(String string) {
        Object obj = null;
        if (string != null) {
            // Lowercasing makes the lookup case-insensitive, so "Move" finds MOVE; a null argument
            // skips the lookup and falls through to the exception below.
            obj = _memberTable.get(string.toLowerCase());
        }
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid HistoryActionType");
        }
        return (HistoryActionType)obj;
    }
}

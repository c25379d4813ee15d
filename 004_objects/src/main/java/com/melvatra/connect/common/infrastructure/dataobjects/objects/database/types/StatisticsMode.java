package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Represents a statistics mode, the format to be used when obtaining statistics. The values are exact and rows.
 */
public class StatisticsMode implements Serializable {

    public final static int EXACT_TYPE = 0;

    /**
     * Exact statistics mode
     */
    public final static StatisticsMode EXACT = new StatisticsMode(
            EXACT_TYPE, "exact");

    public final static int ROWS_TYPE = 1;

    /**
     * Only the number of rows is returned, if known
     */
    public final static StatisticsMode ROWS = new StatisticsMode(
            ROWS_TYPE, "rows");

    /**
     * This table must be declared after the constants. init() reads them, and Hashtable rejects a
     * null value, so declaring it earlier would make class loading fail.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;

    private String stringValue = null;

    private StatisticsMode(int type, String value) {
        this.type = type;
        stringValue = value;
    }

    /**
     * Elements come out in hash-table order, not in declaration order.
     */
    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType() {
        return this.type;
    }

    private static Hashtable init() {
        Hashtable members = new Hashtable();
        members.put("exact", EXACT);
        members.put("rows", ROWS);
        return members;
    }
    /**
     * @return String representation.
     */
    public String toString() {
        return this.stringValue;
    }

    /**
     * The lookup ignores case, so "ROWS", "Rows" and "rows" all give ROWS. Null or unknown input
     * throws IllegalArgumentException and never returns null.
     */
    public static StatisticsMode valueOf(String string) {
        Object obj = null;
        if (string != null)
            obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid StatisticsMode");
        }
        return (StatisticsMode) obj;
    }
}

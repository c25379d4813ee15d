/*
 * Defines three transactional level values as fixed single instances, each carrying an int code
 * equal to its number of phases and an uppercase display name, with valueOf parsing names without
 * regard to case through a table built at class initialization.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The supported transactional level: 0PC, 1PC or 2PC
 */
public class TrnLevelSupport implements Serializable {

    public final static int VALUE_0_TYPE = 0;

    /**
     * Represents the 0pc transactional level
     */
    public final static TrnLevelSupport VALUE_0 = new TrnLevelSupport(
            VALUE_0_TYPE, "0PC");

    public final static int VALUE_1_TYPE = 1;

    /**
     * represents the 1pc transactional level
     */
    public final static TrnLevelSupport VALUE_1 = new TrnLevelSupport(
            VALUE_1_TYPE, "1PC");

    public final static int VALUE_2_TYPE = 2;

    /**
     * represents the 2pc transactional level
     */
    public final static TrnLevelSupport VALUE_2 = new TrnLevelSupport(
            VALUE_2_TYPE, "2PC");

    /**
     * Declared after the constants so init() sees them non-null, since Hashtable throws on a null
     * value.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;

    private String stringValue = null;

    private TrnLevelSupport(int type, String value) {
        this.type = type;
        stringValue = value;
    }

    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType() {
        return this.type;
    }

    private static Hashtable init() {
        Hashtable members = new Hashtable();
        // Keys are lowercase while toString returns uppercase, so valueOf("2PC") lowercases to
        // "2pc" and yields VALUE_2, whose getType() is 2.
        members.put("0pc", VALUE_0);
        members.put("1pc", VALUE_1);
        members.put("2pc", VALUE_2);
        return members;
    }

    /**
     * @return String representation.
     */
    public String toString() {
        return this.stringValue;
    }

    /**
     * A null or unlisted name such as "3pc" throws IllegalArgumentException rather than returning
     * null.
     */
    public static TrnLevelSupport valueOf(String string) {
        Object obj = null;
        if (string != null)
            obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid TrnLevelSupport");
        }
        return (TrnLevelSupport) obj;
    }
}

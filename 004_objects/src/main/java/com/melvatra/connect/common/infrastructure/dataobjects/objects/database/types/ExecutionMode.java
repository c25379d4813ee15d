/*
 * Enumerates five execution modes as shared singleton instances, each carrying an int code from 0
 * to 4 and a mixed-case name. Callers switch on getType() or compare instances by reference, and
 * the private constructor keeps outside code from creating new ones. valueOf lowercases its
 * argument and looks it up in a table built during class load from the lowercase form of each
 * name, so toString output parses back to the same instance.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ExecutionMode implements Serializable {

    public final static int NONE_TYPE = 0;
    public final static ExecutionMode NONE = new ExecutionMode(NONE_TYPE, "none");

    public final static int INSERTKEYUPDATEXML_TYPE = 1;
    public final static ExecutionMode INSERTKEYUPDATEXML = new ExecutionMode(INSERTKEYUPDATEXML_TYPE, "insertKeyUpdateXml");

    public final static int UPSERT_TYPE = 2;
    public final static ExecutionMode UPSERT = new ExecutionMode(UPSERT_TYPE, "upsert");

    public final static int INSERTUPDATE_TYPE = 3;
    public final static ExecutionMode INSERTUPDATE = new ExecutionMode(INSERTUPDATE_TYPE, "insertUpdate");

    public final static int INSERTUPDATEXML_TYPE = 4;
    public final static ExecutionMode INSERTUPDATEXML = new ExecutionMode(INSERTUPDATEXML_TYPE, "insertUpdateXml");

    /**
     * Initialized after all five constants because static fields run in textual order. Moving it
     * up would hand init() null values, which Hashtable refuses.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private ExecutionMode(int type, String value) {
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
        result.put("insertkeyupdatexml", INSERTKEYUPDATEXML);
        result.put("upsert", UPSERT);
        result.put("insertupdate", INSERTUPDATE);
        result.put("insertupdatexml", INSERTUPDATEXML);
        return (result);
    }

    public String toString() {
        return (stringValue);
    }

    /**
     * Lookup is an exact whole-key match after lowercasing: "InsertUpdateXML" gives
     * INSERTUPDATEXML, while "insertUpdate" gives INSERTUPDATE and never a longer name that shares
     * its prefix. Null or unknown input throws IllegalArgumentException.
     */
    public static ExecutionMode valueOf(String string) {
        ExecutionMode result = null;
        Object obj = null;

        if (string != null) obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid ExecutionMode");
        }

        result = (ExecutionMode) obj;
        return (result);
    }
}

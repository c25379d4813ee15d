/*
 * Two transfer-mode constants, ASCII and BINARY, each with an int code and an uppercase name,
 * found through a Hashtable filled once at class load. valueOf returns the shared instance for a
 * name written in any case, or throws IllegalArgumentException.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class TransferType
implements Serializable {
    public final static int ASCII_TYPE = 0;
    public final static TransferType ASCII = new TransferType(ASCII_TYPE, "ASCII");
    public final static int BINARY_TYPE = 1;
    public final static TransferType BINARY = new TransferType(BINARY_TYPE, "BINARY");
    /**
     * Declared after the constants so that init sees them already assigned.
     */
    private static Hashtable _memberTable = init();
    private int type = -1;
    private String stringValue = null;

    private TransferType(int type, String value) {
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
        // Keys are lowercase while the names are uppercase; valueOf lowercases its input, so
        // valueOf(BINARY.toString()) still finds BINARY.
        members.put("ascii", ASCII);
        members.put("binary", BINARY);
        return members;
    }

    public String toString() {
        return this.stringValue;
    }

    public static TransferType valueOf(String string) {
        Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string.toLowerCase());
        }
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid TransferType");
        }
        return (TransferType)obj;
    }
}

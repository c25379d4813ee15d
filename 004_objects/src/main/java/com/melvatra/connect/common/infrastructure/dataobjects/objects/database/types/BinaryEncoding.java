/*
 * Models the two binary text encodings, base64 and hex, as shared instances with an int code for
 * switching and a name for display. valueOf maps a name of any case back to its instance through a
 * table filled at class load.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class BinaryEncoding implements Serializable {

    public final static int BASE64_TYPE = 0;
    public final static BinaryEncoding BASE64 = new BinaryEncoding(BASE64_TYPE, "base64");

    public final static int HEX_TYPE = 1;
    public final static BinaryEncoding HEX = new BinaryEncoding(HEX_TYPE, "hex");

    /**
     * Declared after BASE64 and HEX so both are already built when init() fills the table;
     * otherwise Hashtable.put would receive null values and throw.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private BinaryEncoding(int type, String value) {
        this.type = type;
        stringValue = value;
    }

    /**
     * Yields the two instances in the table's hash order, which need not follow the type codes.
     */
    public static Enumeration enumerate() {
        return (_memberTable.elements());
    }

    public int getType() {
        return (type);
    }

    private static Hashtable init() {
        Hashtable result = new Hashtable();
        result.put("base64", BASE64);
        result.put("hex", HEX);
        return (result);
    }

    public String toString() {
        return (stringValue);
    }

    public static BinaryEncoding valueOf(String string) {
        BinaryEncoding result = null;
        Object obj = null;

        if (string != null) obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid BinaryEncoding");
        }

        result = (BinaryEncoding) obj;
        return (result);
    }
}

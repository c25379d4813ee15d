/*
 * Names six parameter value types, from UNSPECIFIED at code 0 to XML at code 5, as shared
 * instances. Each holds its code for getType() switches and its name for toString. valueOf turns a
 * name of any case back into the instance through a static table keyed by the lowercase names.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ParamType implements Serializable {

    public final static int UNSPECIFIED_TYPE = 0;
    public final static ParamType UNSPECIFIED = new ParamType(UNSPECIFIED_TYPE, "unspecified");

    public final static int STRING_TYPE = 1;
    public final static ParamType STRING = new ParamType(STRING_TYPE, "string");

    public final static int NUMBER_TYPE = 2;
    public final static ParamType NUMBER = new ParamType(NUMBER_TYPE, "number");

    public final static int TIMESTAMP_TYPE = 3;
    public final static ParamType TIMESTAMP = new ParamType(TIMESTAMP_TYPE, "timestamp");

    public final static int BINARY_TYPE = 4;
    public final static ParamType BINARY = new ParamType(BINARY_TYPE, "binary");

    public final static int XML_TYPE = 5;
    public final static ParamType XML = new ParamType(XML_TYPE, "xml");

    /**
     * Must follow the six constants because init() runs when this field initializes. Any constant
     * still null at that point would make Hashtable.put throw NullPointerException and fail class
     * initialization.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private ParamType(int type, String value) {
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
        result.put("unspecified", UNSPECIFIED);
        result.put("string", STRING);
        result.put("number", NUMBER);
        result.put("timestamp", TIMESTAMP);
        result.put("binary", BINARY);
        result.put("xml", XML);
        return (result);
    }

    public String toString() {
        return (stringValue);
    }

    /**
     * A null argument is not mapped to UNSPECIFIED or any other default. It leaves obj null and
     * throws IllegalArgumentException, as does any name not among the six.
     */
    public static ParamType valueOf(String string) {
        ParamType result = null;
        Object obj = null;

        if (string != null) obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid ParamType");
        }

        result = (ParamType) obj;
        return (result);
    }
}

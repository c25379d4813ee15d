/*
 * Lists four output formats as shared instances, each pairing an int code from 0 to 3 with a
 * lowercase name. getType() supports switching on the code and toString gives the name. valueOf
 * resolves a name in any case through a static table that init() fills once, after all four
 * constants have been built.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class OutputFormat implements Serializable {

    public final static int ATTRIBUTES_TYPE = 0;
    public final static OutputFormat ATTRIBUTES = new OutputFormat(ATTRIBUTES_TYPE, "attributes");

    public final static int ELEMENTS_TYPE = 1;
    public final static OutputFormat ELEMENTS = new OutputFormat(ELEMENTS_TYPE, "elements");

    public final static int MSADO_TYPE = 2;
    public final static OutputFormat MSADO = new OutputFormat(MSADO_TYPE, "msado");

    public final static int XML_TYPE = 3;
    public final static OutputFormat XML = new OutputFormat(XML_TYPE, "xml");

    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private OutputFormat(int type, String value) {
        this.type = type;
        stringValue = value;
    }

    /**
     * Returns the four instances in Hashtable order, which is unrelated to the type codes, so
     * callers that need code order must sort.
     */
    public static Enumeration enumerate() {
        return (_memberTable.elements());
    }

    public int getType() {
        return (type);
    }

    private static Hashtable init() {
        Hashtable result = new Hashtable();
        result.put("attributes", ATTRIBUTES);
        result.put("elements", ELEMENTS);
        result.put("msado", MSADO);
        result.put("xml", XML);
        return (result);
    }

    public String toString() {
        return (stringValue);
    }

    /**
     * Lowercases the input before the lookup, so "XML" and "Xml" both give XML. Null skips the
     * lookup and falls through to the IllegalArgumentException.
     */
    public static OutputFormat valueOf(String string) {
        OutputFormat result = null;
        Object obj = null;

        if (string != null) obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid OutputFormat");
        }

        result = (OutputFormat) obj;
        return (result);
    }
}

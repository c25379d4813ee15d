/*
 * Models twelve kinds of schema request, with codes 0 to 11, as shared instances holding a code
 * and a mixed-case name. Plural and singular forms are separate members: "tables" and "table", and
 * "procedures" and "procedure", map to different instances and codes. getType() serves switch
 * statements, toString returns the mixed-case name, and valueOf accepts any casing by lowercasing
 * before it looks in a static table built once during class load. Adding a member needs a new
 * code, a new constant placed above the table field, and a matching lowercase key in init().
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class SchemaType implements Serializable {

    public final static int DATASOURCES_TYPE = 0;
    public final static SchemaType DATASOURCES = new SchemaType(DATASOURCES_TYPE, "datasources");

    public final static int TABLES_TYPE = 1;
    public final static SchemaType TABLES = new SchemaType(TABLES_TYPE, "tables");

    public final static int PROCEDURES_TYPE = 2;
    public final static SchemaType PROCEDURES = new SchemaType(PROCEDURES_TYPE, "procedures");

    public final static int TABLE_TYPE = 3;
    public final static SchemaType TABLE = new SchemaType(TABLE_TYPE, "table");

    public final static int PROCEDURE_TYPE = 4;
    public final static SchemaType PROCEDURE = new SchemaType(PROCEDURE_TYPE, "procedure");

    public final static int PRIMARYKEYS_TYPE = 5;
    public final static SchemaType PRIMARYKEYS = new SchemaType(PRIMARYKEYS_TYPE, "primaryKeys");

    public final static int FOREIGNKEYS_TYPE = 6;
    public final static SchemaType FOREIGNKEYS = new SchemaType(FOREIGNKEYS_TYPE, "foreignKeys");

    public final static int COLUMNS_TYPE = 7;
    public final static SchemaType COLUMNS = new SchemaType(COLUMNS_TYPE, "columns");

    public final static int INDEXES_TYPE = 8;
    public final static SchemaType INDEXES = new SchemaType(INDEXES_TYPE, "indexes");

    public final static int PROCEDURECOLUMNS_TYPE = 9;
    public final static SchemaType PROCEDURECOLUMNS = new SchemaType(PROCEDURECOLUMNS_TYPE, "procedureColumns");

    public final static int NATIVETABLE_TYPE = 10;
    public final static SchemaType NATIVETABLE = new SchemaType(NATIVETABLE_TYPE, "nativeTable");

    public final static int NATIVECDCTABLE_TYPE = 11;
    public final static SchemaType NATIVECDCTABLE = new SchemaType(NATIVECDCTABLE_TYPE, "nativeCdcTable");

    /**
     * Declared after all twelve constants. If it came first, init() would read null constants,
     * Hashtable.put would throw, and class initialization would fail.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private SchemaType(int type, String value) {
        this.type = type;
        stringValue = value;
    }

    public static Enumeration enumerate() {
        return (_memberTable.elements());
    }

    public int getType() {
        return (type);
    }

    /**
     * Each key is the lowercase form of its member's name; for example "nativeCdcTable" becomes
     * "nativecdctable". A key that differs from the lowercased name would break the round trip
     * from toString to valueOf.
     */
    private static Hashtable init() {
        Hashtable result = new Hashtable();
        result.put("datasources", DATASOURCES);
        result.put("tables", TABLES);
        result.put("procedures", PROCEDURES);
        result.put("table", TABLE);
        result.put("procedure", PROCEDURE);
        result.put("primarykeys", PRIMARYKEYS);
        result.put("foreignkeys", FOREIGNKEYS);
        result.put("columns", COLUMNS);
        result.put("indexes", INDEXES);
        result.put("procedurecolumns", PROCEDURECOLUMNS);
        result.put("nativetable", NATIVETABLE);
        result.put("nativecdctable", NATIVECDCTABLE);
        return (result);
    }

    public String toString() {
        return (stringValue);
    }

    /**
     * Matches exactly only: "Columns" returns COLUMNS, but "column" or a name with spaces throws
     * IllegalArgumentException, as does null.
     */
    public static SchemaType valueOf(String string) {
        SchemaType result = null;
        Object obj = null;

        if (string != null) obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid SchemaType");
        }

        result = (SchemaType) obj;
        return (result);
    }
}

/*
 * Defines a fixed set of design-tree node kinds, each pairing an integer code with a string name,
 * and maps names back to those shared instances. Each kind is a public static final instance made
 * through the private constructor, next to a matching int constant so callers can branch on
 * getType(). A static Hashtable that init() fills once every constant exists backs enumerate() and
 * valueOf(), and valueOf lowercases its input before the lookup. Because toString() returns the
 * name, valueOf(x.toString()) gives back x for every kind, including the two with mixed-case
 * names.
 */
package com.melvatra.connect.design.xml.objects.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Instances are only created inside this class, so the set of kinds is exactly the constants
 * below. Equality is not overridden, so two references match only when they are the same constant;
 * comparing getType() values avoids relying on that.
 */
public class DesignNodeType implements Serializable {

	/**
	 * Each kind is declared as an int code followed by the instance built from it. The codes run 0
	 * to 46 with no gaps, but nothing checks that they are unique, so a new kind needs a code that
	 * is not already taken.
	 */
	public final static int ROOT_NODE_TYPE               = 0;
	public final static DesignNodeType ROOT_NODE         = new DesignNodeType(ROOT_NODE_TYPE, "root_node");
	public final static int TASK_NODE1_TYPE              = 1;
	public final static DesignNodeType TASK_NODE1        = new DesignNodeType(TASK_NODE1_TYPE, "task_node1");
	public final static int TASK_NODE2_TYPE              = 2;
	public final static DesignNodeType TASK_NODE2        = new DesignNodeType(TASK_NODE2_TYPE, "task_node2");
	public final static int SYSTEM_NODE_TYPE             = 3;
	public final static DesignNodeType SYSTEM_NODE       = new DesignNodeType(SYSTEM_NODE_TYPE, "system_node");
	public final static int SYSTEM_PROJECT_NODE_TYPE     = 4;
	
	public final static DesignNodeType SYSTEM_PROJECT_NODE = new DesignNodeType(SYSTEM_PROJECT_NODE_TYPE, "system_project_node");
	public final static int PROFILE_NODE_TYPE            = 5;
	public final static DesignNodeType PROFILE_NODE      = new DesignNodeType(PROFILE_NODE_TYPE, "profile_node");
	public final static int UNKNOWN_FOLDER_NODE_TYPE     = 6;
	public final static DesignNodeType UNKNOWN_FOLDER_NODE = new DesignNodeType(UNKNOWN_FOLDER_NODE_TYPE, "unknown_folder_node");
	public final static int UNKNOWN_FILE_NODE_TYPE       = 7;
	public final static DesignNodeType UNKNOWN_FILE_NODE = new DesignNodeType(UNKNOWN_FILE_NODE_TYPE, "unknown_file_node");
	public final static int RUNTIME_FILE_NODE_TYPE       = 8;
	public final static DesignNodeType RUNTIME_FILE_NODE = new DesignNodeType(RUNTIME_FILE_NODE_TYPE, "runtime_file_node");
	public final static int MACHINE_NODE_TYPE            = 9;
	public final static DesignNodeType MACHINE_NODE      = new DesignNodeType(MACHINE_NODE_TYPE, "machine_node");
	public final static int BINDINGS_NODE_TYPE           = 10;
	public final static DesignNodeType BINDINGS_NODE     = new DesignNodeType(BINDINGS_NODE_TYPE, "bindings_node");
	public final static int BINDING_NODE_TYPE            = 11;
	public final static DesignNodeType BINDING_NODE      = new DesignNodeType(BINDING_NODE_TYPE, "binding_node");

	public final static int DAEMONS_NODE_TYPE            = 12;
	public final static DesignNodeType DAEMONS_NODE      = new DesignNodeType(DAEMONS_NODE_TYPE, "daemons_node");
	public final static int DAEMON_NODE_TYPE             = 13;
	public final static DesignNodeType DAEMON_NODE       = new DesignNodeType(DAEMON_NODE_TYPE, "daemon_node");
	public final static int USERS_NODE_TYPE            = 14;
	public final static DesignNodeType USERS_NODE      = new DesignNodeType(USERS_NODE_TYPE, "users_node");
	public final static int USER_NODE_TYPE             = 15;
	public final static DesignNodeType USER_NODE       = new DesignNodeType(USER_NODE_TYPE, "user_node");
	public final static int ADAPTERS_NODE_TYPE 				 = 16;
	public final static DesignNodeType ADAPTERS_NODE   = new DesignNodeType(ADAPTERS_NODE_TYPE, "adapters_node");
	public final static int ADAPTER_NODE_TYPE 				 = 17;
	public final static DesignNodeType ADAPTER_NODE    = new DesignNodeType(ADAPTER_NODE_TYPE, "adapter_node");
	public final static int INTERACTIONS_NODE_TYPE 		 = 18;
	public final static DesignNodeType INTERACTIONS_NODE  = new DesignNodeType(INTERACTIONS_NODE_TYPE, "interactions_node");
	public final static int INTERACTION_NODE_TYPE 		 = 19;
	public final static DesignNodeType INTERACTION_NODE  = new DesignNodeType(INTERACTION_NODE_TYPE, "interaction_node");
	public final static int SCHEMA_NODE_TYPE 		 = 20;
	public final static DesignNodeType SCHEMA_NODE  = new DesignNodeType(SCHEMA_NODE_TYPE, "schema_node");
	public final static int RECORDS_NODE_TYPE 		 = 21;
	public final static DesignNodeType RECORDS_NODE  = new DesignNodeType(RECORDS_NODE_TYPE, "records_node");
	public final static int RECORD_NODE_TYPE 		 = 22;
	public final static DesignNodeType RECORD_NODE  = new DesignNodeType(RECORD_NODE_TYPE, "record_node");
	public final static int DATASOURCES_NODE_TYPE 		 = 23;
	public final static DesignNodeType DATASOURCES_NODE  = new DesignNodeType(DATASOURCES_NODE_TYPE, "datasources_node");
	public final static int DATASOURCE_NODE_TYPE 		 = 24;
	public final static DesignNodeType DATASOURCE_NODE  = new DesignNodeType(DATASOURCE_NODE_TYPE, "datasource_node");
	public final static int IMPORTS_NODE_TYPE 		 = 25;
	public final static DesignNodeType IMPORTS_NODE  = new DesignNodeType(IMPORTS_NODE_TYPE, "imports_node");
	public final static int IMPORT_NODE_TYPE 		 = 26;
	public final static DesignNodeType IMPORT_NODE  = new DesignNodeType(IMPORT_NODE_TYPE, "import_node");
	public final static int INPUT_FOLDER_NODE_TYPE 		 = 27;
	public final static DesignNodeType INPUT_FOLDER_NODE  = new DesignNodeType(INPUT_FOLDER_NODE_TYPE, "input_folder_node");
	public final static int OUTPUT_FOLDER_NODE_TYPE 		 = 28;
	public final static DesignNodeType OUTPUT_FOLDER_NODE  = new DesignNodeType(OUTPUT_FOLDER_NODE_TYPE, "output_folder_node");
	public final static int PROCEDURES_NODE_TYPE 		 = 29;
	public final static DesignNodeType PROCEDURES_NODE  = new DesignNodeType(PROCEDURES_NODE_TYPE, "procedures_node");
	public final static int PROCEDURE_NODE_TYPE 		 = 30;
	public final static DesignNodeType PROCEDURE_NODE  = new DesignNodeType(PROCEDURE_NODE_TYPE, "procedure_node");
	public final static int STORED_PROCEDURES_NODE_TYPE 		 = 31;
	public final static DesignNodeType STORED_PROCEDURES_NODE  = new DesignNodeType(STORED_PROCEDURES_NODE_TYPE, "stored_procedures_node");
	public final static int STORED_PROCEDURE_NODE_TYPE 		 = 32;
	public final static DesignNodeType STORED_PROCEDURE_NODE  = new DesignNodeType(STORED_PROCEDURE_NODE_TYPE, "stored_procedure_node");
	public final static int SYNONYMS_NODE_TYPE 		 = 33;
	public final static DesignNodeType SYNONYMS_NODE  = new DesignNodeType(SYNONYMS_NODE_TYPE, "synonyms_node");
	public final static int SYNONYM_NODE_TYPE 		 = 34;
	public final static DesignNodeType SYNONYM_NODE  = new DesignNodeType(SYNONYM_NODE_TYPE, "synonym_node");
	public final static int TABLES_NODE_TYPE 		 = 35;
	public final static DesignNodeType TABLES_NODE  = new DesignNodeType(TABLES_NODE_TYPE, "tables_node");
	public final static int CACHED_TABLES_NODE_TYPE 		 = 36;
	public final static DesignNodeType CACHED_TABLES_NODE  = new DesignNodeType(CACHED_TABLES_NODE_TYPE, "cached_tables_node");
	
	public final static int NATIVE_TABLES_NODE_TYPE 		 = 37;
	public final static DesignNodeType NATIVE_TABLES_NODE  = new DesignNodeType(NATIVE_TABLES_NODE_TYPE, "native_tables_node");
	public final static int EXTENDED_TABLE_NODE_TYPE 		 = 38;
	public final static DesignNodeType EXTENDED_TABLE_NODE  = new DesignNodeType(EXTENDED_TABLE_NODE_TYPE, "extended_table_node");
	public final static int TABLE_NODE_TYPE 		 = 39;
	public final static DesignNodeType TABLE_NODE  = new DesignNodeType(TABLE_NODE_TYPE, "table_node");
	public final static int VIEWS_NODE_TYPE 		 = 40;
	public final static DesignNodeType VIEWS_NODE  = new DesignNodeType(VIEWS_NODE_TYPE, "views_node");
	public final static int VIEW_NODE_TYPE 		 = 41;
	public final static DesignNodeType VIEW_NODE  = new DesignNodeType(VIEW_NODE_TYPE, "view_node");
	public final static int ADAPTERDEFS_NODE_TYPE 		 = 42;
	/**
	 * This name and the next one are the only mixed-case names. init() therefore registers them
	 * under lowercase literals rather than through toString(), or valueOf could never match them.
	 */
	public final static DesignNodeType ADAPTERDEFS_NODE  = new DesignNodeType(ADAPTERDEFS_NODE_TYPE, "adapterDefs_node");
	public final static int ADAPTERDEF_NODE_TYPE 		 = 43;
	public final static DesignNodeType ADAPTERDEF_NODE  = new DesignNodeType(ADAPTERDEF_NODE_TYPE, "adapterDef_node");
	public final static int QUERIES_NODE_TYPE 		 = 44;
	public final static DesignNodeType QUERIES_NODE  = new DesignNodeType(QUERIES_NODE_TYPE, "queries_node");
	public final static int QUERY_NODE_TYPE 		 = 45;
	public final static DesignNodeType QUERY_NODE  = new DesignNodeType(QUERY_NODE_TYPE, "query_node");
	public final static int FTPSITE_NODE_TYPE 		 = 46;
	public final static DesignNodeType FTPSITE_NODE  = new DesignNodeType(FTPSITE_NODE_TYPE, "ftpsite_node");
	

	/**
	 * Static fields are initialised in declaration order, so this must stay below every constant.
	 * A kind declared after this line would still be null when init() calls toString() on it, and
	 * class loading would fail with an ExceptionInInitializerError.
	 */
	private static Hashtable _memberTable = init();

	/**
	 * The -1 default never survives, because the only constructor assigns both fields straight
	 * away.
	 */
	private int    type        = -1;
	private String stringValue = null;

	/**
	 * Private, so no code outside this class can add kinds beyond the static constants.
	 */
	private DesignNodeType(int type, String s) {
		this.type = type;
		this.stringValue = s;
	}


	/**
	 * Yields every registered kind, 47 here, in Hashtable order, which is not the order of the
	 * codes. Callers that need a stable order must sort, for example by getType().
	 */
	public static Enumeration enumerate() {
		return _memberTable.elements();
	}
	/**
	 * Returns the int code, which matches the *_TYPE constant of the same kind. For example,
	 * TABLE_NODE.getType() is 39, which equals TABLE_NODE_TYPE.
	 */
	public int getType(){
		return type;
	}

	// Keys are lowercase so that valueOf can look them up case-insensitively.
	private static Hashtable init() {
		// Each kind declared above is put here exactly once. Hashtable.put replaces an existing
		// key, so two kinds with the same lowercase name would leave only the later one reachable
		// through valueOf and enumerate.
		Hashtable result = new Hashtable();
		result.put(ROOT_NODE.toString(),ROOT_NODE);
		result.put(TASK_NODE1.toString(),TASK_NODE1);
		result.put(TASK_NODE2.toString(),TASK_NODE2);
		result.put(SYSTEM_NODE.toString(),SYSTEM_NODE);
		result.put(SYSTEM_PROJECT_NODE.toString(),SYSTEM_PROJECT_NODE);
		result.put(PROFILE_NODE.toString(),PROFILE_NODE);
		result.put(UNKNOWN_FOLDER_NODE.toString(),UNKNOWN_FOLDER_NODE);
		result.put(UNKNOWN_FILE_NODE.toString(),UNKNOWN_FILE_NODE);
		result.put(RUNTIME_FILE_NODE.toString(),RUNTIME_FILE_NODE);
		result.put(MACHINE_NODE.toString(),MACHINE_NODE);
		result.put(BINDINGS_NODE.toString(),BINDINGS_NODE);
		result.put(BINDING_NODE.toString(),BINDING_NODE);
		result.put(DAEMONS_NODE.toString(),DAEMONS_NODE);
		result.put(DAEMON_NODE.toString(),DAEMON_NODE);
		result.put(USERS_NODE.toString(),USERS_NODE);
		result.put(USER_NODE.toString(),USER_NODE);
		result.put(ADAPTERS_NODE.toString(),ADAPTERS_NODE);
		result.put(ADAPTER_NODE.toString(),ADAPTER_NODE);
		result.put(INTERACTIONS_NODE.toString(),INTERACTIONS_NODE);
		result.put(INTERACTION_NODE.toString(),INTERACTION_NODE);
		result.put(SCHEMA_NODE.toString(),SCHEMA_NODE);
		result.put(RECORDS_NODE.toString(),RECORDS_NODE);
		result.put(RECORD_NODE.toString(),RECORD_NODE);
		result.put(DATASOURCES_NODE.toString(),DATASOURCES_NODE);
		result.put(DATASOURCE_NODE.toString(),DATASOURCE_NODE);
		result.put(IMPORTS_NODE.toString(),IMPORTS_NODE);
		result.put(IMPORT_NODE.toString(),IMPORT_NODE);
		result.put(INPUT_FOLDER_NODE.toString(),INPUT_FOLDER_NODE);
		result.put(OUTPUT_FOLDER_NODE.toString(),OUTPUT_FOLDER_NODE);
		result.put(PROCEDURES_NODE.toString(),PROCEDURES_NODE);
		result.put(PROCEDURE_NODE.toString(),PROCEDURE_NODE);
		result.put(STORED_PROCEDURES_NODE.toString(),STORED_PROCEDURES_NODE);
		result.put(STORED_PROCEDURE_NODE.toString(),STORED_PROCEDURE_NODE);
		result.put(SYNONYMS_NODE.toString(),SYNONYMS_NODE);
		result.put(SYNONYM_NODE.toString(),SYNONYM_NODE);
		result.put(TABLES_NODE.toString(),TABLES_NODE);
		result.put(CACHED_TABLES_NODE.toString(),CACHED_TABLES_NODE);
		result.put(NATIVE_TABLES_NODE.toString(),NATIVE_TABLES_NODE);
		result.put(EXTENDED_TABLE_NODE.toString(),EXTENDED_TABLE_NODE);
		result.put(TABLE_NODE.toString(),TABLE_NODE);
		result.put(VIEWS_NODE.toString(),VIEWS_NODE);
		result.put(VIEW_NODE.toString(),VIEW_NODE);
		// A literal is used instead of ADAPTERDEFS_NODE.toString(), which returns
		// "adapterDefs_node" and could not be found after valueOf lowercases its argument.
		result.put("adapterdefs_node",ADAPTERDEFS_NODE);
		result.put("adapterdef_node",ADAPTERDEF_NODE);
		result.put(QUERIES_NODE.toString(),QUERIES_NODE);
		result.put(QUERY_NODE.toString(),QUERY_NODE);
		// New kinds must be added here as well as above. A kind missing from this table can never
		// be returned by valueOf or enumerate, even though its constant exists.
		result.put(FTPSITE_NODE.toString(),FTPSITE_NODE);
		return result;
	}


	/**
	 * Returns the name given at construction, which is also the key used in init() for every kind
	 * except the two mixed-case ones.
	 */
	public String toString() {
		return stringValue;
	}

	/**
	 * Looks up a kind by name, ignoring case, and never returns null. For example, "TABLE_NODE"
	 * lowercases to "table_node" and gives TABLE_NODE, and "adapterDefs_node" lowercases to
	 * "adapterdefs_node" and gives ADAPTERDEFS_NODE.
	 */
	public static DesignNodeType valueOf(String s) {
		Object obj = null;
		if(s != null) {
			// Lowercasing the input only works because every key in the table is lowercase. A new
			// key containing capitals could never be matched.
			obj = _memberTable.get(s.toLowerCase());
		}
		// A null argument and an unknown name both reach this branch, so both throw
		// IllegalArgumentException. The message quotes the argument, so a null input reads as
		// 'null' is not a valid DesignNodeType.
		if(obj == null) {
			String err = "'" + s + "' is not a valid DesignNodeType";
			throw new IllegalArgumentException(err);
		}
		// The cast cannot fail, because init() only stores DesignNodeType values in the table.
		return (DesignNodeType)obj;
	}

}

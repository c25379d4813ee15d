/*
 * Defines a closed set of 56 project node kinds in the typesafe-enum style, each a singleton that
 * pairs an int code from 0 to 55 with a name. When the class loads, every constant is built
 * through the private constructor, and then a shared static Hashtable registry keyed by lowercase
 * name is filled from those constants. valueOf looks names up in that registry without regard to
 * case, and enumerate walks its values. getType exposes the int code that matches the
 * corresponding *_TYPE constant, and toString returns the name. Only enumerate and valueOf read
 * the registry after initialization, so callers need no setup beyond loading the class.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Instances exist only as the public static final constants below, because the constructor is
 * private and no other code creates one. Each constant therefore stands for exactly one kind.
 */
public class ProjectIdx implements Serializable {
	/**
	 * Each kind is declared as a pair: an int *_TYPE code, then a ProjectIdx constant built from
	 * that code and a name. The codes run from 0 upward with no gaps. A new kind must also be
	 * registered in init(), or valueOf and enumerate will not see it.
	 */
	public static final int ROOT_FOLDER_TYPE                = 0;
	public static final ProjectIdx ROOT_FOLDER              = new ProjectIdx(ROOT_FOLDER_TYPE, "root_folder");
	public static final int SYSTEM_FILE_TYPE                = 1;
	public static final ProjectIdx SYSTEM_FILE              = new ProjectIdx(SYSTEM_FILE_TYPE, "system_file");
	public static final int SYSTEM_PROJECT_FOLDER_TYPE      = 2;
	public static final ProjectIdx SYSTEM_PROJECT_FOLDER    = new ProjectIdx(SYSTEM_PROJECT_FOLDER_TYPE, "system_project_folder");
	public static final int PROFILE_FILE_TYPE               = 3;
	public static final ProjectIdx PROFILE_FILE             = new ProjectIdx(PROFILE_FILE_TYPE, "profile_file");
	public static final int UNKNOWN_FOLDER_TYPE             = 4;
	public static final ProjectIdx UNKNOWN_FOLDER           = new ProjectIdx(UNKNOWN_FOLDER_TYPE, "unknown_folder");
	public static final int UNKNOWN_FILE_TYPE               = 5;
	public static final ProjectIdx UNKNOWN_FILE             = new ProjectIdx(UNKNOWN_FILE_TYPE, "unknown_file");
	public static final int PROJECT_FOLDER_TYPE             = 6;
	public static final ProjectIdx PROJECT_FOLDER           = new ProjectIdx(PROJECT_FOLDER_TYPE, "project_folder");
	public static final int RUNTIME_FILE_TYPE               = 7;
	public static final ProjectIdx RUNTIME_FILE             = new ProjectIdx(RUNTIME_FILE_TYPE, "runtime_file");	
	public static final int MACHINE_FILE_TYPE               = 8;
	public static final ProjectIdx MACHINE_FILE             = new ProjectIdx(MACHINE_FILE_TYPE, "machine_file");	
	public static final int BINDINGS_FOLDER_TYPE            = 9;
	public static final ProjectIdx BINDINGS_FOLDER          = new ProjectIdx(BINDINGS_FOLDER_TYPE, "bindings_folder");
	public static final int BINDING_FOLDER_TYPE             = 10;
	public static final ProjectIdx BINDING_FOLDER           = new ProjectIdx(BINDING_FOLDER_TYPE, "binding_folder");
	public static final int BINDING_FILE_TYPE               = 11;
	public static final ProjectIdx BINDING_FILE             = new ProjectIdx(BINDING_FILE_TYPE, "binding_file");
	public static final int DAEMONS_FOLDER_TYPE             = 12;
	public static final ProjectIdx DAEMONS_FOLDER           = new ProjectIdx(DAEMONS_FOLDER_TYPE, "daemons_folder");
	public static final int DAEMON_FILE_TYPE                = 13;
	public static final ProjectIdx DAEMON_FILE              = new ProjectIdx(DAEMON_FILE_TYPE, "daemon_file");
	public static final int USERS_FOLDER_TYPE               = 14;
	public static final ProjectIdx USERS_FOLDER             = new ProjectIdx(USERS_FOLDER_TYPE, "users_folder");
	public static final int USER_FILE_TYPE                  = 15;
	public static final ProjectIdx USER_FILE                = new ProjectIdx(USER_FILE_TYPE, "user_file");
	public static final int ADAPTERS_FOLDER_TYPE            = 16;
	public static final ProjectIdx ADAPTERS_FOLDER          = new ProjectIdx(ADAPTERS_FOLDER_TYPE, "adapters_folder");	
	public static final int ADAPTER_FOLDER_TYPE             = 17;
	public static final ProjectIdx ADAPTER_FOLDER           = new ProjectIdx(ADAPTER_FOLDER_TYPE, "adapter_folder");	
	public static final int ADAPTER_FILE_TYPE               = 18;
	public static final ProjectIdx ADAPTER_FILE             = new ProjectIdx(ADAPTER_FILE_TYPE, "adapter_file");	
	public static final int DATASOURCES_FOLDER_TYPE         = 19;
	public static final ProjectIdx DATASOURCES_FOLDER       = new ProjectIdx(DATASOURCES_FOLDER_TYPE, "datasources_folder");	
	public static final int DATASOURCE_FOLDER_TYPE          = 20;
	public static final ProjectIdx DATASOURCE_FOLDER        = new ProjectIdx(DATASOURCE_FOLDER_TYPE, "datasource_folder");	
	public static final int DATASOURCE_FILE_TYPE            = 21;
	public static final ProjectIdx DATASOURCE_FILE          = new ProjectIdx(DATASOURCE_FILE_TYPE, "datasource_file");	
	public static final int IMPORTS_FOLDER_TYPE             = 22;
	public static final ProjectIdx IMPORTS_FOLDER           = new ProjectIdx(IMPORTS_FOLDER_TYPE, "imports_folder");	
	public static final int IMPORT_FOLDER_TYPE              = 23;
	public static final ProjectIdx IMPORT_FOLDER            = new ProjectIdx(IMPORT_FOLDER_TYPE, "import_folder");	
	public static final int IMPORT_FILE_TYPE                = 24;
	public static final ProjectIdx IMPORT_FILE              = new ProjectIdx(IMPORT_FILE_TYPE, "import_file");	
	public static final int INPUT_FOLDER_TYPE               = 25;
	public static final ProjectIdx INPUT_FOLDER             = new ProjectIdx(INPUT_FOLDER_TYPE, "input_folder");	
	public static final int OUTPUT_FOLDER_TYPE              = 26;
	public static final ProjectIdx OUTPUT_FOLDER            = new ProjectIdx(OUTPUT_FOLDER_TYPE, "output_folder");	
	public static final int PROCEDURES_FOLDER_TYPE          = 27;
	public static final ProjectIdx PROCEDURES_FOLDER        = new ProjectIdx(PROCEDURES_FOLDER_TYPE, "procedures_folder");	
	public static final int PROCEDURE_FILE_TYPE             = 28;
	public static final ProjectIdx PROCEDURE_FILE           = new ProjectIdx(PROCEDURE_FILE_TYPE, "procedure_file");	
	public static final int STORED_PROCEDURES_FOLDER_TYPE   = 29;
	public static final ProjectIdx STORED_PROCEDURES_FOLDER = new ProjectIdx(STORED_PROCEDURES_FOLDER_TYPE, "stored_procedures_folder");	
	public static final int STORED_PROCEDURE_FILE_TYPE      = 30;
	public static final ProjectIdx STORED_PROCEDURE_FILE    = new ProjectIdx(STORED_PROCEDURE_FILE_TYPE, "stored_procedure_file");	
	public static final int SYNONYMS_FOLDER_TYPE            = 31;
	public static final ProjectIdx SYNONYMS_FOLDER          = new ProjectIdx(SYNONYMS_FOLDER_TYPE, "synonyms_folder");	
	public static final int SYNONYM_FILE_TYPE               = 32;
	public static final ProjectIdx SYNONYM_FILE             = new ProjectIdx(SYNONYM_FILE_TYPE, "synonym_file");	
	public static final int TABLES_FOLDER_TYPE              = 33;
	public static final ProjectIdx TABLES_FOLDER            = new ProjectIdx(TABLES_FOLDER_TYPE, "tables_folder");
	public static final int CACHED_TABLES_FOLDER_TYPE       = 34;
	public static final ProjectIdx CACHED_TABLES_FOLDER     = new ProjectIdx(CACHED_TABLES_FOLDER_TYPE, "cached_tables_folder");
	public static final int NATIVE_TABLES_FOLDER_TYPE       = 35;
	public static final ProjectIdx NATIVE_TABLES_FOLDER     = new ProjectIdx(NATIVE_TABLES_FOLDER_TYPE, "native_tables_folder");
	public static final int EXTENDED_TABLE_FILE_TYPE        = 36;
	public static final ProjectIdx EXTENDED_TABLE_FILE      = new ProjectIdx(EXTENDED_TABLE_FILE_TYPE, "extended_table_file");	
	public static final int TABLE_FILE_TYPE                 = 37;
	public static final ProjectIdx TABLE_FILE               = new ProjectIdx(TABLE_FILE_TYPE, "table_file");	
	public static final int VIEWS_FOLDER_TYPE               = 38;
	public static final ProjectIdx VIEWS_FOLDER             = new ProjectIdx(VIEWS_FOLDER_TYPE, "views_folder");	
	public static final int VIEW_FILE_TYPE                  = 39;
	public static final ProjectIdx VIEW_FILE                = new ProjectIdx(VIEW_FILE_TYPE, "view_file");	
	/**
	 * Unlike every other name, this one and ADAPTERDEF_FILE's carry an uppercase D. Their registry
	 * keys are still lowercase, so toString gives "adapterDefs_folder", while valueOf resolves
	 * that same text after lowercasing it to "adapterdefs_folder".
	 */
	public static final int ADAPTERDEFS_FOLDER_TYPE         = 40;
	public static final ProjectIdx ADAPTERDEFS_FOLDER       = new ProjectIdx(ADAPTERDEFS_FOLDER_TYPE, "adapterDefs_folder");	
	public static final int ADAPTERDEF_FILE_TYPE            = 41;
	public static final ProjectIdx ADAPTERDEF_FILE          = new ProjectIdx(ADAPTERDEF_FILE_TYPE, "adapterDef_file");	
	public static final int QUERIES_FOLDER_TYPE             = 42;
	public static final ProjectIdx QUERIES_FOLDER           = new ProjectIdx(QUERIES_FOLDER_TYPE, "queries_folder");	
	public static final int QUERY_FILE_TYPE                 = 43;
	public static final ProjectIdx QUERY_FILE               = new ProjectIdx(QUERY_FILE_TYPE, "query_file");
	public static final int FTPSITE_FILE_TYPE               = 44;
	public static final ProjectIdx FTPSITE_FILE             = new ProjectIdx(FTPSITE_FILE_TYPE, "ftpsite_file");
	public static final int SOLUTIONS_PROJECT_FOLDER_TYPE   = 45;
	public static final ProjectIdx SOLUTIONS_PROJECT_FOLDER = new ProjectIdx(SOLUTIONS_PROJECT_FOLDER_TYPE, "solutions_project_folder");
	public static final int SOLUTION_FOLDER_TYPE            = 46;
	public static final ProjectIdx SOLUTION_FOLDER          = new ProjectIdx(SOLUTION_FOLDER_TYPE, "solution_folder");
	public static final int SOLUTION_FILE_TYPE              = 47;
	public static final ProjectIdx SOLUTION_FILE            = new ProjectIdx(SOLUTION_FILE_TYPE, "solution_file");
	public static final int TASK_FOLDER_TYPE                = 48;
	public static final ProjectIdx TASK_FOLDER              = new ProjectIdx(TASK_FOLDER_TYPE, "task_folder");
	public static final int TASK_DEFINITION_FILE_TYPE       = 49;
	public static final ProjectIdx TASK_DEFINITION_FILE     = new ProjectIdx(TASK_DEFINITION_FILE_TYPE, "task_definition_file");
	public static final int TASK_STRUCTURE_FILE_TYPE        = 50;
	public static final ProjectIdx TASK_STRUCTURE_FILE      = new ProjectIdx(TASK_STRUCTURE_FILE_TYPE, "task_structure_file");
	public static final int VIRTUAL_TABLES_FOLDER_TYPE      = 51;
	public static final ProjectIdx VIRTUAL_TABLES_FOLDER    = new ProjectIdx(VIRTUAL_TABLES_FOLDER_TYPE, "virtual_tables_folder");
	public static final int VIRTUAL_TABLE_FILE_TYPE         = 52;
	public static final ProjectIdx VIRTUAL_TABLE_FILE       = new ProjectIdx(VIRTUAL_TABLE_FILE_TYPE, "virtual_table_file");
	public static final int LICENSES_FILE_TYPE              = 53;
	public static final ProjectIdx LICENSES_FILE            = new ProjectIdx(LICENSES_FILE_TYPE, "licenses_file");	
	public static final int IMPLEMENTATION_PLAN_FILE_TYPE	= 54;
	public static final ProjectIdx IMPLEMENTATION_PLAN_FILE = new ProjectIdx(IMPLEMENTATION_PLAN_FILE_TYPE, "implementation_plan_file");
	/**
	 * This is the highest code, 55, so the set holds 56 kinds, and a new kind would take code 56.
	 */
	public static final int RECENTLY_USED_PROJECTS_FILE_TYPE = 55;
	public static final ProjectIdx RECENTLY_USED_PROJECTS_FILE = new ProjectIdx(RECENTLY_USED_PROJECTS_FILE_TYPE, "recently_used_projects_file");	
	
		
	/**
	 * This field must stay declared after every constant. Static fields initialize in textual
	 * order, so if it moved above them, init() would see null constants, and Hashtable.put throws
	 * NullPointerException on a null value, which would make class loading fail.
	 */
	private static Hashtable _memberTable = init();

	/**
	 * Holds the code passed to the constructor. No method changes it afterwards, so the -1 default
	 * is never observed on a constant.
	 */
	private int type = -1;
	/**
	 * Holds the display and lookup name given at construction. toString returns it unchanged,
	 * including any uppercase letters.
	 */
	private String stringValue = null;
	
	/**
	 * Only the constant initializers above call this constructor, each with a distinct code and
	 * name. No check for duplicate codes or names exists here, so uniqueness depends on the
	 * declarations alone.
	 */
	private ProjectIdx(int tp, String stringVal) {

		type = tp;
		stringValue = stringVal;

	}

	/**
	 * Returns an Enumeration over the registry's values, which are all 56 constants. The order
	 * follows Hashtable's internal layout, not the type codes, so a caller that needs code order
	 * must sort by getType itself.
	 */
	public static Enumeration enumerate() {

			return _memberTable.elements();

	}

	/**
	 * Returns the int code, which equals the matching *_TYPE constant. For example,
	 * PROJECT_FOLDER.getType() returns 6, the same as PROJECT_FOLDER_TYPE, so callers can switch
	 * on the int constants.
	 */
	public int getType() {

			return type;

	}

	/**
	 * Runs once, as the initializer of _memberTable, after all constants exist. Every key is
	 * written in lowercase because valueOf lowercases its argument before the lookup. A key added
	 * here with any uppercase letter could never be found.
	 */
	private static Hashtable init() {

		// Each key appears only once, so no later put overwrites an earlier entry, and the table
		// ends up with exactly one entry per constant.
		Hashtable members = new Hashtable();
		members.put("root_folder", ROOT_FOLDER);
		members.put("system_file", SYSTEM_FILE);
		members.put("system_project_folder", SYSTEM_PROJECT_FOLDER);
		members.put("profile_file", PROFILE_FILE);
		members.put("unknown_folder", UNKNOWN_FOLDER);
		members.put("unknown_file", UNKNOWN_FILE);
		members.put("project_folder", PROJECT_FOLDER);
		members.put("runtime_file", RUNTIME_FILE);
		members.put("machine_file", MACHINE_FILE);
		members.put("bindings_folder", BINDINGS_FOLDER);
		members.put("binding_folder", BINDING_FOLDER);
		members.put("binding_file", BINDING_FILE);
		members.put("daemons_folder", DAEMONS_FOLDER);
		members.put("daemon_file", DAEMON_FILE);
		members.put("users_folder", USERS_FOLDER);
		members.put("user_file", USER_FILE);
		members.put("adapters_folder", ADAPTERS_FOLDER);
		members.put("adapter_folder", ADAPTER_FOLDER);
		members.put("adapter_file", ADAPTER_FILE);
		members.put("datasources_folder", DATASOURCES_FOLDER);
		members.put("datasource_folder", DATASOURCE_FOLDER);
		members.put("datasource_file", DATASOURCE_FILE);
		members.put("imports_folder", IMPORTS_FOLDER);
		members.put("import_folder", IMPORT_FOLDER);
		members.put("import_file", IMPORT_FILE);
		members.put("input_folder", INPUT_FOLDER);
		members.put("output_folder", OUTPUT_FOLDER);
		members.put("procedures_folder", PROCEDURES_FOLDER);
		members.put("procedure_file", PROCEDURE_FILE);
		members.put("stored_procedures_folder", STORED_PROCEDURES_FOLDER);
		members.put("stored_procedure_file", STORED_PROCEDURE_FILE);
		members.put("synonyms_folder", SYNONYMS_FOLDER);
		members.put("synonym_file", SYNONYM_FILE);
		members.put("tables_folder", TABLES_FOLDER);
		members.put("cached_tables_folder", CACHED_TABLES_FOLDER);
		members.put("native_tables_folder", NATIVE_TABLES_FOLDER);
		members.put("extended_table_file", EXTENDED_TABLE_FILE);
		members.put("table_file", TABLE_FILE);
		members.put("views_folder", VIEWS_FOLDER);
		members.put("view_file", VIEW_FILE);
		// The key is lowercase even though the constant's name has an uppercase D. This is what
		// keeps the constant reachable through valueOf, which only ever searches with lowercased
		// text.
		members.put("adapterdefs_folder", ADAPTERDEFS_FOLDER);
		members.put("adapterdef_file", ADAPTERDEF_FILE);
		members.put("queries_folder", QUERIES_FOLDER);
		members.put("query_file", QUERY_FILE);
		members.put("ftpsite_file", FTPSITE_FILE);
		members.put("solutions_project_folder", SOLUTIONS_PROJECT_FOLDER);
		members.put("solution_folder", SOLUTION_FOLDER);
		members.put("solution_file", SOLUTION_FILE);
		members.put("task_folder", TASK_FOLDER);
		members.put("task_definition_file", TASK_DEFINITION_FILE);
		members.put("task_structure_file", TASK_STRUCTURE_FILE);
		members.put("virtual_tables_folder", VIRTUAL_TABLES_FOLDER);
		members.put("virtual_table_file", VIRTUAL_TABLE_FILE);
		members.put("licenses_file", LICENSES_FILE);
		members.put("implementation_plan_file", IMPLEMENTATION_PLAN_FILE);
		members.put("recently_used_projects_file", RECENTLY_USED_PROJECTS_FILE);		
		// The finished table holds 56 entries, one for each code from 0 to 55.
		return members;

	}

	/**
	 * Returns the name given at construction, which matches the registry key except for
	 * ADAPTERDEFS_FOLDER and ADAPTERDEF_FILE. For every constant x, valueOf(x.toString()) still
	 * returns x, because the lookup lowercases the text first.
	 */
	public String toString() {

		return this.stringValue;

	}

	/**
	 * Performs a case-insensitive lookup by name. For example, "Project_Folder" becomes
	 * "project_folder" and returns PROJECT_FOLDER. The result is always one of the shared
	 * constants, never a new object.
	 */
	public static ProjectIdx valueOf(String string) {

			Object obj = null;
			// A null argument skips the lookup and leaves obj null, so null input reaches the
			// exception below instead of failing inside toLowerCase.
			if (string != null)
				obj = _memberTable.get(string.toLowerCase());
			// Unknown names and null both end here. The message quotes the caller's original text
			// rather than the lowercased form, so a null argument yields "'null' is not a valid
			// ProjectIdx".
			if (obj == null) {
				throw new IllegalArgumentException("'" + string + "' is not a valid ProjectIdx");
			}
			// The cast cannot fail, because init() stores only ProjectIdx values in the registry
			// and nothing else writes to it.
			return (ProjectIdx) obj;

	}
}

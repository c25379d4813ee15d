/*
 * Holds shared UI constants: default file, workspace, data-source type, daemon and binding names,
 * string keys for icons and images, SWT colours, and a separator string. Every icon or image key
 * joins one of five private prefixes to a suffix, so the prefix fixes the group a key belongs to.
 * The String constants are compile-time constants, so Java copies each value into every class that
 * reads it; a changed value reaches those classes only after they are recompiled. The colours are
 * SWT RGB values created once, when the class is initialised.
 */
package com.melvatra.connect.common.ui;

import org.eclipse.swt.graphics.RGB;

/**
 * All members are static. There is no declared constructor, so the compiler supplies a public
 * no-argument one, but an instance has no state of its own to use.
 */
public class UIConst {
	
	/**
	 * A bare file name with an extension and no directory part, so a full path needs a directory
	 * joined in front of it.
	 */
	public static final String DEFAULT_BINDING_FILE_NAME = "binding.bnd";
	
	public static final String DEFAULT_WORKSPACE_NAME = "NAVIGATOR";
	public static final String REMOTE_DATASOURCE_TYPE = "REMOTE";
	
	/**
	 * Two daemon names packed into one string with ';' as the separator. Splitting on ';' gives
	 * IRPCD and IRPCDINI. A name added here must not contain ';' itself, or it would split into
	 * two names.
	 */
	public static final String DEFAULT_DAEMON_NAMES="IRPCD;IRPCDINI";
	public static final String ACADMIN_BINDING_NAME = "ACADMIN";
	
	/**
	 * The prefixes are private, so other classes see only the finished keys. Each prefix ends with
	 * a dot, so prefix plus suffix gives a dotted key such as icons.objects.element16.
	 */
	private static final String ICON_OBJECTS_PREFIX = "icons.objects.";
	private static final String ICON_ACTIONS_PREFIX = "icons.actions.";
	private static final String ICON_GENERAL_PREFIX = "icons.general.";
	/**
	 * Only IMAGE_WIZARD_NEW uses this prefix. IMAGE_FORM_BANNER is built on the general icon
	 * prefix instead.
	 */
	private static final String IMAGE_WIZARD_PREFIX = "images.wizard.";
	/**
	 * Only the nine keys for changing data type, scale, size, nullability, visibility, fixing and
	 * testing use this prefix.
	 */
	private static final String ICON_MANIPULATION_PREFIX = "icons.manipulation.";

	
	// 16X16 icons
	public static final String ICON_ELEMENT_16 = ICON_OBJECTS_PREFIX + "element16";
	/**
	 * The size in a key comes from the digits in its suffix. The constant's name and its place
	 * among the groups in this class do not set it.
	 */
	public static final String ICON_PROJECT_16 = ICON_OBJECTS_PREFIX + "project16";
	public static final String ICON_ADD_FTP_16 = ICON_OBJECTS_PREFIX + "addFTP16";
	public static final String ICON_MY_FTP_16 = ICON_OBJECTS_PREFIX + "myFTP16";
	public static final String ICON_MY_COMPUTER_16 = ICON_OBJECTS_PREFIX + "myComputer16";
	public static final String ICON_MACHINES_16 = ICON_OBJECTS_PREFIX + "machines16";
	public static final String ICON_MACHINE_16 = ICON_OBJECTS_PREFIX + "machine16";
	public static final String ICON_DESIGN_MACHINE_16 = ICON_OBJECTS_PREFIX + "designMachine16";
	public static final String ICON_MACHINE_DOWN_16 = ICON_OBJECTS_PREFIX + "machineDown16";
	public static final String ICON_MACHINE_OFFLINE_16 = ICON_OBJECTS_PREFIX + "machineOffline16";
	public static final String ICON_DAEMONS_16 = ICON_OBJECTS_PREFIX + "daemons16";
	public static final String ICON_DAEMON_16 = ICON_OBJECTS_PREFIX + "daemon16";
	public static final String ICON_CHANGE_CAPTURE_16 = ICON_OBJECTS_PREFIX + "changecapture16";
	/**
	 * This key sits among the 16-pixel keys, but its suffix ends in 48.
	 */
	public static final String ICON_CHANGE_CAPTURE_48 = ICON_OBJECTS_PREFIX + "changecapture48";
	
	
	/**
	 * Each state, such as light, down or offline, is a separate key, so showing a different state
	 * means picking a different constant.
	 */
	public static final String ICON_DAEMON_LIGHT_16 = ICON_OBJECTS_PREFIX + "daemonLight16";
	public static final String ICON_DAEMON_DOWN_16 = ICON_OBJECTS_PREFIX + "daemonDown16";
	public static final String ICON_DAEMON_OFFLINE_16 = ICON_OBJECTS_PREFIX + "daemonOffline16";
	public static final String ICON_WORKSPACE_16 = ICON_OBJECTS_PREFIX + "workspace16";
	public static final String ICON_WORKSPACE_LIGHT_16 = ICON_OBJECTS_PREFIX + "workspaceLight16";
	public static final String ICON_WORKSPACE_DISABLED_16 = ICON_OBJECTS_PREFIX + "workspaceDisabled16";
	public static final String ICON_SERVER_16 = ICON_OBJECTS_PREFIX + "server16";
	
	public static final String ICON_USERS_16 = ICON_OBJECTS_PREFIX + "users16";
	public static final String ICON_GROUP_16 = ICON_OBJECTS_PREFIX + "group16";
	public static final String ICON_USER_16 = ICON_OBJECTS_PREFIX + "user16";
	
	public static final String ICON_BINDINGS_16 = ICON_OBJECTS_PREFIX + "bindings16";
	public static final String ICON_BINDING_16 = ICON_OBJECTS_PREFIX + "binding16";
	public static final String ICON_DSLIST_16 = ICON_OBJECTS_PREFIX + "dslist16";
	public static final String ICON_DATASOURCE_16 = ICON_OBJECTS_PREFIX + "datasource16";
	/**
	 * Suffixes are used exactly as written, so a new key meant to name the same image must copy
	 * this suffix character for character.
	 */
	public static final String ICON_DATASOURCE_NATIVE_16 = ICON_OBJECTS_PREFIX + "nativeDatasourc16";
	public static final String ICON_DATASOURCE_VIRTUAL_16 = ICON_OBJECTS_PREFIX + "virtualDatasource16";
	public static final String ICON_DATASOURCE_LIGHT_16 = ICON_OBJECTS_PREFIX + "datasourceLight16";
	public static final String ICON_DSLINK_16 = ICON_OBJECTS_PREFIX + "dslink16";
	
	public static final String ICON_ADAPTERS_16 = ICON_OBJECTS_PREFIX + "adapters16";
	public static final String ICON_ADAPTER_16 = ICON_OBJECTS_PREFIX + "adapter16";
	public static final String ICON_ADAPTER_LIGHT_16 = ICON_OBJECTS_PREFIX + "adapterLight16";
	
	public static final String ICON_EVENT_16 = ICON_OBJECTS_PREFIX + "event16";
	public static final String ICON_EVENT_LIGHT_16 = ICON_OBJECTS_PREFIX + "eventLight16";
	public static final String ICON_EVENTS_16 = ICON_OBJECTS_PREFIX + "events16";

	public static final String ICON_CONFIGURATION_16 = ICON_OBJECTS_PREFIX + "config16";
	public static final String ICON_METADATA_16 = ICON_OBJECTS_PREFIX + "metadata16";
	
	public static final String ICON_IMPORT_16 = ICON_OBJECTS_PREFIX + "import16";
	public static final String ICON_INPUT_16 = ICON_OBJECTS_PREFIX + "input16";
	public static final String ICON_OUTPUT_16 = ICON_OBJECTS_PREFIX + "output16";

	/**
	 * This resolves to icons.objects.import16, the same key as ICON_IMPORT_16. Equal compile-time
	 * String constants are interned, so the two are even the same String object and == between
	 * them is true.
	 */
	public static final String ICON_IMPORTS_16 = ICON_OBJECTS_PREFIX + "import16";
	public static final String ICON_TABLES_16 = ICON_OBJECTS_PREFIX + "tables16";
	public static final String ICON_TABLE_16 = ICON_OBJECTS_PREFIX + "table16";
	public static final String ICON_TABLE_EXTENDED16 = ICON_OBJECTS_PREFIX + "tableExt16";
	public static final String ICON_TABLE_LIGHT_16 = ICON_OBJECTS_PREFIX + "tableLight16";
	public static final String ICON_NATIVE_TABLE_16 = ICON_OBJECTS_PREFIX + "tableNative16";
	public static final String ICON_LOCAL_COPY_TABLE_16 = ICON_OBJECTS_PREFIX + "tableLocal16";
	/**
	 * Same key as ICON_TABLE_EXTENDED16, icons.objects.tableExt16.
	 */
	public static final String ICON_EXTENDED_METADATA_TABLE_16 = ICON_OBJECTS_PREFIX + "tableExt16";
	public static final String ICON_TABLE_TRANSPARENT_16 = ICON_OBJECTS_PREFIX + "tableTransparent16";
	
	public static final String ICON_DBVIEW_16 = ICON_OBJECTS_PREFIX + "dbview16";
	public static final String ICON_DBVIEW_LIGHT_16 = ICON_OBJECTS_PREFIX + "dbviewLight16";
	/**
	 * ICON_DBVIEWS_16, ICON_STORED_PROCEDURES_16 and ICON_SYNONYMS_16 all reuse the tables16
	 * suffix of ICON_TABLES_16, so all four show one image. Giving one of them its own image means
	 * changing only that constant's suffix.
	 */
	public static final String ICON_DBVIEWS_16 = ICON_OBJECTS_PREFIX + "tables16";

	public static final String ICON_STORED_PROCEDURE_16 = ICON_OBJECTS_PREFIX + "storedProcedure16";
	public static final String ICON_STORED_PROCEDURE_LIGHT_16 = ICON_OBJECTS_PREFIX + "storedProcedureLight16";
	public static final String ICON_STORED_PROCEDURES_16 = ICON_OBJECTS_PREFIX + "tables16";
	
	public static final String ICON_PROCEDURE_16 = ICON_OBJECTS_PREFIX + "procedure16";
	/**
	 * Same key as ICON_PROCEDURE_16.
	 */
	public static final String ICON_PROCEDURES_16 = ICON_OBJECTS_PREFIX + "procedure16";
	
	public static final String ICON_COLUMN_16 = ICON_OBJECTS_PREFIX + "column16";
	public static final String ICON_INDEX_16 = ICON_OBJECTS_PREFIX + "index16";
	public static final String ICON_SEGMENT_16 = ICON_OBJECTS_PREFIX + "segment16";
	public static final String ICON_RECOVERY_16 = ICON_OBJECTS_PREFIX + "recovery16";
	public static final String ICON_TASK_16 = ICON_OBJECTS_PREFIX + "task16";
	
	public static final String ICON_SYNONYM_16 = ICON_OBJECTS_PREFIX + "synonym16";
	public static final String ICON_SYNONYM_LIGHT_16 = ICON_OBJECTS_PREFIX + "synonymLight16";
	public static final String ICON_SYNONYMS_16 = ICON_OBJECTS_PREFIX + "tables16";
	
	public static final String ICON_INTERACTION_16 = ICON_OBJECTS_PREFIX + "interaction16";
	public static final String ICON_INTERACTION_LIGHT_16 = ICON_OBJECTS_PREFIX + "interactionLight16";
	public static final String ICON_COMPUTER_16 = ICON_OBJECTS_PREFIX + "computer16";
	public static final String ICON_SEARCH_16 = ICON_OBJECTS_PREFIX + "search16";
	public static final String ICON_ERROR_16 = ICON_OBJECTS_PREFIX + "error16";
	public static final String ICON_ENCRYPTION_KEY_16 = ICON_OBJECTS_PREFIX + "encryption16";
	
	public static final String ICON_HARDDISK_16 = ICON_OBJECTS_PREFIX + "harddisk16";
	
	public static final String ICON_FILE_16 = ICON_OBJECTS_PREFIX + "file16";
	public static final String ICON_FILE_LIGHT_16 = ICON_OBJECTS_PREFIX + "fileLight16";

	public static final String ICON_XML_16 = ICON_OBJECTS_PREFIX + "xml16";
	public static final String ICON_SCHEMA_16 = ICON_OBJECTS_PREFIX + "schema16";
	
	public static final String ICON_RECORD_16 = ICON_OBJECTS_PREFIX + "record16";
	public static final String ICON_RECORD_LIGHT_16 = ICON_OBJECTS_PREFIX + "recordLight16";
	public static final String ICON_LOGIN_16 = ICON_OBJECTS_PREFIX + "login16";
	 
	
	public static final String ICON_COPY_16 = ICON_ACTIONS_PREFIX + "copy16";
	public static final String ICON_CUT_16 = ICON_ACTIONS_PREFIX + "cut16";
	public static final String ICON_PASTE_16 = ICON_ACTIONS_PREFIX + "paste16";
	/**
	 * The suffix is just cancel, with no size digits, so the 16 in the constant's name does not
	 * appear in the key.
	 */
	public static final String ICON_CANCEL_16 = ICON_ACTIONS_PREFIX + "cancel";
	public static final String ICON_MOVE_16 = ICON_ACTIONS_PREFIX + "move16";

	
	/**
	 * These keys go back to the objects prefix after the actions block. The prefix, not the
	 * position in the class, decides the group.
	 */
	public static final String ICON_DIRECTORY_16 = ICON_OBJECTS_PREFIX + "directory16";
	public static final String ICON_FIXEDDRIVE_16 = ICON_OBJECTS_PREFIX + "volume16";
	public static final String ICON_CDDRIVE_16 = ICON_OBJECTS_PREFIX + "cd16";
	public static final String ICON_FLOPPYDRIVE_16 = ICON_OBJECTS_PREFIX + "floppy16";
	/**
	 * Several suffixes from here on use underscores or carry no size digits, so they do not follow
	 * the name-plus-16 pattern.
	 */
	public static final String ICON_UP_NAV_16 = ICON_OBJECTS_PREFIX + "up_nav";
	
	public static final String ICON_COMPLETE_TSK_16 = ICON_OBJECTS_PREFIX + "complete_tsk";
	public static final String ICON_ERROR_TSK_16 = ICON_OBJECTS_PREFIX + "error_tsk";
	public static final String ICON_WARN_TSK_16 = ICON_OBJECTS_PREFIX + "warn_tsk";
	
	public static final String ICON_PREV_TSK_16 = ICON_OBJECTS_PREFIX + "prev_nav";
	public static final String ICON_NEXT_TSK_16 = ICON_OBJECTS_PREFIX + "next_nav";
	/**
	 * icons.objects.search differs from ICON_SEARCH_16's icons.objects.search16, so these are two
	 * distinct keys. The same holds for erase here and ICON_ERASE_16, which also uses the actions
	 * prefix.
	 */
	public static final String ICON_SEARCH_TSK_16 = ICON_OBJECTS_PREFIX + "search";
	public static final String ICON_ERASE_TSK_16 = ICON_OBJECTS_PREFIX + "erase";
	public static final String ICON_EXECUTE_TSK_16 = ICON_OBJECTS_PREFIX + "execute";
	
	public static final String ICON_NEXT_16 = ICON_ACTIONS_PREFIX + "next16";
	public static final String ICON_BACK_16 = ICON_ACTIONS_PREFIX + "back16";
	/**
	 * ICON_PROPERTIES and ICON_REMOVE carry no size in either the constant name or the suffix.
	 */
	public static final String ICON_PROPERTIES = ICON_ACTIONS_PREFIX + "props";

	public static final String ICON_REMOVE = ICON_ACTIONS_PREFIX + "remove";
	/**
	 * Same key as ICON_REFRESH_16, icons.actions.refresh16.
	 */
	public static final String ICON_REFRESH = ICON_ACTIONS_PREFIX + "refresh16";
	public static final String ICON_CLEAR_16 = ICON_ACTIONS_PREFIX + "clear16";
	public static final String ICON_STOP_16 = ICON_ACTIONS_PREFIX + "stop16";
	
	public static final String ICON_FILTER_16 = ICON_ACTIONS_PREFIX + "filter16";
	public static final String ICON_PAUSE_16 = ICON_ACTIONS_PREFIX + "pause16";
	public static final String ICON_RESUME_16 = ICON_ACTIONS_PREFIX + "resume16";
	
	public static final String ICON_DEFAULT_16 = ICON_ACTIONS_PREFIX + "default16";
	public static final String ICON_ADVANCED_16 = ICON_ACTIONS_PREFIX + "advanced16";
	public static final String ICON_RESTORE_16 = ICON_ACTIONS_PREFIX + "restore16";
	public static final String ICON_SAVEAS_16 = ICON_ACTIONS_PREFIX + "saveas16";
	public static final String ICON_LOAD_16 = ICON_ACTIONS_PREFIX + "load16";
	
	/**
	 * Same key as ICON_STOP_16, so terminate and stop share one image.
	 */
	public static final String ICON_TERMINATE_16 = ICON_ACTIONS_PREFIX + "stop16";
	public static final String ICON_UPDATE_16 = ICON_ACTIONS_PREFIX + "update16";
	
	public static final String ICON_CHECK_16 = ICON_ACTIONS_PREFIX + "check16";
	public static final String ICON_CHANGEDIR_16 = ICON_ACTIONS_PREFIX + "changedir16";
	public static final String ICON_REFRESH_16 = ICON_ACTIONS_PREFIX + "refresh16";
	
	public static final String ICON_CONNECT_16 = ICON_ACTIONS_PREFIX + "connect16";
	public static final String ICON_DISCONNECT_16 = ICON_ACTIONS_PREFIX + "disconnect16";

	/**
	 * This 48-pixel key uses the actions prefix, like the transfer and XML keys below it.
	 * ICON_JOIN_48 uses the objects prefix.
	 */
	public static final String ICON_SELECT_48 = ICON_ACTIONS_PREFIX + "select48";

	public static final String ICON_JOIN_48 = ICON_OBJECTS_PREFIX + "join48";
	public static final String ICON_FILETRANSFER_48 = ICON_ACTIONS_PREFIX + "fileTransfer48";
	public static final String ICON_EXPORTXML_48 = ICON_ACTIONS_PREFIX + "exportxml48";
	public static final String ICON_IMPORTXML_48 = ICON_ACTIONS_PREFIX + "importxml48";
	
	/**
	 * The 16 and 48 forms are two separate keys that differ only in the size digits of the suffix.
	 */
	public static final String ICON_SETUP_WORKSPACE_16 = ICON_ACTIONS_PREFIX +"setupWorkspace16";
	public static final String ICON_SETUP_WORKSPACE_48 = ICON_ACTIONS_PREFIX +"setupWorkspace48";
	public static final String ICON_ERASE_16 = ICON_ACTIONS_PREFIX +"erase16";

	public static final String ICON_UNDO_EDIT_16 = ICON_ACTIONS_PREFIX +"undoEdit16";
	public static final String ICON_ADD_16 = ICON_ACTIONS_PREFIX +"add16";
	
	public static final String ICON_COLLAPSE_ALL_16 = ICON_ACTIONS_PREFIX +"collapseAll16";
	public static final String ICON_EXPAND_ALL_16 = ICON_ACTIONS_PREFIX +"expandAll16";

	public static final String ICON_PUSH_UP_16 = ICON_ACTIONS_PREFIX +"pushUp16";
	public static final String ICON_PUSH_DOWN_16 = ICON_ACTIONS_PREFIX +"pushDown16";
	
	public static final String ICON_RENAME_16 = ICON_ACTIONS_PREFIX +"rename16";
	
	public static final String ICON_CHANGE_DATA_TYPE_16 = ICON_MANIPULATION_PREFIX + "changeDataType16";
	public static final String ICON_SET_SCALE_16 = ICON_MANIPULATION_PREFIX + "setScale16";
	public static final String ICON_SET_SIZE_16 = ICON_MANIPULATION_PREFIX + "setSize16";
	public static final String ICON_NULLABLE_16 = ICON_MANIPULATION_PREFIX + "nullable16";
	public static final String ICON_HIDE_16 = ICON_MANIPULATION_PREFIX + "hide16";
	/**
	 * The suffix is show16, not reveal16. Lookups match the suffix, not the constant name.
	 */
	public static final String ICON_REVEAL_16 = ICON_MANIPULATION_PREFIX + "show16";
	public static final String ICON_FIXED_16 = ICON_MANIPULATION_PREFIX + "fixed16";
	public static final String ICON_UNFIXED_16 = ICON_MANIPULATION_PREFIX + "unfixed16";
	public static final String ICON_TEST_16 = ICON_MANIPULATION_PREFIX + "test16";

	// 48X48 icons

	public static final String ICON_BINDING_48 = ICON_OBJECTS_PREFIX + "binding48";
	/**
	 * This key sits under the 48-pixel heading, but its suffix ends in 32.
	 */
	public static final String ICON_DSLINK_32 = ICON_OBJECTS_PREFIX + "dslink32";
	public static final String ICON_DATASOURCE_48 = ICON_OBJECTS_PREFIX + "datasource48";
	public static final String ICON_WORKSPACE_48 = ICON_OBJECTS_PREFIX + "workspace48";
	public static final String ICON_USER_48 = ICON_OBJECTS_PREFIX + "user48";
	public static final String ICON_DAEMON_48 = ICON_OBJECTS_PREFIX + "daemon48";
	public static final String ICON_ADAPTER_48 = ICON_OBJECTS_PREFIX + "adapter48";
	public static final String ICON_EVENT_48 = ICON_OBJECTS_PREFIX + "event48";
	
	public static final String ICON_IMPORT_48 = ICON_OBJECTS_PREFIX + "import48";

	public static final String ICON_MACHINE_48 = ICON_OBJECTS_PREFIX + "machine48";
	public static final String ICON_DESIGN_MACHINE_48 = ICON_OBJECTS_PREFIX + "designMachine48";
	public static final String ICON_DBVIEW_48 = ICON_OBJECTS_PREFIX + "dbview48";
	public static final String ICON_STORED_PROCEDURE_48 = ICON_OBJECTS_PREFIX + "storedProcedure48";
	public static final String ICON_PROCEDURE_48 = ICON_OBJECTS_PREFIX + "procedure48";

	public static final String ICON_SYNONYM_48 = ICON_OBJECTS_PREFIX + "synonym48";
	public static final String ICON_INTERACTION_48 = ICON_OBJECTS_PREFIX + "interaction48";
	public static final String ICON_ELEMENT_48 = ICON_OBJECTS_PREFIX + "element48";
	
	public static final String ICON_DATASOURCE_VIRTUAL_48 = ICON_OBJECTS_PREFIX + "virtualDatasource48";
	public static final String ICON_TABLE_48 = ICON_OBJECTS_PREFIX + "table48";
	
	public static final String ICON_TASK_48 = ICON_OBJECTS_PREFIX + "task48";
	
	// others
	public static final String ICON_ITEM_CHANGED = "";
	public static final String ICON_WARNING_16 = ICON_GENERAL_PREFIX + "warning16";
	
	/**
	 * This resolves to icons.general.error16. ICON_ERROR_16 is icons.objects.error16: same suffix,
	 * different prefix, so the two keys are distinct.
	 */
	public static final String ICON_PROBLEM_16 = ICON_GENERAL_PREFIX + "error16";
	public static final String ICON_INFO_16 = ICON_GENERAL_PREFIX + "info16";
	public static final String ICON_INFO_32 = ICON_GENERAL_PREFIX + "info32";
	public static final String ICON_FOLDER_16 = ICON_GENERAL_PREFIX + "folder16";
	/**
	 * Same key as ICON_FOLDER_16, icons.general.folder16.
	 */
	public static final String ICON_DEFAULT_FOLDER_16 = ICON_GENERAL_PREFIX + "folder16";
	public static final String ICON_DOCUMENT_16 = ICON_GENERAL_PREFIX + "document16";
	/**
	 * Each check state, and each grayed form below, is a separate key.
	 */
	public static final String ICON_CHECK_FULL = ICON_GENERAL_PREFIX + "check_full";
	public static final String ICON_BLACK_CHECK = ICON_GENERAL_PREFIX + "black_check";
	public static final String ICON_BLUE_CHECK = ICON_GENERAL_PREFIX + "blue_check";
	public static final String ICON_STAR_16 = ICON_GENERAL_PREFIX + "star16";
	public static final String ICON_FILE_OBJ = ICON_GENERAL_PREFIX + "file_obj";
	
	public static final String ICON_CHECK_EMPTY = ICON_GENERAL_PREFIX + "check_empty";
	public static final String ICON_CHECK_NONE = ICON_GENERAL_PREFIX + "check_none";
	
	public static final String ICON_CHECK_FULL_GRAYED = ICON_GENERAL_PREFIX + "check_full_grayed";
	public static final String ICON_CHECK_EMPTY_GRAYED = ICON_GENERAL_PREFIX + "check_empty_grayed";

	public static final String ICON_CHECK_48 = ICON_GENERAL_PREFIX + "check48";
	
	/**
	 * This suffix starts with a capital letter while its neighbours start lowercase. Keys are
	 * case-sensitive strings, so the case must be kept.
	 */
	public static final String ICON_NEW_PROJECT_48 = ICON_OBJECTS_PREFIX + "NewProject48";
	public static final String ICON_OPEN_PROJECT_48 = ICON_OBJECTS_PREFIX + "openProject48";
	/**
	 * The key resolves to icons.objects.solutionPerspective16, so its suffix digits are 16 even
	 * though the constant's name ends in 48.
	 */
	public static final String ICON_SOLUTION_PERSPECTIVE_48 = ICON_OBJECTS_PREFIX + "solutionPerspective16";
	
	public static final String ICON_CONFIGURE_CDC_AGENT_48 = ICON_OBJECTS_PREFIX + "configureCDCAgent48";
	public static final String ICON_CONFIGURE_SERVICE_POINT_48 = ICON_OBJECTS_PREFIX + "configureServicePoint48";
	public static final String ICON_CONFIGURE_DATA_SOURCE_48 = ICON_OBJECTS_PREFIX + "configureDataSource48";
	public static final String ICON_CONFIGURE_STAGING_AREA_48 = ICON_OBJECTS_PREFIX + "configureStagingAreaGeneralSet48";
	public static final String ICON_ENABLE_BACKEND_DATABASE_48 = ICON_OBJECTS_PREFIX + "enableBackendDatabase48";
	public static final String ICON_BUILD_METADATA_48 = ICON_OBJECTS_PREFIX + "buildMetadata48";
	public static final String ICON_CLIENT_INFORMATION_48 = ICON_OBJECTS_PREFIX + "clientInformation48";
	
	public static final String ICON_STEP_HELP_INFORMATION_16 = ICON_GENERAL_PREFIX + "help16";
	
	/**
	 * The toolbar keys use the actions prefix. Each disabled form is its own key, with a
	 * hyphenated suffix.
	 */
	public static final String ICON_TOOLBAR_HOME = ICON_ACTIONS_PREFIX + "home_nav";
	public static final String ICON_TOOLBAR_BACK = ICON_ACTIONS_PREFIX + "backward_nav";	
	public static final String ICON_TOOLBAR_BACK_DISABLED = ICON_ACTIONS_PREFIX + "disabled-back";		
	public static final String ICON_TOOLBAR_NEXT = ICON_ACTIONS_PREFIX + "forward_nav";	
	public static final String ICON_TOOLBAR_NEXT_DISABLED = ICON_ACTIONS_PREFIX + "disabled-forward";	

	
	// images
	public static final String IMAGE_WIZARD_NEW = IMAGE_WIZARD_PREFIX + "new";
	/**
	 * Despite the IMAGE_ name, this key uses the general icon prefix, so it resolves to
	 * icons.general.form_banner.
	 */
	public static final String IMAGE_FORM_BANNER = ICON_GENERAL_PREFIX + "form_banner";
	

	
	/**
	 * SWT's RGB constructor takes red, green and blue, each from 0 to 255, and throws
	 * IllegalArgumentException outside that range. These run in the static initialiser, so an
	 * out-of-range value would fail class initialisation and break every later use of UIConst. RGB
	 * only describes a colour and holds no system resource; a Color made from it is what needs
	 * disposing.
	 */
	public static final RGB COLOR_WHITE = new RGB(0xFF, 0xFF, 0xFF);
	/**
	 * Red 139, green 0, blue 139.
	 */
	public static final RGB COLOR_PURPLE = new RGB(0x8B, 0x00, 0x8B);
	/**
	 * Red 212, green 208, blue 200.
	 */
	public static final RGB COLOR_LIGHTGRAY = new RGB(0xD4, 0xD0, 0xC8);
	public static final RGB COLOR_DARKGRAY = new RGB(0x99, 0x99, 0x99);
	public static final RGB COLOR_BLACK = new RGB(0x00, 0x00, 0x00);
	public static final RGB COLOR_RED = new RGB(0xFF, 0x00, 0x00);
	public static final RGB COLOR_BLUE = new RGB(0x00, 0x00, 0xFF);
	/**
	 * Green is 138, not 255, so this is a darker green than full intensity.
	 */
	public static final RGB COLOR_GREEN = new RGB(0x00, 0x8A, 0x00);
	/**
	 * Red 255, green 173, blue 37.
	 */
	public static final RGB COLOR_ORANGE = new RGB(0xFF, 0xAD, 0x25);
	/**
	 * Every component is 244, above COLOR_LIGHTGRAY's 212, 208 and 200, so by value this is the
	 * lighter of the two greys.
	 */
	public static final RGB COLOR_GRAY = new RGB(0xF4, 0xF4, 0xF4);
	/**
	 * Red 63, green 127, blue 95.
	 */
	public static final RGB COLOR_LIGHTGREEN = new RGB(0x3F, 0x7F, 0x5F);
	/**
	 * Red 127, green 0, blue 85.
	 */
	public static final RGB COLOR_KEYWORD_PURPLE = new RGB(0x7F, 0x00, 0x55);
	/**
	 * Red 42, green 0, blue 255.
	 */
	public static final RGB COLOR_TEXT_BLUE = new RGB(0x2A, 0x00, 0xFF);
	
	/**
	 * A fixed run of hyphens. The trailing //$NON-NLS-1$ marker tells Eclipse's
	 * string-externalization tooling that the first literal on the line is not to be translated,
	 * so the separator stays the same in every locale.
	 */
	public static final String NATIVE_EXTENDED_TABLES_SEPARATOR = "--------------------"; //$NON-NLS-1$

	
}

/*
 * Administers a remote server's configuration repository over a resource-adapter connection. It
 * reads and writes objects as XML: bindings, datasources, tables, views, procedures, daemons,
 * users and adapter definitions. It also lists, renames and deletes them, and exports or imports
 * whole subtrees. Most operations build a DOM request under an "input/machine/..." hierarchy with
 * action attributes, run createInteraction, setInteractionInput and executeIteraction in that
 * order on the inherited connection, and read the reply DOM. SQL-backed objects and SQL execution
 * use short-lived QueryConnection instances instead, while test and transaction-recovery actions
 * open their own connections; execute routes numeric action codes to these helpers. State kept
 * between calls is the cached AdminInfo, a query connection held open during a local transaction
 * with its flag, and connection settings saved while exporting from a remote datasource.
 */
package com.melvatra.connect.common.infrastructure.transport;

import com.melvatra.adapter.AttuConnectionFactory;
import com.melvatra.adapter.AttuConnectionMd;
import com.melvatra.adapter.AttuInteractionSpec;
import com.melvatra.adapter.AttuManagedCon;
import com.melvatra.adapter.AttuManagedConFactory;
import com.melvatra.adapter.AttuXid;
import com.melvatra.adapter.core.CoreDomRecord;
import com.melvatra.adapter.core.CoreMappedRecord;
import com.melvatra.adapter.core.acp.AcpProtocolException;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.InteractionModes;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionGetStatus;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionHeuristicRecover;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Xid;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.server.MachineInfo;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.preferences.MelvatraStudioPreferencePage;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.MappedRecord;
import javax.transaction.xa.XAResource;

import org.eclipse.core.runtime.IProgressMonitor;
import org.exolab.castor.xml.Unmarshaller;
import org.jaxen.XPath;
import org.jaxen.dom.DOMXPath;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Relies on the inherited mcf factory for server, port, firewall, workspace and credentials, and
 * on the inherited interaction trio for every repository request. Helpers that need another
 * endpoint or EIS name build their own factory or connection instead of changing mcf. The
 * exception is export, which temporarily repoints this connection and later restores it.
 */
public class AdminConnection extends AdapterConnection{
	
	/**
	 * Cached result of getInfo, filled on the first successful call and reset to null by
	 * closeConnection. So each open connection asks the server for its machine version at most
	 * once.
	 */
	private AdminInfo adminInfo = null;
	/**
	 * Query connection kept between calls while a local transaction is open. transactionBegin
	 * stores a fresh one, and commit and rollback close it. executeSql also assigns its per-call
	 * connection here when no transaction is active.
	 */
	private QueryConnection queryCon;
	/**
	 * True from a successful transactionBegin until commit or rollback succeeds. While true,
	 * executeSql runs statements on the stored queryCon and leaves it open, instead of opening and
	 * closing its own.
	 */
	private boolean inTransaction = false;
	
	/**
	 * Interaction name used for every repository request built in this class, whether read, put,
	 * delete, rename, export or import.
	 */
	private final static String ADMIN_INTERACTION = "admin";
	/**
	 * Error name that delete treats as success, so removing an object the server no longer has
	 * completes without an exception.
	 */
	private final static String ERROR_NOSUCHRESOURCE = "client.noSuchResource";
	/**
	 * Interaction names sent on a separate connection with EIS name "query" by listTransactions,
	 * getTransactionStatus and transactionHeuristicRecover.
	 */
	private final static String GET_TRANSACTION_STATUS_INTERACTION = "transactionGetStatus";
	private final static String TRANSACTION_HEURISTIC_RECOVER_INTERACTION = "transactionHeuristicRecover";
	
	
	/**
	 * Action codes for execute. Each value with a case there is routed to one helper. Any value
	 * without a case, listed here or not, ends in a TransportException after the switch.
	 */
	public static final int EXECUTE_DELETE = 2;
	public static final int EXECUTE_TEST_DATASOURCE = 3;
	public static final int EXECUTE_TEST_SHORTCUT = 33;
	public static final int EXECUTE_TEST_TABLE = 4;
	public static final int EXECUTE_TEST_DAEMON = 5;
	public static final int EXECUTE_TEST_WORKSPACE = 6;
	public static final int EXECUTE_TEST_ADAPTER = 7;
	public static final int EXECUTE_GET_WORKSPACES_LIST = 8;
	public static final int EXECUTE_GET_BINDING = 9;
	public static final int EXECUTE_ADD_TABLES = 10;
	public static final int EXECUTE_AUTOGEN = 11;
	public static final int EXECUTE_GET_CONFIG_INFO = 12;
	public static final int EXECUTE_ADD_ADAPTERDEF = 13;
	public static final int EXECUTE_TEST_INTERACTION = 14;
	public static final int EXECUTE_GET_INTERACTION_LIST = 15;
	public static final int EXECUTE_PREPARE_SQL = 16;
	public static final int EXECUTE_SQL = 17;
	public static final int EXECUTE_EXPORT = 18;
	public static final int EXECUTE_IMPORT = 19;
	public static final int EXECUTE_LIST_TRANSACTIONS = 20;
	public static final int EXECUTE_GET_TRANSACTION_STATUS = 21;
	public static final int EXECUTE_TRANSACTION_HEURISTIC_RECOVER = 22;
	public static final int EXECUTE_TRANSACTION_COMMIT = 23;
	public static final int EXECUTE_TRANSACTION_ROLLBACK = 24;
	public static final int EXECUTE_TRANSACTION_FORGET = 25;
	public static final int EXECUTE_GET_SQL_DEFINITION = 26;
	public static final int EXECUTE_LIST_ALL_TABLES = 27;
	public static final int EXECUTE_DELETE_MULTI_MEMBERS = 28;
	public static final int EXECUTE_GET_NATIVE_CDC_TABLE = 29;
	public static final int EXECUTE_TRANSACTION_BEGIN = 30;

	
	/**
	 * XPath matching machine elements at any depth of a reply; getInfo uses only the first match.
	 */
	private static final String MACHINE_XPATH = "//machine";
	private static final String VERSION_ATTRIBUTE = "version";
	/**
	 * Shared instance used to build put, add-table, add-adapter-definition, delete and rename
	 * requests. List and content requests come from static methods of the same class.
	 */
	private static AdminInteractionXmlator adminExecXmlator = new AdminInteractionXmlator();
	/**
	 * Bit flags, one per section of a binding; putContent ORs in the bit of each section element
	 * it finds among the binding's children. For example, datasources plus environment gives 1 | 8
	 * = 9, and deleteBindingElement then deletes the adapters and remote-machine sections, whose
	 * bits are clear. A binding with no sections stays at BINDING_EMPTY, so all four sections are
	 * deleted.
	 */
	private static final byte 	BINDING_EMPTY 					= 0;
	private static final byte 	BINDING_HAS_DATASOURCES 		= 1;
	private static final byte 	BINDING_HAS_ADAPTERS 			= 2;
	private static final byte 	BINDING_HAS_REMOTE_MACHINES 	= 4;
	private static final byte 	BINDING_HAS_ENVIRONMENT 		= 8;
	/**
	 * Element and attribute names of the repository XML, used both when building requests and when
	 * reading replies.
	 */
	private static final String K_MACHINE = "machine";
	private static final String K_BINDINGS = "bindings";
	private static final String K_BINDING = "binding";
	private static final String K_DATASOURCES = "datasources";
	private static final String K_DATASOURCE = "datasource";
	private static final String K_NAME = "name";
	private static final String K_TABLES = "tables";
	private static final String K_CACHEDTABLES = "cachedTables";
	private static final String K_PROCEDURES = "procedures";
	private static final String K_SYNONYMS = "synonyms";
	private static final String K_VIEWS = "views";
	private static final String K_STOREDPROCEDURES = "storedProcedures";
	private static final String K_TABLE = "table";
	private static final String K_PROCEDURE = "procedure";
	private static final String K_SYNONYM = "synonym";
	private static final String K_VIEW = "view";
	private static final String K_STOREDPROCEDURE = "storedProcedure";
	/**
	 * Same text as K_PROCEDURE. It is chosen instead of K_STOREDPROCEDURE for stored procedure
	 * members when the version is VERSION_50000.
	 */
	private static final String K_STOREDPROCEDURE_VER5 = "procedure";
	private static final String K_EXPORT = "export";
	/**
	 * Attribute put, with K_VERSION_NUMBER as its value, on the root element of every document the
	 * export helpers return.
	 */
	private static final String K_EXPORTVERSION = "exportVersion";
	public static final String K_VERSION_NUMBER = "5.0.2.0";
	/**
	 * Name value sent where a request covers every member of a collection, as in exportTables,
	 * exportViews and getLicensesContent.
	 */
	private static final String K_STAR_CHAR = "*";
	private static final String K_REMOTEMACHINES = "remoteMachines";
	private static final String K_ADAPTERS = "adapters";
	private static final String K_TYPE = "type";
	/**
	 * Adapter type value, compared without regard to case, that marks an adapter as an event queue
	 * in exportAdapters and ImportAdapters.
	 */
	private static final String K_EVENTQUEUE = "EventQueue";
	private static final String K_ENVIRONMENT = "environment";
	private static final String K_DAEMONS = "daemons";
	private static final String K_DAEMON = "daemon";
	private static final String K_ADAPTERDEFS = "adapterDefs";
	private static final String K_ADAPTERDEF = "adapterDef";
	private static final String K_USERS = "users";
	private static final String K_USER = "user";
	private static final String K_TEXT = "text";
	private static final String K_SQL = "sql";
	private static final String K_REMOTEMACHINE = "remoteMachine";
	private static final String K_NATIVE_CDC_TABLE = "nativeCdcTable";
	private static final String K_NATIVE_TABLE = "nativeTable";
	/**
	 * Suffix appended to error messages before the cause; executeRT, for example, produces the
	 * interaction name followed by ": ".
	 */
	private static final String K_DOUBLECOLUMN_SPACE = ": ";
	private static final String K_DOUBLECOLUMN = ":";
	/**
	 * Underscore spelling that putContent looks for among a binding's child elements, while
	 * requests built elsewhere use K_REMOTEMACHINES.
	 */
	private static final String K_REMOTE_MACHINES = "remote_machines";
	/**
	 * Used to build replaceAll arguments. When the path delimiter is a single backslash, both the
	 * regex and the replacement need it doubled, which K_BACK_SLASH_TWICE supplies.
	 */
	private static final String K_BACK_SLASH = "\\";
	private static final String K_BACK_SLASH_TWICE = "\\\\";
	/**
	 * Attribute that putContent fills in on table puts when the content leaves it empty or absent.
	 */
	public static final String K_GEN_VIRTUAL_TABLES = "genVirtualTables";
	/**
	 * Datasource type id, compared without regard to case, for which putContent defaults
	 * genVirtualTables to "false".
	 */
	private static final String K_ADD_QUEUE = "ADD-QUEUE";

	
	/**
	 * Connection settings captured by saveConnection before export points this connection at a
	 * remote datasource's machine. restoreConnection reapplies them afterwards.
	 */
	private String currWorkspace = null;
	private String currUsername = null;
	private String currPassword = null;
	private String currServerName = null;
	private String currPort = null;
	private String currFirewallProtocol = null;
	
	/**
	 * Folder names for tables and native tables, set once in the static block below and then used
	 * for path tests and rewrites.
	 */
	private static String TABLES_PATH_TOKEN = null;
	private static String NATIVETABLES_PATH_TOKEN = null;
	/**
	 * Native-tables folder name wrapped in path delimiters, so getAnyContent matches a whole
	 * segment. With a "/" delimiter and the fallback name it reads "/nativeTables/".
	 */
	private final static String NATIVETABLES_TOKEN;
	
	static {
		
		// folder names come from the workspace descriptors when running inside the workbench
		if (WorkspaceManager.workbench != null) {
			// Inside the workbench the names come from the project descriptors; the casts require
			// both descriptors to be Xfolder instances.
			TABLES_PATH_TOKEN = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
			NATIVETABLES_PATH_TOKEN = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.NATIVE_TABLES_FOLDER_TYPE)).getName();
			
		} else {
			// Fixed folder names used when no workbench is present.
			TABLES_PATH_TOKEN = "tables";
			NATIVETABLES_PATH_TOKEN = "nativeTables";
		}
		
		// Built last because it depends on NATIVETABLES_PATH_TOKEN, which either branch above has
		// set by this point.
		NATIVETABLES_TOKEN = new StringBuffer().append(AdminInteractionXmlator.PATH_DELIM).append(NATIVETABLES_PATH_TOKEN).append(AdminInteractionXmlator.PATH_DELIM).toString(); 			
	}
	
	/**
	 * Maps a resource type to the selector passed to recordToList for pulling names out of a list
	 * reply. Tables and virtual tables share "#table[]". Stored procedures depend on the version,
	 * matching the member name exportAll reads for VERSION_50000. Any type not listed gives
	 * "unknown".
	 */
	private static String getResourceSubElement(int resourceType, int version) {
		switch (resourceType) {
			case ProjectIdx.BINDING_FOLDER_TYPE:
				return "#binding[]";
				
			case ProjectIdx.DAEMON_FILE_TYPE:
				return "#daemon[]";
				
			case ProjectIdx.USER_FILE_TYPE:
				return "#user[]";
				
			case ProjectIdx.ADAPTERS_FOLDER_TYPE:
				return "#adapter[]";
				
			case ProjectIdx.DATASOURCES_FOLDER_TYPE:
				return "#datasource[]";
				
			case ProjectIdx.PROCEDURE_FILE_TYPE:
				return "#procedure[]";
				
			case ProjectIdx.STORED_PROCEDURE_FILE_TYPE:
				if (version == Version.VERSION_50000) {
					return "#procedure[]";
				} else {
					return "#storedProcedure[]";
				}
			
			case ProjectIdx.SYNONYM_FILE_TYPE:
				return "#synonym[]";
				
			case ProjectIdx.TABLE_FILE_TYPE:
			case ProjectIdx.VIRTUAL_TABLE_FILE_TYPE:
				return "#table[]";
				
			case ProjectIdx.VIEW_FILE_TYPE:
				return "#view[]";
				
			case ProjectIdx.ADAPTERDEF_FILE_TYPE:
				return "#adapterDef[]";
			
			default:
		    break;
		}
		return "unknown";
	}
	
	/**
	 * Defaults the version to VERSION_40000, so a stored procedure type maps to
	 * "#storedProcedure[]".
	 */
	private static String getResourceSubElement(int resourceType) {
		return getResourceSubElement(resourceType, Version.VERSION_40000);
	}
	
	/**
	 * Reads a table's schema through a new query connection and closes it. tableType selects the
	 * kind of schema requested; this class passes "table" and "nativeTable".
	 */
	private MappedRecord getSqlDefinition(String tablePath, String tableType, IProgressMonitor monitor) throws ResourceException {
		QueryConnection query = getQueryConnection();
		MappedRecord rec = query.getTableSchema(tablePath, tableType, monitor);
		query.closeConnection();
		return rec;
	}
	
	/**
	 * Reads one repository object as a mapped record, or returns null when no request can be built
	 * for the path and type.
	 */
	private MappedRecord getAnyContent(String objectPath, int objectType, IProgressMonitor monitor) throws ResourceException{
		
		// A path containing the delimited native-tables segment is read as a native table schema,
		// whatever objectType says. Virtual tables are read as plain table schemas. Both bypass
		// the admin interaction.
		if (objectPath.indexOf(NATIVETABLES_TOKEN) >= 0) {
			return getSqlDefinition(objectPath, K_NATIVE_TABLE, monitor);
		}
		else if (objectType == ProjectIdx.VIRTUAL_TABLE_FILE_TYPE) {
			// get SQL definition using sql command
			return getSqlDefinition(objectPath, K_TABLE, monitor);			
		}
		
		// The request is built from path and type. It is null when AdminInteractionXmlator has no
		// request for them, and that is checked before any interaction is created.
		Element interactionElement = AdminInteractionXmlator.getObjectContent(objectPath, objectType);		
		MappedRecord oRec = null;
		MappedRecord auxRec = null;
				
		if (interactionElement == null) return null;
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(interactionElement);
		oRec = executeIteraction(monitor);
		// The full reply and the requested path go to getRelevantRecord, and its result is what
		// callers receive.
		auxRec = getRelevantRecord(oRec, objectPath);
		return auxRec;
	}

	/**
	 * Like getAnyContent, but edits the generated request first. The element two levels under the
	 * root, reached through first children, gets name "*" and action "get", so the request covers
	 * every entry under it. getContent uses this for object type 53.
	 */
	private MappedRecord getLicensesContent(String objectPath, int objectType, IProgressMonitor monitor) throws ResourceException
	{
		Element interactionElement = AdminInteractionXmlator.getObjectContent(objectPath, objectType);
		Element licensesElement = (Element) ((Element) interactionElement.getFirstChild()).getFirstChild();
		licensesElement.setAttribute(K_NAME, K_STAR_CHAR);
		licensesElement.setAttribute("action", "get");

		MappedRecord oRec = null;
		MappedRecord auxRec = null;
				
		if (interactionElement == null) return null;
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(interactionElement);
		oRec = executeIteraction(monitor);
		auxRec = getRelevantRecord(oRec, objectPath);
		return auxRec;
	}

	/**
	 * Tests a datasource through a query connection opened on the test object's machine. The
	 * workspace comes from the test object, or from the path when that is null; the credentials
	 * always come from the path. The query connection's result is returned unchanged.
	 */
	private Object testDataSource(String path, Object object, IProgressMonitor monitor) throws TransportException {
		
		TestObject testObject = (TestObject)object;
		QueryConnection queryCon = getQueryConnection();
		PathInfo pathInfo = getPathInfo(path);
			
		String workspaceName = testObject.getWorkspaceName();
		if (workspaceName == null) 
			workspaceName = pathInfo.getWorkspace();
		
		try {
			// An open failure is wrapped as a TransportException before any test is run.
			queryCon.openConnection(testObject.getMachine(), workspaceName, pathInfo.getUsername(), pathInfo.getPassword());
		} catch (ResourceException e) {
			throw new TransportException(e);
		}
		
		Object oRec = queryCon.testDatasource(testObject.getResourceName(), monitor);
		
		queryCon.closeConnection();
		return oRec;
	}
	
	
	/**
	 * Same connection set-up as testDataSource, but tests the shortcut named by the test object's
	 * datasource, passing its extended info along.
	 */
	private Object testShortcut(String path, Object object, IProgressMonitor monitor) throws TransportException {
		
		TestObject testObject = (TestObject)object;
		QueryConnection queryCon = getQueryConnection();
		PathInfo pathInfo = getPathInfo(path);
		
		String workspaceName = testObject.getWorkspaceName();
		if (workspaceName == null) 
			workspaceName = pathInfo.getWorkspace();
		
		try {
			queryCon.openConnection(testObject.getMachine(), workspaceName, pathInfo.getUsername(), pathInfo.getPassword());
		} catch (ResourceException e) {
			throw new TransportException(e);
		}
		
		Object oRec = queryCon.testShortcut(testObject.getDatasource(), testObject.getExtendedInfo(), monitor);
		queryCon.closeConnection();
		return oRec;
	}
	
	
	/**
	 * Unlike the other tests, this query connection targets this connection's own server, port and
	 * firewall protocol from mcf, not the test object's machine. Credentials come from the path,
	 * and the workspace from the test object or the path.
	 */
	private Object testTable(String objectPath, Object object, IProgressMonitor monitor) throws TransportException {

		TestObject testObject = (TestObject)object;
		PathInfo pathInfo = getPathInfo(objectPath);

		QueryConnection queryCon = getQueryConnection();
		
		String workspaceName = testObject.getWorkspaceName();
		if (workspaceName == null) 
			workspaceName = pathInfo.getWorkspace();
		
		try {
			queryCon.openConnection(mcf.getServerName(), mcf.getPortNumber(), mcf.getFirewallProtocol(), pathInfo.getUsername(), pathInfo.getPassword(), workspaceName);
		} catch (ResourceException e1) {
			throw new TransportException(e1);
		}
		
		Object outObj = null;
		try {
			// Tests the test object's table against its resource name. The finally block closes
			// the query connection whether the test succeeds or throws.
			outObj = queryCon.testTable(testObject.getTable().getName(), testObject.getResourceName());
		} catch (TransportException te){
			// A TransportException from the test is wrapped in another one before it leaves.
			throw new TransportException(te);
		} finally{
			queryCon.closeConnection();
		}
		
		return outObj;
	}

	/**
	 * Checks that a workspace can be reached by opening and immediately closing one connection on
	 * a standalone factory with EIS name "/query". Endpoint, credentials and workspace come
	 * entirely from the test object, and mcf is not touched. Returns null on success and throws on
	 * any resource error.
	 */
	private Object testWorkspace(Object object) throws TransportException {
		
		TestObject testObject = (TestObject)object;
		AttuManagedConFactory checkmcf = new AttuManagedConFactory();
		checkmcf.setEisName("/query");
		checkmcf.setServerName(testObject.getMachine().getIp());
		checkmcf.setPortNumber(String.valueOf(testObject.getMachine().getPort()));
		checkmcf.setUserName(testObject.getUserName());
		checkmcf.setPassword(testObject.getPassword());
		checkmcf.setWorkspace(testObject.getWorkspaceName());
		// The preference timeout is applied twice: as the connect timeout on the managed factory
		// and as the timeout on the connection factory created from it.
		checkmcf.setConnectTimeout(MelvatraStudioPreferencePage.getConnectionTimeout());
		// Second argument true, where this class's own createConnection overloads pass false.
		setConnectionOptions(checkmcf, true);
		try {
			AttuConnectionFactory checkcf = (AttuConnectionFactory)checkmcf.createConnectionFactory();
			checkcf.setTimeout(Integer.valueOf(MelvatraStudioPreferencePage.getConnectionTimeout()));
			Connection checkcon = checkcf.getConnection();
			checkcon.close();
		} catch (ResourceException re) {
			throw new TransportException(Messages.getString("AdminConnection.testWorkspaceError"), re);
		}
		return null;
	}
	
	/**
	 * Opens a DaemonConnection to the test object's machine with its credentials and runs its
	 * daemon test. That test's result is not returned, so the method returns null whenever no
	 * exception escapes.
	 */
	private Object testDaemon(Object object) throws TransportException {
		
		TestObject testObject = (TestObject)object;
		
		DaemonConnection adminConnection = new DaemonConnection();
		adminConnection.createConnection(testObject.getMachine());
		adminConnection.setUsername(testObject.getUserName());
		adminConnection.setPassword(testObject.getPassword());
		
		try {
			adminConnection.getConnection();
		} catch (ResourceException e) {
			throw new TransportException(e);
		}
		
		adminConnection.testDaemon();
		adminConnection.closeConnection();
		return null;
	}

	/**
	 * Runs a named runtime interaction, such as "autogen" or "getConfigInfo", on a
	 * DaemonConnection. The connection goes to this connection's server, port and firewall
	 * protocol, with workspace and credentials taken from the path.
	 */
	private Object executeRT(String path, String interactionName, org.jdom.Element jdomInputRecord, IProgressMonitor monitor) throws TransportException {
		DaemonConnection adminConnection = new DaemonConnection();	
		
		PathInfo pathInfo = getPathInfo(path);
		Element domInputRecord = null;
		
    	try {
			// The JDOM input is converted to DOM before any connection is made, so a malformed
			// input fails without network traffic.
			domInputRecord = (Element) XMLUtil.convertJDomToDom(jdomInputRecord);
		} catch (XMLParsingException xpe) {
			throw new TransportException(Messages.getString("AdminConnection.InvalidInteractionInput"), xpe);
		}

		adminConnection.createConnection(mcf.getServerName(), mcf.getPortNumber(), mcf.getFirewallProtocol(), pathInfo.getWorkspace());
		adminConnection.setUsername(pathInfo.getUsername());
		adminConnection.setPassword(pathInfo.getPassword());
		try {
			adminConnection.getConnection();
			MappedRecord oRec = adminConnection.execute(interactionName, domInputRecord, monitor);
			adminConnection.closeConnection();
			// The reply is read as a DOM record and returned as JDOM, mirroring the conversion
			// done on the input.
			Element elm = ((CoreDomRecord)oRec).getDom();
			return XMLUtil.convertDomToJDom(elm);
		} catch (ResourceException re) {
			// The message names the failed interaction, e.g. "autogen: ", and the resource error
			// is attached as cause.
			throw new TransportException(new StringBuffer().append(Messages.getString("AdminConnection.RuntimeInteractionFailure")).append(interactionName).append(K_DOUBLECOLUMN_SPACE).toString(), re);
		}
	}
	
	/**
	 * Checks that an adapter can be reached by opening and closing one connection with EIS name
	 * "<workspace>/<adapter>". Server and port come from mcf. Credentials default to this
	 * connection's, but a stored authenticator's are used when one exists for the test machine and
	 * workspace.
	 */
	private Object testAdapter(String path, Object object)	throws TransportException {
		
		TestObject tstObject = (TestObject)object;
		Machine machine = tstObject.getMachine();		
		
		String username = mcf.getUserName();
		String password = mcf.getPassword();
		
		if (machine != null) {
			// The authenticator key is the machine's authenticator string, then the platform file
			// separator, then the workspace name. With "/" as separator, strings "auth" and "ws1"
			// give "auth/ws1".
			String resource = new StringBuffer().append(machine.getAuthenitcatorStr()).append(File.separatorChar).append(tstObject.getWorkspaceName()).toString();
			try {
				Authenticator auth = WorkspaceManager.getAuthenticator(resource);
				// Stored credentials are used only when the authenticator has a non-empty
				// resource. Any lookup failure, including a null authenticator, keeps the
				// defaults.
				if (auth.getResource() != null && auth.getResource().length() > 0) {
					username = auth.getUsername();
					password = auth.getPassword();
				}
			} catch (Exception ex) {
			}
		}
		
		// The adapter name is the last path segment: with "/" as separator, ".../adapters/orders"
		// gives "orders". A path without a separator makes lastIndexOf return -1, so the whole
		// path is used.
		String adapterName = path.substring(path.lastIndexOf(File.separatorChar) + 1, path.length());
		
		try {
			
			AttuManagedConFactory pmcf = new AttuManagedConFactory();
			pmcf.setServerName(mcf.getServerName());
			pmcf.setPortNumber(mcf.getPortNumber());
			setConnectionOptions(pmcf, true);
			pmcf.setUserName(username);
			pmcf.setPassword(password);
			// The EIS name joins the test object's workspace and the adapter name, e.g.
			// "ws1/orders".
			pmcf.setEisName(new StringBuffer().append(tstObject.getWorkspaceName()).append("/").append(adapterName).toString());
			pmcf.setConnectTimeout(MelvatraStudioPreferencePage.getConnectionTimeout());
			pmcf.setConnectOptions("newServer=1");
			
			AttuConnectionFactory pcf = (AttuConnectionFactory)pmcf.createConnectionFactory();
			pcf.setTimeout(Integer.valueOf(MelvatraStudioPreferencePage.getConnectionTimeout()));
			Connection pcon = pcf.getConnection();
			pcon.close();
		} catch (ResourceException re) {
			throw new TransportException("AdminConnection.testAdapter", re);
		}
		return null;
	}
	
	/**
	 * Lists a daemon's workspaces over a DaemonConnection built from the MachineInfo's endpoint
	 * and credentials. It then closes the connection and returns the list object unchanged.
	 */
	private Object workspaceList(Object object) throws TransportException {

		MachineInfo machineInfo = (MachineInfo)object;
		
		DaemonConnection adminConnection = new DaemonConnection();
		adminConnection.createConnection(machineInfo.getIP(), machineInfo.getPort(), machineInfo.getFirewall());
		adminConnection.setUsername(machineInfo.getUsername());
		adminConnection.setPassword(machineInfo.getPassword());
		
		try {
			adminConnection.getConnection();
		} catch (ResourceException e) {
			throw new TransportException(e);
		}
		
		Object obj = adminConnection.getWorkspacesInfoList();
		adminConnection.closeConnection();
		return obj;
	}
	
	/**
	 * All three overloads point the EIS name at "acadmin/acadmin" after the superclass has set up
	 * the factory. This one alone skips setConnectionOptions and declares ResourceException.
	 */
	public void createConnection(String machine, String port) throws ResourceException{
		super.createConnection(machine, port);
		mcf.setEisName("acadmin/acadmin");
	}
	
	
	/**
	 * Applies connection options with false before setting the EIS name. restoreConnection and
	 * export use this overload to repoint the connection.
	 */
	public void createConnection(String machine, String port, String firewall){
		super.createConnection(machine, port, firewall);
		setConnectionOptions(mcf, false);
		mcf.setEisName("acadmin/acadmin");
	}
	
	public void createConnection(Machine machine){
		super.createConnection(machine);
		setConnectionOptions(mcf, false);
		mcf.setEisName("acadmin/acadmin");
	}
	
	/**
	 * Returns an object's XML as a stream, or null when there is nothing to return. The object
	 * type decides how the path is adjusted and which reader runs. Every failure, checked or
	 * unchecked, is wrapped in a TransportException.
	 */
	public InputStream getContent(String objectPath, int objectType, IProgressMonitor monitor) throws TransportException {
		
		MappedRecord oRec = null;
		InputStream rInput = null;
			
		try {
			switch (objectType) {
				case ProjectIdx.BINDING_FILE_TYPE:
					// A binding file sits inside its binding folder, so the last path segment is
					// dropped and the folder is read. With "/" as separator, "m/bindings/b1/file"
					// becomes "m/bindings/b1".
					oRec = getAnyContent(objectPath.substring(0, objectPath.lastIndexOf(File.separatorChar)), objectType, monitor);					
					break;

				// Type 53 goes through getLicensesContent, which widens the request before sending
				// it.
				case 53:
					oRec = getLicensesContent(objectPath, objectType, monitor);					
					break;

				case ProjectIdx.EXTENDED_TABLE_FILE_TYPE:
					// Extended tables are read as ordinary tables, so every delimiter-prefixed
					// native-tables segment is rewritten to the tables folder. replaceAll takes a
					// regex and a replacement string, and both treat backslash as an escape, hence
					// the doubled backslash when the delimiter is "\".
					objectPath = objectPath.replaceAll(
						K_BACK_SLASH.equals(AdminInteractionXmlator.PATH_DELIM) ? 
						K_BACK_SLASH_TWICE + NATIVETABLES_PATH_TOKEN : AdminInteractionXmlator.PATH_DELIM + NATIVETABLES_PATH_TOKEN, 
						K_BACK_SLASH.equals(AdminInteractionXmlator.PATH_DELIM) ? 
						K_BACK_SLASH_TWICE + TABLES_PATH_TOKEN : AdminInteractionXmlator.PATH_DELIM + TABLES_PATH_TOKEN);
					
					oRec = getAnyContent(objectPath, ProjectIdx.TABLE_FILE_TYPE, monitor);
					break;
					
				case ProjectIdx.ADAPTER_FILE_TYPE:
					try {
						oRec = getAnyContent(objectPath, objectType, monitor);
					} catch (AcpProtocolException ape) {
						oRec = null;
					}					
					break;
					
				default:
					oRec = getAnyContent(objectPath, objectType, monitor);
					break;
			}
		
			// A null record, from an unbuildable request or a swallowed adapter error, gives null
			// rather than an empty stream.
			if( oRec == null )
				return null;
				
			Element outElem = null;			
			outElem = ((CoreDomRecord)oRec).getDom();
			rInput = XMLUtil.convertDomToInputStream(outElem, false);
		}
		catch(Exception ex) {
			throw new TransportException(ex);
		}
		return rInput;
	}
	
	/**
	 * Lists the names of resources of one type under a path. Native-table folders are listed
	 * through a query connection. Everything else goes through an admin list request whose reply
	 * becomes a list of name attributes.
	 */
	public List getResourceList(String resourcePath, int resourceType, IProgressMonitor monitor) throws TransportException{

		Element interactionElement = null;
		MappedRecord oRec = null;
		MappedRecord auxRec = null;
		
		// Only a table type under a native-tables folder takes this branch; WorkspaceManager
		// decides the folder type from the path.
		if (resourceType == ProjectIdx.TABLE_FILE_TYPE && WorkspaceManager.getResourceType(resourcePath) == ProjectIdx.NATIVE_TABLES_FOLDER_TYPE) {
			QueryConnection queryConnection = getQueryConnection();				
			List tables = queryConnection.getTables(resourcePath, monitor);
			// This close variant receives the monitor, unlike the other query connection closes in
			// this class.
			queryConnection.closeConnection(monitor);
			
			return tables;
		
		} else {
			String objectPath;
			// Extended tables are listed as tables from the tables folder. The path is rewritten
			// as in getContent, and the type becomes TABLE_FILE_TYPE, which also picks the
			// selector below.
			if (resourceType == ProjectIdx.EXTENDED_TABLE_FILE_TYPE) {
			
				objectPath = resourcePath.replaceAll(
						K_BACK_SLASH.equals(AdminInteractionXmlator.PATH_DELIM) ? 
								K_BACK_SLASH_TWICE + NATIVETABLES_PATH_TOKEN : AdminInteractionXmlator.PATH_DELIM + NATIVETABLES_PATH_TOKEN, 
						K_BACK_SLASH.equals(AdminInteractionXmlator.PATH_DELIM) ? 
								K_BACK_SLASH_TWICE + TABLES_PATH_TOKEN : AdminInteractionXmlator.PATH_DELIM + TABLES_PATH_TOKEN);
				
				resourceType = ProjectIdx.TABLE_FILE_TYPE;
			
			} else {
				objectPath = resourcePath;
			}
			
			interactionElement = AdminInteractionXmlator.getResourceList(objectPath, resourceType);
			// When no request exists for this path and type, the method returns null rather than
			// an empty list.
			if (interactionElement == null) return null;
			
			try{
				createInteraction(ADMIN_INTERACTION);
				setInteractionInput(interactionElement);
				oRec = executeIteraction(monitor);
				auxRec = getRelevantRecord(oRec, objectPath);
				// The selector depends on the type and on the version found for the path, so
				// stored procedures are listed under the member name that version uses. "@name"
				// takes each member's name attribute.
				return recordToList(auxRec, getResourceSubElement(resourceType, getVersion(objectPath)), "@name");
			}		
			
			catch(ResourceException re) {
				// A failed listing of adapter definitions returns null instead of an error; every
				// other type reports the path and the cause.
				if (resourceType == ProjectIdx.ADAPTERDEFS_FOLDER_TYPE)
					return null;
				throw new TransportException(new StringBuffer().append(Messages.getString("AdminConnection.getResourceListError")).append(objectPath).append(Messages.getString("AdminConnection.reason")).toString(), re);
			}
		}
	}
	
	/**
	 * Writes an object's XML to the server: the stream is parsed, its root marked action="put",
	 * and the type decides any extra work. Bindings first delete their missing sections. Views,
	 * stored procedures and cached tables are created through a query connection and return early.
	 * Tables get a genVirtualTables default, and type 53 is renamed "licenses". The rest end in
	 * one admin put of the root element.
	 */
	public void putContent(String objectPathIn, int objectType, InputStream objectContent, IProgressMonitor monitor) throws TransportException{

		String objectPath = objectPathIn;
		Element interactionElement;
		Element objectContentRootElement = null;

		try {
			Document objectDoc;
			// Any parse error, including an empty or non-XML stream, is reported with the path,
			// and nothing is sent.
			objectDoc = XMLUtil.convertInputStreamToDOM(objectContent);
			Element objectElement = objectDoc.getDocumentElement();
			objectElement.setAttribute("action", "put");
			objectContentRootElement = objectElement;
		} catch (Exception ioe) {
			throw new TransportException(new StringBuffer().append(Messages.getString("AdminConnection.buildContentError")).append(ioe).append(objectPath).append(Messages.getString("AdminConnection.reason")).toString(), ioe);
		}
		
		switch (objectType){
		
			case ProjectIdx.BINDING_FILE_TYPE:
				// Binding content is put to the binding folder, one segment up from the file path,
				// as in getContent.
				objectPath = objectPathIn.substring(0, objectPathIn.lastIndexOf(File.separatorChar));
				byte bindingContents = 0;
				NodeList bindNodes = objectContentRootElement.getChildNodes();
				// Only direct children of the root are scanned, and only their node names matter.
				for (int i=0;i<bindNodes.getLength();i++){
					if (bindNodes.item(i).getNodeName().equals(K_DATASOURCES)) {
						bindingContents |= BINDING_HAS_DATASOURCES;
					} else if (bindNodes.item(i).getNodeName().equals(K_ADAPTERS)) {
						bindingContents |= BINDING_HAS_ADAPTERS;
					} else if (bindNodes.item(i).getNodeName().equals(K_REMOTE_MACHINES)) {
						bindingContents |= BINDING_HAS_REMOTE_MACHINES;
					} else if (bindNodes.item(i).getNodeName().equals(K_ENVIRONMENT)) { 
						bindingContents |= BINDING_HAS_ENVIRONMENT;
					}
				}
				// If any of the four sections is missing from the new content, those sections are
				// deleted before the put. Content with only datasources and adapters (flags 3)
				// deletes remote machines and environment. When all four are present nothing is
				// deleted.
				if ((bindingContents & BINDING_HAS_DATASOURCES) == 0 || (bindingContents & BINDING_HAS_ADAPTERS) == 0 || (bindingContents & BINDING_HAS_REMOTE_MACHINES) == 0 || (bindingContents & BINDING_HAS_ENVIRONMENT) == 0) {
					deleteBindingElement(objectPath, bindingContents, monitor);
				}
				break;
			
			case ProjectIdx.STORED_PROCEDURE_FILE_TYPE:
			{
				// The outer try maps a ResourceException from reading the SQL text or creating the
				// procedure to a TransportException. The inner try ignores any failure of the
				// existence check or delete, so creation is still attempted.
				try {					
					try {
						//verify there is no stored procedure with this same name
						if (getAnyContent(objectPath, ProjectIdx.STORED_PROCEDURE_FILE_TYPE, monitor) != null)
							delete(objectPath, ProjectIdx.STORED_PROCEDURE_FILE_TYPE, monitor);						
					} catch (Exception ex) {
					}

					//Build SQL Proc to set the stored procedure in the DB
					QueryConnection queryCon = getQueryConnection();
					// Text of the first sql element in the content, trimmed; a missing sql element
					// makes getSQLElement throw a ResourceException.
					String sqlTxt = getSQLElement(objectContentRootElement);

					// The procedure name comes from the root's name attribute, not from the path.
					queryCon.createStoredProcedure(objectPath, objectContentRootElement.getAttribute(K_NAME), sqlTxt, monitor);
					queryCon.closeConnection();
					// Returns here, so no admin put is sent for stored procedures.
					return;
					
				} catch (ResourceException re) {
					throw new TransportException(re);
				}
			}
			
			// Views follow the same delete-then-create sequence as stored procedures and also
			// return before the admin put.
			case ProjectIdx.VIEW_FILE_TYPE:
			{
				try {					
					try {						
						//verify there is no view with this same name
						if (getAnyContent(objectPath, ProjectIdx.VIEW_FILE_TYPE, monitor) != null)
							delete(objectPath, ProjectIdx.VIEW_FILE_TYPE, monitor);
 					} catch (Exception ex) {
					}
					
					//Build SQL Proc to set the view in the DB
					QueryConnection queryCon = getQueryConnection();
					String sqlText = getSQLElement(objectContentRootElement);
					
					queryCon.createView(objectPath, objectContentRootElement.getAttribute(K_NAME), sqlText, monitor);					
					queryCon.closeConnection();
					return;
					
				} catch (ResourceException re) {
					throw new TransportException(re);
				} 
			}
			
			// Cached tables are created by name through a query connection; nothing else in the
			// content is used, and no admin put follows.
			case ProjectIdx.CACHED_TABLES_FOLDER_TYPE:
				
				try {					
					QueryConnection queryCon = getQueryConnection();
					queryCon.createCachedTable(objectPath, objectContentRootElement.getAttribute(K_NAME), monitor);					
					queryCon.closeConnection();
					return;
					
				} catch (ResourceException re) {
					throw new TransportException(re);
				} 
			
			case ProjectIdx.EXTENDED_TABLE_FILE_TYPE:
			// Table and extended-table content is put as one type after the native-tables path
			// rewrite. The resolved datasource decides the genVirtualTables default.
			case ProjectIdx.TABLE_FILE_TYPE:{

				boolean isGenArrayTables;
				try {
					isGenArrayTables = true; // desired default
	
					objectPath = objectPath.replaceAll(
							K_BACK_SLASH.equals(AdminInteractionXmlator.PATH_DELIM) ? 
									K_BACK_SLASH_TWICE + NATIVETABLES_PATH_TOKEN : AdminInteractionXmlator.PATH_DELIM + NATIVETABLES_PATH_TOKEN, 
							K_BACK_SLASH.equals(AdminInteractionXmlator.PATH_DELIM) ? 
									K_BACK_SLASH_TWICE + TABLES_PATH_TOKEN : AdminInteractionXmlator.PATH_DELIM + TABLES_PATH_TOKEN);
	
					// From here on, the admin put below is built with type 37 instead of the
					// caller's type.
					objectType = 37;
	
					// Resolves the datasource step by step from the path: its name, the machine
					// path, the binding name and folder, the Binding object read from the
					// workspace, the matching Datasource, and finally its DataSourceInfo.
					String dsName = DataSourceNode.getDatasourceName(objectPath);
					String machinePath = WorkspaceManager.getMachinePath(objectPath);
					String bndName = BindingNode.getBindingName(objectPath);
					String bindingPath = BindingNode.getFolderPath(machinePath, bndName);			
					Binding bnd = (Binding)WorkspaceManager.getObject(bindingPath);
					Datasource ds =  UIUtil.findDataSource(bnd, dsName);
					DataSourceInfo dsi = DataSourceNode.getDataSourceInfo(DataSourceNode.getFolderPath(bindingPath, ds), ds);
					// Missing datasource info, or a datasource of type ADD-QUEUE in any letter
					// case, turns the default off.
					if (dsi == null || dsi.getTypeID().equalsIgnoreCase(K_ADD_QUEUE)) {
						isGenArrayTables = false;
					}
					
					// DOM getAttribute returns an empty string for an absent attribute, so the
					// length test is what detects "not set". A value given in the content is kept.
					// No attribute with an ADD-QUEUE datasource gives "false".
					String hasGenVirtualTablesBeenSet = objectContentRootElement.getAttribute(K_GEN_VIRTUAL_TABLES); 
					if (hasGenVirtualTablesBeenSet == null || hasGenVirtualTablesBeenSet.length() == 0) {
						if (!isGenArrayTables) {
							objectContentRootElement.setAttribute(K_GEN_VIRTUAL_TABLES, "false");
						} else {
							objectContentRootElement.setAttribute(K_GEN_VIRTUAL_TABLES, "true");
						}
					}
				
				} catch (WorkspaceException e) {
					throw new TransportException(e);
				}
			}
			
			// The table case has no break, so it runs on into this default and then to the common
			// put below.
			default:
			{	
				break;
			}
			
			// Matched by value like any other case; its position after default does not change
			// which inputs reach it.
			case 53:
				objectContentRootElement.setAttribute(K_NAME, "licenses");
				break;
		}
		
		if( objectContentRootElement == null )
			throw new TransportException (Messages.getString("AdminConnection.putContentInvalidRequestError"));							
	
		// Path and type here may have been rewritten above. The reply is discarded, so only an
		// exception signals failure.
		interactionElement = adminExecXmlator.putContent(objectPath, objectType, objectContentRootElement);
		try{
			createInteraction(ADMIN_INTERACTION);
			setInteractionInput(interactionElement);
			executeIteraction(monitor);
			
		}		
		catch(ResourceException re) {
			throw new TransportException(re);
		}
	}
	
	/**
	 * Prepares SQL through a new query connection. objContent must be a String array of at least
	 * two elements. The first is passed through as is. The second is parsed with Boolean.valueOf,
	 * so anything but "true" in some letter case gives false. A third is passed on only when
	 * present.
	 */
	public Object prepareSql(String objectPath, Object objContent, IProgressMonitor monitor) throws TransportException {

		Object resp;
		try {
			String[] content = (String[])objContent;
			QueryConnection queryCon = getQueryConnection();

			if (content.length > 2)
				resp = queryCon.prepareSql(objectPath, content[0], Boolean.valueOf(
						content[1]).booleanValue(), content[2], monitor);
			else
				resp = queryCon.prepareSql(objectPath, content[0], Boolean
						.valueOf(content[1]).booleanValue(), monitor);
			queryCon.closeConnection();
		} catch (ResourceException e) {
			throw new TransportException(e);
		}
		return resp;
	}
	
	/**
	 * Runs SQL text, passed as a String, on a query connection. Outside a transaction each call
	 * opens and closes its own. Inside one, the statement runs on the connection transactionBegin
	 * opened.
	 */
	public Object executeSql(String objectPath, Object objContent, IProgressMonitor monitor) throws TransportException {
		
		Object resp = null;
		try {
			if (!inTransaction) {
				queryCon = getQueryConnection();				
				resp = queryCon.executeSql(objectPath, (String)objContent, monitor);
				queryCon.closeConnection();				
			} else {
				try {
					// Any exception here is wrapped. The connection stays open for later
					// statements, commit or rollback.
					resp = queryCon.executeSql(objectPath, (String)objContent, monitor);
				} catch (Exception e) {
					throw new TransportException(e);
				}
			}
		} catch (ResourceException e) {
			throw new TransportException(e);	
		}
		return resp;
	}
	
	/**
	 * Dispatches an action code to its helper; the action decides how object is cast. Tests take a
	 * TestObject, workspace lists and bindings a MachineInfo, runtime interactions a JDOM Element,
	 * and transaction recovery an Xid. A wrong type fails with a ClassCastException.
	 */
	public Object execute(String objectPath, int executeAction, Object object, IProgressMonitor monitor) throws TransportException {
		
		switch (executeAction) {
		case EXECUTE_TEST_DATASOURCE:
			return testDataSource(objectPath, object, monitor);
		case EXECUTE_TEST_SHORTCUT:
			return testShortcut(objectPath, object, monitor);
		case EXECUTE_TEST_TABLE:
			return testTable(objectPath, object, monitor);
		case EXECUTE_TEST_DAEMON:
			return testDaemon(object);
		case EXECUTE_TEST_WORKSPACE:
			return testWorkspace(object);
		case EXECUTE_TEST_ADAPTER:
			return testAdapter(objectPath, object);					
		case EXECUTE_TEST_INTERACTION:
			return testInteraction(objectPath, object);
		case EXECUTE_GET_INTERACTION_LIST:
			return getInteractions(objectPath);
		case EXECUTE_GET_WORKSPACES_LIST:
			return workspaceList(object);
		case EXECUTE_GET_BINDING:
			return getBinding(object, monitor);
		case EXECUTE_ADD_TABLES:
			return addTables(objectPath, object, monitor);
		case EXECUTE_ADD_ADAPTERDEF:
			return addAdapterDef(objectPath, object, monitor);
		case EXECUTE_AUTOGEN:
			// Both runtime actions share executeRT and differ only in the interaction name.
			return executeRT(objectPath, "autogen", (org.jdom.Element)object, monitor);
		case EXECUTE_GET_CONFIG_INFO:
			return executeRT(objectPath, "getConfigInfo", (org.jdom.Element)object, monitor);
		case EXECUTE_PREPARE_SQL:
			return prepareSql(objectPath, object, monitor);
		case EXECUTE_SQL:
			return executeSql(objectPath, object, monitor);
		case EXECUTE_EXPORT:
			return export(objectPath, (ExportData)object, monitor);
		case EXECUTE_IMPORT:
			return importXML(objectPath, (ImportData)object, monitor);
		case EXECUTE_LIST_TRANSACTIONS:
			return listTransactions(objectPath, monitor);
		case EXECUTE_GET_TRANSACTION_STATUS:
			return getTransactionStatus(objectPath, (Xid)object, monitor);
		case EXECUTE_TRANSACTION_HEURISTIC_RECOVER:
			return transactionHeuristicRecover(objectPath, (Xid)object, monitor);
		case EXECUTE_TRANSACTION_BEGIN:
			// The object is the auto-commit setting as a Boolean; beginning a transaction returns
			// nothing.
			transactionBegin(objectPath, (Boolean)object, monitor);
			return null;
		// With an Xid (the recovery editor) the in-doubt transaction of that id is completed;
		// without one (the query tool) the open local transaction.
		case EXECUTE_TRANSACTION_COMMIT:
			if (object instanceof Xid)
				transactionComplete(objectPath, (Xid)object, true);
			else
				transactionCommit();
			return null;
		case EXECUTE_TRANSACTION_ROLLBACK:
			if (object instanceof Xid)
				transactionComplete(objectPath, (Xid)object, false);
			else
				transactionRollback();
			return null;
		case EXECUTE_TRANSACTION_FORGET:
			transactionForget(objectPath, (Xid)object);
			return null;
		case EXECUTE_GET_SQL_DEFINITION:			
			try {
				// Reads the table's schema as type "table" and unmarshals it with Castor into the
				// database Table class; a null record gives null.
				MappedRecord rec = getSqlDefinition(objectPath, K_TABLE, monitor);
				if( rec == null )
					return null;
					
				Element outElem = null;			
				outElem = ((CoreDomRecord)rec).getDom();
				return XMLUtil.convertDomToCastor( outElem, com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Table.class );
			} catch (ResourceException re) {
				throw new TransportException(re);
			}	catch(XMLParsingException xpe) {
				throw new TransportException(xpe);
			}
		case EXECUTE_LIST_ALL_TABLES:
			return getListAllTables(objectPath, monitor);
		case EXECUTE_DELETE_MULTI_MEMBERS:
			return deleteMultiMembers(objectPath, object, monitor);
		case EXECUTE_GET_NATIVE_CDC_TABLE:
			return getNativeCdcTable(objectPath, monitor);
		}

		throw new TransportException(Messages.getString("AdminConnection.executeError"));
	}
	
	/**
	 * Reads a native CDC table schema and unmarshals it into the ac Table class. The finally block
	 * closes the query connection on every path, including the early null return and failures.
	 */
	private Object getNativeCdcTable(String objectPath, IProgressMonitor monitor) throws TransportException {
		QueryConnection queryCon = null;
		try {
			queryCon = getQueryConnection();
			MappedRecord rec = queryCon.getTableSchema(objectPath, K_NATIVE_CDC_TABLE, monitor);
			if( rec == null ) {
				return null;
			}
				
			Element outElem = null;
			outElem = ((CoreDomRecord)rec).getDom();
			return XMLUtil.convertDomToCastor(outElem, com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table.class);
		} catch (Exception e) {
			throw new TransportException(e);
		} finally {
			if (queryCon != null) {
				queryCon.closeConnection();
			}
		}
	}
	
	/**
	 * Deletes several members of one collection in a single request. The deepest element of the
	 * built request serves as the container, and one member element per name, each with action
	 * "delete", is appended to it. Two names send two delete members in one interaction; an empty
	 * list sends the request with no members.
	 */
	private Object deleteMultiMembers(String objectPath, Object object, IProgressMonitor monitor) throws TransportException {
		
		List list = (List) object;
			
		HelperObject ho = AdminInteractionXmlator.getInteractionWithDeepestElement(objectPath);
		Element interactionElement = ho.root;
		// A request that cannot be built for the path is an error here, unlike in getAnyContent,
		// which returns null.
		if (interactionElement == null) {
			throw new TransportException(Messages.getString("AdminConnection.4"));	//$NON-NLS-1$
		}

		Element deepestElement = ho.deepest;
		Document doc = interactionElement.getOwnerDocument();

		// member element name is the container name without its trailing 's'
		String memberType = deepestElement.getNodeName();
		// "tables" becomes "table" and "views" becomes "view"; the last character is removed
		// whatever it is.
		memberType = memberType.substring(0, memberType.length() - 1); 
		
		for (int i = 0; i < list.size(); i++) {
			String name = (String) list.get(i);
			Element memberElement = doc.createElement(memberType);
			memberElement.setAttribute(K_NAME, name);
			memberElement.setAttribute("action", "delete");
			deepestElement.appendChild(memberElement);
		}
		
		try{
			createInteraction(ADMIN_INTERACTION);
			setInteractionInput(interactionElement);
			executeIteraction(monitor);
		}	
		catch(ResourceException re) {
			throw new TransportException(Messages.getString("AdminConnection.5"), re);	//$NON-NLS-1$
		}
		
		return null;
	}


	/**
	 * Lists every table name for the path, using the request from getAllTablesList and the
	 * "#table[]" selector. A path with no request gives null.
	 */
	private Object getListAllTables(String objectPath, IProgressMonitor monitor) throws TransportException {
		

		Element interactionElement = null;
		MappedRecord oRec = null;
		MappedRecord auxRec = null;

		// The type here serves only to select the "#table[]" selector below.
		int resourceType = ProjectIdx.TABLE_FILE_TYPE;

		interactionElement = AdminInteractionXmlator.getAllTablesList(objectPath);
		if (interactionElement == null)
			return null;

		try {
			createInteraction(ADMIN_INTERACTION);
			setInteractionInput(interactionElement);
			oRec = executeIteraction(monitor);
			auxRec = getRelevantRecord(oRec, objectPath);
			return recordToList(auxRec, getResourceSubElement(resourceType), "@name");

		} catch (ResourceException re) {
			throw new TransportException(new StringBuffer().append(
					Messages.getString("AdminConnection.getResourceListError")).append( //$NON-NLS-1$
					objectPath).append(Messages.getString("AdminConnection.reason")).toString(), re); //$NON-NLS-1$
		}
		
	}

	/**
	 * Runs one interaction on an adapter for testing and returns the reply as JDOM. The input
	 * comes from the spec node when there is one; otherwise an empty DOM record is sent. Server
	 * and port come from mcf, and credentials and the default workspace from the binding path.
	 */
	private Object testInteraction(String path, Object object) throws TransportException {
		
		TestInteractionObject intObject = (TestInteractionObject)object;
		Element domInputRecord = null;
	
		SpecNode specNode = intObject.getSpecNode();
		if (specNode != null) {
			try {
				// The spec node's own handler turns it into the DOM input; any failure is wrapped
				// before a connection is opened.
				domInputRecord = (Element) specNode.getHandler().unmarshallSpecNode(specNode);
			} catch (Exception e) {
				throw new TransportException(e);		
			}
		}
		
		PathInfo pathInfo = getPathInfo(intObject.getBindingPath());
		
		try {
			
			AttuManagedConFactory tMcf = new AttuManagedConFactory();
			tMcf.setServerName(mcf.getServerName());
			tMcf.setPortNumber(mcf.getPortNumber());
			tMcf.setUserName(pathInfo.getUsername());
			tMcf.setPassword(pathInfo.getPassword());
			tMcf.setConnectTimeout(MelvatraStudioPreferencePage.getConnectionTimeout());
			tMcf.setConnectOptions("newServer=1");
			// Unlike testAdapter, the EIS name is the bare adapter name, and the workspace is set
			// separately below.
			String adapter = path.substring(path.lastIndexOf(File.separatorChar) + 1, path.length());			
			tMcf.setEisName(adapter);
			String workspaceName = intObject.getWorkspaceName();
			if (workspaceName == null)
				workspaceName = pathInfo.getWorkspace();
			tMcf.setWorkspace(workspaceName);			
			AttuConnectionFactory tCf = (AttuConnectionFactory)tMcf.createConnectionFactory();
			tCf.setTimeout(Integer.valueOf(MelvatraStudioPreferencePage.getConnectionTimeout()));
			Connection tCon = tCf.getConnection();
			Interaction tInteraction = tCon.createInteraction();
			AttuInteractionSpec tISpeq = new AttuInteractionSpec(intObject.getInteraction());
			tISpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());
			// The interaction verb depends on the mode's type, through getInteractioVerb.
			tISpeq.setInteractionVerb(getInteractioVerb(intObject.getMode()));
				
			CoreDomRecord tInputRecord = new CoreDomRecord();
			if (domInputRecord != null) {
				tInputRecord.setDom(domInputRecord);
			}
			
			// The connection is closed right after the call, before the reply is inspected.
			MappedRecord tORec = (MappedRecord)tInteraction.execute(tISpeq, tInputRecord);
			tCon.close();
			
			// A null reply, or a reply without a DOM, becomes a small JDOM document built from a
			// message string rather than an error.
			if (tORec == null) {
				return XMLUtil.convertStringToJDOM(Messages.getString("AdminConnection.6")); //$NON-NLS-1$
			}
			
			Element elm = ((CoreDomRecord)tORec).getDom();						
			if (elm == null) {
				return XMLUtil.convertStringToJDOM(Messages.getString("AdminConnection.7")); //$NON-NLS-1$
			}
						
			// The whole owning document of the reply element is converted, not just the element.
			return XMLUtil.convertDomToJDom(elm.getOwnerDocument());
			
						
		} catch (Exception e) {
			throw new TransportException(e);		
		}
	}
	
	/**
	 * Maps the mode's type value to a JCA interaction verb: 0 gives SYNC_SEND, 2 gives
	 * SYNC_RECEIVE, and any other value gives SYNC_SEND_RECEIVE.
	 */
	private int getInteractioVerb(InteractionModes interactionModes) {
		
		switch(interactionModes.getType()) {
		
			case 0:
				return InteractionSpec.SYNC_SEND;
				
			case 2:
				return InteractionSpec.SYNC_RECEIVE;
				
			default:
				return InteractionSpec.SYNC_SEND_RECEIVE;
		}
	}
	
	/**
	 * Adds an adapter definition. object must be a JDOM Document; its root element, converted to
	 * DOM, goes whole to the request builder, and the request is sent with the reply ignored. A
	 * null request or a failed interaction is reported with the same message key that addTables
	 * uses.
	 */
	private Object addAdapterDef(String objectPath, Object object, IProgressMonitor monitor) throws TransportException{
		
		org.jdom.Element jdomInputRecord = ((org.jdom.Document)object).getRootElement();
		
		Element domInputRecord;
		try {
			domInputRecord = (Element) XMLUtil.convertJDomToDom(jdomInputRecord);
		} catch (XMLParsingException xpe) {
			throw new TransportException(Messages.getString("AdminConnection.InvalidInteractionInput"), xpe);
		}
		Element adapterDef = domInputRecord;
		
		Element interactionElement = adminExecXmlator.addAdapterDef(objectPath, adapterDef);
		
		if (interactionElement == null) throw new TransportException(Messages.getString("AdminConnection.AddTablesFailed"));
		
		try{
			createInteraction(ADMIN_INTERACTION);
			setInteractionInput(interactionElement);
			executeIteraction(monitor);
		}	
		catch(ResourceException re) {	
			throw new TransportException(new StringBuffer().append(Messages.getString("AdminConnection.AddTablesFailed")).append(K_DOUBLECOLUMN_SPACE).toString(), re);
		}
		return null;
	}
	
	/**
	 * Adds tables from a JDOM Document. Only the first "tables" element in document order, at any
	 * depth, is passed to the request builder. When there is none, item(0) gives null, and the
	 * builder receives that null.
	 */
	private Object addTables(String objectPath, Object object, IProgressMonitor monitor) throws TransportException {
		
		org.jdom.Element jdomInputRecord = ((org.jdom.Document)object).getRootElement();
		
		Element domInputRecord;
		try {
			domInputRecord = (Element) XMLUtil.convertJDomToDom(jdomInputRecord);
		} catch (XMLParsingException xpe) {
			throw new TransportException(Messages.getString("AdminConnection.InvalidInteractionInput"), xpe);
		}
		Element tablesContent;

		tablesContent = (Element) domInputRecord.getElementsByTagName(K_TABLES).item(0);
		
		Element interactionElement = adminExecXmlator.addTables(objectPath, tablesContent);
		
		if (interactionElement == null) throw new TransportException(Messages.getString("AdminConnection.AddTablesFailed"));
		
		try{
			createInteraction(ADMIN_INTERACTION);
			setInteractionInput(interactionElement);
			executeIteraction(monitor);
		}	
		catch(ResourceException re) {
			throw new TransportException(new StringBuffer().append(Messages.getString("AdminConnection.AddTablesFailed")).append(K_DOUBLECOLUMN_SPACE).toString(), re);
		}
		return null;
	}
	
	/**
	 * Reads a binding from the machine a MachineInfo describes, through a second AdminConnection,
	 * so this connection's settings stay unchanged. The path is "<machine
	 * name><sep>bindings<sep><binding name>", e.g. "m1/bindings/NAV" with "/" as separator. The
	 * record is unmarshalled into Binding with Castor.
	 */
	private Object getBinding(Object object, IProgressMonitor monitor) throws TransportException {

		MachineInfo machineInfo = (MachineInfo)object;
		String objectPath = new StringBuffer().append(machineInfo.getName()).append(File.separatorChar).append(K_BINDINGS).append(File.separatorChar).append(machineInfo.getBindingName()).toString();  
		
		AdminConnection bndCon = new AdminConnection();
		bndCon.createConnection(machineInfo.getIP(), machineInfo.getPort(), machineInfo.getFirewall());
		bndCon.setUsername(machineInfo.getUsername());
		bndCon.setPassword(machineInfo.getPassword());
		try {
			bndCon.getConnection();
			// The path already names the binding folder, so it is used as is, unlike the file
			// paths getContent receives.
			MappedRecord oRec = bndCon.getAnyContent(objectPath, ProjectIdx.BINDING_FILE_TYPE, monitor);
			return XMLUtil.convertDomToCastor(((CoreDomRecord)oRec).getDom(), Binding.class);
		} catch (Exception e) {
			throw new TransportException(new StringBuffer().append(Messages.getString("AdminConnection.getBindingError")).append(objectPath).toString(), e);
		}
	}

	/**
	 * Deletes one object by path. Binding files are deleted through their folder path, and a
	 * resource the server reports as missing counts as deleted.
	 */
	public void delete(String resourcePath, int resourceType, IProgressMonitor monitor) throws TransportException{
		
		String objectPath;
		
		switch (resourceType) {
		case ProjectIdx.BINDING_FILE_TYPE:
			objectPath = resourcePath.substring(0, resourcePath.lastIndexOf(File.separatorChar)); // removes last path segment
			break;
			
		default:
			objectPath = resourcePath;		
		}	
		
		Element interactionElement = null;
		
		// The request builder gets the action "delete" and no content; a path it cannot handle is
		// an error.
		interactionElement = adminExecXmlator.execute(objectPath, "delete", null);
		if (interactionElement == null) {
			throw new TransportException(Messages.getString("AdminConnection.deleteInvalidRequesterror"));
		}
		
		try{
			createInteraction(ADMIN_INTERACTION);
			setInteractionInput(interactionElement);
			executeIteraction(monitor);
		}
		catch(AcpProtocolException ape) {
			// Checked before the general ResourceException handler. Only the no-such-resource
			// error name is swallowed; any other protocol error is reported with the path.
			if (ape.getName().equals(ERROR_NOSUCHRESOURCE))
				return;
			throw new TransportException(new StringBuffer().append(Messages.getString("AdminConnection.deleteError")).append(resourcePath).append(Messages.getString("AdminConnection.reason")).toString(), ape);
		}
		catch(ResourceException re) {
			throw new TransportException(new StringBuffer().append(Messages.getString("AdminConnection.deleteError")).append(resourcePath).append(Messages.getString("AdminConnection.reason")).toString(), re);			
		}
	}

	
	/**
	 * Renames an object. Views, stored procedures and cached tables are renamed by deleting the
	 * old object and creating a new one through a query connection. Every other type gets an admin
	 * rename request carrying the old path and the new name.
	 */
	public void rename(String oldObjectPathIn, String newObjectPathIn, int objectType, IProgressMonitor monitor) throws TransportException {

		String oldObjectPath = null;
		Element interactionElement = null;
		String newName = null;

		switch (objectType) {
 		case ProjectIdx.BINDING_FILE_TYPE:
			oldObjectPath = oldObjectPathIn.substring(0, oldObjectPathIn.lastIndexOf(File.separatorChar));
			break;
		default:
			oldObjectPath = oldObjectPathIn;			
		}

		// Only the new name is taken from the new path, e.g. ".../views/v2" gives "v2", so the
		// admin request names no target folder.
		newName = newObjectPathIn.substring(newObjectPathIn.lastIndexOf(File.separatorChar) + 1);

		// The type is looked up from the old path to choose the delete-and-create route.
		if (WorkspaceManager.getResourceType(oldObjectPathIn) == ProjectIdx.VIEW_FILE_TYPE || WorkspaceManager.getResourceType(oldObjectPathIn) == ProjectIdx.STORED_PROCEDURE_FILE_TYPE || WorkspaceManager.getResourceType(oldObjectPathIn) == ProjectIdx.CACHED_TABLES_FOLDER_TYPE) {

			String text = null;

			// The SQL text is read before the old object is deleted, because the new view or
			// procedure is created from it. Cached tables need no text.
			if (WorkspaceManager.getResourceType(oldObjectPathIn) == ProjectIdx.VIEW_FILE_TYPE || WorkspaceManager.getResourceType(oldObjectPathIn) == ProjectIdx.STORED_PROCEDURE_FILE_TYPE) {
				// get SQL definition
				try {
					CoreMappedRecord rec = (CoreMappedRecord) getAnyContent(oldObjectPath, objectType, monitor);
					text = getSQLElement(rec.getDom());		
				} catch (ResourceException e1) {
					throw new TransportException(e1);				
				}
			}

			// delete old object
			try {
				// The object is read a second time to check that it exists, and it is deleted only
				// when the read returns a record.
				if (getAnyContent(oldObjectPath, objectType, monitor) != null)
					delete(oldObjectPath, objectType, monitor);
			} catch (ResourceException e) {
				throw new TransportException(e);				
			}
			
			try {			
				QueryConnection queryCon = getQueryConnection();
				// Views and procedures are recreated according to the type of the new path, cached
				// tables according to the type of the old path.
				if (WorkspaceManager.getResourceType(newObjectPathIn) == ProjectIdx.STORED_PROCEDURE_FILE_TYPE) {
					
					queryCon.createStoredProcedure(newObjectPathIn, newName, text, monitor);
					
				} else if (WorkspaceManager.getResourceType(newObjectPathIn) == ProjectIdx.VIEW_FILE_TYPE) {
					
					queryCon.createView(newObjectPathIn, newName, text, monitor);
					
				} else if (WorkspaceManager.getResourceType(oldObjectPathIn) == ProjectIdx.CACHED_TABLES_FOLDER_TYPE) {
					
					queryCon.createCachedTable(newObjectPathIn, newName, monitor);
					
				}
				
				// Returns early, so the admin rename below is not sent for these types.
				queryCon.closeConnection();
				return;
				
			} catch (ResourceException e) {
				throw new TransportException(e);				
			}

		} else {
			
			// For binding files the old path is the folder path computed above.
			interactionElement = adminExecXmlator.rename(oldObjectPath, newName);
			
			if (interactionElement == null) {
				throw new TransportException(Messages.getString("AdminConnection.reanameInvalidRequestError"));
			}

			try {
				createInteraction(ADMIN_INTERACTION);
				setInteractionInput(interactionElement);
				executeIteraction(monitor);
			} catch (ResourceException re) {
				throw new TransportException(new StringBuffer().append(Messages.getString("AdminConnection.renameErrorPrefix")).append(oldObjectPathIn).append(Messages.getString("AdminConnection.reanameErrorInner")).append(newObjectPathIn).append(Messages.getString("AdminConnection.reason")).toString(), re);					
			}
		}
	}
	
	/**
	 * Lists the interactions an adapter offers. A connection is opened with EIS name
	 * "<workspace>/<adapter>", taking workspace and credentials from the path and server and port
	 * from mcf. The connection's metadata supplies the list as a String array, and the connection
	 * is closed before returning.
	 */
	private Object getInteractions (String path) throws TransportException{
		
		String adapterName;
		
		adapterName = path.substring(path.lastIndexOf(File.separatorChar) + 1, path.length());		

		try {
		
			PathInfo pathInfo = getPathInfo(path);
			AttuManagedConFactory pmcf = new AttuManagedConFactory();
			pmcf.setServerName(mcf.getServerName());
			pmcf.setPortNumber(mcf.getPortNumber());
			pmcf.setUserName(pathInfo.getUsername());
			pmcf.setPassword(pathInfo.getPassword());
			pmcf.setConnectTimeout(MelvatraStudioPreferencePage.getConnectionTimeout());
			setConnectionOptions(pmcf, true);
			pmcf.setEisName(new StringBuffer().append(pathInfo.getWorkspace()).append("/").append(adapterName).toString());
			
			AttuConnectionFactory pcf = (AttuConnectionFactory)pmcf.createConnectionFactory();
			Connection pcon = pcf.getConnection();
			
			AttuConnectionMd cmd = (AttuConnectionMd)pcon.getMetaData();
			// The arguments go to the metadata call as they are, and its result is returned
			// unchanged.
			String[] interactionAr = cmd.getItemsList(2,"*",-1,null);
			pcon.close();
			return interactionAr;
			
		} catch (ResourceException re) {
			throw new TransportException(new StringBuffer().append(Messages.getString("AdminCpnnection.GetInteractionListFailed")).append(K_DOUBLECOLUMN_SPACE).toString(), re);
		}

	}
	
	/**
	 * Returns the server's machine information, asking the server only when nothing is cached. The
	 * request is input/machine with no action, and the first machine element of the reply provides
	 * the version attribute. A reply without a machine element is an error, and any failure is
	 * wrapped.
	 */
	public AdminInfo getInfo(IProgressMonitor monitor) throws TransportException{
		if (adminInfo != null)
			return adminInfo;
		
		try {
			Document doc = XMLUtil.newDomDocument();
			Element inputElement = doc.createElement("input");
			inputElement.appendChild(doc.createElement(K_MACHINE));
			
			createInteraction(ADMIN_INTERACTION);
			setInteractionInput(inputElement);
			MappedRecord oRec = executeIteraction(monitor);
			Element response = ((CoreMappedRecord) oRec).getDom();
			XPath xPath;
			
			xPath = new DOMXPath(MACHINE_XPATH);
			List machines = xPath.selectNodes(response);
			Iterator mi = machines.iterator();
			if(!mi.hasNext()) {
				throw new ResourceException(Messages.getString("AdminConnection.NoMachineElement"));
			}
			Element machineElement = (Element) mi.next();
			adminInfo = new AdminInfo();
			// DOM getAttribute gives an empty string, not null, when the version attribute is
			// missing.
			adminInfo.setVersion(machineElement.getAttribute(VERSION_ATTRIBUTE));
			return adminInfo;
		} catch (Exception e) {
			throw new TransportException(e);
		}
	}
	
	/**
	 * Exports part of the repository as an export element. Native tables go through a query
	 * connection. Every other export type runs its helper on this connection, first switching it
	 * to the remote machine when exporting a whole remote datasource. An export type without a
	 * case returns null.
	 */
	public Element export(String objectPath, ExportData exportData, IProgressMonitor monitor) throws TransportException{
		
		Element response = null;

		// Stays VERSION_40000 unless the export type asks for the path's version, which the "all"
		// and stored procedure exports do.
		int version = Version.VERSION_40000;

		if (exportData.isNativeTable()) {
			// A single native table is exported by name; several native tables or a whole native
			// datasource use "*" as the table name.
			if(exportData.getExportType() == ExportData.EXPORT_TABLE){
				QueryConnection queryCon = getQueryConnection();
				Element exp = queryCon.exportTable(objectPath, exportData.getDatasource(), exportData.getName(),  monitor);
				queryCon.closeConnection();
				return exp;
				
			} else if (exportData.getExportType() == ExportData.EXPORT_TABLES || exportData.getExportType() == ExportData.EXPORT_ALL) {
				QueryConnection queryCon = getQueryConnection();
				Element exp = queryCon.exportTable(objectPath, exportData.getDatasource(), K_STAR_CHAR, monitor);
				queryCon.closeConnection();
				return exp;
			}
		}
		
		boolean remoteDatasource = false;		

		// Only a full export of a remote datasource switches machines. Settings are saved first,
		// because createConnection overwrites the factory's server, port and firewall.
		if (exportData.getExportType() == ExportData.EXPORT_ALL && exportData.isRemoteDatasource()) {
			remoteDatasource = true;
			saveConnection();
			setWorkspace(exportData.getRemoteMachine().getWorkspace());
			// This three-argument overload reapplies the connection options and the admin EIS
			// name; the workspace was set just before it.
			createConnection(exportData.getRemoteMachine().getName(), new Integer(exportData.getRemoteMachine().getPort()).toString(), exportData.getRemoteMachine().getFirewallProtocol().toString());
		}

		try {
			Document doc = XMLUtil.newDomDocument();
			
			switch(exportData.getExportType()){
			
			case ExportData.EXPORT_MACHINE:
				response = exportMachine(doc, monitor);
				break;
				
			case ExportData.EXPORT_USERS:
				response = exportUsers(doc, monitor);
				break;
				
			case ExportData.EXPORT_USER:
				response = exportUser(doc, exportData.getName(), monitor);
				break;

			case ExportData.EXPORT_BINDINGS:
				response = exportBindings(doc, monitor);
				break;
				
			case ExportData.EXPORT_BINDING:
				response = exportBinding(doc, exportData.getName(), monitor);
				break;
				
			case ExportData.EXPORT_DATASOURCES:
				response = exportDatasources(doc, exportData.getBinding(), monitor);
				break;
				
			case ExportData.EXPORT_REMOTE_MACHINES:
				response = exportRemoteMachines(doc, exportData.getBinding(), monitor);
				break;

			case ExportData.EXPORT_ENVIRONMENT:
				response = exportEnvironment(doc, exportData.getBinding(), monitor);
				break;

			case ExportData.EXPORT_ADAPTERS:
				response = exportAdapters(doc, exportData.getBinding(), false, monitor);
				break;
				
			case ExportData.EXPORT_DAEMONS:
				response = exportDaemons(doc, monitor);
				break;
				
			case ExportData.EXPORT_DAEMON:
				response = exportDaemon(doc, exportData.getName(), monitor);
				break;
			
			case ExportData.EXPORT_ALL:
				version = getVersion(objectPath);				
				response = exportAll(doc, exportData.getBinding(), exportData.getDatasource(), version, monitor);
				break;
				
			case ExportData.EXPORT_TABLE:
				response =  exportTable(doc, exportData.getBinding(), exportData.getDatasource(), exportData.getName(), monitor);
				break;

			case ExportData.EXPORT_PROCEDURE:
				response =  exportProcedure(doc, exportData.getBinding(), exportData.getDatasource(), exportData.getName(), monitor);
				break;

			case ExportData.EXPORT_LOCAL_PROCEDURE:
				response =  exportProcedure(doc, exportData.getBinding(), exportData.getDatasource(), exportData.getName(), monitor);
				break;

			case ExportData.EXPORT_VIEW:
				response =  exportView(doc, exportData.getBinding(), exportData.getDatasource(), exportData.getName(), monitor);
				break;

			case ExportData.EXPORT_SYNONYM:
				response =  exportSynonym(doc, exportData.getBinding(), exportData.getDatasource(), exportData.getName(), monitor);
				break;
				
			case ExportData.EXPORT_ADAPTER_DEFINITION:
				response =  exportAdapterDefinition(doc, exportData.getName(), monitor);
				break;

			case ExportData.EXPORT_LOCAL_TABLE:
				response = exportLocalTable(doc, exportData.getBinding(), exportData.getDatasource(), exportData.getName(), monitor);
				break;
				
			case ExportData.EXPORT_ADAPTER:
				response = exportAdapter(doc, exportData.getBinding(), exportData.getName(), monitor);
				break;
				
			case ExportData.EXPORT_DATASOURCE:
				response = exportDatasource(doc, exportData.getBinding(), exportData.getDatasource(), monitor);
				break;
				
			case ExportData.EXPORT_EVENTS:
				response = exportAdapters(doc, exportData.getBinding(), true, monitor);				
				break;
				
			case ExportData.EXPORT_EVENT:
				response = exportAdapter(doc, exportData.getBinding(), exportData.getName(), monitor);
				break;
			
			case ExportData.EXPORT_TABLES:
				response =  exportTables(doc, exportData.getBinding(), exportData.getDatasource(), monitor);
				break;

			case ExportData.EXPORT_VIEWS:
				response =  exportViews(doc, exportData.getBinding(), exportData.getDatasource(), monitor);
				break;
				
			case ExportData.EXPORT_SYNONYMS:
				response =  exportSynonyms(doc, exportData.getBinding(), exportData.getDatasource(), monitor);
				break;
				
			case ExportData.EXPORT_PROCEDURES:
				response =  exportProcedures(doc, exportData.getBinding(), exportData.getDatasource(), monitor);
				break;
				
			case ExportData.EXPORT_LOCAL_PROCEDURES:
				response =  exportProcedures(doc, exportData.getBinding(), exportData.getDatasource(), monitor);
				break;				
				
			case ExportData.EXPORT_LOCAL_TABLES:
				response =  exportLocalTables(doc, exportData.getBinding(), exportData.getDatasource(), monitor);
				break;
				
			case ExportData.EXPORT_STORED_PROCEDURE:
				version = getVersion(objectPath);
				response =  exportStoredProcedure(doc, exportData.getBinding(), exportData.getDatasource(), exportData.getName(), version, monitor);
				break;
				
			case ExportData.EXPORT_STORED_PROCEDURES:
				version = getVersion(objectPath);
				response =  exportStoredProcedures(doc, exportData.getBinding(), exportData.getDatasource(), version, monitor);
				break;
			
			}
			
			// The remote connection is closed through the superclass only, so the cached adminInfo
			// is not reset here.
			if (remoteDatasource){
				super.closeConnection();
			}
			
			return response;
			
		} catch (Exception e) {
			// The message is the export-failure text followed by the exception's string form.
			throw new TransportException(new StringBuffer().append(Messages.getString("AdminConnection.cannotExport")).append(e).toString());
		} finally {
			// Runs on both success and failure, reconnecting with the saved settings.
			if (remoteDatasource){
				restoreConnection();
			}
		}
	}

	/**
	 * Defaults the version to VERSION_40000, so stored procedures are read under
	 * K_STOREDPROCEDURE.
	 */
	private Element exportAll(Document doc, String binding, String datasourceName, IProgressMonitor monitor) throws ResourceException {
		return exportAll(doc, binding, datasourceName, Version.VERSION_40000, monitor);
	}
	
	/**
	 * Exports a whole datasource in two round trips. The first request asks each of the six
	 * collections under the datasource for its member list. The names found are added to the same
	 * request as members with action "get", and it is sent again, so the second reply holds full
	 * definitions. A first reply listing tables A and B adds two table members to the tables
	 * element.
	 */
	private Element exportAll(Document doc, String binding, String datasourceName, int version, IProgressMonitor monitor) throws ResourceException {
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);		
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasourceName);
		datasourcesElement.appendChild(datasourceElement);
		Element tablesElement = doc.createElement(K_TABLES);
		// Each collection carries action "get" only for the first request.
		tablesElement.setAttribute("action", "get");
		datasourceElement.appendChild(tablesElement);
		Element cachedTablesElement = doc.createElement(K_CACHEDTABLES);
		cachedTablesElement.setAttribute("action", "get");
		datasourceElement.appendChild(cachedTablesElement);
		Element proceduresElement = doc.createElement(K_PROCEDURES);
		proceduresElement.setAttribute("action", "get");
		datasourceElement.appendChild(proceduresElement);
		Element synonymsElement = doc.createElement(K_SYNONYMS);
		synonymsElement.setAttribute("action", "get");
		datasourceElement.appendChild(synonymsElement);
		Element viewsElement = doc.createElement(K_VIEWS);
		viewsElement.setAttribute("action", "get");
		datasourceElement.appendChild(viewsElement);
		Element storedProceduresElement = doc.createElement(K_STOREDPROCEDURES);
		storedProceduresElement.setAttribute("action", "get");
		datasourceElement.appendChild(storedProceduresElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		MappedRecord oRec = executeIteraction(monitor);
		NodeList nodes;
		
		// The collection loses its action, so only the named members carry one in the second
		// request.
		tablesElement.removeAttribute("action");
		// Members are read from the first element with the collection's name in the first reply,
		// and only their name attributes are copied.
		nodes = ((Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_TABLES).item(0))).getElementsByTagName(K_TABLE);		
		for (int i = 0; i<nodes.getLength(); i++){
			Element tableElement = doc.createElement(K_TABLE);
			tableElement.setAttribute(K_NAME, ((Element)(nodes.item(i))).getAttribute(K_NAME));
			tableElement.setAttribute("action", "get");
			tablesElement.appendChild(tableElement);			
		}
		
		cachedTablesElement.removeAttribute("action");
		nodes = ((Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_CACHEDTABLES).item(0))).getElementsByTagName(K_TABLE);		
		for (int i = 0; i<nodes.getLength(); i++){
			Element tableElement = doc.createElement(K_TABLE);
			tableElement.setAttribute(K_NAME, ((Element)(nodes.item(i))).getAttribute(K_NAME));
			tableElement.setAttribute("action", "get");
			cachedTablesElement.appendChild(tableElement);			
		}
		
		proceduresElement.removeAttribute("action");
		nodes = ((Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_PROCEDURES).item(0))).getElementsByTagName(K_PROCEDURE);		
		for (int i = 0; i<nodes.getLength(); i++){
			Element tableElement = doc.createElement(K_PROCEDURE);
			tableElement.setAttribute(K_NAME, ((Element)(nodes.item(i))).getAttribute(K_NAME));
			tableElement.setAttribute("action", "get");
			proceduresElement.appendChild(tableElement);			
		}
		
		synonymsElement.removeAttribute("action");
		nodes = ((Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_SYNONYMS).item(0))).getElementsByTagName(K_SYNONYM);		
		for (int i = 0; i<nodes.getLength(); i++){
			Element tableElement = doc.createElement(K_SYNONYM);
			tableElement.setAttribute(K_NAME, ((Element)(nodes.item(i))).getAttribute(K_NAME));
			tableElement.setAttribute("action", "get");
			synonymsElement.appendChild(tableElement);			
		}
		
		viewsElement.removeAttribute("action");
		nodes = ((Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_VIEWS).item(0))).getElementsByTagName(K_VIEW);		
		for (int i = 0; i<nodes.getLength(); i++){
			Element tableElement = doc.createElement(K_VIEW);
			tableElement.setAttribute(K_NAME, ((Element)(nodes.item(i))).getAttribute(K_NAME));
			tableElement.setAttribute("action", "get");
			viewsElement.appendChild(tableElement);			
		}
		
		storedProceduresElement.removeAttribute("action");
		// With VERSION_50000, stored procedure members are named "procedure" both in the reply and
		// in the request.
		if (version != Version.VERSION_50000) {
			nodes = ((Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_STOREDPROCEDURES).item(0))).getElementsByTagName(K_STOREDPROCEDURE);
		} else {
			nodes = ((Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_STOREDPROCEDURES).item(0))).getElementsByTagName(K_STOREDPROCEDURE_VER5);
		}
		for (int i = 0; i<nodes.getLength(); i++){
			Element tableElement;
			if (version != Version.VERSION_50000) {
				tableElement = doc.createElement(K_STOREDPROCEDURE);
			} else {
				tableElement = doc.createElement(K_STOREDPROCEDURE_VER5);
			}
			tableElement.setAttribute(K_NAME, ((Element)(nodes.item(i))).getAttribute(K_NAME));
			tableElement.setAttribute("action", "get");
			storedProceduresElement.appendChild(tableElement);			
		}
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);		
		oRec = executeIteraction(monitor);		
		// The second reply's first datasources element supplies the result. Its element children,
		// the datasource with its contents, are copied under the export root, and text and comment
		// nodes are skipped.
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_DATASOURCES).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		// If the reply has no datasources element, the export root is returned empty.
		if (response != null) {
			NodeList responseNodes = response.getChildNodes();
	    	for (int i=0;i<responseNodes.getLength();i++){
	    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE)
	    			exportResponse.appendChild(doc.importNode(responseNodes.item(i), true));
	    	}
		}
		return exportResponse;
	}
	
	/**
	 * Exports one datasource. The request asks for the datasources collection named after the
	 * binding. Only the first datasource in the reply whose name equals datasourceName is copied;
	 * if none matches, the export root has no child.
	 */
	private Element exportDatasource(Document doc, String bindingName, String datasourceName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);		
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);		
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		// Here the binding name goes on the datasources element, and the binding element itself
		// has no name.
		datasourcesElement.setAttribute(K_NAME, bindingName);
		datasourcesElement.setAttribute("action", "get");
		bindingElement.appendChild(datasourcesElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);	
		MappedRecord oRec = executeIteraction(monitor);
		
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		NodeList responseNodes = ((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_DATASOURCE);
    	for (int i=0;i<responseNodes.getLength();i++){
    		Element datasourceElement = (Element)responseNodes.item(i);
    		if (datasourceElement.getAttribute(K_NAME).equals(datasourceName)) {
    			exportResponse.appendChild(doc.importNode(datasourceElement, true));
    			break;
    		}
    	}
		return exportResponse;			
	}
	
	/**
	 * Exports one table. The reply's tables collection is unwrapped, and its element children are
	 * copied directly under the export root.
	 */
	private Element exportTable(Document doc, String binding, String datasourceName, String tableName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);		
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasourceName);
		datasourcesElement.appendChild(datasourceElement);
		Element tablesElement = doc.createElement(K_TABLES);
		datasourceElement.appendChild(tablesElement);
		Element tableElement = doc.createElement(K_TABLE);
		tableElement.setAttribute(K_NAME, tableName);
		tableElement.setAttribute("action", "get");
		tablesElement.appendChild(tableElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_TABLES).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE)
    			exportResponse.appendChild(doc.importNode(responseNodes.item(i), true));
    	}		
		return exportResponse;			
	}
	
	/**
	 * Exports all tables of a datasource by asking for member "*". Unlike exportTable, the reply's
	 * whole tables element becomes the export root's only child.
	 */
	private Element exportTables(Document doc, String binding, String datasourceName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);		
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasourceName);
		datasourcesElement.appendChild(datasourceElement);
		Element tablesElements = doc.createElement(K_TABLES);
		datasourceElement.appendChild(tablesElements);		
		Element tableElement = doc.createElement(K_TABLE);
		tableElement.setAttribute(K_NAME, K_STAR_CHAR);
		tableElement.setAttribute("action", "get");
		tablesElements.appendChild(tableElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		MappedRecord oRec = executeIteraction(monitor);		
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		exportResponse.appendChild(doc.importNode((((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_TABLES).item(0)), true));
		return exportResponse;				
	}
	
	/**
	 * Same shape as exportTable, but reads from the cachedTables collection.
	 */
	private Element exportLocalTable(Document doc, String binding, String datasourceName, String tableName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasourceName);
		datasourcesElement.appendChild(datasourceElement);
		Element tablesElement = doc.createElement(K_CACHEDTABLES);
		datasourceElement.appendChild(tablesElement);
		Element tableElement = doc.createElement(K_TABLE);
		tableElement.setAttribute(K_NAME, tableName);
		tableElement.setAttribute("action", "get");
		tablesElement.appendChild(tableElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_CACHEDTABLES).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE)
    			exportResponse.appendChild(doc.importNode(responseNodes.item(i), true));
    	}		
		return exportResponse;		
	}
	
	/**
	 * Two-pass export of all cached tables, as in exportAll: the first reply lists them, named
	 * members with action "get" are added, and the same request is sent again. The resulting
	 * cachedTables element becomes the export root's only child.
	 */
	private Element exportLocalTables(Document doc, String binding, String datasourceName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasourceName);
		datasourcesElement.appendChild(datasourceElement);
		Element tablesElement = doc.createElement(K_CACHEDTABLES);
		tablesElement.setAttribute("action", "get");
		datasourceElement.appendChild(tablesElement);
				
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);		
		MappedRecord oRec = executeIteraction(monitor);
		
		tablesElement.removeAttribute("action");
		// Every table element in the first reply is taken, at any depth, not only those under
		// cachedTables.
		NodeList nodes = ((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_TABLE);		
		for (int i = 0; i<nodes.getLength(); i++){
			Element tableElement = doc.createElement(K_TABLE);
			tableElement.setAttribute(K_NAME, ((Element)(nodes.item(i))).getAttribute(K_NAME));
			tableElement.setAttribute("action", "get");
			tablesElement.appendChild(tableElement);			
		}
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		oRec = executeIteraction(monitor);
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		exportResponse.appendChild(doc.importNode((((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_CACHEDTABLES).item(0)), true));
				
		return exportResponse;		
	}
	
	private Element exportProcedure(Document doc, String binding, String datasourceName, String procedureName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasourceName);
		datasourcesElement.appendChild(datasourceElement);
		Element proceduresElement = doc.createElement(K_PROCEDURES);
		datasourceElement.appendChild(proceduresElement);
		Element procedureElement = doc.createElement(K_PROCEDURE);
		procedureElement.setAttribute(K_NAME, new StringBuffer().append("@").append(procedureName).toString());
		procedureElement.setAttribute("action", "get");
		proceduresElement.appendChild(procedureElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);	
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_PROCEDURES).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE)
    			exportResponse.appendChild(doc.importNode(responseNodes.item(i), true));
    	}				
		return exportResponse;			
	}
	
	/**
	 * Exports all procedures with member "*" and keeps the reply's procedures element whole as the
	 * root's only child.
	 */
	private Element exportProcedures(Document doc, String binding, String datasourceName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasourceName);
		datasourcesElement.appendChild(datasourceElement);
		Element proceduresElement = doc.createElement(K_PROCEDURES);
		datasourceElement.appendChild(proceduresElement);
		Element procedureElement = doc.createElement(K_PROCEDURE);
		procedureElement.setAttribute(K_NAME, K_STAR_CHAR);
		procedureElement.setAttribute("action", "get");
		proceduresElement.appendChild(procedureElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);	
		MappedRecord oRec = executeIteraction(monitor);		
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_PROCEDURES).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		exportResponse.appendChild(doc.importNode(response, true));
				
		return exportResponse;			
	}

	/**
	 * Exports one view; the element children of the reply's views collection are copied under the
	 * export root.
	 */
	private Element exportView(Document doc, String binding, String datasourceName, String viewName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasourceName);
		datasourcesElement.appendChild(datasourceElement);
		Element viewsElement = doc.createElement(K_VIEWS);
		datasourceElement.appendChild(viewsElement);
		Element viewElement = doc.createElement(K_VIEW);
		viewElement.setAttribute(K_NAME, viewName);
		viewElement.setAttribute("action", "get");
		viewsElement.appendChild(viewElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);	
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_VIEWS).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE)
    			exportResponse.appendChild(doc.importNode(responseNodes.item(i), true));
    	}
		
		return exportResponse;			
	}
	
	/**
	 * Exports all views with member "*", keeping the reply's views element whole as the root's
	 * only child.
	 */
	private Element exportViews(Document doc, String binding, String datasourceName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasourceName);
		datasourcesElement.appendChild(datasourceElement);
		Element viewsElement = doc.createElement(K_VIEWS);
		datasourceElement.appendChild(viewsElement);
		Element viewElement = doc.createElement(K_VIEW);		
		viewElement.setAttribute(K_NAME, K_STAR_CHAR);
		viewElement.setAttribute("action", "get");
		viewsElement.appendChild(viewElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);	
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_VIEWS).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		exportResponse.appendChild(doc.importNode(response, true));
		
		return exportResponse;			
	}
	
	/**
	 * Exports one synonym; the element children of the reply's synonyms collection are copied
	 * under the export root.
	 */
	private Element exportSynonym(Document doc, String binding, String datasourceName, String synonymName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasourceName);
		datasourcesElement.appendChild(datasourceElement);
		Element synonymsElement = doc.createElement(K_SYNONYMS);
		datasourceElement.appendChild(synonymsElement);
		Element synonymElement = doc.createElement(K_SYNONYM);
		synonymElement.setAttribute(K_NAME, synonymName);
		synonymElement.setAttribute("action", "get");
		synonymsElement.appendChild(synonymElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);	
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_SYNONYMS).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE)
    			exportResponse.appendChild(doc.importNode(responseNodes.item(i), true));    		
    	}
		
		return exportResponse;					
	}
	
	/**
	 * Exports all synonyms with member "*", keeping the reply's first synonyms element whole as
	 * the root's only child.
	 */
	private Element exportSynonyms(Document doc, String binding, String datasourceName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasourceName);
		datasourcesElement.appendChild(datasourceElement);
		Element synonymsElement = doc.createElement(K_SYNONYMS);
		datasourceElement.appendChild(synonymsElement);
		Element synonymElement = doc.createElement(K_SYNONYM);		
		synonymElement.setAttribute("action", "get");
		synonymElement.setAttribute(K_NAME, K_STAR_CHAR);
		synonymsElement.appendChild(synonymElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);	
		MappedRecord oRec = executeIteraction(monitor);
		
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		exportResponse.appendChild(doc.importNode(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_SYNONYMS).item(0), true));
		
		return exportResponse;				
	}
	
	/**
	 * Defaults the version to VERSION_40000, so the member element is named storedProcedure.
	 */
	private Element exportStoredProcedure(Document doc, String binding, String datasourceName, String storedProcedureName, IProgressMonitor monitor) throws ResourceException {
		return exportStoredProcedure(doc, binding, datasourceName, storedProcedureName, Version.VERSION_40000, monitor);
	}
	
	/**
	 * Exports one stored procedure. The member element is "procedure" for VERSION_50000 and
	 * "storedProcedure" otherwise, while the collection is storedProcedures in both cases. The
	 * element children of the reply's collection are copied under the export root.
	 */
	private Element exportStoredProcedure(Document doc, String binding, String datasourceName, String storedProcedureName, int version, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasourceName);
		datasourcesElement.appendChild(datasourceElement);
		Element proceduresElement = doc.createElement(K_STOREDPROCEDURES);
		datasourceElement.appendChild(proceduresElement);
		Element procedureElement;
		if (version != Version.VERSION_50000) {
			procedureElement = doc.createElement(K_STOREDPROCEDURE);
		} else {
			procedureElement = doc.createElement(K_STOREDPROCEDURE_VER5);			
		}
		procedureElement.setAttribute(K_NAME, storedProcedureName);
		procedureElement.setAttribute("action", "get");
		proceduresElement.appendChild(procedureElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);	
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_STOREDPROCEDURES).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE)
    			exportResponse.appendChild(doc.importNode(responseNodes.item(i), true));
    	}					
		return exportResponse;						
		
	}
	
	/**
	 * Exports all stored procedures with member "*", naming the member by version as
	 * exportStoredProcedure does, and keeps the reply's storedProcedures element whole.
	 */
	private Element exportStoredProcedures(Document doc, String binding, String datasourceName, int version, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasourceName);
		datasourcesElement.appendChild(datasourceElement);
		Element storedProceduresElement = doc.createElement(K_STOREDPROCEDURES);
		datasourceElement.appendChild(storedProceduresElement);
		Element storedProcedureElement;
		if (version != Version.VERSION_50000) {
			storedProcedureElement = doc.createElement(K_STOREDPROCEDURE);
		} else {
			storedProcedureElement = doc.createElement(K_STOREDPROCEDURE_VER5);			
		}
		storedProcedureElement.setAttribute(K_NAME, K_STAR_CHAR);
		storedProcedureElement.setAttribute("action", "get");
		storedProceduresElement.appendChild(storedProcedureElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);	
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_STOREDPROCEDURES).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		exportResponse.appendChild(doc.importNode(response, true));
		
		return exportResponse;						
		
	}
	
	/**
	 * Exports a binding's datasources. The request nests the datasources collection, named after
	 * the binding and marked "get", under an unnamed binding. The result rebuilds a datasources
	 * element with that name and copies the reply collection's element children into it.
	 */
	private Element exportDatasources(Document doc, String bindingName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		Element bindingElement = doc.createElement(K_BINDING);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		datasourcesElement.setAttribute(K_NAME, bindingName);
		datasourcesElement.setAttribute("action", "get");
		bindingElement.appendChild(datasourcesElement);
		bindingsElement.appendChild(bindingElement);
		machineElement.appendChild(bindingsElement);
		inputElement.appendChild(machineElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);		
		MappedRecord oRec = executeIteraction(monitor);		
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_DATASOURCES).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		Element exportRoot = doc.createElement(K_DATASOURCES);
		exportRoot.setAttribute(K_NAME, bindingName);
		exportResponse.appendChild(exportRoot);
		 
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE)
    			exportRoot.appendChild(doc.importNode(responseNodes.item(i), true));
    	}		
		return exportResponse;			
	}
	
	/**
	 * Same as exportDatasources, for the remoteMachines collection of the binding.
	 */
	private Element exportRemoteMachines(Document doc, String bindingName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		Element bindingElement = doc.createElement(K_BINDING);
		Element remoteMachinesElement = doc.createElement(K_REMOTEMACHINES);
		remoteMachinesElement.setAttribute(K_NAME, bindingName);
		remoteMachinesElement.setAttribute("action", "get");
		bindingElement.appendChild(remoteMachinesElement);
		bindingsElement.appendChild(bindingElement);
		machineElement.appendChild(bindingsElement);
		inputElement.appendChild(machineElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);		
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_REMOTEMACHINES).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		Element exportRoot = doc.createElement(K_REMOTEMACHINES);
		exportRoot.setAttribute(K_NAME, bindingName);
		exportResponse.appendChild(exportRoot);
		 
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE)
    			exportRoot.appendChild(doc.importNode(responseNodes.item(i), true));
    	}		
		return exportResponse;		
	}
	
	/**
	 * Exports a binding's adapters, split by type. With onlyEvents true only EventQueue adapters,
	 * in any letter case, are kept; with false only the others. An adapter without a type
	 * attribute has an empty type, so it counts as not an event.
	 */
	private Element exportAdapters(Document doc, String bindingName, boolean onlyEvents, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		Element bindingElement = doc.createElement(K_BINDING);
		Element adaptersElement = doc.createElement(K_ADAPTERS);
		adaptersElement.setAttribute(K_NAME, bindingName);
		adaptersElement.setAttribute("action", "get");
		bindingElement.appendChild(adaptersElement);
		bindingsElement.appendChild(bindingElement);
		machineElement.appendChild(bindingsElement);
		inputElement.appendChild(machineElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);		
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_ADAPTERS).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		Element exportRoot = doc.createElement(K_ADAPTERS);
		exportRoot.setAttribute(K_NAME, bindingName);
		exportResponse.appendChild(exportRoot);
		 
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			Element adapterElement = (Element)responseNodes.item(i);
    			boolean isEvent = adapterElement.getAttribute(K_TYPE).equalsIgnoreCase(K_EVENTQUEUE);
    			if(onlyEvents && isEvent) {
    				exportRoot.appendChild(doc.importNode(responseNodes.item(i), true));
    			} else if (!onlyEvents && !isEvent) {
    				exportRoot.appendChild(doc.importNode(responseNodes.item(i), true));
    			}
    		}
    	}		
		return exportResponse;			
	}
	
	/**
	 * Exports one adapter or event by name. All adapters are requested, and every element child
	 * whose name equals adapterName is copied; no match leaves the adapters root empty.
	 */
	private Element exportAdapter (Document doc, String bindingName, String adapterName, IProgressMonitor monitor) throws ResourceException {

		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		Element bindingElement = doc.createElement(K_BINDING);
		Element adaptersElement = doc.createElement(K_ADAPTERS);
		adaptersElement.setAttribute(K_NAME, bindingName);
		adaptersElement.setAttribute("action", "get");
		bindingElement.appendChild(adaptersElement);
		bindingsElement.appendChild(bindingElement);
		machineElement.appendChild(bindingsElement);
		inputElement.appendChild(machineElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);		
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_ADAPTERS).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		Element exportRoot = doc.createElement(K_ADAPTERS);
		exportRoot.setAttribute(K_NAME, bindingName);
		exportResponse.appendChild(exportRoot);		 
		
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
    			Element adapterResponseElement = (Element)responseNodes.item(i);
    			if (adapterResponseElement.getAttribute(K_NAME).equals(adapterName)) {
    				exportRoot.appendChild(doc.importNode(responseNodes.item(i), true));
    			}
    		}
    	}		
		return exportResponse;		
	}
	
	/**
	 * Exports a binding's environment. Comment nodes are kept along with elements, unlike in the
	 * datasource, table and adapter exports.
	 */
	private Element exportEnvironment(Document doc, String bindingName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		Element bindingElement = doc.createElement(K_BINDING);
		Element environmentElement = doc.createElement(K_ENVIRONMENT);
		environmentElement.setAttribute(K_NAME, bindingName);
		environmentElement.setAttribute("action", "get");
		bindingElement.appendChild(environmentElement);
		bindingsElement.appendChild(bindingElement);
		machineElement.appendChild(bindingsElement);
		inputElement.appendChild(machineElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);		
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_ENVIRONMENT).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		Element exportRoot = doc.createElement(K_ENVIRONMENT);
		exportRoot.setAttribute(K_NAME, bindingName);
		exportResponse.appendChild(exportRoot);
 
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE ||
    				responseNodes.item(i).getNodeType() == Node.COMMENT_NODE)
    			exportRoot.appendChild(doc.importNode(responseNodes.item(i), true));
    	}		
		return exportResponse;		
		
	}
	
	/**
	 * Exports one daemon. Children of the reply's daemons element are copied straight under the
	 * export root, with no daemons wrapper.
	 */
	private Element exportDaemon(Document doc, String daemonName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		Element daemonsElement = doc.createElement(K_DAEMONS);
		Element daemonElement = doc.createElement(K_DAEMON);
		daemonElement.setAttribute(K_NAME, daemonName);
		daemonElement.setAttribute("action", "get");
		daemonsElement.appendChild(daemonElement);		
		machineElement.appendChild(daemonsElement);
		inputElement.appendChild(machineElement);	
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);		
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_DAEMONS).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
 
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE ||
    				responseNodes.item(i).getNodeType() == Node.COMMENT_NODE)
    			exportResponse.appendChild(doc.importNode(responseNodes.item(i), true));
    	}		
		return exportResponse;		
		
	}
	
	/**
	 * Exports one adapter definition by rebuilding the reply's first adapterDef element. Its
	 * attributes are copied one by one onto a new adapterDef element, then its element and comment
	 * children are imported beneath it.
	 */
	private Element exportAdapterDefinition(Document doc, String adapterDefName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		Element adapterDefsElement = doc.createElement(K_ADAPTERDEFS);
		Element adapterDefElement = doc.createElement(K_ADAPTERDEF);
		adapterDefElement.setAttribute(K_NAME, adapterDefName);
		adapterDefElement.setAttribute("action", "get");
		adapterDefsElement.appendChild(adapterDefElement);		
		machineElement.appendChild(adapterDefsElement);
		inputElement.appendChild(machineElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);		
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_ADAPTERDEF).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		Element exportRoot = doc.createElement(K_ADAPTERDEF);
		NamedNodeMap responseAttributes = response.getAttributes();
		for (int i=0;i<responseAttributes.getLength(); i++){
			Node attr = responseAttributes.item(i);
			exportRoot.setAttribute(attr.getNodeName(), attr.getNodeValue());
		}
		exportResponse.appendChild(exportRoot);
		
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE ||
    				responseNodes.item(i).getNodeType() == Node.COMMENT_NODE)
    			exportRoot.appendChild(doc.importNode(responseNodes.item(i), true));
    	}		
		return exportResponse;
	}
	
	/**
	 * Two-pass export of all daemons. The first reply lists daemon names, and the request is
	 * resent with one named member for each. Every element and comment child of the second reply's
	 * machine element is copied under the export root.
	 */
	private Element exportDaemons(Document doc, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element daemonsElement = doc.createElement(K_DAEMONS);
		daemonsElement.setAttribute("action", "get");		
		machineElement.appendChild(daemonsElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);		
		MappedRecord oRec = executeIteraction(monitor);
		
		daemonsElement.removeAttribute("action");
		NodeList nodes = ((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_DAEMON);		
		for (int i = 0; i<nodes.getLength(); i++){
			Element element = doc.createElement(K_DAEMON);
			element.setAttribute(K_NAME, ((Element)(nodes.item(i))).getAttribute(K_NAME));
			element.setAttribute("action", "get");
			daemonsElement.appendChild(element);			
		}
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_MACHINE).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);		
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE ||
    				responseNodes.item(i).getNodeType() == Node.COMMENT_NODE)
    			exportResponse.appendChild(doc.importNode(responseNodes.item(i), true));
    	}		
		return exportResponse;		
		
	}
	
	 /**
	  * Two-pass export of all bindings, done like exportDaemons; binding names are taken from the
	  * first reply at any depth.
	  */
	 private Element exportBindings(Document doc, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		bindingsElement.setAttribute("action", "get");		
		machineElement.appendChild(bindingsElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);		
		MappedRecord oRec = executeIteraction(monitor);
		
		bindingsElement.removeAttribute("action");
		NodeList nodes = ((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_BINDING);		
		for (int i = 0; i<nodes.getLength(); i++){
			Element element = doc.createElement(K_BINDING);
			element.setAttribute(K_NAME, ((Element)(nodes.item(i))).getAttribute(K_NAME));
			element.setAttribute("action", "get");
			bindingsElement.appendChild(element);			
		}
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_MACHINE).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE ||
    				responseNodes.item(i).getNodeType() == Node.COMMENT_NODE)
    			exportResponse.appendChild(doc.importNode(responseNodes.item(i), true));
    	}		
		return exportResponse;		
	}
	
	/**
	 * Two-pass export of all users, done like exportDaemons.
	 */
	private Element exportUsers(Document doc, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element usersElement = doc.createElement(K_USERS);		
		usersElement.setAttribute("action", "get");
		machineElement.appendChild(usersElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);		
		MappedRecord oRec = executeIteraction(monitor);
		
		usersElement.removeAttribute("action");
		NodeList nodes = ((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_USER);		
		for (int i = 0; i<nodes.getLength(); i++){
			Element element = doc.createElement(K_USER);
			element.setAttribute(K_NAME, ((Element)(nodes.item(i))).getAttribute(K_NAME));
			element.setAttribute("action", "get");
			usersElement.appendChild(element);			
		}
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_MACHINE).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE ||
    				responseNodes.item(i).getNodeType() == Node.COMMENT_NODE)
    			exportResponse.appendChild(doc.importNode(responseNodes.item(i), true));
    	}		
		return exportResponse;
		
	}
	
	/**
	 * Exports one user. The reply's users element is unwrapped, and its element and comment
	 * children are copied under the export root.
	 */
	private Element exportUser(Document doc, String userName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		Element usersElement = doc.createElement(K_USERS);
		Element userElement = doc.createElement(K_USER);
		userElement.setAttribute(K_NAME, userName);
		userElement.setAttribute("action", "get");
		usersElement.appendChild(userElement);
		machineElement.appendChild(usersElement);
		inputElement.appendChild(machineElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);		
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_USERS).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
 
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE ||
    				responseNodes.item(i).getNodeType() == Node.COMMENT_NODE)
    			exportResponse.appendChild(doc.importNode(responseNodes.item(i), true));
    	}		
		return exportResponse;
	}
	
	/**
	 * Exports one binding wrapped in a new bindings element, keeping the element and comment
	 * children of the reply's bindings collection.
	 */
	private Element exportBinding(Document doc, String bindingName, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingElement.setAttribute(K_NAME, bindingName);
		bindingElement.setAttribute("action", "get");
		bindingsElement.appendChild(bindingElement);
		machineElement.appendChild(bindingsElement);
		inputElement.appendChild(machineElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);		
		MappedRecord oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_BINDINGS).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		Element exportRoot = doc.createElement(K_BINDINGS);
		exportResponse.appendChild(exportRoot);
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE ||
    				responseNodes.item(i).getNodeType() == Node.COMMENT_NODE)
    			exportRoot.appendChild(doc.importNode(responseNodes.item(i), true));
    	}		
		return exportResponse;		
	}
	
	/**
	 * Exports the whole machine in two passes. The first request lists bindings, daemons, users
	 * and adapter definitions. Named members are then added to each collection and the request is
	 * resent. The reply's machine children, elements and comments, are copied under a new machine
	 * element.
	 */
	private Element exportMachine(Document doc, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		bindingsElement.setAttribute("action", "get");
		machineElement.appendChild(bindingsElement);
		Element daemonsElement = doc.createElement(K_DAEMONS);
		daemonsElement.setAttribute("action", "get");
		machineElement.appendChild(daemonsElement);
		Element usersElement = doc.createElement(K_USERS);
		usersElement.setAttribute("action", "get");
		machineElement.appendChild(usersElement);
		Element adapterDefsElement = doc.createElement(K_ADAPTERDEFS);
		adapterDefsElement.setAttribute("action", "get");
		machineElement.appendChild(adapterDefsElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);		
		MappedRecord oRec = executeIteraction(monitor);
		
		// The action is removed from three collections, while adapterDefs keeps its "get" into the
		// second request alongside its named members.
		bindingsElement.removeAttribute("action");
		daemonsElement.removeAttribute("action");
		usersElement.removeAttribute("action");
		
		// Names are taken from every binding element of the first reply, at any depth; daemons,
		// users and adapter definitions are gathered the same way below.
		NodeList nodes = ((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_BINDING);		
		for (int i = 0; i<nodes.getLength(); i++){
			Element element = doc.createElement(K_BINDING);
			element.setAttribute(K_NAME, ((Element)(nodes.item(i))).getAttribute(K_NAME));
			element.setAttribute("action", "get");
			bindingsElement.appendChild(element);			
		}
		
		nodes = ((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_DAEMON);		
		for (int i = 0; i<nodes.getLength(); i++){
			Element element = doc.createElement(K_DAEMON);
			element.setAttribute(K_NAME, ((Element)(nodes.item(i))).getAttribute(K_NAME));
			element.setAttribute("action", "get");
			daemonsElement.appendChild(element);			
		}
		
		nodes = ((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_USER);		
		for (int i = 0; i<nodes.getLength(); i++){
			Element element = doc.createElement(K_USER);
			element.setAttribute(K_NAME, ((Element)(nodes.item(i))).getAttribute(K_NAME));
			element.setAttribute("action", "get");
			usersElement.appendChild(element);			
		}
		
		nodes = ((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_ADAPTERDEF);		
		for (int i = 0; i<nodes.getLength(); i++){
			Element element = doc.createElement(K_ADAPTERDEF);
			element.setAttribute(K_NAME, ((Element)(nodes.item(i))).getAttribute(K_NAME));
			element.setAttribute("action", "get");
			adapterDefsElement.appendChild(element);			
		}
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		oRec = executeIteraction(monitor);
		Element response = (Element)(((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_MACHINE).item(0));
		Element exportResponse = doc.createElement(K_EXPORT);
		exportResponse.setAttribute(K_EXPORTVERSION, K_VERSION_NUMBER);
		Element exportRoot = doc.createElement(K_MACHINE);
		exportResponse.appendChild(exportRoot);
		NodeList responseNodes = response.getChildNodes();
    	for (int i=0;i<responseNodes.getLength();i++){
    		if (responseNodes.item(i).getNodeType() == Node.ELEMENT_NODE ||
    				responseNodes.item(i).getNodeType() == Node.COMMENT_NODE)
    			exportRoot.appendChild(doc.importNode(responseNodes.item(i), true));
    	}		
		return exportResponse;		
	}
	
	/**
	 * Reapplies the settings saved by saveConnection and reconnects. Workspace and credentials are
	 * set before createConnection, then getConnection opens the connection, and a failure to
	 * reopen is wrapped.
	 */
	private void restoreConnection() throws TransportException{
		
		setWorkspace(this.currWorkspace);
		setUsername(this.currUsername);
		setPassword(this.currPassword);
		createConnection(this.currServerName, this.currPort, this.currFirewallProtocol);
		try {
			getConnection();
		} catch (ResourceException e) {
			throw new TransportException(e);
		}
	}
	
	/**
	 * Captures the factory's current endpoint, workspace and credentials; it must run before
	 * export rewrites them.
	 */
	private void saveConnection(){
		currWorkspace = mcf.getWorkspace();
		currUsername = mcf.getUserName();
		currPassword = mcf.getPassword();
		currServerName = mcf.getServerName ();
		currPort = mcf.getPortNumber();
		currFirewallProtocol = mcf.getFirewallProtocol();
	}

	/**
	 * Imports XML into the repository, with the import type selecting the helper. Tables and
	 * import output share ImportTables, and an unknown type returns null. Every failure, runtime
	 * ones included, is wrapped in a TransportException.
	 */
	public Element importXML(String objectPath, ImportData importData, IProgressMonitor monitor) throws TransportException {
		
		Element response;
		
		try {
			Document doc = XMLUtil.newDomDocument();
			
			switch (importData.getImportType()){
			
			case ImportData.IMPORT_MACHINE:
				response = ImportMachine(doc, importData.getXml(), monitor);
				break;
			
			case ImportData.IMPORT_BINDINGS:
				response = ImportBindings(doc, importData.getXml(), monitor);
				break;
				
			case ImportData.IMPORT_DAEMONS:
				response = ImportDaemons(doc, importData.getXml(), monitor);
				break;
				
			case ImportData.IMPORT_USERS:
				response = ImportUsers(doc, importData.getXml(), monitor);
				break;
				
			case ImportData.IMPORT_BINDING:
				response = ImportBinding(doc, importData.getBinding(), importData.getXml(), monitor);
				break;
				
			case ImportData.IMPORT_ADAPTERS:
				response = ImportAdapters(doc, importData.getBinding(), importData.getXml(), false, monitor);
				break;
				
			case ImportData.IMPORT_DATASOURCES:
				response = ImportDataSources(doc, importData.getBinding(), importData.getXml(), monitor);
				break;
				
			case ImportData.IMPORT_DATASOURCE:
				response = ImportDataSource(doc, importData.getBinding(), objectPath, importData.getDatasource(), importData.getXml(), importData.getProcedureType(), monitor);
				break;
				
			case ImportData.IMPORT_TABLES:
			case ImportData.IMPORT_IMPORT_OUTPUT:
				response = ImportTables(doc, importData.getBinding(), importData.getDatasource(), importData.getXml(), monitor);
				break;
				
			case ImportData.IMPORT_SYNONYMS:
				response = ImportSynonyms(doc, importData.getBinding(), importData.getDatasource(), importData.getXml(), monitor);
				break;
				
			case ImportData.IMPORT_STORED_PROCEDURES:					
				response = ImportStoredProcedures(objectPath, importData.getXml(), monitor);
				break;
				
			case ImportData.IMPORT_PROCEDURES:
				response = ImportProcedures(doc, importData.getBinding(), importData.getDatasource(), importData.getXml(), monitor);
				break;
				
			case ImportData.IMPORT_VIEWS:
				response = ImportViews(objectPath, importData.getXml(), monitor);
				break;
				
			case ImportData.IMPORT_EVENTS:
				response = ImportAdapters(doc, importData.getBinding(), importData.getXml(), true, monitor);
				break;
						
			default:
				return null;
			}
			return response;
			
		} catch (Exception e) {
			throw new TransportException(e);
		}
	}

	
	/**
	 * Imports a machine export in one request. adapterDef, user, binding and daemon elements are
	 * collected from the input at any depth and copied into this document with action "put". They
	 * go under their collections in that order, and the reply DOM is returned.
	 */
	private Element ImportMachine(Document doc, Element element, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		
		Element adapterDefsElement = doc.createElement(K_ADAPTERDEFS);
		machineElement.appendChild(adapterDefsElement);
		NodeList nodes = element.getElementsByTagName(K_ADAPTERDEF);
		for (int i=0;i<nodes.getLength();i++){
			// importNode copies each element into the request document, so the input element is
			// not modified.
			Element adapterDefElement = (Element)doc.importNode(nodes.item(i), true);
			adapterDefElement.setAttribute("action", "put");
			adapterDefsElement.appendChild(adapterDefElement);
		}

		Element usersElement = doc.createElement(K_USERS);
		machineElement.appendChild(usersElement);
		nodes = element.getElementsByTagName(K_USER);
		for (int i=0;i<nodes.getLength();i++){
			Element userElement = (Element)doc.importNode(nodes.item(i), true);
			userElement.setAttribute("action", "put");
			usersElement.appendChild(userElement);
		}		
		
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		nodes = element.getElementsByTagName(K_BINDING);
		for (int i=0;i<nodes.getLength();i++){
			Element bindingElement = (Element)doc.importNode(nodes.item(i), true);
			bindingElement.setAttribute("action", "put");
			bindingsElement.appendChild(bindingElement);
		}

		Element daemonsElement = doc.createElement(K_DAEMONS);
		machineElement.appendChild(daemonsElement);
		nodes = element.getElementsByTagName(K_DAEMON);
		for (int i=0;i<nodes.getLength();i++){
			Element daemonElement = (Element)doc.importNode(nodes.item(i), true);
			daemonElement.setAttribute("action", "put");
			daemonsElement.appendChild(daemonElement);
		}		
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		MappedRecord oRec = executeIteraction(monitor);
		return ((CoreMappedRecord) oRec).getDom();		
	}

	/**
	 * Imports daemons: every daemon element found in the input is put with action "put" under the
	 * daemons collection in one request.
	 */
	private Element ImportDaemons(Document doc, Element element, IProgressMonitor monitor) throws ResourceException {
	
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element daemonsElement = doc.createElement(K_DAEMONS);
		machineElement.appendChild(daemonsElement);
		NodeList nodes = element.getElementsByTagName(K_DAEMON);
		for (int i=0;i<nodes.getLength();i++){
			Element daemonElement = (Element)doc.importNode(nodes.item(i), true);
			daemonElement.setAttribute("action", "put");
			daemonsElement.appendChild(daemonElement);
		}
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		MappedRecord oRec = executeIteraction(monitor);
		return ((CoreMappedRecord) oRec).getDom();		
		
	}

	/**
	 * Imports users the same way ImportDaemons imports daemons.
	 */
	private Element ImportUsers(Document doc, Element element, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element usersElement = doc.createElement(K_USERS);
		machineElement.appendChild(usersElement);
		NodeList nodes = element.getElementsByTagName(K_USER);
		for (int i=0;i<nodes.getLength();i++){
			Element userElement = (Element)doc.importNode(nodes.item(i), true);
			userElement.setAttribute("action", "put");
			usersElement.appendChild(userElement);
		}		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		MappedRecord oRec = executeIteraction(monitor);
		return ((CoreMappedRecord) oRec).getDom();
	}

	/**
	 * Imports a binding by merging it with the current one, which is read first. Adapters,
	 * datasources and remote machines are each put as the incoming members followed by the
	 * existing members whose names the input lacks. Existing adapters A and B with incoming B and
	 * C are put as B (incoming), C, A. The first environment element of the input, if any, is put
	 * as well.
	 */
	private Element ImportBinding(Document doc, String binding, Element element, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);	
		Element bindingElement = doc.createElement(K_BINDING);
		bindingElement.setAttribute(K_NAME, binding);
		bindingElement.setAttribute("action", "get");
		
		bindingsElement.appendChild(bindingElement);
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		MappedRecord oRec = executeIteraction(monitor);
		
		// Existing members are read from the whole first reply by tag name.
		NodeList adaptersList = ((CoreMappedRecord) oRec).getDom().getElementsByTagName("adapter");
		NodeList datasourcesList = ((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_DATASOURCE);
		NodeList remoteMachinesList = ((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_REMOTEMACHINE);
											
		// The binding loses its "get", so the second request carries actions only on its sections.
		bindingElement.removeAttribute("action");
		
		Element adaptersElement = doc.createElement(K_ADAPTERS);
		adaptersElement.setAttribute("action", "put");
		adaptersElement.setAttribute(K_NAME, binding);
		bindingElement.appendChild(adaptersElement);
		
		NodeList nodes = element.getElementsByTagName("adapter");
		// Keyed by name attribute, and cleared before each later section, so names are compared
		// only within one section.
		Map newObjectsMap = new HashMap();
		for (int i=0;i<nodes.getLength();i++){
			Element adapterElement = (Element)doc.importNode(nodes.item(i), true);
			adaptersElement.appendChild(adapterElement);
			newObjectsMap.put(adapterElement.getAttribute(K_NAME), adapterElement);
		}
		
		for (int i=0;i<adaptersList.getLength();i++){
			Element currElement = (Element)(adaptersList.item(i));
			if (!newObjectsMap.containsKey(currElement.getAttribute(K_NAME))){
				Element newElement = (Element)doc.importNode(currElement, true);
				adaptersElement.appendChild(newElement);
			}
		}
		
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		datasourcesElement.setAttribute("action", "put");
		datasourcesElement.setAttribute(K_NAME, binding);
		bindingElement.appendChild(datasourcesElement);
		
		nodes = element.getElementsByTagName(K_DATASOURCE);
		newObjectsMap.clear();
		for (int i=0;i<nodes.getLength();i++){
			Element datasourceElement = (Element)doc.importNode(nodes.item(i), true);
			datasourcesElement.appendChild(datasourceElement);
			newObjectsMap.put(datasourceElement.getAttribute(K_NAME), datasourceElement);
		}
		
		for (int i=0;i<datasourcesList.getLength();i++){
			Element currElement = (Element)(datasourcesList.item(i));
			if (!newObjectsMap.containsKey(currElement.getAttribute(K_NAME))){
				Element newElement = (Element)doc.importNode(currElement, true);
				datasourcesElement.appendChild(newElement);				
			}
		}
		
		Element remoteMachinesElement = doc.createElement(K_REMOTEMACHINES);
		remoteMachinesElement.setAttribute("action", "put");
		remoteMachinesElement.setAttribute(K_NAME, binding);
		bindingElement.appendChild(remoteMachinesElement);
		
		nodes = element.getElementsByTagName(K_REMOTEMACHINE);
		newObjectsMap.clear();
		for (int i=0;i<nodes.getLength();i++){
			Element remoteMachineElement = (Element)doc.importNode(nodes.item(i), true);
			remoteMachinesElement.appendChild(remoteMachineElement);
			newObjectsMap.put(remoteMachineElement.getAttribute(K_NAME), remoteMachineElement);
		}
		
		for (int i=0;i<remoteMachinesList.getLength();i++){
			Element currElement = (Element)remoteMachinesList.item(i);
			if (!newObjectsMap.containsKey(currElement.getAttribute(K_NAME))){
				Element newElement = (Element)doc.importNode(currElement, true);
				remoteMachinesElement.appendChild(newElement);				
			}
		}
		
		NodeList environmentList = element.getElementsByTagName(K_ENVIRONMENT);
		// If the input has no environment element, no environment section is sent.
		if (environmentList.getLength() > 0) {
			Element environmentElement = (Element)doc.importNode(environmentList.item(0), true);
			environmentElement.setAttribute("action", "put");
			environmentElement.setAttribute(K_NAME, binding);
			bindingElement.appendChild(environmentElement);
		}
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		oRec = executeIteraction(monitor);
		return ((CoreMappedRecord) oRec).getDom();
		
	}

	/**
	 * Imports bindings: each binding element of the input is put whole with action "put" in one
	 * request.
	 */
	private Element ImportBindings(Document doc, Element element, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		NodeList nodes = element.getElementsByTagName(K_BINDING);
		for (int i=0;i<nodes.getLength();i++){
			Element bindingElement = (Element)doc.importNode(nodes.item(i), true);
			bindingElement.setAttribute("action", "put");
			bindingsElement.appendChild(bindingElement);		
		}
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		MappedRecord oRec = executeIteraction(monitor);
		return ((CoreMappedRecord) oRec).getDom();		
		
		
	}
	
	/**
	 * Imports adapters or events into a binding by merging, after reading the binding's adapters
	 * first. Incoming adapters of the selected kind are added, then every existing adapter whose
	 * name is not among them. So importing events keeps all existing non-event adapters, and the
	 * reverse.
	 */
	private Element ImportAdapters(Document doc, String binding, Element element, boolean onlyEvents, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);		
		Element adaptersElement = doc.createElement(K_ADAPTERS);
		adaptersElement.setAttribute(K_NAME, binding);
		adaptersElement.setAttribute("action", "get");
		bindingElement.appendChild(adaptersElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);	
		MappedRecord oRec = executeIteraction(monitor);
		
		NodeList oldAdaptersList = ((CoreMappedRecord) oRec).getDom().getElementsByTagName("adapter");
		// The same collection element is reused: its action changes from "get" to "put", and the
		// merged members are appended under it.
		adaptersElement.setAttribute("action", "put");
		NodeList nodes = element.getElementsByTagName("adapter");
		Map newAdaptersMap = new HashMap();		
		for (int i=0;i<nodes.getLength();i++){
			Element nodeElement = (Element)nodes.item(i);
			boolean appendElement;
			// An adapter's kind is decided by whether its type attribute equals EventQueue, in any
			// letter case.
			if (onlyEvents && nodeElement.getAttribute(K_TYPE).equalsIgnoreCase(K_EVENTQUEUE)){ 
				appendElement = true;
			} else if (!onlyEvents && !nodeElement.getAttribute(K_TYPE).equalsIgnoreCase(K_EVENTQUEUE)){
				appendElement = true;
			} else {
				appendElement = false;
			}			
			
			if(appendElement){
				Element adapterElement = (Element)doc.importNode(nodes.item(i), true);
				adaptersElement.appendChild(adapterElement);
				newAdaptersMap.put(adapterElement.getAttribute(K_NAME), adapterElement);
			}
		}
		
		for (int i=0;i<oldAdaptersList.getLength();i++){ 
			Element oldAdapter = (Element)oldAdaptersList.item(i);
			if(!newAdaptersMap.containsKey(oldAdapter.getAttribute(K_NAME))){
				Element adapterElement = (Element)doc.importNode(oldAdapter, true);
				adaptersElement.appendChild(adapterElement);
			}
		}
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		oRec = executeIteraction(monitor);
		return ((CoreMappedRecord) oRec).getDom();
		
	}

	/**
	 * Imports datasources into a binding with the same merge as ImportAdapters, without type
	 * filtering. Incoming datasources come first, then existing ones whose names are not incoming.
	 */
	private Element ImportDataSources(Document doc, String binding, Element element, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);		
		Element adaptersElement = doc.createElement(K_DATASOURCES);
		adaptersElement.setAttribute(K_NAME, binding);
		adaptersElement.setAttribute("action", "get");
		bindingElement.appendChild(adaptersElement);
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);	
		MappedRecord oRec = executeIteraction(monitor);
		
		NodeList oldDataSourcesList = ((CoreMappedRecord) oRec).getDom().getElementsByTagName(K_DATASOURCE);
		adaptersElement.setAttribute("action", "put");
		NodeList nodes = element.getElementsByTagName(K_DATASOURCE);
		Map newAdaptersMap = new HashMap();		
		for (int i=0;i<nodes.getLength();i++){
			Element adapterElement = (Element)doc.importNode(nodes.item(i), true);
			adaptersElement.appendChild(adapterElement);
			newAdaptersMap.put(adapterElement.getAttribute(K_NAME), adapterElement);			
		}
		
		for (int i=0;i<oldDataSourcesList.getLength();i++){ 
			Element oldAdapter = (Element)oldDataSourcesList.item(i);
			if(!newAdaptersMap.containsKey(oldAdapter.getAttribute(K_NAME))){
				Element adapterElement = (Element)doc.importNode(oldAdapter, true);
				adaptersElement.appendChild(adapterElement);
			}
		}
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		oRec = executeIteraction(monitor);
		
		return ((CoreMappedRecord) oRec).getDom();		
		
	}

	/**
	 * Imports a whole datasource as a sequence of separate requests: tables, synonyms, views, then
	 * procedures of the kind given by procedureType. Each step is its own interaction, so finished
	 * steps stay applied if a later one throws. An unknown procedureType imports no procedures,
	 * and the method returns null.
	 */
	private Element ImportDataSource(Document doc, String binding, String objectPath, String datasource, Element element, int procedureType, IProgressMonitor monitor) throws ResourceException {
		
		ImportTables(doc, binding, datasource, element, monitor);
		ImportSynonyms(doc, binding, datasource, element, monitor);
		ImportViews(objectPath, element, monitor);
		
		switch(procedureType){
		case ImportData.IMPORT_STORED_PROCEDURES:
			ImportStoredProcedures(objectPath, element, monitor);
			break;
		case ImportData.IMPORT_PROCEDURES:
			ImportProcedures(doc, binding, datasource, element, monitor);
			break;
		case ImportData.IMPORT_LOCAL_PROCEDURES:
			ImportProcedures(doc, binding, datasource, element, monitor);
			break;
		}
				
		return null;
	}
	
	/**
	 * Imports tables into one datasource. Each table element of the input is copied with action
	 * "put" and its datasource attribute set to the target datasource, replacing any earlier
	 * value.
	 */
	private Element ImportTables(Document doc, String binding, String datasource, Element element, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasource);
		datasourcesElement.appendChild(datasourceElement);
		Element tablesElement = doc.createElement(K_TABLES);
		datasourceElement.appendChild(tablesElement);
		NodeList nodes = element.getElementsByTagName(K_TABLE);
		for (int i=0;i<nodes.getLength();i++){
			Element tableElement = (Element)doc.importNode(nodes.item(i), true);
			tableElement.setAttribute("action", "put");
			tableElement.removeAttribute(K_DATASOURCE); //remove datasource before appending 
			tableElement.setAttribute(K_DATASOURCE, datasource);
			tablesElement.appendChild(tableElement);
		}
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		MappedRecord oRec = executeIteraction(monitor);
		return ((CoreMappedRecord) oRec).getDom();
		
	}
	
	/**
	 * Imports synonyms: each synonym element of the input is put unchanged apart from action
	 * "put".
	 */
	private Element ImportSynonyms(Document doc, String binding, String datasource, Element element, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasource);
		datasourcesElement.appendChild(datasourceElement);
		Element synonymsElement = doc.createElement(K_SYNONYMS);
		datasourceElement.appendChild(synonymsElement);
		NodeList nodes = element.getElementsByTagName(K_SYNONYM);
		for (int i=0;i<nodes.getLength();i++){
			Element synonymElement = (Element)doc.importNode(nodes.item(i), true);
			synonymElement.setAttribute("action", "put");
			synonymsElement.appendChild(synonymElement);
		}
		
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		MappedRecord oRec = executeIteraction(monitor);
		return ((CoreMappedRecord) oRec).getDom();		
		
	}
	
	/**
	 * Imports stored procedures one at a time through query connections. An existing procedure is
	 * deleted first, with errors ignored, and the procedure is recreated from its sql text. The
	 * first failure stops the loop and is rethrown as a ResourceException carrying only its
	 * message.
	 */
	private Element ImportStoredProcedures(String objectPath, Element element, IProgressMonitor monitor) throws ResourceException{
		
		try {			
			
			NodeList nodes = element.getElementsByTagName(K_STOREDPROCEDURE);
			for (int i=0;i<nodes.getLength();i++){
				Element procElement = (Element)nodes.item(i);
				String name = procElement.getAttribute(K_NAME);
				String sqlText = getSQLElement(procElement);
				
				// objectPath "m/bindings/b/ds" and name "sp1" give
				// "m/bindings/b/ds/storedProcedures/sp1" with "/" as separator.
				String procPath = new StringBuffer().append(objectPath).append(File.separator).append(K_STOREDPROCEDURES).append(File.separator).append(name).toString();

				try {					
					if (getAnyContent(procPath, ProjectIdx.STORED_PROCEDURE_FILE_TYPE, monitor) != null)
						delete(procPath, ProjectIdx.STORED_PROCEDURE_FILE_TYPE, monitor);
 				} catch (Exception ex) {
				}
				
				QueryConnection queryCon = getQueryConnection();
				queryCon.createStoredProcedure(procPath, name, sqlText, monitor);
				queryCon.closeConnection();
			}
		
			return null;
			
		} catch (Exception e) {
			throw new ResourceException(e.getMessage());
		}
		
	}
	
	/**
	 * Imports procedures: each procedure element of the input is put with action "put" in one
	 * request.
	 */
	private Element ImportProcedures(Document doc, String binding, String datasource, Element element, IProgressMonitor monitor) throws ResourceException {
		
		Element inputElement = doc.createElement("input");
		Element machineElement = doc.createElement(K_MACHINE);
		inputElement.appendChild(machineElement);
		Element bindingsElement = doc.createElement(K_BINDINGS);
		machineElement.appendChild(bindingsElement);
		Element bindingElement = doc.createElement(K_BINDING);
		bindingsElement.appendChild(bindingElement);
		Element datasourcesElement = doc.createElement(K_DATASOURCES);
		bindingElement.appendChild(datasourcesElement);
		bindingElement.setAttribute(K_NAME, binding);
		Element datasourceElement = doc.createElement(K_DATASOURCE);
		datasourceElement.setAttribute(K_NAME, datasource);
		datasourcesElement.appendChild(datasourceElement);
		Element proceduresElement = doc.createElement(K_PROCEDURES);
		datasourceElement.appendChild(proceduresElement);
		NodeList nodes = element.getElementsByTagName(K_PROCEDURE);
		for (int i=0;i<nodes.getLength();i++){
			Element procedureElement = (Element)doc.importNode(nodes.item(i), true);
			procedureElement.setAttribute("action", "put");
			proceduresElement.appendChild(procedureElement);
		}
	
		createInteraction(ADMIN_INTERACTION);
		setInteractionInput(inputElement);
		MappedRecord oRec = executeIteraction(monitor);
		return ((CoreMappedRecord) oRec).getDom();		
		
	}

	/**
	 * Imports views the same way ImportStoredProcedures imports procedures, using paths of the
	 * form "<objectPath><sep>views<sep><name>".
	 */
	private Element ImportViews(String objectPath, Element element, IProgressMonitor monitor) throws ResourceException{
		
		try {					
			NodeList nodes = element.getElementsByTagName(K_VIEW);
			for (int i=0;i<nodes.getLength();i++){
				Element viewElement = (Element)nodes.item(i);
				String name = viewElement.getAttribute(K_NAME);
				String sqlText = getSQLElement(viewElement);
				
				String viewPath = new StringBuffer().append(objectPath).append(File.separator).append(K_VIEWS).append(File.separator).append(name).toString();
				
				try {					
					if (getAnyContent(viewPath, ProjectIdx.VIEW_FILE_TYPE, monitor) != null)
						delete(viewPath, ProjectIdx.VIEW_FILE_TYPE, monitor);
 				} catch (Exception ex) {
				}
				
				QueryConnection queryCon = getQueryConnection();
				queryCon.createView(viewPath, name, sqlText, monitor);					
				queryCon.closeConnection();
			}
			
			return null;
			
		} catch (Exception e) {
			throw new ResourceException(e.getMessage());
		}		
	}

	/**
	 * Returns a new, unopened query connection on each call; only the transaction methods keep one
	 * across calls.
	 */
	private QueryConnection getQueryConnection() {
		return new QueryConnection();
	}
	

	/**
	 * Clearing the cache makes the next getInfo ask the server again.
	 */
	public void closeConnection() {
		super.closeConnection();
		adminInfo = null;
	}
	
	/**
	 * Deletes, in one request, the binding sections whose bits are clear in bindingContents. The
	 * binding name starts one character past BINDINGS_PATH_TOKEN, and when no later separator is
	 * found it runs to the end of the path. If the token is "bindings", "m/bindings/b1" gives
	 * "b1". Each section delete carries the binding's name.
	 */
	private void deleteBindingElement(String path, byte bindingContents, IProgressMonitor monitor) throws TransportException {
		try {
			Document doc = XMLUtil.newDomDocument();
			Element inputElement = doc.createElement("input");
			Element machineElement = doc.createElement(K_MACHINE);
			inputElement.appendChild(machineElement);
			Element bindingsElement = doc.createElement(K_BINDINGS);
			machineElement.appendChild(bindingsElement);	
			Element bindingElement = doc.createElement(K_BINDING);
			bindingsElement.appendChild(bindingElement);
			int idx1 = path.indexOf(BINDINGS_PATH_TOKEN)+BINDINGS_PATH_TOKEN.length()+1;
			int idx2 = path.indexOf(File.pathSeparator,idx1) - 1;
			if (idx2 < 0) {
				idx2 = path.length();
			}
			String bindingName = path.substring(idx1, idx2);
			bindingElement.setAttribute(K_NAME,bindingName);
			if ((bindingContents & BINDING_HAS_DATASOURCES) == 0) {
				Element datasourcesElement = doc.createElement(K_DATASOURCES);
				datasourcesElement.setAttribute(K_NAME,bindingName);
				datasourcesElement.setAttribute("action", "delete");
				bindingElement.appendChild(datasourcesElement);
			}
			if ((bindingContents & BINDING_HAS_ADAPTERS) == 0) {
				Element adaptersElement = doc.createElement(K_ADAPTERS);
				adaptersElement.setAttribute(K_NAME,bindingName);
				adaptersElement.setAttribute("action", "delete");
				bindingElement.appendChild(adaptersElement);
			}
			if ((bindingContents & BINDING_HAS_REMOTE_MACHINES) == 0) {
				Element remoteMachinesElement = doc.createElement(K_REMOTEMACHINES);
				remoteMachinesElement.setAttribute(K_NAME,bindingName);
				remoteMachinesElement.setAttribute("action", "delete");
				bindingElement.appendChild(remoteMachinesElement);
			}
			if ((bindingContents & BINDING_HAS_ENVIRONMENT) == 0) {
				Element environmentElement = doc.createElement(K_ENVIRONMENT);
				environmentElement.setAttribute(K_NAME,bindingName);
				environmentElement.setAttribute("action", "delete");
				bindingElement.appendChild(environmentElement);
			}
			// Any failure in building or sending the request is wrapped as a TransportException.
			createInteraction(ADMIN_INTERACTION);
			setInteractionInput(inputElement);
			executeIteraction(monitor);		
		}  catch (Exception e) {
			throw new TransportException(e);
		}
	}
	
	/**
	 * Lists transactions on the path's machine through a separate adapter connection with EIS name
	 * "query". A NAT machine connects with firewall protocol "fixedNat", others with null. A
	 * Castor TransactionGetStatus with no Xid and extendedStatus false is sent as the
	 * transactionGetStatus interaction. The reply is unmarshalled into
	 * TransactionGetStatusResponse.
	 */
	private Object listTransactions(String path, IProgressMonitor monitor) throws TransportException {
		try {
			Machine machine = WorkspaceManager.getMachine(path);
			PathInfo pathInfo = getPathInfo(path);
			AdapterConnection adpCon = new AdapterConnection();
			adpCon.createConnection(machine.getIp(), String.valueOf(machine.getPort()), machine.getIsNat()?"fixedNat":null);
			adpCon.setUsername(pathInfo.getUsername());
			adpCon.setPassword(pathInfo.getPassword());
			adpCon.setWorkspace(pathInfo.getWorkspace());
			adpCon.setEisName("query");
			adpCon.getConnection();
			TransactionGetStatus tgs = new TransactionGetStatus();
			tgs.setExtendedStatus(false);
			Document doc = XMLUtil.newDomDocument();         
			XMLUtil.convertCastorToDom(tgs, doc);
			Element interactionElement = doc.getDocumentElement();
			// The second argument, 1, is passed to createInteraction as given; all three
			// transaction interactions here use it.
			adpCon.createInteraction(GET_TRANSACTION_STATUS_INTERACTION, 1);
			adpCon.setInteractionInput(interactionElement);
			MappedRecord oRec = adpCon.executeIteraction(monitor);       
			adpCon.closeConnection();
			Element elm = ((CoreDomRecord)oRec).getDom();
			return Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionGetStatusResponse.class, elm);
		} catch (Exception e) {
			throw new TransportException(e);
		}
	}
	
	/**
	 * Same request as listTransactions, limited to the single Xid added to it.
	 */
	private Object getTransactionStatus(String path, Xid xid, IProgressMonitor monitor) throws TransportException {
		try {
			Machine machine = WorkspaceManager.getMachine(path);
			PathInfo pathInfo = getPathInfo(path);
			AdapterConnection adpCon = new AdapterConnection();
			adpCon.createConnection(machine.getIp(), String.valueOf(machine.getPort()), machine.getIsNat()?"fixedNat":null);
			adpCon.setUsername(pathInfo.getUsername());
			adpCon.setPassword(pathInfo.getPassword());
			adpCon.setWorkspace(pathInfo.getWorkspace());
			adpCon.setEisName("query");
			adpCon.getConnection();
			TransactionGetStatus tgs = new TransactionGetStatus();
			tgs.setExtendedStatus(false);
			tgs.addXid(xid);
			Document doc = XMLUtil.newDomDocument();         
			XMLUtil.convertCastorToDom(tgs, doc);
			Element interactionElement = doc.getDocumentElement();
			adpCon.createInteraction(GET_TRANSACTION_STATUS_INTERACTION, 1);
			adpCon.setInteractionInput(interactionElement);
			MappedRecord oRec = adpCon.executeIteraction(monitor);       
			adpCon.closeConnection();
			Element elm = ((CoreDomRecord)oRec).getDom();
			return Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionGetStatusResponse.class, elm);
		} catch (Exception e) {
			throw new TransportException(e);
		}
	}
	
	/**
	 * Sends a heuristic recovery request for one Xid over the same kind of "query" connection and
	 * returns the reply as TransactionHeuristicStatus.
	 */
	private Object transactionHeuristicRecover(String path, Xid xid, IProgressMonitor monitor) throws TransportException {
		try {
			Machine machine = WorkspaceManager.getMachine(path);
			PathInfo pathInfo = getPathInfo(path);
			AdapterConnection adpCon = new AdapterConnection();
			adpCon.createConnection(machine.getIp(), String.valueOf(machine.getPort()), machine.getIsNat()?"fixedNat":null);
			adpCon.setUsername(pathInfo.getUsername());
			adpCon.setPassword(pathInfo.getPassword());
			adpCon.setWorkspace(pathInfo.getWorkspace());
			adpCon.setEisName("query");
			adpCon.getConnection();
			TransactionHeuristicRecover thr = new TransactionHeuristicRecover();
			thr.setXid(xid);
			Document doc = XMLUtil.newDomDocument();         
			XMLUtil.convertCastorToDom(thr, doc);
			Element interactionElement = doc.getDocumentElement();
			adpCon.createInteraction(TRANSACTION_HEURISTIC_RECOVER_INTERACTION, 1);
			adpCon.setInteractionInput(interactionElement);
			MappedRecord oRec = adpCon.executeIteraction(monitor);       
			adpCon.closeConnection();
			Element elm = ((CoreDomRecord)oRec).getDom();
			return Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionHeuristicStatus.class, elm);
		} catch (Exception e) {
			throw new TransportException(e);
		}
	}
	
	/**
	 * Opens a query connection for the path, setting auto-commit before the connection is opened,
	 * and begins its local transaction. inTransaction is set only after the transaction has begun.
	 */
	private void transactionBegin(String path, Boolean autoCommit, IProgressMonitor monitor) throws TransportException {
		try {
			queryCon = getQueryConnection();
			queryCon.setAutoCommitStatus(autoCommit);
			queryCon.openConnection(path, monitor);
			queryCon.getLocalTransaction().begin();					
			inTransaction = true;		
		} catch (Exception e) {
			throw new TransportException(e);
		}
	}
	
	/**
	 * Commits the open local transaction, clears the flag and closes the connection. A commit
	 * failure leaves inTransaction true and the connection open.
	 */
	private void transactionCommit() throws TransportException {
		try {				
			queryCon.getLocalTransaction().commit();			
			inTransaction = false;
			queryCon.closeConnection();
		} catch (NullPointerException npe) {
			// ignore - no transaction in progress
		} catch (Exception e) {
			throw new TransportException(e);
		}
	}
	
	/**
	 * Rolls back the way transactionCommit commits; a rollback failure leaves the flag and the
	 * connection as they were.
	 */
	private void transactionRollback() throws TransportException {
		try {
			queryCon.getLocalTransaction().rollback();
			inTransaction = false;
			queryCon.closeConnection();
		} catch (NullPointerException npe) {
			// ignore - no transaction in progress
		} catch (Exception e) {
			throw new TransportException(e);
		}
	}
	
	/**
	 * Tells the path machine's resource manager to forget an in-doubt transaction, through the
	 * XAResource of the adapter connection's managed connection. The Xid is copied into the
	 * adapter's own Xid class from its format id, global transaction id and branch qualifier.
	 */
	private void transactionForget(String path, Xid xid) throws TransportException {
		try {				
			Machine machine = WorkspaceManager.getMachine(path);
			PathInfo pathInfo = getPathInfo(path);
			AdapterConnection adpCon = new AdapterConnection();
			adpCon.createConnection(machine.getIp(), String.valueOf(machine.getPort()), machine.getIsNat()?"fixedNat":null);
			adpCon.setUsername(pathInfo.getUsername());
			adpCon.setPassword(pathInfo.getPassword());
			adpCon.setWorkspace(pathInfo.getWorkspace());
			adpCon.setEisName("query");
			adpCon.getConnection();
			AttuManagedCon amc = adpCon.con.getManagedCon();
			XAResource xaResource = amc.getXAResource();
			AttuXid aXid = new AttuXid(xid.getFormatID(), xid.getGlobalTransactionID(), xid.getBranchQualifier());
			xaResource.forget(aXid);
			adpCon.closeConnection();
		} catch (Exception e) {
			throw new TransportException(e);
		}		
	}
		
	/**
	 * Commits or rolls back an in-doubt transaction through the XAResource of the managed
	 * connection, as transactionForget forgets one.
	 */
	private void transactionComplete(String path, Xid xid, boolean commit) throws TransportException {
		try {
			Machine machine = WorkspaceManager.getMachine(path);
			PathInfo pathInfo = getPathInfo(path);
			AdapterConnection adpCon = new AdapterConnection();
			adpCon.createConnection(machine.getIp(), String.valueOf(machine.getPort()), machine.getIsNat()?"fixedNat":null);
			adpCon.setUsername(pathInfo.getUsername());
			adpCon.setPassword(pathInfo.getPassword());
			adpCon.setWorkspace(pathInfo.getWorkspace());
			adpCon.setEisName("query");
			adpCon.getConnection();
			XAResource xaResource = adpCon.con.getManagedCon().getXAResource();
			// Same Xid copy as in transactionForget; the commit passes false as the one-phase flag
			// of XAResource.commit.
			AttuXid aXid = new AttuXid(xid.getFormatID(), xid.getGlobalTransactionID(), xid.getBranchQualifier());
			if (commit)
				xaResource.commit(aXid, false);
			else
				xaResource.rollback(aXid);
			adpCon.closeConnection();
		} catch (Exception e) {
			throw new TransportException(e);
		}
	}

	/**
	 * Returns the trimmed text of the first sql element below the given element, so "\n  SELECT
	 * 1\n" gives "SELECT 1". A missing sql element, or one with no child node, raises a
	 * NullPointerException that is turned into a ResourceException.
	 */
	private String getSQLElement(Element element) throws ResourceException{
		
		try {
			
			// Only the first child node of the sql element is read, so the statement must be that
			// node's value.
			String text = element.getElementsByTagName(K_SQL).item(0).getChildNodes().item(0).getNodeValue();
			text = text.trim();
			return text;
		
		} catch (NullPointerException e) {
			throw new ResourceException("Either sql tag does not exist, or sql statement is null");
		}
	}
}

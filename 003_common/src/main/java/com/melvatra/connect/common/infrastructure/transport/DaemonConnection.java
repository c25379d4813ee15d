/*
 * Wraps a connector connection to a daemon and turns each administrative operation into one
 * request and response: build an interaction spec whose timeout comes from the preferences, fill
 * an input record, execute it on the inherited connection, then unpack the output record into
 * strings, lists or DOM elements. Callers mostly enter through execute(objectPath, action,
 * object), which switches on an action code and casts the object argument to the type that action
 * expects. One of the createConnection variants must run first, because it sets the eis name and
 * options on the inherited factory that every later interaction relies on. Stream-monitor actions
 * instead open short-lived workspace or agent connections that copy the same factory settings,
 * exchange DOM requests, and close those connections before returning. Refresh and reload requests
 * first ask the user in an asynchronous UI dialog. The interaction, spec, record factory and last
 * output record are shared fields that each call overwrites.
 */
package com.melvatra.connect.common.infrastructure.transport;

import com.melvatra.adapter.AttuConnectionFactory;
import com.melvatra.adapter.AttuInteractionSpec;
import com.melvatra.adapter.AttuManagedConFactory;
import com.melvatra.adapter.core.CoreDomRecord;
import com.melvatra.adapter.core.CoreMappedRecord;
import com.melvatra.adapter.core.acp.AcpVerbPingResponse;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.server.ServerInfo;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.server.WorkspaceInfo;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.preferences.MelvatraStudioPreferencePage;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.MappedRecord;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Extends the inherited adapter connection, whose fields mcf, cf, con, interaction, iSpeq, rf and
 * interactionRecord every operation below reads or reassigns, so one instance runs one interaction
 * at a time.
 */
public class DaemonConnection extends AdapterConnection {

	//-----------------------------------------------------------------
	//										Interactions	
	//-----------------------------------------------------------------

	private static final String TEST_INTERACTION = "test";
	/**
	 * Names of daemon interactions, and the keys written to or read from their mapped records; a
	 * leading "@" or "#" and a trailing "[]" are kept exactly as the adapter's record keys and
	 * must not be altered.
	 */
	private static final String STATUS_INTERACTION = "status";
	private static final String STATUS_INPUT_RECORD = "status";
	private static final String STATUS_INPUT_SERVERID = "@serverId";
	private static final String DAEMON_STATUS_OUTPUT = "info[]";
	private static final String TEST_INPUT_RECORD = "test";
	private static final String WORKSPACE_LIST_INTERACTION = "getWorkspaceList";
	private static final String WORKSPACE_OUTPUT_SUBELEMENT = "#workspaceInfo[]";
	private static final String WORKSPACE_OUTPUT_NAME = "@workspaceName";
	private static final String SHUTDOWN_INTERACTION = "shutdown";
	private static final String SHUTDOWN_INPUT_RECORD = "shutdown";
	private static final String SHUTDOWN_OPTION_ATTRIBUTE = "@option";
	private static final String REFRESH_INTERACTION = "refresh";
	private static final String REFRESH_INPUT_WORKSPACENAME = "@workspaceName";
	
	private static final String KILL_INTERACTION = "kill";
	private static final String KILL_INPUT_SERVERID = "@serverId";
	private static final String KILL_INPUT_WORKSPACENAME = "@workspaceName";
	
	private static final String RELOAD_INTERACTION = "reloadConfiguration";
	private static final String RELOAD_OUTPUT_CONFIGNAME = "@configurationName";
	private static final String WORKSPACE_STATUS_INTERACTION = "getWorkspaceStatus";
	private static final String WORKSPACE_STATUS_INPUT_NAME = "workspaceName";

	private static final String WORKSPACE_STATUS_OUTPUT_SUBELEMENT1 = "#workspaceStatus";
	private static final String WORKSPACE_STATUS_OUTPUT_SUBELEMENT2 = "#server[]";
	private static final String WORKSPACE_STATUS_OUTPUT_LOCATION = "@location";
	private static final String WORKSPACE_STATUS_OUTPUT_SERVERID = "@serverId";
	/**
	 * The key string is matched literally against the daemon's status record, so its spelling has
	 * to stay as it is or the process id comes back null.
	 */
	private static final String WORKSPACE_STATUS_OUTPUT_PROCESSID = "@proceesId";
	private static final String SET_MONITORED_EVENTS_INTERACTION = "setMonitoredEvents";	
	private static final String SET_MONITORED_INPUT_RECORD   = "setMonitoredEvents";
	private static final String LOG_LEVEL_INPUT_NAME  = "@logLevel";
	private static final String AUDIT_LEVEL_INPUT_NAME  = "@auditLevel";
	private static final String MONITOR_LEVEL_INPUT_NAME  = "@targetLevel";
	private static final String INPUT_SERVERID = "@serverId";
	private static final String MONITORED_CATEGORY = "category[]";
	private static final String SET_MONITORED_EVENTS_INPUT_WORKSPACENAME = "@workspaceName";
	private static final String GET_CLIENTS_INFO_INTERACTION = "getClientsInfo";
	private static final String GET_CLIENTS_INFO_OUTPUT	= "clientLocation[]";
	private static final String UPDATE_STATISTICS_INTERACTION = "updateStatistics";
	private static final String TDP_NAME = "@datasourceName";
	private static final String TABLE_NAME = "@tableName";
	private static final String UPDATE_MODE = "@mode";
	private static final String ESTIMATED_ROWS = "@estimatedRows";
	private static final String UPDATE_ALL = "@all";
	private static final String UPDATE_COLUMNS = "columns[]";
	private static final String UPDATE_INDEXES = "indexes[]";
	private static final String SYSTEM_INFO_RESPONSE_SUBELEMNET = "#systemInfoResponse";
	private static final String SYSTEM_INFO_WORKSPACE_ACCOUNT = "@workspaceAccount";
	private static final String SYSTEM_INFO_STARTUP_SCRIPT = "@startupScript";
	private static final String SYSTEM_INFO_SERVER_LOGFILE = "@serverLogFile";
	private static final String COMPONENT_ATTR_CFG = "component"; //$NON-NLS-1$
	private static final String COMPONENT_VAL_TYPE_SYSTEM = "system"; //$NON-NLS-1$
	private static final String GET_CONIG_INPUT_RESOURCE_ITEM = "resourceItem"; //$NON-NLS-1$
	private static final String RESOURCE_ITEM_WORKSPACE = "workspace"; //$NON-NLS-1$


	/**
	 * Option values passed as the shutdown option attribute.
	 */
	public static final String ABORT = "abort";
	public static final String NORMAL = "normal";
//-----------------------------------------------------------------
//		Logical facade operations	
//-----------------------------------------------------------------
	public static final String AUTOGEN_INTERACTION = "autogen";
	/**
	 * Also used as the root element name of the DOM request built for the workspace configuration
	 * query.
	 */
	public static final String GET_CONFIG_INFO_ITERACTION = "getConfigInfo";

	/**
	 * Action codes accepted by execute(objectPath, action, object); each value selects one case in
	 * its switch, and a code with no case raises a TransportException.
	 */
	public static final int EXECUTE_GET_CLIENTS_INFO = 0;
	public static final int EXECUTE_GET_SERVERS_LIST = 1;
	public static final int EXECUTE_GET_WORKSPACE_LIST = 2;
	public static final int EXECUTE_KILL_SERVER = 3;
	public static final int EXECUTE_REFRESH = 4;
	public static final int EXECUTE_RELOAD_CONFIGURATION = 5;
	public static final int EXECUTE_RELOAD_CONFIGURATION_REQUEST = 6;
	public static final int EXECUTE_SHUTDOWN = 7;
	public static final int EXECUTE_STATUS_DAEMON = 8;
	public static final int EXECUTE_TEST_DAEMON = 9;
	public static final int EXECUTE_CHECK_SERVER = 10;
	public static final int EXECUTE_GET_WORKSPACES_INFO_LIST = 11;
	public static final int EXECUTE_UPDATE_STATISTICS = 12;
	public static final int EXECUTE_GEN_QUEUE_WORKSPACE = 13;
	/**
	 * Dispatch is by value, not by declaration order, so 15 and 14 may sit in either order here.
	 */
	public static final int EXECUTE_KILL_UNUSED_SERVERS = 15;
	public static final int EXECUTE_STREAM_MONITOR_ACTION = 14;



	/**
	 * Holds the output record of the most recent interaction; each operation replaces it, so read
	 * it straight after the call that set it.
	 */
	private MappedRecord oRec = null;
	/**
	 * Caches one statistics handler per path key, so repeated statistics updates for the same path
	 * reuse the handler whose monitoring was already started.
	 */
	private Map statisticsHandlerMap = new HashMap();

	// Pings daemons
	private static DaemonPingJob daemonPingJob = new DaemonPingJob();
	
	/**
	 * Setup the connection factory to create the connection needed to connect to the daemon.
	 * 
	 * @param machine 
	 * @param port 
	 * @param firewall
	 */
	public void createConnection(String machine, String port, String firewall)
	{
		// The base class sets server, port and firewall on the inherited managed factory; the
		// lines below depend on that factory being in place.
		super.createConnection(machine,port,firewall);
		
		// false selects the plain daemon options; only the workspace variant below passes true.
		setConnectionOptions(mcf, false);
		
		// "acx" addresses the daemon itself rather than a workspace or agent.
		mcf.setEisName("acx");
	}

	public void createConnection(Machine machine)
	{
		// Same setup as the string variant, but the server details come from the Machine object.
		super.createConnection(machine);

		setConnectionOptions(mcf, false);

		mcf.setEisName("acx");
	}
/**
 * Setup the connection factory to create the connection needed to connect to a workspace of the daemon.
 * 
 * @param machine 
 * @param port 
 * @param firewall
 * @param workspaceName
 */
	public void createConnection(String machine, String port, String firewall, String workspaceName)
	{
		// Reuses the daemon setup, then points the eis name at a workspace.
		super.createConnection(machine,port,firewall);
		
		// true selects the workspace form of the options, unlike the daemon and query variants.
		setConnectionOptions(mcf, true);
		
		// Builds "<workspace>/acx"; for workspace "ws1" the eis name is "ws1/acx".
		mcf.setEisName(workspaceName+"/"+"acx");

	}
	
	/**
	 * Setup the connection factory to create query connection
	 * 
	 * @param machine 
	 * @param port 
	 * @param firewall
	 */
	public void createQueryConnection(String machine, String port, String firewall)
	{
		// Same server setup as the daemon variant; only the eis name differs.
		super.createConnection(machine,port,firewall);
		
		setConnectionOptions(mcf, false);
		
		// "query" is the same eis name that checkServer uses for its probe connection.
		mcf.setEisName("query"); //$NON-NLS-1$
	}

	/**
	 * Success is signalled only by the absence of an exception; the daemon's reply is kept in oRec
	 * and not inspected here.
	 */
	void testDaemon() throws TransportException {
		try { 
			interaction = con.createInteraction();
			iSpeq = new AttuInteractionSpec(TEST_INTERACTION);
			// The test and the other state-changing calls set verb 0, while genQueueWorkspace sets
			// 1; keep each call's value as it is.
			iSpeq.setInteractionVerb(0);
			iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());
						
			rf = cf.getRecordFactory();
			interactionRecord = rf.createMappedRecord(TEST_INPUT_RECORD);
						
			oRec = (MappedRecord) interaction.execute(iSpeq, interactionRecord);
		}
		catch (javax.resource.ResourceException re) {
			throw new TransportException(re);
		}
	}

	/**
	 * Returns the daemon's info lines joined into one string; serverId -1 asks about the daemon
	 * itself, any other value asks about that server.
	 */
	private String statusDaemon(int serverId) throws TransportException {
		String output = "";
		String info[];
		try {
			interaction = con.createInteraction();
			iSpeq = new AttuInteractionSpec(STATUS_INTERACTION);	
			iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());
						
			rf = cf.getRecordFactory();
			interactionRecord = rf.createMappedRecord(STATUS_INPUT_RECORD);
			// Leaving the server id out of the record targets the daemon; for serverId 7 the
			// record carries "@serverId" = "7".
			if (serverId!=-1)
				interactionRecord.put(STATUS_INPUT_SERVERID, Integer.toString(serverId));
			oRec = (MappedRecord) interaction.execute(iSpeq, interactionRecord);
			info = (String[]) oRec.get(DAEMON_STATUS_OUTPUT);
		}
		catch(Exception re) {
			throw new TransportException(Messages.getString("DaemonConnection.statusDaemonError"), re); //$NON-NLS-1$
		}
		// A reply without the info array is reported as a failure of either the daemon or the
		// server, depending on which was queried.
		if (info==null) {

			String target =  serverId==-1 ? "Daemon" : "Server"; //$NON-NLS-1$ //$NON-NLS-2$
			throw new TransportException(Messages.getString("DaemonConnection.statusFailureError")+target); //$NON-NLS-1$
		}
		// A line separator goes before each entry, so info {"a","b"} yields separator, "a",
		// separator, "b", with a leading break and none at the end.
		for (int i=0;i<info.length;i++)
			output += System.getProperty("line.separator")+info[i]; //$NON-NLS-1$
		return output;
	}
	
	/**
	 * Returns workspace names only; getWorkspacesInfoList runs the same interaction but keeps
	 * description and binding name as well.
	 */
	private List getWorkspaceList() throws TransportException {
		try {
			interaction = con.createInteraction();
			iSpeq = new AttuInteractionSpec(WORKSPACE_LIST_INTERACTION);
			iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());

			rf = cf.getRecordFactory();
			interactionRecord = rf.createMappedRecord(WORKSPACE_LIST_INTERACTION);
									
			oRec = (MappedRecord) interaction.execute(iSpeq, interactionRecord);
			// Delegates to the inherited recordToList, which pulls the name attribute from each
			// workspace sub-record.
			return recordToList( oRec, WORKSPACE_OUTPUT_SUBELEMENT, WORKSPACE_OUTPUT_NAME );
		}
		catch (javax.resource.ResourceException re) {
			throw new TransportException(Messages.getString("DaemonConnection.getWorkspaceListError"), re); //$NON-NLS-1$
		}		
	}
	
	/**
	 * Tests whether a server can be started for the workspace by opening and closing a separate
	 * query connection; no data is exchanged, and success means no exception.
	 */
	private void checkServer(String workspace) throws TransportException {
		// A fresh factory is built so the probe leaves the shared factory and connection
		// untouched.
		AttuManagedConFactory checkmcf = new AttuManagedConFactory();
		AttuConnectionFactory checkcf = null;
		checkmcf.setEisName("query"); //$NON-NLS-1$
		checkmcf.setServerName(mcf.getServerName());
		checkmcf.setPortNumber(mcf.getPortNumber());
		setConnectionOptions(checkmcf, false);
		// Credentials are copied only when present on the main factory, leaving the probe's
		// defaults in place otherwise.
		if (mcf.getUserName()!=null)
			checkmcf.setUserName(mcf.getUserName());
		if (mcf.getPassword()!=null)
			checkmcf.setPassword(mcf.getPassword());
		// The workspace goes into a workspace property here, while the eis name stays "query",
		// unlike createWorkspaceConnection, which puts it into the eis name.
		checkmcf.setWorkspace(workspace);
		checkmcf.setConnectTimeout(MelvatraStudioPreferencePage.getConnectionTimeout());
		try {
		    checkcf = (AttuConnectionFactory) checkmcf.createConnectionFactory();
		    // The factory timeout is set again after creation, using the same preference value as
		    // the connect timeout.
		    checkcf.setTimeout(Integer.valueOf(MelvatraStudioPreferencePage
		            .getConnectionTimeout()));
		    Connection checkcon = checkcf.getConnection();
			// The probe connection is closed right away because only its successful creation
			// matters.
			checkcon.close();   
		}
		catch (javax.resource.ResourceException re) {
			throw new TransportException(Messages.getString("DaemonConnection.checkServerError"), re); //$NON-NLS-1$
		}		
	}

	/**
	 * Sends the shutdown request with the given option, for example ABORT or NORMAL as defined
	 * above, and ignores the reply.
	 */
	private void shutdown(String option) throws TransportException {
		try {
			interaction = con.createInteraction();
			iSpeq = new AttuInteractionSpec(SHUTDOWN_INTERACTION);
			iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());

			iSpeq.setInteractionVerb(0);

			rf = cf.getRecordFactory();
			interactionRecord = rf.createMappedRecord(SHUTDOWN_INPUT_RECORD);
			interactionRecord.put(SHUTDOWN_OPTION_ATTRIBUTE, option);			
	
			oRec = (MappedRecord) interaction.execute(iSpeq, interactionRecord);
		}
		catch (javax.resource.ResourceException re) {
			throw new TransportException(Messages.getString("DaemonConnection.shutdownError"), re); //$NON-NLS-1$
		}		
	}
	
	/**
	 * Schedules a yes/no dialog on the UI thread and returns at once, so execute returns null
	 * before the user answers and any refresh failure shows in an error dialog, never to the
	 * caller.
	 */
	private void refreshServersRequest(final String workspaceName) {
		final Display display = Display.getDefault();
		display.asyncExec(new Runnable() {
			public void run() {
				// The question is built from prefix, server name, an optional middle part naming
				// the workspace, and suffix; a null or empty workspace drops the middle part.
				String question = Messages.getString("DaemonConnection.serversConfigurationTxtPrefix")+mcf.getServerName(); //$NON-NLS-1$
				if (workspaceName!=null && !workspaceName.equals("")) //$NON-NLS-1$
					question = question+Messages.getString("DaemonConnection.serversConfigurationTxtMiddle")+workspaceName; //$NON-NLS-1$
				question = question+Messages.getString("DaemonConnection.serversConfigurationTxtSuffix");				 //$NON-NLS-1$
				boolean refresh = MessageDialog.openQuestion(display.getActiveShell(), Messages.getString("DaemonConnection.serverConf"), question); //$NON-NLS-1$

				if (refresh) {
					try { 
						// Runs inside the UI runnable, so the refresh interaction executes on the
						// display thread.
						refresh(workspaceName);
					}
					catch (TransportException te) {
						MessageDialog.openError(display.getActiveShell(), "Error",  //$NON-NLS-1$
								te.getMessage());
					}
				}
			}
		});	
	}

	/**
	 * Sends a refresh for the named workspace; the same call serves the kill-unused-servers
	 * action.
	 */
	private void refresh(String workspaceName) throws TransportException {
		try {
			interaction = con.createInteraction();
			iSpeq = new AttuInteractionSpec(REFRESH_INTERACTION);
			iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());

			iSpeq.setInteractionVerb(0);

			rf = cf.getRecordFactory();
			interactionRecord = rf.createMappedRecord(REFRESH_INTERACTION);
			// The workspace name is put even when null or empty.
			interactionRecord.put(REFRESH_INPUT_WORKSPACENAME, workspaceName);
			
			oRec = (MappedRecord) interaction.execute(iSpeq, interactionRecord);
		}
		catch (javax.resource.ResourceException re) {
			throw new TransportException(Messages.getString("DaemonConnection.refreshErrorPrefix")+workspaceName+Messages.getString("DaemonConnection.reason"), re); //$NON-NLS-1$ //$NON-NLS-2$
		}		
	}
	
	/**
	 * Kills one server when serverId is not -1, otherwise every server of the named workspace;
	 * only one of the two keys is sent.
	 */
	private void kill(int serverId, String workspaceName) throws TransportException {
		try {
			interaction = con.createInteraction();
			iSpeq = new AttuInteractionSpec(KILL_INTERACTION);
			iSpeq.setInteractionVerb(0);

			iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());
			rf = cf.getRecordFactory();
			
			interactionRecord = rf.createMappedRecord(KILL_INTERACTION);
			if (serverId!=-1)
				interactionRecord.put(KILL_INPUT_SERVERID, Integer.toString(serverId));
			else
				interactionRecord.put(KILL_INPUT_WORKSPACENAME, workspaceName);
			oRec = (MappedRecord) interaction.execute(iSpeq, interactionRecord);
		}
		catch (javax.resource.ResourceException re) {
			// The error text names the server id or the workspace, matching whichever target was
			// requested.
			if (serverId!=-1)
				throw new TransportException(Messages.getString("DaemonConnection.killError")+serverId+Messages.getString("DaemonConnection.reason"), re); //$NON-NLS-1$ //$NON-NLS-2$
			else
				throw new TransportException(Messages.getString("DaemonConnection.killServersError")+workspaceName+Messages.getString("DaemonConnection.reason"), re); //$NON-NLS-1$ //$NON-NLS-2$
		}		
	}

	/**
	 * Like refreshServersRequest, asks the user on the UI thread whether to reload and returns
	 * immediately; errors appear in an error dialog.
	 */
	private void reloadConfigurationRequest(final String daemonName) {
		final Display display = Display.getDefault();
		display.asyncExec(new Runnable() {
			public void run() {
				boolean reload = MessageDialog.openQuestion(display.getActiveShell(),
					Messages.getString("DaemonConnection.DaemonConf"), //$NON-NLS-1$
					daemonName+Messages.getString("DaemonConnection.configurationChangedTxt")+mcf.getServerName()+Messages.getString("DaemonConnection.reloadDaemonTxt")); //$NON-NLS-1$ //$NON-NLS-2$
				if (reload) {
					try { 
						reloadConfiguration();
					}
					catch (TransportException te) {
						MessageDialog.openError(display.getActiveShell(), "Error", //$NON-NLS-1$
												te.getMessage());
					}
				}
			}
		});	
	}

	/**
	 * Returns the configuration name reported by the daemon after it reloads.
	 */
	private String reloadConfiguration() throws TransportException {
		try {
			interaction = con.createInteraction();
			iSpeq = new AttuInteractionSpec(RELOAD_INTERACTION);
			iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());
			rf = cf.getRecordFactory();
			interactionRecord = rf.createMappedRecord(RELOAD_INTERACTION);
						
			// This local variable hides the oRec field, so unlike the other calls this one leaves
			// the field unchanged.
			MappedRecord oRec = (MappedRecord) interaction.execute(iSpeq, interactionRecord);
			return oRec.get(RELOAD_OUTPUT_CONFIGNAME).toString();
		}
		catch (javax.resource.ResourceException re) {
			throw new TransportException(Messages.getString("DaemonConnection.reloadConfigurationError"), re); //$NON-NLS-1$
		}	
	}
	
	/**
	 * Returns one ServerInfo per server running in the workspace, or null when the reply lists
	 * none.
	 */
	private List getServersList(String workspaceName) throws TransportException {
		try {
			List list = null; 
			interaction = con.createInteraction();
			iSpeq = new AttuInteractionSpec(WORKSPACE_STATUS_INTERACTION);
			iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());
			rf = cf.getRecordFactory();
			interactionRecord = rf.createMappedRecord(WORKSPACE_STATUS_INTERACTION);
			// This key has no leading "@", unlike the other attribute keys sent.
			interactionRecord.put(WORKSPACE_STATUS_INPUT_NAME, workspaceName);
						
			oRec = (MappedRecord) interaction.execute(iSpeq, interactionRecord);
			// The reply is unwrapped twice: first the workspace status sub-record, then the vector
			// of server records inside it.
			oRec = (MappedRecord) oRec.get(WORKSPACE_STATUS_OUTPUT_SUBELEMENT1);
			Vector recordV = (Vector) oRec.get(WORKSPACE_STATUS_OUTPUT_SUBELEMENT2);
				
			// An absent or empty vector yields null rather than an empty list, so callers must
			// check for null.
			if (recordV == null || recordV.isEmpty())
			{
				return null;
			}
			
			list = new ArrayList(recordV.size());
			MappedRecord curReccord;
			
			for(int objInd=0; objInd<recordV.size(); objInd++)
			{
				ServerInfo serverInfo = new ServerInfo();

				curReccord = (MappedRecord)recordV.get(objInd);
				serverInfo.setLocation((String)curReccord.get(WORKSPACE_STATUS_OUTPUT_LOCATION));
				// The server id arrives as a string and is parsed, so a non-numeric value raises
				// NumberFormatException, which this catch does not wrap.
				serverInfo.setServerId(Integer.valueOf((String)curReccord.get(WORKSPACE_STATUS_OUTPUT_SERVERID)));
				serverInfo.setProcessId((String)curReccord.get(WORKSPACE_STATUS_OUTPUT_PROCESSID));
				list.add(serverInfo);
				
			}
			
			return list;
		}
		catch (javax.resource.ResourceException re) {
			throw new TransportException(Messages.getString("DaemonConnection.getServerListError")+workspaceName+Messages.getString("DaemonConnection.reason"), re); //$NON-NLS-1$ //$NON-NLS-2$
		}	
	}
	
	/**
	 * Sends the monitoring settings; log level and monitor level are always sent, while audit
	 * level, server id, categories and workspace are added only when given.
	 */
	public void setMonitoredInfo(String[] categoriesArr,String logLevel,String auditLevel,
	                                            String workspace, String monitorLevel, String serverId) throws TransportException
	{
		try
		{
			interaction = con.createInteraction();
			iSpeq = new AttuInteractionSpec(SET_MONITORED_EVENTS_INTERACTION);
			iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());
			rf = cf.getRecordFactory();
			interactionRecord = rf.createMappedRecord(SET_MONITORED_INPUT_RECORD);

			iSpeq.setInteractionVerb(0);
			interactionRecord.put(LOG_LEVEL_INPUT_NAME, logLevel);
			interactionRecord.put(MONITOR_LEVEL_INPUT_NAME, monitorLevel);
			if (auditLevel != null){
				interactionRecord.put(AUDIT_LEVEL_INPUT_NAME, auditLevel);				
			}
			if (serverId != null){
				interactionRecord.put(INPUT_SERVERID, serverId);
			}				
			if (categoriesArr != null) {
				interactionRecord.put(MONITORED_CATEGORY,categoriesArr);
			}			
			// An empty workspace string is treated like null and left out of the request.
			if (workspace!=null && workspace.length()>0) {
				interactionRecord.put(SET_MONITORED_EVENTS_INPUT_WORKSPACENAME, workspace);
			}

			// The reply is not kept, so oRec still holds the previous call's output.
			interaction.execute(iSpeq, interactionRecord);
                                           
		}
		catch (javax.resource.ResourceException re) {
			throw new TransportException(Messages.getString("DaemonConnection.setMonitoredInfoerror"), re); //$NON-NLS-1$
		}	

	}
	
	
	/**
	 * Returns the client locations as a string array straight from the reply; the array may be
	 * null if the daemon omits it.
	 */
	private String[] getClientsInfo() throws TransportException {
		try 
		{
			interaction = con.createInteraction();
			iSpeq = new AttuInteractionSpec(GET_CLIENTS_INFO_INTERACTION);
			iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());

			rf = cf.getRecordFactory();
			interactionRecord = rf.createMappedRecord(GET_CLIENTS_INFO_INTERACTION);

			oRec = (MappedRecord) interaction.execute(iSpeq, interactionRecord);
			return (String[]) oRec.get(GET_CLIENTS_INFO_OUTPUT);
		}
		catch (javax.resource.ResourceException re) 
		{
			throw new TransportException(Messages.getString("DaemonConnection.getClientsInfoError"), re); //$NON-NLS-1$
		}		
	}
	
	/**
	 * Starts a statistics update for one table of the named data source; table and the all-flag
	 * are always sent, mode, estimated rows, columns and indexes only when non-null.
	 */
	public void startUpdateStatistics ( String tdpName,
										String tableName,
										String mode,
										String estimatedRows,
										String bStrIsAll,
										String[] columns,
										String[] indexes) throws TransportException {
		try
		{
			interaction = con.createInteraction();
			iSpeq = new AttuInteractionSpec ( UPDATE_STATISTICS_INTERACTION ); 

			iSpeq.setInteractionVerb( 0 );
			iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());
			// This second call replaces the preference timeout set just before, so the request
			// carries "-2".
			iSpeq.setExecutionTimeout("-2");
			
			rf = cf.getRecordFactory();
			interactionRecord = rf.createMappedRecord(UPDATE_STATISTICS_INTERACTION);
							
				
			interactionRecord.put(TDP_NAME,tdpName);
			interactionRecord.put(TABLE_NAME,tableName);
			if ( mode != null )
			{
				interactionRecord.put(UPDATE_MODE,mode);				
			}
			if ( estimatedRows != null )
			{
				interactionRecord.put(ESTIMATED_ROWS,estimatedRows);
			}

			// The all-flag is passed through as the caller's string, null included.
			interactionRecord.put(UPDATE_ALL,bStrIsAll);
					
			if ( columns != null )
			{
				interactionRecord.put(UPDATE_COLUMNS,columns);				
			}
					
			if ( indexes != null )
			{
				interactionRecord.put(UPDATE_INDEXES,indexes);				
			}
					
			interaction.execute(iSpeq,interactionRecord);
		}
		catch (javax.resource.ResourceException re) 
		{
			throw new TransportException(Messages.getString("DaemonConnection.startUpdateStatisticsError"), re); //$NON-NLS-1$
		}

	}
	
	/**
	 * Runs the same workspace-list interaction as getWorkspaceList but builds WorkspaceInfo
	 * objects carrying name, description and binding name.
	 */
	List getWorkspacesInfoList() throws TransportException
	{
		try 
		{
			interaction = con.createInteraction();
			iSpeq = new AttuInteractionSpec(WORKSPACE_LIST_INTERACTION);
			iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());

			rf = cf.getRecordFactory();
			interactionRecord = rf.createMappedRecord(WORKSPACE_LIST_INTERACTION);

			oRec = (MappedRecord) interaction.execute(iSpeq, interactionRecord);


			Vector recordV = (Vector) oRec.get(WORKSPACE_OUTPUT_SUBELEMENT);
			
			// An absent or empty vector yields null, not an empty list.
			if (recordV == null || recordV.isEmpty())
			{
				return null;
			}
			
			List list = new ArrayList(recordV.size());
			MappedRecord curReccord;
			
			for(int objInd=0; objInd<recordV.size(); objInd++)
			{
				WorkspaceInfo workspaceInfo = new WorkspaceInfo();

				curReccord = (MappedRecord)recordV.get(objInd);
				workspaceInfo.setWorkspaceName((String)curReccord.get(WORKSPACE_OUTPUT_NAME));
				workspaceInfo.setWorkspaceDescription((String)curReccord.get("@workspaceDescription")); //$NON-NLS-1$
				workspaceInfo.setbindingName((String)curReccord.get("@bindingName")); //$NON-NLS-1$
				
				list.add(workspaceInfo);
				
			}
			
			return list;			
		}
		catch (javax.resource.ResourceException re) 
		{
				throw new TransportException(Messages.getString("DaemonConnection.getWorkspacesListInfoListError"), re); //$NON-NLS-1$
		}		
	}


	/**
	 * Executes a named interaction with a DOM input through the inherited helpers; the three calls
	 * must run in this order, since the input and the execution both use the interaction the first
	 * one creates.
	 */
	public MappedRecord execute(String interactionName, Element inputRecord, IProgressMonitor monitor) throws TransportException{
		try {
			createInteraction(interactionName);
			setInteractionInput(inputRecord);
			return executeIteraction(monitor);
		}
		catch (javax.resource.ResourceException re) {
			throw new TransportException(re);
		}		
	}

	/**
	 * Looks up the statistics handler for the path, creating and starting one on first use, and
	 * hands it the object to record.
	 */
	private void updateStatistics(String objectPath, Object object) throws TransportException {
	    PathInfo pathInfo = getPathInfo(objectPath);
	    // The cache key is the PathInfo's string form, so paths that give equal strings share one
	    // handler.
	    String key = pathInfo.toString();
		StatisticsHandler statisticsHandler = (StatisticsHandler) statisticsHandlerMap.get(key);
		if (statisticsHandler == null) {
			int machineVersion;
			try {
				// The machine version is parsed from a string; any failure to obtain or parse it
				// becomes a TransportException and nothing is cached.
				machineVersion = new Integer(WorkspaceManager.getMachineVersion(objectPath)).intValue();
			} catch (Exception e) {
				throw new TransportException(e);
			}
			// The handler receives its own copy of the connection settings of the shared factory,
			// plus the workspace taken from the path.
			statisticsHandler = new StatisticsHandler(mcf.getServerName(), mcf.getPortNumber(), pathInfo.getWorkspace(), mcf.getUserName(), mcf.getPassword(), 
					mcf.getFirewallProtocol(), machineVersion);
			statisticsHandler.startMonitoring();
			// Stored only after monitoring has started, so a start failure leaves no entry behind.
			statisticsHandlerMap.put(key, statisticsHandler);
		} else {
			// A cached handler is checked before reuse rather than restarted.
			statisticsHandler.validateMonitorActive();
		}
		statisticsHandler.updateStatistics(objectPath, object);
	}
	
	/**
	 * Each case casts the object argument to the type its operation needs, for example an Integer
	 * server id for the status action, a String workspace for the server list, or an Object array
	 * of Integer and String for kill; a wrong type raises ClassCastException.
	 */
	public Object execute(String objectPath, int executeAction, Object object) throws TransportException{

		switch(executeAction)
		{
			case EXECUTE_GET_CLIENTS_INFO:
			{
				return getClientsInfo();
			}
			case EXECUTE_GET_SERVERS_LIST:
			{
				return getServersList((String)object);
			}
			case EXECUTE_GET_WORKSPACE_LIST:
			{
				return getWorkspaceList();
			}
			case EXECUTE_KILL_SERVER:
			{
				// obj[0] is the server id, with -1 meaning the whole workspace, and obj[1] is the
				// workspace name used in that case.
				Object[] obj = (Object[])object;
				kill(((Integer)obj[0]).intValue() , (String)obj[1]);
				return null;
			}
			case EXECUTE_REFRESH:
			{
				// Only schedules the confirmation dialog; the refresh itself happens later, if the
				// user agrees.
				refreshServersRequest((String)object);
				return null;				
			}
			case EXECUTE_RELOAD_CONFIGURATION:
			{
				return reloadConfiguration();
			}
			// Asks the user before reloading, while EXECUTE_RELOAD_CONFIGURATION reloads at once
			// and returns the configuration name.
			case EXECUTE_RELOAD_CONFIGURATION_REQUEST:
			{
				reloadConfigurationRequest((String)object);
				return null;
			}
			case EXECUTE_SHUTDOWN:
			{
				shutdown((String)object);
				return null;
			}
			case EXECUTE_STATUS_DAEMON :
			{
				// Pass -1 to query the daemon itself instead of a server.
				return this.statusDaemon(((Integer)object).intValue());
			}
			case EXECUTE_TEST_DAEMON : {
				testDaemon();
				return null;
			}
			case EXECUTE_CHECK_SERVER  :
			{
				checkServer((String)object);
				return null;				
			}
			case EXECUTE_GET_WORKSPACES_INFO_LIST:
			{
				return getWorkspacesInfoList();
			}
			case EXECUTE_UPDATE_STATISTICS:
			{
				updateStatistics(objectPath, object);
				return null;
			}
			// Fills in and returns the same Workspace instance it was given.
			case EXECUTE_GEN_QUEUE_WORKSPACE : {
			    Workspace workspace = (Workspace) object;
			    return genQueueWorkspace(workspace);
			}
			case EXECUTE_STREAM_MONITOR_ACTION:
			{
				return executeStreamMonitorAction((StreamMonitorParams)object);
			}
			// Maps to a plain refresh of the workspace, with no confirmation dialog.
			case EXECUTE_KILL_UNUSED_SERVERS :
			{
				refresh((String)object);
				return null;
			}

			default:{
				throw new TransportException(Messages.getString("DaemonConnection.executeError")); //$NON-NLS-1$
				}
		}
	}
	
	/**
	 * Queries the workspace's system configuration and copies account, startup script and server
	 * log file into the given workspace; on failure it logs a warning and applies defaults instead
	 * of throwing.
	 */
	private Workspace genQueueWorkspace(Workspace workspace)
	        throws TransportException {
	 
        try {
			interaction = con.createInteraction();
			iSpeq = new AttuInteractionSpec(GET_CONFIG_INFO_ITERACTION);
			// Uses verb 1, unlike the verb 0 set by test, shutdown, refresh, kill and the
			// monitoring calls.
			iSpeq.setInteractionVerb(1);
			iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());
						
			rf = cf.getRecordFactory();
			
			Element interactionWsInfo = genInteractionWorkspaceInfoInput(workspace.getName()); 
			
			// This local DOM record hides the shared interactionRecord field, which stays
			// unchanged.
			CoreDomRecord interactionRecord = new CoreDomRecord();
			interactionRecord.setDom(interactionWsInfo);
			
			oRec = (MappedRecord) interaction.execute(iSpeq, interactionRecord);
			
			MappedRecord curReccord = (MappedRecord) oRec.get(SYSTEM_INFO_RESPONSE_SUBELEMNET);
			String workspaceAccount = (String) curReccord.get(SYSTEM_INFO_WORKSPACE_ACCOUNT );
			workspace.setWorkspaceAccount(workspaceAccount);
			// The anonymous client account is set to the same value as the workspace account.
			workspace.setAnonymousClientAccount(workspaceAccount);
			
			String startupScript = (String) curReccord.get(SYSTEM_INFO_STARTUP_SCRIPT );
			workspace.setStartupScript(startupScript);

			String serverLogFile = (String) curReccord.get(SYSTEM_INFO_SERVER_LOGFILE);
			workspace.setServerLogFile(serverLogFile);

		} catch (javax.resource.ResourceException re) {
			// Only the account and log file receive "default"; the startup script and anonymous
			// account keep whatever they held before.
			CommonPlugin.log(IStatus.WARNING, Messages.getString("DaemonConnection.1") + workspace.getName() + Messages.getString("DaemonConnection.2"), re); //$NON-NLS-1$ //$NON-NLS-2$
			workspace.setWorkspaceAccount("default"); //$NON-NLS-1$
			workspace.setServerLogFile("default"); //$NON-NLS-1$
		}

		return workspace;
    }

    /**
     * Builds a request such as <getConfigInfo component="system"><resourceItem
     * workspace="ws1"/></getConfigInfo> for workspace "ws1"; the root is not appended to its
     * document, only returned.
     */
    private Element genInteractionWorkspaceInfoInput(String workspace) {
		
		// generate the document
		Document doc = XMLUtil.newDomDocument();
		
		Element root = doc.createElement(GET_CONFIG_INFO_ITERACTION);
		
		root.setAttribute(COMPONENT_ATTR_CFG, COMPONENT_VAL_TYPE_SYSTEM);
		
		Element resourceItem = doc.createElement(GET_CONIG_INPUT_RESOURCE_ITEM);
		resourceItem.setAttribute(RESOURCE_ITEM_WORKSPACE,
									workspace);
		
		root.appendChild(resourceItem);
		return root;
	}


/**
 * Ping a daemon server
 * 
 * @param machine - the machine to be pinged
 */
public static AcpVerbPingResponse ping(Machine machine, IProgressMonitor monitor) throws TransportException {
	// A single static ping job is shared by every caller, and each ping replaces its connection
	// before running it.
	try {
		daemonPingJob.createConnection(machine);
		// The job's result is cast to the ping response type; the job itself opens, pings and
		// closes its own connection.
		return (AcpVerbPingResponse)daemonPingJob.performJob(monitor);
	}
	catch (javax.resource.ResourceException re) {
		throw new TransportException(re);
	}
}

/**
 * Runs one stream-monitor action chosen by the params' action code and wraps the resulting element
 * in a streamMonitorResponse element; actions that return null are reported as <result
 * status="ok"/>.
 */
private  Object executeStreamMonitorAction(StreamMonitorParams params) throws TransportException{
	Document doc = XMLUtil.newDomDocument();
	Element result = null;
	switch(params.getAction())
	{
		case 1: // application list
		{
			result = getApplicationList(doc, params.getWorkspace(), params.getAgentName());
			break;
		}
		
		case 2: // stream status
		{
			// The parameters object must be a Boolean for this action, and a StreamSetPosition,
			// StreamFilterEvents, String or the other types named below for the matching actions;
			// a mismatch raises ClassCastException.
			result = setStreamStatus(doc, params.getWorkspace(), params.getAgentName(), params.getStreamName(), ((Boolean)params.getParameters()).booleanValue());
			break;
		}
		
		case 3: // stream position
		{
			result = setPosition(doc, params.getWorkspace(), params.getAgentName(), params.getStreamName(), (StreamSetPosition)params.getParameters()); 
			break;
		}
		
		case 4: // events list
		{
			result = getEventsList(doc, params.getWorkspace(), params.getAgentName(), (StreamFilterEvents)params.getParameters());
			break;
		}
		
		case 5: // event body
		{
			result = getEventBody(doc, params.getWorkspace(), params.getAgentName(), (String)params.getParameters());
			break;
		}
		
		case 6: // clean events
		{
			result = cleanEvents(doc, params.getWorkspace(), params.getAgentName(), (StreamCleanEvents)params.getParameters());
			break;
		}
		
		case 7: // reset staging area
		{
			result = resetStagingArea(doc, params.getWorkspace(), params.getAgentName(), (StreamResetStagingArea)params.getParameters());
			break;
		}
		
		case 8: // service list
		{
			result = getServiceList(doc, params.getWorkspace(), params.getAgentName());
			break;
		}
		
		case 9: // service context
		{
			result = getServiceContext(doc, params.getWorkspace(), params.getAgentName());
			break;
		}
		
		case 10: // sync point
		{
			// The sync point action uses the same StreamResetStagingArea parameter type as the
			// staging reset, reading its application id and timestamp.
			result = setSyncPoint(doc, params.getWorkspace(), params.getAgentName(), (StreamResetStagingArea)params.getParameters());
			break;
		}
		
		case 11: // stop stream
		{
			// Stopping a stream goes through a workspace connection, so no agent name is needed.
			result = stopStream(doc, params.getWorkspace(), (StreamResetStagingArea)params.getParameters());
			break;
		}
   
		default:
			// An unknown action code fails with its number appended to the message.
			throw new TransportException(Messages.getString("DaemonConnection.invalidStreamMonitorError")+String.valueOf(params.getAction())); //$NON-NLS-1$
	}
	// Actions that only change state return null, so the caller still receives a well-formed
	// response.
	if (result == null){
		result = doc.createElement("result"); //$NON-NLS-1$
		result.setAttribute("status", "ok"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	Element response = doc.createElement("streamMonitorResponse"); //$NON-NLS-1$
	// A deep copy of the result goes under the response element; the response itself is not
	// attached to the document.
	response.appendChild(doc.importNode(result, true));
	return response;
}

/**
 * Sends stopStream with application id and stream name over a temporary workspace connection, then
 * closes it.
 */
private Element stopStream(Document doc, String workspace, StreamResetStagingArea area) throws TransportException {
	Element stopStreamReq = doc.createElement("stopStream"); //$NON-NLS-1$
	stopStreamReq.setAttribute("applicationID", area.getApplicationID()); //$NON-NLS-1$
	stopStreamReq.setAttribute("streamName", area.getStreamName()); //$NON-NLS-1$
	Connection agentConnection = createWorkspaceConnection(workspace);
	executeInteraction(agentConnection, "stopStream", stopStreamReq); //$NON-NLS-1$
	// If the interaction throws, this close is skipped, since no finally block surrounds it.
	closeConnection(agentConnection);
	return null;
}

/**
 * Sends setSyncPoint with application id and timestamp to the agent over its own temporary
 * connection.
 */
private Element setSyncPoint(Document doc, String workspace, String agentName, StreamResetStagingArea area) throws TransportException {
	Element setSyncPointReq = doc.createElement("setSyncPoint"); //$NON-NLS-1$
	setSyncPointReq.setAttribute("applicationID", area.getApplicationID()); //$NON-NLS-1$
	setSyncPointReq.setAttribute("timestamp", area.getTimestamp()); //$NON-NLS-1$
	Connection agentConnection = createAgentConnection(workspace, agentName);
	executeInteraction(agentConnection, "setSyncPoint", setSyncPointReq); //$NON-NLS-1$
	closeConnection(agentConnection);
	return null;
}

/**
 * Maps the restart type to a streamContext value; type 3 with timestamp T gives "timestamp:T", and
 * any other type outside 1 to 3 sends no streamContext at all.
 */
private Element resetStagingArea(Document doc, String workspace, String agentName, StreamResetStagingArea reset) throws TransportException{
	Element resetReq = doc.createElement("reset"); //$NON-NLS-1$
	switch(reset.getRestartType())
	{
		case 1: // from now
			resetReq.setAttribute("streamContext", "now"); //$NON-NLS-1$ //$NON-NLS-2$
			break;
		case 2: // from initial position
			resetReq.setAttribute("streamContext", "initial");	 //$NON-NLS-1$ //$NON-NLS-2$
			break;
		case 3: // from timestamp
			resetReq.setAttribute("streamContext", "timestamp:"+ reset.getTimestamp()); //$NON-NLS-1$ //$NON-NLS-2$
			break;
		default:
			break;
	}	

	// Age is always "0" for a staging reset, unlike cleanEvents, which may send an hour count.
	resetReq.setAttribute("age", "0");			 //$NON-NLS-1$ //$NON-NLS-2$
	Connection agentConnection = createAgentConnection(workspace, agentName);
	executeInteraction(agentConnection, "reset", resetReq); //$NON-NLS-1$
	closeConnection(agentConnection);
	return null;
}

/**
 * Uses the same reset request as resetStagingArea, but with an empty streamContext and an age that
 * carries the hours only when the older-than option is set.
 */
private Element cleanEvents(Document doc, String workspace, String agentName, StreamCleanEvents clean) throws TransportException{
	Element resetReq = doc.createElement("reset"); //$NON-NLS-1$
	resetReq.setAttribute("streamContext", ""); //$NON-NLS-1$ //$NON-NLS-2$
	if (clean.isOlderThanHours()){
		resetReq.setAttribute("age", String.valueOf(clean.getHours())); //$NON-NLS-1$
	}else{
		// Without the older-than option the age is "0", the same value a staging reset sends.
		resetReq.setAttribute("age", "0");		 //$NON-NLS-1$ //$NON-NLS-2$
	}	
	Connection agentConnection = createAgentConnection(workspace, agentName);
	executeInteraction(agentConnection, "reset", resetReq); //$NON-NLS-1$
	closeConnection(agentConnection);
	return null;
}

/**
 * Fetches one stored event by id from the agent's storage over a workspace connection and returns
 * its first object element, or null if the reply has none.
 */
private Element getEventBody(Document doc, String workspace, String agentName, String objectId) throws TransportException{
	Element getBodyReq = doc.createElement("storageGet"); //$NON-NLS-1$
	getBodyReq.setAttribute("type", "adapter"); //$NON-NLS-1$ //$NON-NLS-2$
	getBodyReq.setAttribute("name", agentName); //$NON-NLS-1$
	Element idKey = doc.createElement("idKey"); //$NON-NLS-1$
	idKey.setAttribute("id", objectId); //$NON-NLS-1$
	getBodyReq.appendChild(idKey);
	Connection wrkConnection = createWorkspaceConnection(workspace);
	// A plain cast to CoreMappedRecord, so the reply must be of that type for getDom to be
	// reachable.
	CoreMappedRecord  eventBodyRec = (CoreMappedRecord)executeInteraction(wrkConnection, "storageGet", getBodyReq); //$NON-NLS-1$
	Element eventBody;
	try {
		eventBody = eventBodyRec.getDom();
	} catch (ResourceException e) {
		throw new TransportException(e.getMessage());
	} finally{
		closeConnection(wrkConnection);
	}
	return getFirstChild(eventBody, "object"); //$NON-NLS-1$
}

/**
 * Lists stored events for the agent, optionally filtered by name and time range, and returns an
 * events element with id, name, timestamp and operation for each event.
 */
private Element getEventsList(Document doc, String workspace, String agentName, StreamFilterEvents filter) throws TransportException{
	
	Element getEventsReq = doc.createElement("storageList"); //$NON-NLS-1$
	getEventsReq.setAttribute("type", "adapter"); //$NON-NLS-1$ //$NON-NLS-2$
	getEventsReq.setAttribute("name", agentName); //$NON-NLS-1$
	getEventsReq.setAttribute("listMode", "matchOrNext"); //$NON-NLS-1$ //$NON-NLS-2$
	// An explicit maximum of 0 returns null, which the caller turns into an ok result without
	// contacting the server; without a filter maximum, 100 items are requested.
	if (filter!=null && filter.isSetMaxEvents()){
		if (filter.getMaxEvents() == 0){
			return null;
		}
		getEventsReq.setAttribute("maxResultItems", String.valueOf(filter.getMaxEvents()));        //$NON-NLS-1$
	}else{
		getEventsReq.setAttribute("maxResultItems", "100");    //$NON-NLS-1$ //$NON-NLS-2$
	}

	// With no name or time selection, listing starts from id "0".
	if (filter == null || (!filter.isSelectByTime() && !filter.isSelectByName())){
		Element idKey = doc.createElement("idKey"); //$NON-NLS-1$
		idKey.setAttribute("id", "0"); //$NON-NLS-1$ //$NON-NLS-2$
		getEventsReq.appendChild(idKey);
	}else{
		boolean addFilterInfo = false;
		Element filterInfo = doc.createElement("filterInfo");		 //$NON-NLS-1$
		if (filter.isSelectByName()){
			// A name without '|' gets "|*" appended, so "orders" becomes "orders|*", while
			// "orders|x" is sent unchanged.
			filterInfo.setAttribute("explicitObjectName", filter.getName().indexOf('|') >= 0 ? filter.getName() : filter.getName() + "|*"); //$NON-NLS-1$ //$NON-NLS-2$
			addFilterInfo = true; 
		}
		if (filter.isSelectByTime()){
			// The end must not sort before the start; the comparison is on the timestamp strings,
			// so both must share a format that orders correctly as text.
			if (filter.getEndTime().compareTo(filter.getStartTime()) < 0){
				throw new TransportException("Start timestamp must be defined before end timestamp"); //$NON-NLS-1$
			}
			// With a time filter the start timestamp is the listing key and the end goes into the
			// filter as tillTimestamp.
			Element timestampKey = doc.createElement("timestampKey"); //$NON-NLS-1$
			timestampKey.setAttribute("timestamp", filter.getStartTime()); //$NON-NLS-1$
			getEventsReq.appendChild(timestampKey);
			filterInfo.setAttribute("tillTimestamp", filter.getEndTime());	 //$NON-NLS-1$
			addFilterInfo = true;
		}else{
			// Name-only filters still start from id "0", the same as the unfiltered case.
			Element idKey = doc.createElement("idKey"); //$NON-NLS-1$
			idKey.setAttribute("id", "0"); //$NON-NLS-1$ //$NON-NLS-2$
			getEventsReq.appendChild(idKey);
		}
		if (addFilterInfo){
			getEventsReq.appendChild(filterInfo);
		}
	}
	
	Connection wrkConnection = createWorkspaceConnection(workspace);
	CoreMappedRecord  eventsListRec = (CoreMappedRecord)executeInteraction(wrkConnection, "storageList", getEventsReq); //$NON-NLS-1$
	Element eventsList;
	try {
		eventsList = eventsListRec.getDom();
	} catch (ResourceException e) {
		throw new TransportException(e.getMessage());
	} finally{
		closeConnection(wrkConnection);
	}
	
	// Result elements are created in the caller's document so the wrapper can import them.
	Element events = doc.createElement("events"); //$NON-NLS-1$
	
	NodeList objects = eventsList.getElementsByTagName("object"); //$NON-NLS-1$
	for (int i = 0; i < objects.getLength(); i++) {
		Element object = (Element) objects.item(i);
		// Only objects whose type equals "event", ignoring case, are reported; other stored
		// objects are skipped.
		if (object.getAttribute("type").equalsIgnoreCase("event")){ //$NON-NLS-1$ //$NON-NLS-2$
			Element event = doc.createElement("event"); //$NON-NLS-1$
			event.setAttribute("id", object.getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
			String eventName = object.getAttribute("name"); //$NON-NLS-1$
			int barIndex = eventName.indexOf('|');
			// The name is cut at the first '|', so "orders|42" gives "orders"; a name whose '|'
			// comes first, or with none, is kept whole.
			event.setAttribute("name", barIndex > 0 ? eventName.substring(0, barIndex) : eventName); //$NON-NLS-1$
			event.setAttribute("timestamp", object.getAttribute("modificationTime"));	 //$NON-NLS-1$ //$NON-NLS-2$
			// Each event costs one extra storageGet on a new workspace connection, so a list of
			// 100 events opens 100 further connections.
			Element body = getEventBody(doc, workspace, agentName, object.getAttribute("id")); //$NON-NLS-1$
			NodeList childNodes = body.getChildNodes();
			// Only the first element child of the body is inspected, and its first header supplies
			// the operation.
			for (int c=0; c < childNodes.getLength(); c++){
				Node childNode = childNodes.item(c);
				if (childNode.getNodeType() == Node.ELEMENT_NODE){
					Element header = (Element)((Element)childNode).getElementsByTagName("header").item(0);			 //$NON-NLS-1$
					event.setAttribute("operation", header.getAttribute("operation")); //$NON-NLS-1$ //$NON-NLS-2$
					break;
				}
			}	
			events.appendChild(event);
		}
	}
	return events;
}

/**
 * Builds a setStreamPosition request from the position options and sends it to the agent; the
 * reply is not used.
 */
private Element setPosition(Document doc, String workspace, String agentName, String streamName, StreamSetPosition position) throws TransportException{
	
	Element setPositionReq = doc.createElement("setStreamPosition"); //$NON-NLS-1$
	// A non-blank application is appended after a slash, for example stream "s1" and application
	// "app" give "s1/app".
	if (position.getApplication() != null && position.getApplication().trim().length() > 0){
		setPositionReq.setAttribute("streamName", new StringBuffer().append(streamName).append('/').append(position.getApplication()).toString()); //$NON-NLS-1$
	}else{
		setPositionReq.setAttribute("streamName", streamName); //$NON-NLS-1$
	}
	// Later branches set streamContext again and replace this value, so the initial-position
	// option wins over a timestamp choice.
	if(position.isByTimestamp()){
		if (position.isStartFromNow()){
			setPositionReq.setAttribute("streamContext", "now"); //$NON-NLS-1$ //$NON-NLS-2$
		}else{
			setPositionReq.setAttribute("streamContext", "timestamp:" + position.getTimestamp()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	// A context choice applies only when the initial position is not selected; with next-event
	// set, context C becomes "next:C".
	if(position.isStartFromInitialPosition()){
		setPositionReq.setAttribute("streamContext", "initial"); //$NON-NLS-1$ //$NON-NLS-2$
	}else if (position.isByContext()){
		if (position.isStartFromNextEvent()){
			setPositionReq.setAttribute("streamContext", "next:"+ position.getContext());		 //$NON-NLS-1$ //$NON-NLS-2$
		}else{
			setPositionReq.setAttribute("streamContext", position.getContext());
		}
	}
	
	Connection agentConnection = createAgentConnection(workspace, agentName);
	CoreMappedRecord  storageListRec = (CoreMappedRecord)executeInteraction(agentConnection, "setStreamPosition", setPositionReq); //$NON-NLS-1$
	closeConnection(agentConnection);
	return null;
}

/**
 * Returns null, which the caller reports as an ok result.
 */
private Element setStreamStatus(Document doc, String workspace, String agentName, String streamName, boolean b) throws TransportException {
	return null;
}
/**
 * Reads the agent's first service-context object and returns it as an application element with id,
 * name and modification time, or null when none exists.
 */
private Element getServiceContext(Document doc, String workspace, String agentName) throws TransportException {
	 Connection wrkConnection = null;
	try{
		
		wrkConnection = createWorkspaceConnection(workspace);
		Element serviceContextRequest = doc.createElement("storageList"); //$NON-NLS-1$
		serviceContextRequest.setAttribute("type", "adapter"); //$NON-NLS-1$ //$NON-NLS-2$
		serviceContextRequest.setAttribute("name", agentName); //$NON-NLS-1$
		serviceContextRequest.setAttribute("listMode", "matchOrNext"); //$NON-NLS-1$ //$NON-NLS-2$
		// Only one item is requested, since just the first service context is used.
		serviceContextRequest.setAttribute("maxResultItems", "1");					 //$NON-NLS-1$ //$NON-NLS-2$
		Element auxKeyRequest = doc.createElement("auxKey"); //$NON-NLS-1$
		auxKeyRequest.setAttribute("type", "serviceContext");					 //$NON-NLS-1$ //$NON-NLS-2$
		serviceContextRequest.appendChild(auxKeyRequest);		

		CoreMappedRecord  serviceContextRec = (CoreMappedRecord)executeInteraction(wrkConnection, "storageList", serviceContextRequest); //$NON-NLS-1$
		Element serviceContextResponse = serviceContextRec.getDom();
		
		Element serviceContext = (Element) serviceContextResponse.getElementsByTagName("object").item(0); //$NON-NLS-1$
		if (serviceContext == null){
			return null;
		}
		Element application = doc.createElement("application");				 //$NON-NLS-1$
		application.setAttribute("id", serviceContext.getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
		application.setAttribute("name", serviceContext.getAttribute("name")); //$NON-NLS-1$ //$NON-NLS-2$
		application.setAttribute("timestamp", serviceContext.getAttribute("modificationTime")); //$NON-NLS-1$ //$NON-NLS-2$
		return application;		
	} catch (DOMException e) {
		throw new TransportException(e);
	} catch (ResourceException e) {
		throw new TransportException(e);
	}finally{
		// The connection variable starts as null, so the close is skipped when opening it failed.
		if (wrkConnection != null){
			closeConnection(wrkConnection);
		}
	}
}
/**
 * Lists the stream-context objects stored for the agent and builds one application element per
 * object, adding status and position from each object's stored context and the sync point time
 * from a shared lookup.
 */
private Element getApplicationList(Document doc, String workspace, String agentName) throws TransportException {
	Connection wrkConnection = null;
	try{
		wrkConnection = createWorkspaceConnection(workspace);
		// Filled at most once, on the first object, and then reused for every later object.
		HashMap syncMap = null;
		Element applications = doc.createElement("applications"); //$NON-NLS-1$
		//get applications from stream position objects
		Element storageList = doc.createElement("storageList"); //$NON-NLS-1$
		storageList.setAttribute("type", "adapter"); //$NON-NLS-1$ //$NON-NLS-2$
		storageList.setAttribute("name", agentName); //$NON-NLS-1$
		storageList.setAttribute("listMode", "matchOrNext"); //$NON-NLS-1$ //$NON-NLS-2$
		storageList.setAttribute("maxResultItems", "1000");					 //$NON-NLS-1$ //$NON-NLS-2$
		Element auxKey = doc.createElement("auxKey"); //$NON-NLS-1$
		auxKey.setAttribute("type", "streamContext");					 //$NON-NLS-1$ //$NON-NLS-2$
		storageList.appendChild(auxKey);		

		CoreMappedRecord  storageListRec = (CoreMappedRecord)
		executeInteraction(wrkConnection, "storageList", storageList); //$NON-NLS-1$
		Element storageListResponse = storageListRec.getDom();	
		
		NodeList objects = storageListResponse.getElementsByTagName("object"); //$NON-NLS-1$
		for (int i = 0; i < objects.getLength(); i++) {
			Element object = (Element) objects.item(i);
			Element application = doc.createElement("application"); //$NON-NLS-1$
			// The application id is the object's owner, which is also the key into the sync point
			// map.
			application.setAttribute("id", object.getAttribute("owner")); //$NON-NLS-1$ //$NON-NLS-2$
			application.setAttribute("name", object.getAttribute("name")); //$NON-NLS-1$ //$NON-NLS-2$
			application.setAttribute("timestamp", object.getAttribute("modificationTime")); //$NON-NLS-1$ //$NON-NLS-2$

			Element statusPosRequest = doc.createElement("storageGet"); //$NON-NLS-1$
			statusPosRequest.setAttribute("type", "adapter"); //$NON-NLS-1$ //$NON-NLS-2$
			statusPosRequest.setAttribute("name", agentName); //$NON-NLS-1$
			Element statusPosIdKey = doc.createElement("idKey"); //$NON-NLS-1$
			statusPosIdKey.setAttribute("id", object.getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
			statusPosRequest.appendChild(statusPosIdKey);
			
			// A second request per object fetches its full content to read the suspended flag and
			// position.
			CoreMappedRecord  storageGetRec = (CoreMappedRecord)executeInteraction(wrkConnection, "storageGet", statusPosRequest); //$NON-NLS-1$
			Element statusPosResponse = storageGetRec.getDom();
			Element statusPosObject = getFirstChild(statusPosResponse, "object"); //$NON-NLS-1$
			if (statusPosObject != null){
				Element statusPosContext = getFirstChild(statusPosObject, "context"); //$NON-NLS-1$
				if (statusPosContext != null){
					// Status is "Suspended" only when the suspended attribute equals "true"
					// ignoring case; a missing attribute reads as "" and yields "Active".
					application.setAttribute("status", statusPosContext.getAttribute("suspended").equalsIgnoreCase("true") ? "Suspended" : "Active"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					application.setAttribute("position", statusPosContext.getAttribute("value")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			// get sync point information
			if (syncMap == null){
				Element syncPointRequest = doc.createElement("storageList"); //$NON-NLS-1$
				syncPointRequest.setAttribute("type", "adapter"); //$NON-NLS-1$ //$NON-NLS-2$
				// The sync point listing is addressed to the first object's owner as the storage
				// name, and the resulting map is then used for every later object.
				syncPointRequest.setAttribute("name", object.getAttribute("owner")); //$NON-NLS-1$ //$NON-NLS-2$
				syncPointRequest.setAttribute("listMode", "matchOrNext");					 //$NON-NLS-1$ //$NON-NLS-2$
				Element syncPointAux = doc.createElement("auxKey"); //$NON-NLS-1$
				syncPointAux.setAttribute("type", "applicationSyncPoint");					 //$NON-NLS-1$ //$NON-NLS-2$
				syncPointRequest.appendChild(syncPointAux);
				
				CoreMappedRecord  syncPointRec = (CoreMappedRecord)executeInteraction(wrkConnection, "storageList", syncPointRequest); //$NON-NLS-1$
				Element syncPointResponse = syncPointRec.getDom();
				
				syncMap = new HashMap();
				NodeList syncObjects = syncPointResponse.getElementsByTagName("object"); //$NON-NLS-1$
				if (syncObjects != null){
					for(int ii = 0; ii < syncObjects.getLength(); ii++){
						Element syncObject = (Element)syncObjects.item(ii); 
						// Maps owner to modification time; a duplicate owner keeps the last entry
						// read.
						syncMap.put(syncObject.getAttribute("owner"), syncObject.getAttribute("modificationTime")); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
			// Applications with no matching owner in the map get no syncPoint attribute.
			if (syncMap.containsKey(object.getAttribute("owner"))){ //$NON-NLS-1$
				application.setAttribute("syncPoint", (String)syncMap.get(object.getAttribute("owner"))); //$NON-NLS-1$ //$NON-NLS-2$
			}
			applications.appendChild(application);
		}
		return applications;
	} catch (ResourceException e) {
		throw new TransportException(e);
	} finally{
		if (wrkConnection != null){
			closeConnection(wrkConnection);
		}
	}
}
/**
 * Like getApplicationList but over service-context objects, and it runs one sync point query per
 * application instead of building a shared map.
 */
private Element getServiceList(Document doc, String workspace, String agentName) throws TransportException{
	Connection wrkConnection = null;
	try{
		Element storageList = doc.createElement("storageList"); //$NON-NLS-1$
		storageList.setAttribute("type", "adapter"); //$NON-NLS-1$ //$NON-NLS-2$
		storageList.setAttribute("name", agentName); //$NON-NLS-1$
		storageList.setAttribute("listMode", "matchOrNext"); //$NON-NLS-1$ //$NON-NLS-2$
		storageList.setAttribute("maxResultItems", "1000");					 //$NON-NLS-1$ //$NON-NLS-2$
		Element auxKey = doc.createElement("auxKey"); //$NON-NLS-1$
		auxKey.setAttribute("type", "serviceContext");					 //$NON-NLS-1$ //$NON-NLS-2$
		storageList.appendChild(auxKey);		
		
		// The connection is opened only after the request is built, and the finally block closes
		// it if it was opened.
		wrkConnection = createWorkspaceConnection(workspace);
		CoreMappedRecord  storageListRec = (CoreMappedRecord)executeInteraction(wrkConnection, "storageList", storageList); //$NON-NLS-1$
		Element storageListResponse = storageListRec.getDom();	
		Element applications = doc.createElement("applications"); //$NON-NLS-1$
		NodeList objects = storageListResponse.getElementsByTagName("object"); //$NON-NLS-1$
		for (int i = 0; i < objects.getLength(); i++) {
			Element object = (Element) objects.item(i);
			Element application = doc.createElement("application");				 //$NON-NLS-1$
			application.setAttribute("id", object.getAttribute("owner")); //$NON-NLS-1$ //$NON-NLS-2$
			application.setAttribute("name", object.getAttribute("name")); //$NON-NLS-1$ //$NON-NLS-2$
			application.setAttribute("timestamp", object.getAttribute("modificationTime")); //$NON-NLS-1$ //$NON-NLS-2$

			Element statusPosRequest = doc.createElement("storageGet"); //$NON-NLS-1$
			statusPosRequest.setAttribute("type", "adapter"); //$NON-NLS-1$ //$NON-NLS-2$
			statusPosRequest.setAttribute("name", agentName); //$NON-NLS-1$
			Element statusPosIdKey = doc.createElement("idKey"); //$NON-NLS-1$
			statusPosIdKey.setAttribute("id", object.getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
			statusPosRequest.appendChild(statusPosIdKey);
			
			CoreMappedRecord  storageGetRec = (CoreMappedRecord)executeInteraction(wrkConnection, "storageGet", statusPosRequest); //$NON-NLS-1$
			Element statusPosResponse = storageGetRec.getDom();
			Element statusPosObject = getFirstChild(statusPosResponse, "object"); //$NON-NLS-1$
			if (statusPosObject != null){
				Element statusPosContext = getFirstChild(statusPosObject, "context"); //$NON-NLS-1$
				if (statusPosContext != null){
					application.setAttribute("status", statusPosContext.getAttribute("suspended").equalsIgnoreCase("true") ? "Suspended" : "Active"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					application.setAttribute("position", statusPosContext.getAttribute("value")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			
			Element syncPointRequest = doc.createElement("storageList"); //$NON-NLS-1$
			syncPointRequest.setAttribute("type", "adapter"); //$NON-NLS-1$ //$NON-NLS-2$
			// Each sync point listing is addressed to the application's own owner id, with one
			// result requested.
			syncPointRequest.setAttribute("name", application.getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
			syncPointRequest.setAttribute("listMode", "matchOrNext"); //$NON-NLS-1$ //$NON-NLS-2$
			syncPointRequest.setAttribute("maxResultItems", "1");					 //$NON-NLS-1$ //$NON-NLS-2$
			Element syncPointAux = doc.createElement("auxKey"); //$NON-NLS-1$
			syncPointAux.setAttribute("type", "applicationSyncPoint");					 //$NON-NLS-1$ //$NON-NLS-2$
			syncPointRequest.appendChild(syncPointAux);		

			CoreMappedRecord  syncPointRec = (CoreMappedRecord)executeInteraction(wrkConnection, "storageList", syncPointRequest); //$NON-NLS-1$
			Element syncPointResponse = syncPointRec.getDom();
			Element syncPointObject = getFirstChild(syncPointResponse, "object"); //$NON-NLS-1$
			if (syncPointObject != null){
				// Applications without a sync point object are left without the syncPoint
				// attribute.
				application.setAttribute("syncPoint", syncPointObject.getAttribute("modificationTime")); //$NON-NLS-1$ //$NON-NLS-2$
			}

			applications.appendChild(application);
		}
		return applications;
	} catch (ResourceException e) {
		throw new TransportException(e);
	} finally {
		if (wrkConnection != null){
			closeConnection(wrkConnection);
		}
	}
}

/**
 * Uses getElementsByTagName, so it returns the first matching descendant at any depth in document
 * order, not only a direct child; null when none matches.
 */
private Element getFirstChild(Element element, String name) {
	NodeList children = element.getElementsByTagName(name);
	return children.getLength() > 0 ? (Element)children.item(0) : null;
}

/**
 * Opens a connection to the workspace's "acx" endpoint, copying server, port, firewall,
 * compression, credentials and encryption from the shared factory; the caller owns the connection
 * and must close it, for example through closeConnection.
 */
public Connection createWorkspaceConnection(String workspace) throws TransportException{
	AttuManagedConFactory wmcf = new AttuManagedConFactory();
	wmcf.setServerName(mcf.getServerName());
	wmcf.setPortNumber(mcf.getPortNumber());
	// For workspace "ws1" the eis name is "ws1/acx", as in the workspace createConnection variant.
	wmcf.setEisName(workspace+"/"+"acx"); //$NON-NLS-1$ //$NON-NLS-2$
	wmcf.setFirewallProtocol(mcf.getFirewallProtocol());
	wmcf.setCompression(mcf.getCompression());
	wmcf.setUserName(mcf.getUserName());
	wmcf.setPassword(mcf.getPassword());
	wmcf.setEncryptionKeyName(mcf.getEncryptionKeyName());
	wmcf.setEncryptionKeyValue(mcf.getEncryptionKeyValue());
	wmcf.setEncryptionProtocol(mcf.getEncryptionProtocol());
	wmcf.setConnectTimeout(MelvatraStudioPreferencePage.getConnectionTimeout());
	setConnectionOptions(wmcf, false);
	try {
		AttuConnectionFactory pcf = (AttuConnectionFactory) wmcf.createConnectionFactory();
		pcf.setTimeout(Integer.valueOf(MelvatraStudioPreferencePage.getConnectionTimeout()));
		return pcf.getConnection();
	} catch (ResourceException e) {
		throw new TransportException(e);
	}
}

/**
 * Runs one DOM interaction on the given connection using local interaction and spec objects, so
 * the shared fields stay untouched.
 */
private MappedRecord executeInteraction(Connection connection, String interactionName, Element inputRecord) throws TransportException{
	try {
		Interaction interaction = connection.createInteraction();
		AttuInteractionSpec iSpeq = new AttuInteractionSpec(interactionName);
		iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());
		CoreDomRecord domRecord = new CoreDomRecord();
		domRecord.setDom(inputRecord);
		return (MappedRecord)interaction.execute(iSpeq, domRecord);
	} catch (ResourceException re) {
		throw new TransportException(re);
	}
}

/**
 * Wraps the close failure in a TransportException, so callers see one exception type.
 */
public void closeConnection(Connection connection) throws TransportException {
	try {
		connection.close();
	} catch (ResourceException e) {
		throw new TransportException(e);
	}
}

/**
 * Same settings copy as createWorkspaceConnection, but the eis name is "<workspace>/<agent>",
 * addressing the agent directly; the caller must close the connection.
 */
public Connection createAgentConnection(String workspace, String agentName) throws TransportException{
	AttuManagedConFactory amcf = new AttuManagedConFactory();
	amcf.setServerName(mcf.getServerName());
	amcf.setPortNumber(mcf.getPortNumber());
	amcf.setEisName(workspace+"/"+agentName); //$NON-NLS-1$
	amcf.setFirewallProtocol(mcf.getFirewallProtocol());
	amcf.setCompression(mcf.getCompression());
	amcf.setUserName(mcf.getUserName());
	amcf.setPassword(mcf.getPassword());
	amcf.setEncryptionKeyName(mcf.getEncryptionKeyName());
	amcf.setEncryptionKeyValue(mcf.getEncryptionKeyValue());
	amcf.setEncryptionProtocol(mcf.getEncryptionProtocol());
	amcf.setConnectTimeout(MelvatraStudioPreferencePage.getConnectionTimeout());
	setConnectionOptions(amcf, false);
	try {
		AttuConnectionFactory pcf = (AttuConnectionFactory) amcf.createConnectionFactory();
		pcf.setTimeout(Integer.valueOf(MelvatraStudioPreferencePage.getConnectionTimeout()));
		return pcf.getConnection();
	} catch (ResourceException e) {
		throw new TransportException(e);
	}
}

/*
 * Daemon ping job
 */
private static class DaemonPingJob extends RemoteJob {
	
	/**
	 * Each createConnection call replaces this connection, which doWork then opens, pings and
	 * closes.
	 */
	private AdapterConnection adapterCon;

	/**
	 * Default constructor
	 */
	DaemonPingJob(){
		super("Daemon ping job"); //$NON-NLS-1$

	}
	
	void createConnection(Machine machine) {
		adapterCon = new AdapterConnection();
		adapterCon.createConnection(machine);
		adapterCon.setEisName("acx"); //$NON-NLS-1$
		// Applies the plain daemon options to the new connection's factory, as the daemon
		// createConnection variants do.
		setConnectionOptions(adapterCon.mcf, false);
	}

	/**
	 * Stores the ping reply in the inherited result field that ping reads back; if the ping
	 * throws, the close below does not run.
	 */
	protected void doWork(IProgressMonitor monitor) throws javax.resource.ResourceException{	
		adapterCon.getConnection();
		result = adapterCon.con.ping();
		adapterCon.closeConnection();
	}
}

}

/*
 * Holds one client session with a server through the adapter's connection factory. A
 * createConnection overload builds and configures the managed factory from preferences and machine
 * data, and getConnection then opens the connection. Each request runs createInteraction,
 * setInteractionInput and executeIteraction in that order. The blocking steps (open, execute,
 * close) can run as RemoteJob subclasses that call back into the plain methods under a progress
 * monitor. Replies come back as MappedRecord trees: getRelevantRecord walks them by a key path
 * derived from a logical object path, and recordToList flattens them into lists of names.
 */
package com.melvatra.connect.common.infrastructure.transport;

import com.melvatra.adapter.AttuConnection;
import com.melvatra.adapter.AttuConnectionFactory;
import com.melvatra.adapter.AttuInteractionSpec;
import com.melvatra.adapter.AttuManagedConFactory;
import com.melvatra.adapter.core.CoreDomRecord;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.preferences.MelvatraStudioPreferencePage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

import javax.resource.ResourceException;
import javax.resource.cci.Interaction;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.RecordFactory;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.w3c.dom.Element;

/**
 * 
 * Base class for connections through the Adapter
 * for Management and Design.
 * 
 * AdapterConnection <code> The Base class that handles the connecion<p>
 * through the Adapter for Management and Design<p>
 * to the server machine<p>
 * 
 */

public class AdapterConnection {

	/**
	 * Lets closeConnection(IProgressMonitor) run closeConnection() as a monitored RemoteJob.
	 */
	private class CloseConnectionJob extends RemoteJob {

		CloseConnectionJob() {
			super("Close connection job");
		}

		protected void doWork(IProgressMonitor monitor) throws ResourceException {
			AdapterConnection.this.closeConnection();
		}
	}

	/**
	 * Writes the execution result into the inherited result field;
	 * executeIteraction(IProgressMonitor) casts the value performJob returns to MappedRecord.
	 */
	private class ExecuteIteractionJob extends RemoteJob {

		ExecuteIteractionJob() {
			super("Executing interaction job");
		}

		protected void doWork(IProgressMonitor monitor) throws ResourceException {
			result = AdapterConnection.this.executeIteraction();
		}

	}

	/**
	 * Lets getConnection(IProgressMonitor) run getConnection() as a monitored RemoteJob.
	 */
	private class GetConnectionJob extends RemoteJob {

		GetConnectionJob() {
			super("Get connection job");
		}

		protected void doWork(IProgressMonitor monitor) throws ResourceException {
			AdapterConnection.this.getConnection();
		}
	}

	// resolves the bindings path token
	static {
		// Java allows the field to be assigned here, before its declaration below, and the
		// declaration has no initializer, so this value stays. With a workbench the token is the
		// name of the bindings folder descriptor; without one the literal folder name is used.
		BINDINGS_PATH_TOKEN = null;
		if (WorkspaceManager.workbench != null)
			BINDINGS_PATH_TOKEN = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.BINDINGS_FOLDER_TYPE)).getName();
		else
			BINDINGS_PATH_TOKEN = "bindings";
	}

	protected static String BINDINGS_PATH_TOKEN;
	/**
	 * These three values are applied together, only by the three-argument createConnection and
	 * only when the encrypted-connection preference is on.
	 */
	protected static final String ENCRYPTION_PROTOCOL = "RC4";
	protected static final String ENCRYPTION_KEY_NAME = "acguidefkey";
	protected static final String ENCRYPTION_KEY =
		"{ENCRYPTION_KEY_PLACEHOLDER}";
	

	protected static final String ADAPTER_QUERY = "query";
	protected static final String ADAPTER_ADMIN = "acadmin";
	protected static final String ADAPTER_ACX = "acx";
	protected static final String WORKSPACE_SEPARATOR = "/";
	public static final String WORKSPACE_NAV = "navigator";
	protected static final String WORKSPACE_ADMIN = "acadmin";


	protected static final String K_TRUE = "true";
	protected static final String K_FALSE = "false";

	/**
	 * setConnectionOptions joins K_PSIK and K_NEWSERVER, and recordToList strips K_AT_SIGN from
	 * the front of list values.
	 */
	protected static final String K_SLACH = "/";
	protected static final String K_NEWSERVER = "newServer=1";
	protected static final String K_ADAPTER = "adapter";
	protected static final String K_AT_SIGN = "@";
	protected static final String K_PSIK = ";";
	protected static final String K_EMPTY = "";
	/**
	 * Keys ending in [] name vector entries that recordToList reads from a reply; keys without []
	 * name single nested records that getRelevantRecord steps through.
	 */
	protected static final String BINDING_LIST_ELEMENT =
		"#binding[]";
	protected static final String USER_LIST_ELEMENT =
		"#user[]";
	protected static final String DAEMON_LIST_ELEMENT =
		"#daemon[]";

	protected static final String DATASOURCE_LIST_ELEMENT =
		"#datasource[]";
	protected static final String ADAPTER_LIST_ELEMENT =
		"#adapter[]";

	protected static final String TABLE_LIST_ELEMENT =
		"#table[]";
	protected static final String LOCAL_TABLE_LIST_ELEMENT =
		"#local_table[]";

	protected static final String PROCEDURE_LIST_ELEMENT =
		"#procedure[]";
	protected static final String SYMONYMS_LIST_ELEMENT =
		"#synonym[]";

	protected static final String VIEWS_LIST_ELEMENT =
		"#view[]";

	protected static final String UNKNOWN_ELEMENT = "unknown";

	protected static final String ATTRIBUTE_NAME = "@name";

	protected static final String ADAPTERDEFS_LIST_ELEMENT =
		"#adapterDef[]";

	protected static final String STOREDPROCEDURES_LIST_ELEMENT =
		"#storedProcedure[]";

	protected static final String STOREDPROCEDURE_ELEMENT =
		"#storedProcedure";
	
	/**
	 * The version-5 keys are the same as the plain procedure keys, in line with the
	 * storedProcedures-to-procedures mapping used for Version.VERSION_50000.
	 */
	protected static final String STOREDPROCEDURES_LIST_ELEMENT_VER5 =
			"#procedure[]";

	protected static final String STOREDPROCEDURE_ELEMENT_VER5 =
			"#procedure";
	
	protected static final String PROCEDURE_ELEMENT =
			"#procedure";

	protected static final String TABLE_ELEMENT =
			"#table";
	
	/**
	 * getRelevantRecord replaces the cached-table and virtual-table path keys with TABLE_ELEMENT,
	 * so both kinds are read under the table key.
	 */
	protected static final String CACHEDTABLE_ELEMENT =
			"#cachedTable";

	protected static final String VIRTUALTABLE_ELEMENT =
			"#virtualTable";

	
	// inner Jobs
	private GetConnectionJob getConnectionJob;
	/**
	 * Each job is created on first use by its getter and then reused for every later call on this
	 * connection.
	 */
	private CloseConnectionJob closeConnectionJob;
	private ExecuteIteractionJob executeIteractionJob;


	/**
	 * Set only by createConnection. The setters, getConnection, getTestConnection and getPathInfo
	 * all dereference it, so one of the createConnection overloads must run first.
	 */
	protected AttuManagedConFactory mcf = null;
	protected AttuConnectionFactory cf = null;
	/**
	 * Stays null until getConnection or getTestConnection succeeds, and closeConnection resets it
	 * to null; createInteraction refuses to run while it is null.
	 */
	protected AttuConnection con = null;

	/**
	 * interaction, iSpeq and inputRecord carry the current request from createInteraction and
	 * setInteractionInput to executeIteraction, which reads them as last set.
	 */
	protected Interaction interaction = null;
	protected AttuInteractionSpec iSpeq = null;
	protected RecordFactory rf = null;
	protected CoreDomRecord inputRecord = null;
	protected MappedRecord interactionRecord;
	/**
	 * Held by a thread from its interaction's spec or input to the end of executeIteraction: they
	 * are the connection's own, so a view that reads on the display thread while an operation
	 * writes through the same connection in its modal context waits, instead of sending its input
	 * in place of the operation's.
	 */
	private final ReentrantLock interacting = new ReentrantLock();
	/**
	 * Applied only when getConnection opens a connection, so changing it through
	 * setAutoCommitStatus does not affect a connection that is already open.
	 */
	protected boolean autoCommit = true;
	/**
	 * setEisName replaces this value and setWorkspace appends to it, so order matters. For
	 * example, setEisName("x") and then setWorkspace("w") give "x/w", while the reverse order
	 * gives just "x".
	 */
	private String adapterName = "";

	/**
	 * Does nothing; mcf stays null until a createConnection overload runs.
	 */
	protected AdapterConnection() {
	}

	/**
	 * Getter for inner executeInteractionJob 
	 * 
	 * @return RemoteJob
	 */
	private RemoteJob getExecuteInteractionJob() {
		if (executeIteractionJob == null) {
			executeIteractionJob = new ExecuteIteractionJob();
		}
		return executeIteractionJob;
	}

	/**
	 * Getter for inner getConnectionJob 
	 * 
	 * @return RemoteJob
	 */
	private RemoteJob getGetConnectionJob() {
		if (getConnectionJob == null) {
			getConnectionJob = new GetConnectionJob();
		}
		return getConnectionJob;
	}

	/**
	 * Getter for inner closeConnectionJob
	 * @return RemoteJob
	 */
	private RemoteJob getCloseConnectionJob() {
		if (closeConnectionJob == null) {
			closeConnectionJob = new CloseConnectionJob();
		}
		return closeConnectionJob;
	}

	/**
	 * crates configuration connection.
	 * 
	 * @param machine -
	 *            server name
	 * @param port -
	 *            port number
	 * @throws ResourceException
	 */
	protected void createConnection(String machine, String port)
		throws ResourceException {
		// Unlike the three-argument overload, this sets only host and port and reads no timeout,
		// tracing, protocol, encryption or compression preferences.
		mcf = new AttuManagedConFactory();
		mcf.setServerName(machine);
		mcf.setPortNumber(port);
	}

	protected void createConnection(
		String machine,
		String port,
		String firewall) {
		mcf = new AttuManagedConFactory();
		mcf.setServerName(machine);
		mcf.setPortNumber(port);
		// The connect timeout comes from preferences here and is set again in the encryption
		// branch below.
		mcf.setConnectTimeout(MelvatraStudioPreferencePage.getConnectionTimeout());
	
		// set instance protocol
		if (firewall != null && firewall.equalsIgnoreCase("fixedNat"))
			mcf.setFirewallProtocol("fixedNat");
		// With tracing off the log file is set to null and the log level is left as it was.
		if (MelvatraStudioPreferencePage.getIsTraceOn())
		{
			mcf.setLogFile(MelvatraStudioPreferencePage.getLogFile());
			mcf.setLogLevel(MelvatraStudioPreferencePage.getLogLevel());
		}
		else
		{
			mcf.setLogFile(null);
		}
		if(MelvatraStudioPreferencePage.getJCAMode() != null)
		{
			// A rejected protocol value is only printed, so configuration continues without it and
			// the caller never sees the error.
			try {
				mcf.setNetworkXMLProtocol(MelvatraStudioPreferencePage.getJCAMode());
			} catch (ResourceException e) {
				e.printStackTrace();
			}
		}
		if(MelvatraStudioPreferencePage.getIsEncryptedConnecion())
		{
			mcf.setEncryptionKeyName(ENCRYPTION_KEY_NAME);
			mcf.setEncryptionKeyValue(ENCRYPTION_KEY);
			mcf.setEncryptionProtocol(ENCRYPTION_PROTOCOL);
			mcf.setConnectTimeout(MelvatraStudioPreferencePage.getConnectionTimeout());
		}
		
		// Compression is switched on by the string "true"; when the preference is off, nothing is
		// set.
		if( MelvatraStudioPreferencePage.getIsCompressionConnecion()){
			mcf.setCompression("true");
		}
	}

	protected void createConnection(Machine machine) {
		// NAT machines get the fixedNat firewall protocol; others pass null, which leaves it
		// unset.
		createConnection(
			machine.getIp(),
			String.valueOf(machine.getPort()),
			(machine.getIsNat() ? "fixedNat" : null)); //$NON-NLS-1$
		// Credentials come from the authenticator stored for this machine. Without a username the
		// factory gets neither user nor password, and the password is set only together with the
		// username.
		Authenticator auth = WorkspaceManager.getAuthenticator(machine.getAuthenitcatorStr(),machine.getName());
		String username = auth.getUsername();
		if (username != null) {
			mcf.setUserName(username);
			mcf.setPassword(auth.getPassword());
		}
	}

	/**
	 * sets the user of the connection.
	 *  
	 * @param username
	 *            user string
	 */
	public void setUsername(String username) {
		// Null or empty names are ignored, so a user already on the factory stays in place.
		if ((username != null) && (username.length() > 0))
			mcf.setUserName(username);
	}
	/**
	 * sets the password of the connection.
	 *  
	 * @param password
	 *            password string
	 */
	public void setPassword(String password) {
		// Null or empty passwords are ignored, keeping any password already on the factory.
		if ((password != null) && (password.length() > 0))
			mcf.setPassword(password);
	}

	/**
	 * Sets the current workspace
	 * 
	 * @param workspace
	 *            workspace name This is a server-related operation.
	 */
	public void setWorkspace(String workspace) {
		// The factory always receives the value, even null or empty, but only a non-empty
		// workspace is appended to adapterName.
		mcf.setWorkspace(workspace);
		if (workspace != null && !workspace.equals("")) {
			adapterName += WORKSPACE_SEPARATOR + workspace;
		}
	}
	/**
	 * Sets the EIS name to be used.
	 * 
	 * @param adapter
	 *            EIS name to be used This is a server-related operation.
	 */
	public void setEisName(String adapter) {
		mcf.setEisName(adapter);
		// Replaces adapterName entirely, which drops any workspace suffix added before.
		adapterName = adapter;
	}

	public void setPersistentConnection(String persistentConnection) {
		mcf.setPersistentConnection(persistentConnection);
	}

	public void getConnection(IProgressMonitor monitor)
		throws ResourceException {
		getGetConnectionJob().performJob(monitor);
	}

	public void getTestConnection() throws ResourceException {

		// Uses a fixed timeout of 120 instead of the preference, and does not apply autoCommit to
		// the new connection.
		cf = (AttuConnectionFactory) mcf.createConnectionFactory();
		cf.setTimeout(120);
		con = (AttuConnection) cf.getConnection();
	}
	/**
	 * gets the Connection
	 * 
	 * @throws ResourceException
	 */
	public void getConnection() throws ResourceException {
		cf = (AttuConnectionFactory) mcf.createConnectionFactory();
		// When the factory yields null, con keeps its previous value and no error is raised.
		if (cf != null) {		
			cf.setTimeout(Integer.valueOf(MelvatraStudioPreferencePage.getConnectionTimeout()));
			con = (AttuConnection) cf.getConnection();
			con.setAutoCommit(autoCommit);
		}
	}

	/**
	 * Close Connection
	 * 
	 * @return nothing
	 */
	public void closeConnection(IProgressMonitor monitor) {
		// A ResourceException from the job is swallowed, so the caller cannot tell whether closing
		// failed.
		try {
			getCloseConnectionJob().performJob(monitor);
		} catch (ResourceException e) {
		}
	}

	/**
	 * Close Connection
	 * 
	 * @return nothing
	 */
	public void closeConnection() {
		try {
			// The interaction is closed first but not cleared. An exception from it jumps past
			// con.close(), leaving con set; every exception here is logged and none is thrown.
			if (interaction != null) {
				interaction.close();
			}
			if (con != null) {
				con.close();
				con = null;
			}
		} catch (Exception e) {
			CommonPlugin.log(
				IStatus.ERROR,
				Messages.getString("AdapterConnection.closeConnectionErrorMsg"), //$NON-NLS-1$
				e);
		}
	}

	/**
	 * Get the CreateInteraction
	 * 
	 * @param interactionName -
	 *            interaction name
	 * @throws ResourceException
	 */

	protected void createInteraction(String interactionName)
		throws ResourceException {
		// Checked before the lock is taken, so this failure leaves nothing to release.
		if (con == null)
			throw new ResourceException(
				Messages.getString("AdapterConnection.2")); //$NON-NLS-1$
		// The lock is taken before the shared interaction field is replaced. If creation fails,
		// the lock is released here, because the executeIteraction call that normally releases it
		// will not follow.
		interacting();
		try {
			interaction = con.createInteraction();
		} catch (ResourceException e) {
			interacting.unlock();
			throw e;
		}
		iSpeq = new AttuInteractionSpec(interactionName);
		String timeout=null;
        // Without a workbench no preference is read and a fixed timeout of "120" is used.
        if (WorkspaceManager.workbench != null) {
            timeout = MelvatraStudioPreferencePage.getInteractionTimeout();
        }
        else {
            timeout = "120";
        }
		
		iSpeq.setExecutionTimeout(timeout);
	}

	/**
	 * Get the CreateInteraction
	 * 
	 * @param interactionName -
	 *            interaction name
	 * @param interactionMode -
	 *            interaction verb
	 * @throws ResourceException
	 */

	protected void createInteraction(String interactionName, int interactionMode)
		throws ResourceException {
		if (con == null)
			throw new ResourceException(
				Messages.getString("AdapterConnection.3")); //$NON-NLS-1$
		interacting();
		try {
			interaction = con.createInteraction();
		} catch (ResourceException e) {
			interacting.unlock();
			throw e;
		}
		iSpeq = new AttuInteractionSpec(interactionName);
		iSpeq.setInteractionVerb(interactionMode);
		// Unlike the one-argument overload, this always reads the timeout from preferences,
		// whether or not a workbench exists.
		iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());
	}

	/**
	 * Set the interaction Input
	 * 
	 * @param interaction:
	 *            input element
	 * @return nothing
	 */

	protected void setInteractionInput(Element interaction)
		throws ResourceException {
		// Also takes the lock, so input set without a preceding createInteraction still holds the
		// connection until executeIteraction(IProgressMonitor) finishes.
		interacting();
		inputRecord = new CoreDomRecord();
		inputRecord.setDom(interaction);
	}

	/**
	 * Takes the lock at most once per thread. A thread that already holds it does not raise the
	 * hold count, so the single unlock in executeIteraction(IProgressMonitor) fully releases it.
	 */
	private void interacting() {
		if (!interacting.isHeldByCurrentThread())
			interacting.lock();
	}

	/**
	 * Get the Iteraction result
	 * 
	 * @param monitor
	 *            progress monitor
	 * @return MappedRecord: the interaction result
	 */
	protected MappedRecord executeIteraction(IProgressMonitor monitor)
			throws ResourceException {
		try {
			return (MappedRecord) getExecuteInteractionJob().performJob(monitor);
		} finally {
			// Releases on success and on failure alike. Ownership is checked first because this
			// thread may never have taken the lock, and unlocking an unowned ReentrantLock throws
			// IllegalMonitorStateException.
			if (interacting.isHeldByCurrentThread())
				interacting.unlock();
		}
	}

	/**
	 * Get the Iteraction result
	 * 
	 * @return MappedRecord: the interaction result
	 */
	protected MappedRecord executeIteraction() throws ResourceException {
		MappedRecord auxRec = null;
		// Uses whatever iSpeq and inputRecord were set last; this overload neither takes nor
		// releases the lock.
		auxRec = (MappedRecord) interaction.execute(iSpeq, inputRecord);
		
		return auxRec;
	}

	/**
	 * Get the record matching the object path
	 * 
	 * @param rec
	 *            root record
	 * @param objectPath
	 *            object path
	 * @return MappedRecord: the record at the path, or null
	 */
	protected MappedRecord getRelevantRecord(
		MappedRecord rec,
		String objectPath) {
		String recPath;
		MappedRecord auxRec = rec; //the input is also the root of the
		// mappedRecord

		recPath = AdminInteractionXmlator.getRetreivePath(
			objectPath);
		// getRetreivePath turns the logical path into record keys; for example, m/tables/T1
		// becomes /#machine/#tables/#table. Each key is then looked up in the record reached so
		// far.
		StringTokenizer st = new StringTokenizer(recPath, AdminInteractionXmlator.PATH_DELIM);
		String tok = null;
		// The walk stops at the first missing key and returns null.
		for (; ((st.hasMoreTokens()) && (auxRec != null));) {
			tok = st.nextToken();
			if (tok.equals(CACHEDTABLE_ELEMENT) || tok.equals(VIRTUALTABLE_ELEMENT))
				tok = TABLE_ELEMENT;
			auxRec = (MappedRecord) auxRec.get(tok);
		}
		return auxRec;
	}

	/**
	 * translate from an Record to list
	 * 
	 * @param auxRec:
	 *            the record list
	 * @param subElement
	 * @param attribName
	 * 
	 * @return list of attribute values, or null
	 */
	protected List recordToList(
		MappedRecord auxRec,
		String subElement,
		String attribName) {
		MappedRecord curReccord;
		Vector recordV = null;

		List list = null;
		if (auxRec == null)
			return null;

		recordV = (Vector) auxRec.get(subElement);
		// A missing or empty table list falls back to the local-table key. Any other empty list,
		// or both table keys empty, returns null rather than an empty list.
		if (recordV == null || recordV.isEmpty()){
			//for cached and virtures tables
			if (subElement.equals(TABLE_LIST_ELEMENT)){
				recordV = (Vector) auxRec.get(LOCAL_TABLE_LIST_ELEMENT);
			}
			if(recordV == null || recordV.isEmpty())
				return null;
		}

		list = new ArrayList(recordV.size());

		for (int objInd = 0; objInd < recordV.size(); objInd++) {
			curReccord = (MappedRecord) recordV.get(objInd);
			String attribValue = (String) curReccord.get(attribName);
			// A leading @ is removed, so "@p1" is listed as "p1"; other values are added
			// unchanged.
			if (attribValue.startsWith(K_AT_SIGN))
				attribValue = attribValue.substring(1);
			list.add(attribValue);

		}
		return list;
	}

	/**
	 * setConnectionOptions 
	 * 
	 * @param mcfAux AttuManagedConFactory
	 * @param newCon  boolean
	 */
	protected static void setConnectionOptions(AttuManagedConFactory mcfAux, boolean newCon) {
		// Combines the branding jcaPass value with the new-server flag. For example, "X" with
		// newCon true gives "X;newServer=1", empty info with newCon true gives "newServer=1", and
		// empty info with newCon false sets no connect options at all.
		String conInfo = CommonPlugin.getBrandingInfo().getInfo("jcaPass"); //$NON-NLS-1$
		if( conInfo != null && conInfo.length() > 0) {
			if( newCon ) {
				conInfo += K_PSIK + K_NEWSERVER;
			}
		} else {
			if( newCon ) {
				conInfo = K_NEWSERVER;
			} else {
				conInfo = null;
			}
		}
		if( conInfo != null ) {
			mcfAux.setConnectOptions(conInfo);
		}
	}

	/**
	 * getPathInfo 
	 * 
	 * @param path String
	 * @return PathInfo
	 */
	protected PathInfo getPathInfo(String path){
		Machine machine = null;
		String workspace = null;
		String username = null;
		String password = null;
		try {
			// When the lookup throws, the workspace falls back to the navigator workspace.
			workspace = (String) WorkspaceManager.exec(path, WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, SpecificResourcesHandler.GET_CURRENT_BINDING_WORKSPACE , null);
		} catch (Exception e) {
			workspace = "navigator";
		} 
		try {
			machine = WorkspaceManager.getMachine(path);
		}
		catch(Exception e) {
			machine = null;
		}
		if (machine != null) {
			// Stored credentials are looked up by the machine's authenticator string plus the
			// workspace. Only an authenticator with a non-empty resource replaces the factory's
			// user and password; every other outcome, including exceptions, uses the factory
			// values, so mcf must be set.
			String resource = machine.getAuthenitcatorStr()+File.separatorChar+workspace;
			try {
				Authenticator auth = WorkspaceManager.getAuthenticator(resource);
				if ((auth.getResource() != null) && (auth.getResource().length() > 0)) {
					username = auth.getUsername();
					password = auth.getPassword();
				} else {
					username = mcf.getUserName();
					password = mcf.getPassword();
					
				}
			} catch (Exception e){
				username = mcf.getUserName();
				password = mcf.getPassword();			
			}
			
		} else {
			username = mcf.getUserName();
			password = mcf.getPassword();			
		}

		
		return new PathInfo(workspace, username, password);
		
	}

	/**
	 * getVersion 
	 * 
	 * @return int
	 */
	protected static int getVersion(String path){
					
		// A null or empty path returns 0. An unparsable version or a workspace error is logged,
		// shown in an error dialog, and replaced by Version.VERSION_40000.
		int version = 0;
		try {	
			if (path != null && !path.equals("")) //$NON-NLS-1$
				version = Integer.parseInt(WorkspaceManager.getMachineVersion(path));
		} catch(NumberFormatException e){
			CommonPlugin.log(IStatus.ERROR,e.getMessage(),e);
			MessageDialog.openError(null, Messages.getString("AdvancedPage.Error"), e.getMessage()); //$NON-NLS-1$
			version = Version.VERSION_40000;
		
		} catch(WorkspaceException e){
			CommonPlugin.log(IStatus.ERROR,e.getMessage(),e);
			MessageDialog.openError(null, Messages.getString("AdvancedPage.Error"), e.getMessage()); //$NON-NLS-1$
			version = Version.VERSION_40000;
		} 	
		return version;
	}

	public LocalTransaction getLocalTransaction() throws ResourceException {
		// Needs an open connection, because con is null before getConnection and after
		// closeConnection.
		return con.getLocalTransaction();
	}

	public void setAutoCommitStatus(boolean status) {
		autoCommit = status;
	}

	public boolean getAutoCommitStatus() {
		return autoCommit;
	}


}

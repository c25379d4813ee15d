/*
 * Holds one workspace's settings as a mutable bean that Castor turns into XML (marshal) and back
 * (unmarshalWorkspace), and checks with its Validator. Each int or boolean setting is paired with
 * a _has_ flag. Its setter raises the flag and its delete method lowers it, so callers can tell a
 * value that was set explicitly from a default. String, enum and nested-object settings have no
 * flag, so null means they are absent. The constructor seeds defaults without raising any flag,
 * and isValid wraps validate into a boolean.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerMode;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerType;

public class Workspace
implements java.io.Serializable {

	private String _name;

	private java.lang.String _description;

	/**
	 * Seeded by the constructor with the mode named "singleClient"; it has no presence flag, so
	 * only null marks it as absent.
	 */
	private ServerMode _serverMode;

	private java.lang.String _binding;

	private java.lang.String _startupScript;

	private java.lang.String _workspaceCpus;

	private int _serverPriority;

	/**
	 * A primitive int cannot be null, so this flag is the only way to tell "set to 0" from "never
	 * set". It is true only between a setServerPriority call and the next deleteServerPriority.
	 */
	private boolean _has_serverPriority;

	/**
	 * Starts at 50 from the constructor while _has_reuseLimit stays false, so a fresh object
	 * reports getReuseLimit() == 50 and hasReuseLimit() == false.
	 */
	private int _reuseLimit;

	private boolean _has_reuseLimit;

	private int _nAvailableServers;

	private boolean _has_nAvailableServers;

	private int _minNAvailableServers;

	private boolean _has_minNAvailableServers;

	private int _maxNAvailableServers;

	private boolean _has_maxNAvailableServers;

	private int _maxNActiveServers;

	private boolean _has_maxNActiveServers;

	private int _maxNClientsPerServer;

	private boolean _has_maxNClientsPerServer;

	private int _nSubTasks;

	private boolean _has_nSubTasks;

	private java.lang.String _serverLogFile;

	/**
	 * Starts at 60 from the constructor with its flag still false, the same split as _reuseLimit.
	 */
	private int _connectTimeout;

	private boolean _has_connectTimeout;

	/**
	 * No constructor default, so getCallTimeout() returns 0 until setCallTimeout is called.
	 */
	private int _callTimeout;

	private boolean _has_callTimeout;

	private int _clientIdleTimeout;

	private boolean _has_clientIdleTimeout;

	private java.lang.String _workspaceAccount;

	private java.lang.String _workspaceDatabase;

	private java.lang.String _anonymousClientAccount;

	/**
	 * Defaults to true in the constructor, but the flag is raised only by
	 * setAnonymousClientAllowed.
	 */
	private boolean _anonymousClientAllowed;

	private boolean _has_anonymousClientAllowed;

	private java.lang.String _workspaceUsers;

	private ServerType _serverType;

	private java.lang.String _protocol;

	private java.lang.String _administrator;

	private boolean _listingAllowed;

	private boolean _has_listingAllowed;

	private java.lang.String _serverPortsRange;

	private boolean _debugNoTimeout;

	private boolean _has_debugNoTimeout;

	private boolean _debugCallTrace;

	private boolean _has_debugCallTrace;

	private boolean _debugRpcTrace;

	private boolean _has_debugRpcTrace;

	private boolean _debugSysTrace;

	private boolean _has_debugSysTrace;

	private boolean _debugTimingTrace;

	private boolean _has_debugTimingTrace;

	private boolean _debugLogRpc;

	private boolean _has_debugLogRpc;

	private boolean _debugAllNoSockets;

	private boolean _has_debugAllNoSockets;

	private boolean _debugSocketsTrace;

	private boolean _has_debugSocketsTrace;

	private boolean _debugAllNoTimeout;

	private boolean _has_debugAllNoTimeout;

	/**
	 * Defaults to false; hasDisable() tells whether false was set explicitly or is the default.
	 */
	private boolean _disable;

	private boolean _has_disable;

	private boolean _anonymousServerAllowed;

	private boolean _has_anonymousServerAllowed;

	private boolean _keepWhenDaemonEnds;

	private boolean _has_keepWhenDaemonEnds;

	private java.lang.String _workspaceUserProfile;

	/**
	 * Nested object left null by the constructor; it stays null until setMonitor is called.
	 */
	private Monitor _monitor;

	private ResourceGovernor _resourceGovernor;


	/**
	 * Primitive defaults are written straight to the fields rather than through the setters, which
	 * leaves every _has_ flag false. Strings and enums go through setters, which have no flag.
	 * Example: new Workspace() gives getConnectTimeout() == 60 with hasConnectTimeout() == false.
	 */
	public Workspace() {
		super();
		// The mode is looked up by its name string rather than by a constant.
		setServerMode(ServerMode.valueOf("singleClient"));
		this._reuseLimit = 50;
		this._nAvailableServers = 0;
		this._minNAvailableServers = 0;
		this._maxNAvailableServers = 0;
		this._connectTimeout = 60;
		setWorkspaceAccount("default");
		this._anonymousClientAllowed = true;
		setServerType(ServerType.valueOf("native"));
		setProtocol("*");
		setAdministrator("*");
		this._listingAllowed = true;
		// These false assignments match Java's field default, so dropping them would change
		// nothing.
		this._debugNoTimeout = false;
		this._debugCallTrace = false;
		this._debugRpcTrace = false;
		this._debugSysTrace = false;
		this._debugTimingTrace = false;
		this._debugLogRpc = false;
		this._debugAllNoSockets = false;
		this._debugSocketsTrace = false;
		this._debugAllNoTimeout = false;
		this._disable = false;
		this._anonymousServerAllowed = true;
		this._keepWhenDaemonEnds = false;
	}


	/**
	 * Every delete method only lowers the presence flag; the stored value is kept. Example:
	 * setCallTimeout(30) then deleteCallTimeout() leaves getCallTimeout() == 30 but
	 * hasCallTimeout() == false.
	 */
	public void deleteAnonymousClientAllowed() {
		this._has_anonymousClientAllowed= false;
	}


	public void deleteAnonymousServerAllowed() {
		this._has_anonymousServerAllowed= false;
	}


	public void deleteCallTimeout() {
		this._has_callTimeout= false;
	}


	public void deleteClientIdleTimeout() {
		this._has_clientIdleTimeout= false;
	}


	public void deleteConnectTimeout() {
		this._has_connectTimeout= false;
	}


	public void deleteDebugAllNoSockets() {
		this._has_debugAllNoSockets= false;
	}


	public void deleteDebugAllNoTimeout() {
		this._has_debugAllNoTimeout= false;
	}


	public void deleteDebugCallTrace() {
		this._has_debugCallTrace= false;
	}


	public void deleteDebugLogRpc() {
		this._has_debugLogRpc= false;
	}


	public void deleteDebugNoTimeout() {
		this._has_debugNoTimeout= false;
	}


	public void deleteDebugRpcTrace() {
		this._has_debugRpcTrace= false;
	}


	public void deleteDebugSocketsTrace() {
		this._has_debugSocketsTrace= false;
	}


	public void deleteDebugSysTrace() {
		this._has_debugSysTrace= false;
	}


	public void deleteDebugTimingTrace() {
		this._has_debugTimingTrace= false;
	}


	public void deleteDisable() {
		this._has_disable= false;
	}


	public void deleteKeepWhenDaemonEnds() {
		this._has_keepWhenDaemonEnds= false;
	}


	public void deleteListingAllowed() {
		this._has_listingAllowed= false;
	}


	public void deleteMaxNActiveServers() {
		this._has_maxNActiveServers= false;
	}


	public void deleteMaxNAvailableServers() {
		this._has_maxNAvailableServers= false;
	}


	public void deleteMaxNClientsPerServer() {
		this._has_maxNClientsPerServer= false;
	}


	public void deleteMinNAvailableServers() {
		this._has_minNAvailableServers= false;
	}


	public void deleteNAvailableServers() {
		this._has_nAvailableServers= false;
	}


	public void deleteNSubTasks() {
		this._has_nSubTasks= false;
	}


	public void deleteReuseLimit() {
		this._has_reuseLimit= false;
	}


	/**
	 * Like the other delete methods, this keeps the last priority value; consult hasServerPriority
	 * before trusting getServerPriority.
	 */
	public void deleteServerPriority() {
		this._has_serverPriority= false;
	}


	/**
	 * Starts as "*" from the constructor and can be set back to null through setAdministrator.
	 */
	public java.lang.String getAdministrator() {
		return this._administrator;
	}


	public java.lang.String getAnonymousClientAccount() {
		return this._anonymousClientAccount;
	}


	public boolean getAnonymousClientAllowed() {
		return this._anonymousClientAllowed;
	}


	public boolean getAnonymousServerAllowed() {
		return this._anonymousServerAllowed;
	}


	public java.lang.String getBinding() {
		return this._binding;
	}


	/**
	 * Returns 0 when never set; hasCallTimeout tells that apart from an explicit 0.
	 */
	public int getCallTimeout() {
		return this._callTimeout;
	}


	public int getClientIdleTimeout() {
		return this._clientIdleTimeout;
	}


	public int getConnectTimeout() {
		return this._connectTimeout;
	}


	public boolean getDebugAllNoSockets() {
		return this._debugAllNoSockets;
	}


	public boolean getDebugAllNoTimeout() {
		return this._debugAllNoTimeout;
	}


	public boolean getDebugCallTrace() {
		return this._debugCallTrace;
	}


	public boolean getDebugLogRpc() {
		return this._debugLogRpc;
	}


	public boolean getDebugNoTimeout() {
		return this._debugNoTimeout;
	}


	public boolean getDebugRpcTrace() {
		return this._debugRpcTrace;
	}


	public boolean getDebugSocketsTrace() {
		return this._debugSocketsTrace;
	}


	public boolean getDebugSysTrace() {
		return this._debugSysTrace;
	}


	public boolean getDebugTimingTrace() {
		return this._debugTimingTrace;
	}


	/**
	 * No default, so this is null until setDescription is called.
	 */
	public java.lang.String getDescription() {
		return this._description;
	}


	public boolean getDisable() {
		return this._disable;
	}


	public boolean getKeepWhenDaemonEnds() {
		return this._keepWhenDaemonEnds;
	}


	public boolean getListingAllowed() {
		return this._listingAllowed;
	}


	public int getMaxNActiveServers() {
		return this._maxNActiveServers;
	}


	public int getMaxNAvailableServers() {
		return this._maxNAvailableServers;
	}


	public int getMaxNClientsPerServer() {
		return this._maxNClientsPerServer;
	}


	public int getMinNAvailableServers() {
		return this._minNAvailableServers;
	}


	public Monitor getMonitor() {
		return this._monitor;
	}


	public int getNAvailableServers() {
		return this._nAvailableServers;
	}


	public int getNSubTasks() {
		return this._nSubTasks;
	}


	public java.lang.String getName() {
		return this._name;
	}


	public java.lang.String getProtocol() {
		return this._protocol;
	}


	public ResourceGovernor getResourceGovernor() {
		return this._resourceGovernor;
	}


	public int getReuseLimit() {
		return this._reuseLimit;
	}


	public java.lang.String getServerLogFile() {
		return this._serverLogFile;
	}


	public ServerMode getServerMode() {
		return this._serverMode;
	}


	public java.lang.String getServerPortsRange() {
		return this._serverPortsRange;
	}


	public int getServerPriority() {
		return this._serverPriority;
	}


	public ServerType getServerType() {
		return this._serverType;
	}


	public java.lang.String getStartupScript() {
		return this._startupScript;
	}


	public java.lang.String getWorkspaceAccount() {
		return this._workspaceAccount;
	}


	public java.lang.String getWorkspaceCpus() {
		return this._workspaceCpus;
	}


	public java.lang.String getWorkspaceDatabase() {
		return this._workspaceDatabase;
	}


	public java.lang.String getWorkspaceUserProfile() {
		return this._workspaceUserProfile;
	}


	public java.lang.String getWorkspaceUsers() {
		return this._workspaceUsers;
	}


	/**
	 * Reports whether anonymous-client permission was set explicitly; getAnonymousClientAllowed
	 * returns true either way on a fresh object.
	 */
	public boolean hasAnonymousClientAllowed() {
		return this._has_anonymousClientAllowed;
	}


	public boolean hasAnonymousServerAllowed() {
		return this._has_anonymousServerAllowed;
	}


	public boolean hasCallTimeout() {
		return this._has_callTimeout;
	}


	public boolean hasClientIdleTimeout() {
		return this._has_clientIdleTimeout;
	}


	public boolean hasConnectTimeout() {
		return this._has_connectTimeout;
	}


	public boolean hasDebugAllNoSockets() {
		return this._has_debugAllNoSockets;
	}


	public boolean hasDebugAllNoTimeout() {
		return this._has_debugAllNoTimeout;
	}


	public boolean hasDebugCallTrace() {
		return this._has_debugCallTrace;
	}


	public boolean hasDebugLogRpc() {
		return this._has_debugLogRpc;
	}


	public boolean hasDebugNoTimeout() {
		return this._has_debugNoTimeout;
	}


	public boolean hasDebugRpcTrace() {
		return this._has_debugRpcTrace;
	}


	public boolean hasDebugSocketsTrace() {
		return this._has_debugSocketsTrace;
	}


	public boolean hasDebugSysTrace() {
		return this._has_debugSysTrace;
	}


	public boolean hasDebugTimingTrace() {
		return this._has_debugTimingTrace;
	}


	public boolean hasDisable() {
		return this._has_disable;
	}


	public boolean hasKeepWhenDaemonEnds() {
		return this._has_keepWhenDaemonEnds;
	}


	public boolean hasListingAllowed() {
		return this._has_listingAllowed;
	}


	public boolean hasMaxNActiveServers() {
		return this._has_maxNActiveServers;
	}


	public boolean hasMaxNAvailableServers() {
		return this._has_maxNAvailableServers;
	}


	public boolean hasMaxNClientsPerServer() {
		return this._has_maxNClientsPerServer;
	}


	public boolean hasMinNAvailableServers() {
		return this._has_minNAvailableServers;
	}


	public boolean hasNAvailableServers() {
		return this._has_nAvailableServers;
	}


	public boolean hasNSubTasks() {
		return this._has_nSubTasks;
	}


	public boolean hasReuseLimit() {
		return this._has_reuseLimit;
	}


	public boolean hasServerPriority() {
		return this._has_serverPriority;
	}


	/**
	 * Only ValidationException is turned into false; any runtime exception thrown during
	 * validation still propagates to the caller.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}


	/**
	 * Castor's static Marshaller writes this object as XML to the writer; its failures surface as
	 * the declared checked exceptions.
	 */
	public void marshal(java.io.Writer out)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}


	/**
	 * Same conversion as the Writer overload, but delivered as SAX events to the handler instead
	 * of text.
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
	throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}


	public void setAdministrator(java.lang.String administrator) {
		this._administrator = administrator;
	}


	public void setAnonymousClientAccount(java.lang.String anonymousClientAccount) {
		this._anonymousClientAccount = anonymousClientAccount;
	}


	/**
	 * Each flagged setter stores the value and raises its flag together, so passing the default
	 * value still counts as explicitly set.
	 */
	public void setAnonymousClientAllowed(boolean anonymousClientAllowed) {
		this._anonymousClientAllowed = anonymousClientAllowed;
		this._has_anonymousClientAllowed = true;
	}


	public void setAnonymousServerAllowed(boolean anonymousServerAllowed) {
		this._anonymousServerAllowed = anonymousServerAllowed;
		this._has_anonymousServerAllowed = true;
	}


	public void setBinding(java.lang.String binding) {
		this._binding = binding;
	}


	public void setCallTimeout(int callTimeout) {
		this._callTimeout = callTimeout;
		this._has_callTimeout = true;
	}


	public void setClientIdleTimeout(int clientIdleTimeout) {
		this._clientIdleTimeout = clientIdleTimeout;
		this._has_clientIdleTimeout = true;
	}


	public void setConnectTimeout(int connectTimeout) {
		this._connectTimeout = connectTimeout;
		this._has_connectTimeout = true;
	}


	public void setDebugAllNoSockets(boolean debugAllNoSockets) {
		this._debugAllNoSockets = debugAllNoSockets;
		this._has_debugAllNoSockets = true;
	}


	public void setDebugAllNoTimeout(boolean debugAllNoTimeout) {
		this._debugAllNoTimeout = debugAllNoTimeout;
		this._has_debugAllNoTimeout = true;
	}


	public void setDebugCallTrace(boolean debugCallTrace) {
		this._debugCallTrace = debugCallTrace;
		this._has_debugCallTrace = true;
	}


	public void setDebugLogRpc(boolean debugLogRpc) {
		this._debugLogRpc = debugLogRpc;
		this._has_debugLogRpc = true;
	}


	public void setDebugNoTimeout(boolean debugNoTimeout) {
		this._debugNoTimeout = debugNoTimeout;
		this._has_debugNoTimeout = true;
	}


	public void setDebugRpcTrace(boolean debugRpcTrace) {
		this._debugRpcTrace = debugRpcTrace;
		this._has_debugRpcTrace = true;
	}


	public void setDebugSocketsTrace(boolean debugSocketsTrace) {
		this._debugSocketsTrace = debugSocketsTrace;
		this._has_debugSocketsTrace = true;
	}


	public void setDebugSysTrace(boolean debugSysTrace) {
		this._debugSysTrace = debugSysTrace;
		this._has_debugSysTrace = true;
	}


	public void setDebugTimingTrace(boolean debugTimingTrace) {
		this._debugTimingTrace = debugTimingTrace;
		this._has_debugTimingTrace = true;
	}


	public void setDescription(java.lang.String description) {
		this._description = description;
	}


	public void setDisable(boolean disable) {
		this._disable = disable;
		this._has_disable = true;
	}


	public void setKeepWhenDaemonEnds(boolean keepWhenDaemonEnds) {
		this._keepWhenDaemonEnds = keepWhenDaemonEnds;
		this._has_keepWhenDaemonEnds = true;
	}


	public void setListingAllowed(boolean listingAllowed) {
		this._listingAllowed = listingAllowed;
		this._has_listingAllowed = true;
	}


	public void setMaxNActiveServers(int maxNActiveServers) {
		this._maxNActiveServers = maxNActiveServers;
		this._has_maxNActiveServers = true;
	}


	public void setMaxNAvailableServers(int maxNAvailableServers) {
		this._maxNAvailableServers = maxNAvailableServers;
		this._has_maxNAvailableServers = true;
	}


	public void setMaxNClientsPerServer(int maxNClientsPerServer) {
		this._maxNClientsPerServer = maxNClientsPerServer;
		this._has_maxNClientsPerServer = true;
	}


	public void setMinNAvailableServers(int minNAvailableServers) {
		this._minNAvailableServers = minNAvailableServers;
		this._has_minNAvailableServers = true;
	}


	/**
	 * Stores the given reference as is, so later changes to that Monitor are visible through
	 * getMonitor; null is accepted.
	 */
	public void setMonitor(Monitor monitor) {
		this._monitor = monitor;
	}


	public void setNAvailableServers(int nAvailableServers) {
		this._nAvailableServers = nAvailableServers;
		this._has_nAvailableServers = true;
	}


	public void setNSubTasks(int nSubTasks) {
		this._nSubTasks = nSubTasks;
		this._has_nSubTasks = true;
	}


	public void setName(java.lang.String name) {
		this._name = name;
	}


	public void setProtocol(java.lang.String protocol) {
		this._protocol = protocol;
	}


	public void setResourceGovernor(ResourceGovernor resourceGovernor) {
		this._resourceGovernor = resourceGovernor;
	}


	public void setReuseLimit(int reuseLimit) {
		this._reuseLimit = reuseLimit;
		this._has_reuseLimit = true;
	}


	public void setServerLogFile(java.lang.String serverLogFile) {
		this._serverLogFile = serverLogFile;
	}


	/**
	 * No null check; the constructor calls this to seed the default mode.
	 */
	public void setServerMode(ServerMode serverMode) {
		this._serverMode = serverMode;
	}


	public void setServerPortsRange(java.lang.String serverPortsRange) {
		this._serverPortsRange = serverPortsRange;
	}


	public void setServerPriority(int serverPriority) {
		this._serverPriority = serverPriority;
		this._has_serverPriority = true;
	}


	public void setServerType(ServerType serverType) {
		this._serverType = serverType;
	}


	public void setStartupScript(java.lang.String startupScript) {
		this._startupScript = startupScript;
	}


	public void setWorkspaceAccount(java.lang.String workspaceAccount) {
		this._workspaceAccount = workspaceAccount;
	}


	public void setWorkspaceCpus(java.lang.String workspaceCpus) {
		this._workspaceCpus = workspaceCpus;
	}


	public void setWorkspaceDatabase(java.lang.String workspaceDatabase) {
		this._workspaceDatabase = workspaceDatabase;
	}


	public void setWorkspaceUserProfile(java.lang.String workspaceUserProfile) {
		this._workspaceUserProfile = workspaceUserProfile;
	}


	public void setWorkspaceUsers(java.lang.String workspaceUsers) {
		this._workspaceUsers = workspaceUsers;
	}


	/**
	 * The Class object is resolved by name through loadClass on the first call and cached in
	 * workspaceClass for later calls. Castor's Unmarshaller then builds an instance from the
	 * reader, and the result is cast back to Workspace.
	 */
	public static Workspace unmarshalWorkspace(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		return (Workspace) org.exolab.castor.xml.Unmarshaller.unmarshal(workspaceClass == null ? (workspaceClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace")) : workspaceClass, reader);
	}


	/**
	 * A new Castor Validator is created on every call; any check it fails is reported as a
	 * ValidationException.
	 */
	public void validate()
	throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

	
	/**
	 * Null until the first unmarshalWorkspace call fills it.
	 */
	private static Class workspaceClass;
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError with the original as its cause, so
	 * callers need not handle a checked exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className); 
		} 
		catch (ClassNotFoundException e) { 
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); 
		} 
	}
}

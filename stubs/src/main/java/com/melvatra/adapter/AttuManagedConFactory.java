/*
 * Stands in for the server's JCA client library (com.melvatra.adapter), which cannot be had:
 * the connection settings (server address, EIS name, workspace, credentials and options) from
 * which connections to the daemon stand-in (com.melvatra.adapter.daemon) are made. Timeouts,
 * keep-alive, persistence and the log level concern a network link and have no effect in-process;
 * the connect option "newServer=1" asks for a server of its own, and a log file gets a trace line
 * per interaction.
 */
package com.melvatra.adapter;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;

public class AttuManagedConFactory {

	private String serverName;
	private String portNumber;
	private String eisName;
	private String workspace;
	private String userName;
	private String password;
	private String firewallProtocol;
	private String compression;
	private String encryptionKeyName;
	private String encryptionKeyValue;
	private String encryptionProtocol;
	private String connectOptions;
	private String logFile;

	public Object createConnectionFactory() throws ResourceException {
		return new AttuConnectionFactory(this);
	}

	/** The XML protocol's encoding, "text" or "binary" (both mean the same in-process). */
	public void setNetworkXMLProtocol(String mode) throws ResourceException {
		if (mode != null && !mode.equalsIgnoreCase("text") && !mode.equalsIgnoreCase("binary"))
			throw new NotSupportedException("Unsupported network protocol: " + mode);
	}

	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getPortNumber() { return portNumber; }
	public void setPortNumber(String portNumber) { this.portNumber = portNumber; }
	public String getEisName() { return eisName; }
	public void setEisName(String eisName) { this.eisName = eisName; }
	public String getWorkspace() { return workspace; }
	public void setWorkspace(String workspace) { this.workspace = workspace; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public void setConnectTimeout(String connectTimeout) { }
	public String getFirewallProtocol() { return firewallProtocol; }
	public void setFirewallProtocol(String firewallProtocol) { this.firewallProtocol = firewallProtocol; }
	public String getCompression() { return compression; }
	public void setCompression(String compression) { this.compression = compression; }
	public String getEncryptionKeyName() { return encryptionKeyName; }
	public void setEncryptionKeyName(String encryptionKeyName) { this.encryptionKeyName = encryptionKeyName; }
	public String getEncryptionKeyValue() { return encryptionKeyValue; }
	public void setEncryptionKeyValue(String encryptionKeyValue) { this.encryptionKeyValue = encryptionKeyValue; }
	public String getEncryptionProtocol() { return encryptionProtocol; }
	public void setEncryptionProtocol(String encryptionProtocol) { this.encryptionProtocol = encryptionProtocol; }
	public String getConnectOptions() { return connectOptions; }
	public void setConnectOptions(String connectOptions) { this.connectOptions = connectOptions; }
	public void setKeepAlive(String keepAlive) { }
	public void setPersistentConnection(String persistentConnection) { }
	public String getLogFile() { return logFile; }
	public void setLogFile(String logFile) { this.logFile = logFile; }
	public void setLogLevel(int logLevel) { }
}

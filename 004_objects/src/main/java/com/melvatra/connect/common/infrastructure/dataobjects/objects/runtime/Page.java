package com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.LogLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.NodeType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.PageType;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class Page.
 */
public class Page implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _type
	 */
	private PageType _type;

	/**
	 * Field _nodeType
	 */
	private NodeType _nodeType;

	/**
	 * Field _nodeName
	 */
	private String _nodeName;

	/**
	 * Field _logLevel
	 */
	private LogLevel _logLevel;

	/**
	 * Field _auditLevel
	 */
	private AuditLevel _auditLevel;

	/**
	 * Field _serverID
	 */
	private String _serverID = "-1";

	/**
	 * Field _serverPort
	 */
	private String _serverPort;

	/**
	 * Field _wsName
	 */
	private String _wsName;

	/**
	 * Field _serverConnect
	 */
	private boolean _serverConnect = false;

	/**
	 * keeps track of state for field: _serverConnect
	 */
	private boolean _has_serverConnect;

	/**
	 * Field _serverDisconnect
	 */
	private boolean _serverDisconnect = false;

	/**
	 * keeps track of state for field: _serverDisconnect
	 */
	private boolean _has_serverDisconnect;

	/**
	 * Field _clientConnect
	 */
	private boolean _clientConnect = false;

	/**
	 * keeps track of state for field: _clientConnect
	 */
	private boolean _has_clientConnect;

	/**
	 * Field _clientDisconnect
	 */
	private boolean _clientDisconnect = false;

	/**
	 * keeps track of state for field: _clientDisconnect
	 */
	private boolean _has_clientDisconnect;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public Page() {
		super();
		// Every new Page starts with server ID "-1" rather than null; the field initializer gives
		// the same value, so both must change together to change the default.
		this.setServerID("-1");
	}

	// -----------/
	// - Methods -/
	// -----------/

	public void deleteClientConnect() {
		// Only the presence flag is cleared; getClientConnect keeps returning the last value set.
		this._has_clientConnect = false;
	}

	public void deleteClientDisconnect() {
		// Only the presence flag is cleared; getClientDisconnect keeps returning the last value
		// set.
		this._has_clientDisconnect = false;
	}

	public void deleteServerConnect() {
		// Only the presence flag is cleared; getServerConnect keeps returning the last value set.
		this._has_serverConnect = false;
	}

	public void deleteServerDisconnect() {
		// Only the presence flag is cleared; getServerDisconnect keeps returning the last value
		// set.
		this._has_serverDisconnect = false;
	}

	/**
	 * Returns the value of field 'auditLevel'.
	 * 
	 * @return AuditLevel
	 * @return the value of field 'auditLevel'.
	 */
	public AuditLevel getAuditLevel() {
		return this._auditLevel;
	}

	/**
	 * Returns the value of field 'clientConnect'.
	 * 
	 * @return boolean
	 * @return the value of field 'clientConnect'.
	 */
	public boolean getClientConnect() {
		return this._clientConnect;
	}

	/**
	 * Returns the value of field 'clientDisconnect'.
	 * 
	 * @return boolean
	 * @return the value of field 'clientDisconnect'.
	 */
	public boolean getClientDisconnect() {
		return this._clientDisconnect;
	}

	/**
	 * Returns the value of field 'logLevel'.
	 * 
	 * @return LogLevel
	 * @return the value of field 'logLevel'.
	 */
	public LogLevel getLogLevel() {
		return this._logLevel;
	}

	/**
	 * Returns the value of field 'nodeName'.
	 * 
	 * @return String
	 * @return the value of field 'nodeName'.
	 */
	public String getNodeName() {
		return this._nodeName;
	}

	/**
	 * Returns the value of field 'nodeType'.
	 * 
	 * @return NodeType
	 * @return the value of field 'nodeType'.
	 */
	public NodeType getNodeType() {
		return this._nodeType;
	}

	/**
	 * Returns the value of field 'serverConnect'.
	 * 
	 * @return boolean
	 * @return the value of field 'serverConnect'.
	 */
	public boolean getServerConnect() {
		// An unset field and an explicit false both return false here; only hasServerConnect tells
		// them apart.
		return this._serverConnect;
	}

	/**
	 * Returns the value of field 'serverDisconnect'.
	 * 
	 * @return boolean
	 * @return the value of field 'serverDisconnect'.
	 */
	public boolean getServerDisconnect() {
		return this._serverDisconnect;
	}

	/**
	 * Returns the value of field 'serverID'.
	 * 
	 * @return String
	 * @return the value of field 'serverID'.
	 */
	public String getServerID() {
		return this._serverID;
	}

	/**
	 * Returns the value of field 'serverPort'.
	 * 
	 * @return String
	 * @return the value of field 'serverPort'.
	 */
	public String getServerPort() {
		return this._serverPort;
	}

	/**
	 * Returns the value of field 'type'.
	 * 
	 * @return PageType
	 * @return the value of field 'type'.
	 */
	public PageType getType() {
		return this._type;
	}

	/**
	 * Returns the value of field 'wsName'.
	 * 
	 * @return String
	 * @return the value of field 'wsName'.
	 */
	public String getWsName() {
		return this._wsName;
	}

	/**
	 * Method hasClientConnect.
	 * 
	 * @return boolean
	 */
	public boolean hasClientConnect() {
		// True only after setClientConnect and until deleteClientConnect, whatever value was set.
		return this._has_clientConnect;
	}

	/**
	 * Method hasClientDisconnect.
	 * 
	 * @return boolean
	 */
	public boolean hasClientDisconnect() {
		return this._has_clientDisconnect;
	}

	/**
	 * Method hasServerConnect.
	 * 
	 * @return boolean
	 */
	public boolean hasServerConnect() {
		return this._has_serverConnect;
	}

	/**
	 * Method hasServerDisconnect.
	 * 
	 * @return boolean
	 */
	public boolean hasServerDisconnect() {
		return this._has_serverDisconnect;
	}

	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		try {
			// Any validation failure becomes false here and the exception's message is dropped;
			// call validate directly to see why.
			this.validate();
		} catch (final org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException
	 */
	public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Castor writes this object as XML to the writer; problems come back as MarshalException
		// or ValidationException.
		Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws java.io.IOException
	 * @throws org.exolab.castor.xml.MarshalException
	 */
	public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the value of field 'auditLevel'.
	 * 
	 * @param auditLevel
	 *            the value of field 'auditLevel'.
	 */
	public void setAuditLevel(final AuditLevel auditLevel) {
		this._auditLevel = auditLevel;
	}

	/**
	 * Sets the value of field 'clientConnect'.
	 * 
	 * @param clientConnect
	 *            the value of field 'clientConnect'.
	 */
	public void setClientConnect(final boolean clientConnect) {
		this._clientConnect = clientConnect;
		// Setting the value also marks it present, so hasClientConnect is true even when false was
		// set.
		this._has_clientConnect = true;
	}

	/**
	 * Sets the value of field 'clientDisconnect'.
	 * 
	 * @param clientDisconnect
	 *            the value of field 'clientDisconnect'.
	 */
	public void setClientDisconnect(final boolean clientDisconnect) {
		this._clientDisconnect = clientDisconnect;
		// Also marks the value present, so an explicit false is kept apart from unset.
		this._has_clientDisconnect = true;
	}

	/**
	 * Sets the value of field 'logLevel'.
	 * 
	 * @param logLevel
	 *            the value of field 'logLevel'.
	 */
	public void setLogLevel(final LogLevel logLevel) {
		this._logLevel = logLevel;
	}

	/**
	 * Sets the value of field 'nodeName'.
	 * 
	 * @param nodeName
	 *            the value of field 'nodeName'.
	 */
	public void setNodeName(final String nodeName) {
		this._nodeName = nodeName;
	}

	/**
	 * Sets the value of field 'nodeType'.
	 * 
	 * @param nodeType
	 *            the value of field 'nodeType'.
	 */
	public void setNodeType(final NodeType nodeType) {
		this._nodeType = nodeType;
	}

	/**
	 * Sets the value of field 'serverConnect'.
	 * 
	 * @param serverConnect
	 *            the value of field 'serverConnect'.
	 */
	public void setServerConnect(final boolean serverConnect) {
		this._serverConnect = serverConnect;
		// Also marks the value present, so an explicit false is kept apart from unset.
		this._has_serverConnect = true;
	}

	/**
	 * Sets the value of field 'serverDisconnect'.
	 * 
	 * @param serverDisconnect
	 *            the value of field 'serverDisconnect'.
	 */
	public void setServerDisconnect(final boolean serverDisconnect) {
		this._serverDisconnect = serverDisconnect;
		// Also marks the value present, so an explicit false is kept apart from unset.
		this._has_serverDisconnect = true;
	}

	/**
	 * Sets the value of field 'serverID'.
	 * 
	 * @param serverID
	 *            the value of field 'serverID'.
	 */
	public void setServerID(final String serverID) {
		// Any string, including null, replaces the "-1" default; no check is made here.
		this._serverID = serverID;
	}

	/**
	 * Sets the value of field 'serverPort'.
	 * 
	 * @param serverPort
	 *            the value of field 'serverPort'.
	 */
	public void setServerPort(final String serverPort) {
		this._serverPort = serverPort;
	}

	/**
	 * Sets the value of field 'type'.
	 * 
	 * @param type
	 *            the value of field 'type'.
	 */
	public void setType(final PageType type) {
		this._type = type;
	}

	/**
	 * Sets the value of field 'wsName'.
	 * 
	 * @param wsName
	 *            the value of field 'wsName'.
	 */
	public void setWsName(final String wsName) {
		this._wsName = wsName;
	}

	/**
	 * Method unmarshalPage.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 * @throws org.exolab.castor.xml.ValidationException
	 * @return Page
	 */
	public static Page unmarshalPage(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// The cast holds because Castor is told to build a Page.
		return (Page) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Page.class, reader);
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// A new Castor Validator is made per call and throws ValidationException when this object
		// breaks a constraint.
		validator.validate(this);
	}

}

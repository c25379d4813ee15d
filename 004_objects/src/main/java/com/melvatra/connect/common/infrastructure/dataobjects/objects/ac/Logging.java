package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.BinaryXmlLogLevel;

//---------------------------------/
//- Class/Interface Documentation -/
//---------------------------------/

/**
 * The class represent Logging element
 */
public class Logging implements java.io.Serializable {
	
	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/
	
	private java.lang.String _logFile;
	
	/**
	 * recored client domain nane
	 * 
	 */
	private boolean _logClientDomainName = false;
	
	/**
	 * keeps track of state for field: _logClientDomainName
	 */
	private boolean _has_logClientDomainName;
	
	/**
	 * Field _logRunOpers
	 */
	private boolean _logRunOpers = false;
	
	/**
	 * keeps track of state for field: _logRunOpers
	 */
	private boolean _has_logRunOpers;
	
	/**
	 * Field _logAdminOpers
	 */
	private boolean _logAdminOpers = false;
	
	/**
	 * keeps track of state for field: _logAdminOpers
	 */
	private boolean _has_logAdminOpers;
	
	/**
	 * Field _logOpers
	 */
	private boolean _logOpers = false;
	
	/**
	 * keeps track of state for field: _logOpers
	 */
	private boolean _has_logOpers;
	
	/**
	 * Field _logLogins
	 */
	private boolean _logLogins = false;
	
	/**
	 * keeps track of state for field: _logLogins
	 */
	private boolean _has_logLogins;
	
	/**
	 * Field _logCalls
	 */
	private boolean _logCalls = false;
	
	/**
	 * keeps track of state for field: _logCalls
	 */
	private boolean _has_logCalls;
	
	/**
	 * Field _logTrace
	 */
	private boolean _logTrace = false;
	
	/**
	 * keeps track of state for field: _logTrace
	 */
	private boolean _has_logTrace;
	
	/**
	 * Field _logInternalOpers
	 */
	private boolean _logInternalOpers = false;
	
	/**
	 * keeps track of state for field: _logInternalOpers
	 */
	private boolean _has_logInternalOpers;
	
	/**
	 * Field _logAll
	 */
	private boolean _logAll = false;
	
	/**
	 * keeps track of state for field: _logAll
	 */
	private boolean _has_logAll;
	
	/**
	 * Field _logAcx
	 */
	private boolean _logAcx = false;
	
	/**
	 * keeps track of state for field: _logAcx
	 */
	private boolean _has_logAcx;
	
	/**
	 * Field _debugNoTimeout
	 */
	private boolean _debugNoTimeout = false;
	
	/**
	 * keeps track of state for field: _debugNoTimeout
	 */
	private boolean _has_debugNoTimeout;
	
	/**
	 * Field _debugCallTrace
	 */
	private boolean _debugCallTrace = false;
	
	/**
	 * keeps track of state for field: _debugCallTrace
	 */
	private boolean _has_debugCallTrace;
	
	/**
	 * Field _debugRpcTrace
	 */
	private boolean _debugRpcTrace = false;
	
	/**
	 * keeps track of state for field: _debugRpcTrace
	 */
	private boolean _has_debugRpcTrace;
	
	/**
	 * Field _debugSysTrace
	 */
	private boolean _debugSysTrace = false;
	
	/**
	 * keeps track of state for field: _debugSysTrace
	 */
	private boolean _has_debugSysTrace;
	
	/**
	 * Field _debugTimingTrace
	 */
	private boolean _debugTimingTrace = false;
	
	/**
	 * keeps track of state for field: _debugTimingTrace
	 */
	private boolean _has_debugTimingTrace;
	
	/**
	 * Field _debugLogRpc
	 */
	private boolean _debugLogRpc = false;
	
	/**
	 * keeps track of state for field: _debugLogRpc
	 */
	private boolean _has_debugLogRpc;
	
	/**
	 * Field _debugAllNoSockets
	 */
	private boolean _debugAllNoSockets = false;
	
	/**
	 * keeps track of state for field: _debugAllNoSockets
	 */
	private boolean _has_debugAllNoSockets;
	
	/**
	 * Field _debugSocketsTrace
	 */
	private boolean _debugSocketsTrace = false;
	
	/**
	 * keeps track of state for field: _debugSocketsTrace
	 */
	private boolean _has_debugSocketsTrace;
	
	/**
	 * Field _debugAllNoTimeout
	 */
	private boolean _debugAllNoTimeout = false;
	
	/**
	 * keeps track of state for field: _debugAllNoTimeout
	 */
	private boolean _has_debugAllNoTimeout;
	
	/**
	 * Field _binaryXmlLogLevel
	 */
	private BinaryXmlLogLevel _binaryXmlLogLevel = BinaryXmlLogLevel.valueOf("none");
	
	//----------------/
	//- Constructors -/
	//----------------/
	
	public Logging() {
		// The field initializer already holds "none". Going through the setter at construction
		// means that a subclass overriding setBinaryXmlLogLevel also sees this default.
		setBinaryXmlLogLevel( BinaryXmlLogLevel.valueOf("none") );
	}
	
	//-----------/
	//- Methods -/
	//-----------/
	
	/**
	 * Method deleteDebugAllNoSockets
	 */
	public void deleteDebugAllNoSockets() {
		// Only the presence flag is cleared here. _debugAllNoSockets keeps its last value, so
		// getDebugAllNoSockets still returns it after the delete. Every delete method in this
		// class follows the same rule, so callers must check the matching has method to tell
		// "unset" apart from "set to false".
		this._has_debugAllNoSockets= false;
	}
	
	/**
	 * Method deleteDebugAllNoTimeout
	 */
	public void deleteDebugAllNoTimeout() {
		this._has_debugAllNoTimeout= false;
	}
	
	/**
	 * Method deleteDebugCallTrace
	 */
	public void deleteDebugCallTrace() {
		this._has_debugCallTrace= false;
	}
	
	/**
	 * Method deleteDebugLogRpc
	 */
	public void deleteDebugLogRpc() {
		this._has_debugLogRpc= false;
	}
	
	/**
	 * Method deleteDebugNoTimeout
	 */
	public void deleteDebugNoTimeout() {
		this._has_debugNoTimeout= false;
	}
	
	/**
	 * Method deleteDebugRpcTrace
	 */
	public void deleteDebugRpcTrace() {
		this._has_debugRpcTrace= false;
	}
	
	/**
	 * Method deleteDebugSocketsTrace
	 */
	public void deleteDebugSocketsTrace() {
		this._has_debugSocketsTrace= false;
	}
	
	/**
	 * Method deleteDebugSysTrace
	 */
	public void deleteDebugSysTrace() {
		this._has_debugSysTrace= false;
	}
	
	/**
	 * Method deleteDebugTimingTrace
	 */
	public void deleteDebugTimingTrace() {
		this._has_debugTimingTrace= false;
	}
	
	/**
	 * Method deleteLogAcx
	 */
	public void deleteLogAcx() {
		this._has_logAcx= false;
	}
	
	/**
	 * Method deleteLogAdminOpers
	 */
	public void deleteLogAdminOpers() {
		this._has_logAdminOpers= false;
	}
	
	/**
	 * Method deleteLogAll
	 */
	public void deleteLogAll() {
		// For example, setLogAll(true) followed by deleteLogAll() leaves hasLogAll() false while
		// getLogAll() still returns true. Only a later setter call changes the stored value.
		this._has_logAll= false;
	}
	
	/**
	 * Method deleteLogCalls
	 */
	public void deleteLogCalls() {
		this._has_logCalls= false;
	}
	
	/**
	 * Method deleteLogClientDomainName
	 */
	public void deleteLogClientDomainName() {
		this._has_logClientDomainName= false;
	}
	
	/**
	 * Method deleteLogInternalOpers
	 */
	public void deleteLogInternalOpers() {
		this._has_logInternalOpers= false;
	}
	
	/**
	 * Method deleteLogLogins
	 */
	public void deleteLogLogins() {
		this._has_logLogins= false;
	}
	
	/**
	 * Method deleteLogOpers
	 */
	public void deleteLogOpers() {
		this._has_logOpers= false;
	}
	
	/**
	 * Method deleteLogRunOpers
	 */
	public void deleteLogRunOpers() {
		this._has_logRunOpers= false;
	}
	
	/**
	 * Method deleteLogTrace
	 */
	public void deleteLogTrace() {
		this._has_logTrace= false;
	}
	
	/**
	 * Returns the value of field 'binaryXmlLogLevel'.
	 * 
	 * @return the value of field 'binaryXmlLogLevel'.
	 */
	public BinaryXmlLogLevel getBinaryXmlLogLevel() {
		// This is "none" after construction unless a setter has replaced it. It can be null only
		// if null was passed to setBinaryXmlLogLevel.
		return this._binaryXmlLogLevel;
	}
	
	/**
	 * Returns the value of field 'debugAllNoSockets'.
	 * 
	 * @return the value of field 'debugAllNoSockets'.
	 */
	public boolean getDebugAllNoSockets() {
		// This returns the stored value whatever the presence flag says. A field that was never
		// set reads as its initializer value, false, so the getter alone cannot show whether the
		// field was supplied.
		return this._debugAllNoSockets;
	}
	
	/**
	 * Returns the value of field 'debugAllNoTimeout'.
	 * 
	 * @return the value of field 'debugAllNoTimeout'.
	 */
	public boolean getDebugAllNoTimeout() {
		return this._debugAllNoTimeout;
	}
	
	/**
	 * Returns the value of field 'debugCallTrace'.
	 * 
	 * @return the value of field 'debugCallTrace'.
	 */
	public boolean getDebugCallTrace() {
		return this._debugCallTrace;
	}
	
	/**
	 * Returns the value of field 'debugLogRpc'.
	 * 
	 * @return the value of field 'debugLogRpc'.
	 */
	public boolean getDebugLogRpc() {
		return this._debugLogRpc;
	}
	
	/**
	 * Returns the value of field 'debugNoTimeout'.
	 * 
	 * @return the value of field 'debugNoTimeout'.
	 */
	public boolean getDebugNoTimeout() {
		return this._debugNoTimeout;
	}
	
	/**
	 * Returns the value of field 'debugRpcTrace'.
	 * 
	 * @return the value of field 'debugRpcTrace'.
	 */
	public boolean getDebugRpcTrace() {
		return this._debugRpcTrace;
	}
	
	/**
	 * Returns the value of field 'debugSocketsTrace'.
	 * 
	 * @return the value of field 'debugSocketsTrace'.
	 */
	public boolean getDebugSocketsTrace() {
		return this._debugSocketsTrace;
	}
	
	/**
	 * Returns the value of field 'debugSysTrace'.
	 * 
	 * @return the value of field 'debugSysTrace'.
	 */
	public boolean getDebugSysTrace() {
		return this._debugSysTrace;
	}
	
	/**
	 * Returns the value of field 'debugTimingTrace'.
	 * 
	 * @return the value of field 'debugTimingTrace'.
	 */
	public boolean getDebugTimingTrace() {
		return this._debugTimingTrace;
	}
	
	/**
	 * Returns the value of field 'logAcx'.
	 * 
	 * @return the value of field 'logAcx'.
	 */
	public boolean getLogAcx() {
		return this._logAcx;
	}
	
	/**
	 * Returns the value of field 'logAdminOpers'.
	 * 
	 * @return the value of field 'logAdminOpers'.
	 */
	public boolean getLogAdminOpers() {
		return this._logAdminOpers;
	}
	
	/**
	 * Returns the value of field 'logAll'.
	 * 
	 * @return the value of field 'logAll'.
	 */
	public boolean getLogAll() {
		return this._logAll;
	}
	
	/**
	 * Returns the value of field 'logCalls'.
	 * 
	 * @return the value of field 'logCalls'.
	 */
	public boolean getLogCalls() {
		return this._logCalls;
	}
	
	/**
	 * recored client domain nane
	 * 
	 * @return the value of field 'logClientDomainName'.
	 */
	public boolean getLogClientDomainName() {
		return this._logClientDomainName;
	}
	
	/**
	 * Returns the value of field 'logFile'.
	 * 
	 * @return the value of field 'logFile'.
	 */
	public java.lang.String getLogFile() {
		return this._logFile;
	}
	
	/**
	 * Returns the value of field 'logInternalOpers'.
	 * 
	 * @return the value of field 'logInternalOpers'.
	 */
	public boolean getLogInternalOpers() {
		return this._logInternalOpers;
	}
	
	/**
	 * Returns the value of field 'logLogins'.
	 * 
	 * @return the value of field 'logLogins'.
	 */
	public boolean getLogLogins() {
		return this._logLogins;
	}
	
	/**
	 * Returns the value of field 'logOpers'.
	 * 
	 * @return the value of field 'logOpers'.
	 */
	public boolean getLogOpers() {
		return this._logOpers;
	}
	
	/**
	 * Returns the value of field 'logRunOpers'.
	 * 
	 * @return the value of field 'logRunOpers'.
	 */
	public boolean getLogRunOpers() {
		return this._logRunOpers;
	}
	
	/**
	 * Returns the value of field 'logTrace'.
	 * 
	 * @return the value of field 'logTrace'.
	 */
	public boolean getLogTrace() {
		return this._logTrace;
	}
	
	/**
	 * Method hasDebugAllNoSockets
	 */
	public boolean hasDebugAllNoSockets() {
		// This is true once a setter has run since construction or since the last delete, whatever
		// value was passed. For example, new Logging() then setDebugAllNoSockets(false) gives has
		// true and get false, which is the same value as a field that was never set.
		return this._has_debugAllNoSockets;
	}
	
	/**
	 * Method hasDebugAllNoTimeout
	 */
	public boolean hasDebugAllNoTimeout() {
		return this._has_debugAllNoTimeout;
	}
	
	/**
	 * Method hasDebugCallTrace
	 */
	public boolean hasDebugCallTrace() {
		return this._has_debugCallTrace;
	}
	
	/**
	 * Method hasDebugLogRpc
	 */
	public boolean hasDebugLogRpc() {
		return this._has_debugLogRpc;
	}
	
	/**
	 * Method hasDebugNoTimeout
	 */
	public boolean hasDebugNoTimeout() {
		return this._has_debugNoTimeout;
	}
	
	/**
	 * Method hasDebugRpcTrace
	 */
	public boolean hasDebugRpcTrace() {
		return this._has_debugRpcTrace;
	}
	
	/**
	 * Method hasDebugSocketsTrace
	 */
	public boolean hasDebugSocketsTrace() {
		return this._has_debugSocketsTrace;
	}
	
	/**
	 * Method hasDebugSysTrace
	 */
	public boolean hasDebugSysTrace() {
		return this._has_debugSysTrace;
	}
	
	/**
	 * Method hasDebugTimingTrace
	 */
	public boolean hasDebugTimingTrace() {
		return this._has_debugTimingTrace;
	}
	
	/**
	 * Method hasLogAcx
	 */
	public boolean hasLogAcx() {
		return this._has_logAcx;
	}
	
	/**
	 * Method hasLogAdminOpers
	 */
	public boolean hasLogAdminOpers() {
		return this._has_logAdminOpers;
	}
	
	/**
	 * Method hasLogAll
	 */
	public boolean hasLogAll() {
		return this._has_logAll;
	}
	
	/**
	 * Method hasLogCalls
	 */
	public boolean hasLogCalls() {
		return this._has_logCalls;
	}
	
	/**
	 * Method hasLogClientDomainName
	 */
	public boolean hasLogClientDomainName() {
		return this._has_logClientDomainName;
	}
	
	/**
	 * Method hasLogInternalOpers
	 */
	public boolean hasLogInternalOpers() {
		return this._has_logInternalOpers;
	}
	
	/**
	 * Method hasLogLogins
	 */
	public boolean hasLogLogins() {
		return this._has_logLogins;
	}
	
	/**
	 * Method hasLogOpers
	 */
	public boolean hasLogOpers() {
		return this._has_logOpers;
	}
	
	/**
	 * Method hasLogRunOpers
	 */
	public boolean hasLogRunOpers() {
		return this._has_logRunOpers;
	}
	
	/**
	 * Method hasLogTrace
	 */
	public boolean hasLogTrace() {
		return this._has_logTrace;
	}
	
	/**
	 * Method isValid
	 */
	public boolean isValid() {
		// Only a ValidationException is turned into false. Any other exception raised while
		// validating propagates to the caller unchanged.
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}
	
	/**
	 * Method marshal
	 */
	public void marshal(java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Castor writes this object as XML to the given writer. Constraint failures are reported
		// through the declared ValidationException, and I/O or mapping problems through
		// MarshalException.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}
	
	/**
	 * Method marshal
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
			throws java.io.IOException, org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// This sends the same XML as SAX events to the handler instead of to a writer. The
		// exceptions are the same as for the writer form, plus IOException.
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}
	
	/**
	 * Sets the value of field 'binaryXmlLogLevel'.
	 * 
	 * @param binaryXmlLogLevel
	 *            the value of field 'binaryXmlLogLevel'.
	 */
	public void setBinaryXmlLogLevel(BinaryXmlLogLevel binaryXmlLogLevel) {
		// This field has no presence flag and no null check. A null argument is stored as given
		// and replaces the "none" default, and getBinaryXmlLogLevel then returns null.
		this._binaryXmlLogLevel = binaryXmlLogLevel;
	}
	
	/**
	 * Sets the value of field 'debugAllNoSockets'.
	 * 
	 * @param debugAllNoSockets
	 *            the value of field 'debugAllNoSockets'.
	 */
	public void setDebugAllNoSockets(boolean debugAllNoSockets) {
		// Writing the flag is what marks the field as present. Passing false still marks it
		// present, which differs from never calling the setter, where the has method stays false.
		this._debugAllNoSockets = debugAllNoSockets;
		this._has_debugAllNoSockets = true;
	}
	
	/**
	 * Sets the value of field 'debugAllNoTimeout'.
	 * 
	 * @param debugAllNoTimeout
	 *            the value of field 'debugAllNoTimeout'.
	 */
	public void setDebugAllNoTimeout(boolean debugAllNoTimeout) {
		this._debugAllNoTimeout = debugAllNoTimeout;
		this._has_debugAllNoTimeout = true;
	}
	
	/**
	 * Sets the value of field 'debugCallTrace'.
	 * 
	 * @param debugCallTrace
	 *            the value of field 'debugCallTrace'.
	 */
	public void setDebugCallTrace(boolean debugCallTrace) {
		this._debugCallTrace = debugCallTrace;
		this._has_debugCallTrace = true;
	}
	
	/**
	 * Sets the value of field 'debugLogRpc'.
	 * 
	 * @param debugLogRpc
	 *            the value of field 'debugLogRpc'.
	 */
	public void setDebugLogRpc(boolean debugLogRpc) {
		this._debugLogRpc = debugLogRpc;
		this._has_debugLogRpc = true;
	}
	
	/**
	 * Sets the value of field 'debugNoTimeout'.
	 * 
	 * @param debugNoTimeout
	 *            the value of field 'debugNoTimeout'.
	 */
	public void setDebugNoTimeout(boolean debugNoTimeout) {
		this._debugNoTimeout = debugNoTimeout;
		this._has_debugNoTimeout = true;
	}
	
	/**
	 * Sets the value of field 'debugRpcTrace'.
	 * 
	 * @param debugRpcTrace
	 *            the value of field 'debugRpcTrace'.
	 */
	public void setDebugRpcTrace(boolean debugRpcTrace) {
		this._debugRpcTrace = debugRpcTrace;
		this._has_debugRpcTrace = true;
	}
	
	/**
	 * Sets the value of field 'debugSocketsTrace'.
	 * 
	 * @param debugSocketsTrace
	 *            the value of field 'debugSocketsTrace'.
	 */
	public void setDebugSocketsTrace(boolean debugSocketsTrace) {
		this._debugSocketsTrace = debugSocketsTrace;
		this._has_debugSocketsTrace = true;
	}
	
	/**
	 * Sets the value of field 'debugSysTrace'.
	 * 
	 * @param debugSysTrace
	 *            the value of field 'debugSysTrace'.
	 */
	public void setDebugSysTrace(boolean debugSysTrace) {
		this._debugSysTrace = debugSysTrace;
		this._has_debugSysTrace = true;
	}
	
	/**
	 * Sets the value of field 'debugTimingTrace'.
	 * 
	 * @param debugTimingTrace
	 *            the value of field 'debugTimingTrace'.
	 */
	public void setDebugTimingTrace(boolean debugTimingTrace) {
		this._debugTimingTrace = debugTimingTrace;
		this._has_debugTimingTrace = true;
	}
	
	/**
	 * Sets the value of field 'logAcx'.
	 * 
	 * @param logAcx
	 *            the value of field 'logAcx'.
	 */
	public void setLogAcx(boolean logAcx) {
		this._logAcx = logAcx;
		this._has_logAcx = true;
	}
	
	/**
	 * Sets the value of field 'logAdminOpers'.
	 * 
	 * @param logAdminOpers
	 *            the value of field 'logAdminOpers'.
	 */
	public void setLogAdminOpers(boolean logAdminOpers) {
		this._logAdminOpers = logAdminOpers;
		this._has_logAdminOpers = true;
	}
	
	/**
	 * Sets the value of field 'logAll'.
	 * 
	 * @param logAll
	 *            the value of field 'logAll'.
	 */
	public void setLogAll(boolean logAll) {
		this._logAll = logAll;
		// As in every setter here, the value is assigned first and then the flag. The pair of
		// assignments is the only place where a field becomes present.
		this._has_logAll = true;
	}
	
	/**
	 * Sets the value of field 'logCalls'.
	 * 
	 * @param logCalls
	 *            the value of field 'logCalls'.
	 */
	public void setLogCalls(boolean logCalls) {
		this._logCalls = logCalls;
		this._has_logCalls = true;
	}
	
	/**
	 * recored client domain nane
	 * 
	 * @param logClientDomainName
	 *            the value of field 'logClientDomainName'.
	 */
	public void setLogClientDomainName(boolean logClientDomainName) {
		this._logClientDomainName = logClientDomainName;
		this._has_logClientDomainName = true;
	}
	
	/**
	 * Sets the value of field 'logFile'.
	 * 
	 * @param logFile
	 *            the value of field 'logFile'.
	 */
	public void setLogFile(java.lang.String logFile) {
		// logFile has no presence flag and no default, so null here means the log file is absent.
		// It starts as null and stays null until this setter is called.
		this._logFile = logFile;
	}
	
	/**
	 * Sets the value of field 'logInternalOpers'.
	 * 
	 * @param logInternalOpers
	 *            the value of field 'logInternalOpers'.
	 */
	public void setLogInternalOpers(boolean logInternalOpers) {
		this._logInternalOpers = logInternalOpers;
		this._has_logInternalOpers = true;
	}
	
	/**
	 * Sets the value of field 'logLogins'.
	 * 
	 * @param logLogins
	 *            the value of field 'logLogins'.
	 */
	public void setLogLogins(boolean logLogins) {
		this._logLogins = logLogins;
		this._has_logLogins = true;
	}
	
	/**
	 * Sets the value of field 'logOpers'.
	 * 
	 * @param logOpers
	 *            the value of field 'logOpers'.
	 */
	public void setLogOpers(boolean logOpers) {
		this._logOpers = logOpers;
		this._has_logOpers = true;
	}
	
	/**
	 * Sets the value of field 'logRunOpers'.
	 * 
	 * @param logRunOpers
	 *            the value of field 'logRunOpers'.
	 */
	public void setLogRunOpers(boolean logRunOpers) {
		this._logRunOpers = logRunOpers;
		this._has_logRunOpers = true;
	}
	
	/**
	 * Sets the value of field 'logTrace'.
	 * 
	 * @param logTrace
	 *            the value of field 'logTrace'.
	 */
	public void setLogTrace(boolean logTrace) {
		this._logTrace = logTrace;
		this._has_logTrace = true;
	}
	
	/**
	 * Method unmarshalLogging
	 * 
	 * @param reader
	 */
	public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Logging unmarshalLogging(
			java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Castor builds a new Logging from the XML read from the reader. The cast is needed
		// because unmarshal returns Object. Malformed input comes back as MarshalException, and
		// input that breaks the declared constraints comes back as ValidationException.
		return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Logging) org.exolab.castor.xml.Unmarshaller
				.unmarshal(
						com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Logging.class,
						reader);
	}
	
	/**
	 * Method validate
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is created on every call, so no validation state is kept between calls.
		// A constraint failure surfaces as ValidationException, which isValid maps to false.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
	
}

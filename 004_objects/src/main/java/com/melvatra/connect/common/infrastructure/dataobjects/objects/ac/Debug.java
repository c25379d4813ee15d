package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.BinaryXmlLogLevel;

import java.util.Vector;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Debug options
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Debug extends Object implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/

	/**
	 * Debug log file
	 */
	private String _logFile;

	/**
	 * Trace directory
	 */
	private String _traceDir;

	/**
	 * General trace
	 */
	private boolean _generalTrace = false;

	/**
	 * keeps track of state for field: _generalTrace
	 */
	private boolean _has_generalTrace;

	/**
	 * GDB trace
	 */
	private boolean _gdbTrace = false;

	/**
	 * keeps track of state for field: _gdbTrace
	 */
	private boolean _has_gdbTrace;

	/**
	 * Spy trace
	 */
	private boolean _spyTrace = false;

	/**
	 * keeps track of state for field: _spyTrace
	 */
	private boolean _has_spyTrace;

	/**
	 * Driver trace
	 */
	private boolean _driverTrace = false;

	/**
	 * keeps track of state for field: _driverTrace
	 */
	private boolean _has_driverTrace;

	/**
	 * Analyzer query plan
	 */
	private boolean _analyzerQueryPlan = false;

	/**
	 * keeps track of state for field: _analyzerQueryPlan
	 */
	private boolean _has_analyzerQueryPlan;

	/**
	 * Query warnings
	 */
	private boolean _queryWarnings = false;

	/**
	 * keeps track of state for field: _queryWarnings
	 */
	private boolean _has_queryWarnings;

	/**
	 * Optimizer trace
	 */
	private boolean _optimizerTrace = false;

	/**
	 * keeps track of state for field: _optimizerTrace
	 */
	private boolean _has_optimizerTrace;

	/**
	 * Trace OLEDB
	 */
	private boolean _oledbTrace = false;

	/**
	 * keeps track of state for field: _oledbTrace
	 */
	private boolean _has_oledbTrace;

	/**
	 * Administration trace
	 */
	private boolean _adminTrace = false;

	/**
	 * keeps track of state for field: _adminTrace
	 */
	private boolean _has_adminTrace;

	/**
	 * Trace nos
	 */
	private boolean _nosTrace = false;

	/**
	 * keeps track of state for field: _nosTrace
	 */
	private boolean _has_nosTrace;

	/**
	 * Trace ACX
	 */
	private boolean _acxTrace = false;

	/**
	 * keeps track of state for field: _acxTrace
	 */
	private boolean _has_acxTrace;

	/**
	 * Trace Transactions
	 */
	private boolean _transactionTrace = false;

	/**
	 * keeps track of state for field: _transactionTrace
	 */
	private boolean _has_transactionTrace;

	/**
	 * Trace API
	 */
	private boolean _apiTrace = false;

	/**
	 * keeps track of state for field: _apiTrace
	 */
	private boolean _has_apiTrace;

	/**
	 * Trace DLL loading
	 */
	private boolean _debugLibraryLoad = false;

	/**
	 * keeps track of state for field: _debugLibraryLoad
	 */
	private boolean _has_debugLibraryLoad;

	/**
	 * Debug critical sections
	 */
	private boolean _debugCriticalSections = false;

	/**
	 * keeps track of state for field: _debugCriticalSections
	 */
	private boolean _has_debugCriticalSections;

	/**
	 * Print trace to console
	 */
	private boolean _consoleTrace = false;

	/**
	 * keeps track of state for field: _consoleTrace
	 */
	private boolean _has_consoleTrace;

	/**
	 * Whether to keep temporary files
	 */
	private boolean _keepTempFiles = false;

	/**
	 * keeps track of state for field: _keepTempFiles
	 */
	private boolean _has_keepTempFiles;

	/**
	 * Ignore environment variable
	 */
	private boolean _ignoreEnv = false;

	/**
	 * keeps track of state for field: _ignoreEnv
	 */
	private boolean _has_ignoreEnv;

	/**
	 * Invoke debugger
	 */
	private boolean _invokeDebugger = false;

	/**
	 * keeps track of state for field: _invokeDebugger
	 */
	private boolean _has_invokeDebugger;

	/**
	 * File trace
	 */
	private boolean _fileTrace = false;

	/**
	 * keeps track of state for field: _fileTrace
	 */
	private boolean _has_fileTrace;

	/**
	 * Thread trace
	 */
	private boolean _threadTrace = false;

	/**
	 * keeps track of state for field: _threadTrace
	 */
	private boolean _has_threadTrace;

	/**
	 * Binding trace
	 */
	private boolean _bindingTrace = false;

	/**
	 * keeps track of state for field: _bindingTrace
	 */
	private boolean _has_bindingTrace;

	/**
	 * Sort trace
	 */
	private boolean _sortTrace = false;

	/**
	 * keeps track of state for field: _sortTrace
	 */
	private boolean _has_sortTrace;

	/**
	 * memory statistics report
	 */
	private String _memoryReport;

	/**
	 * Memory log file
	 */
	private String _memoryLogFile;

	/**
	 * Memory trace
	 */
	private boolean _memoryTrace = false;

	/**
	 * keeps track of state for field: _memoryTrace
	 */
	private boolean _has_memoryTrace;

	/**
	 * Shell trace
	 */
	private boolean _shellTrace = false;

	/**
	 * keeps track of state for field: _shellTrace
	 */
	private boolean _has_shellTrace;

	/**
	 * Time Trace
	 */
	private boolean _timeTrace = false;

	/**
	 * keeps track of state for field: _timeTrace
	 */
	private boolean _has_timeTrace;

	/**
	 * Trigger trace
	 */
	private boolean _triggerTrace = false;

	/**
	 * keeps track of state for field: _triggerTrace
	 */
	private boolean _has_triggerTrace;

	/**
	 * Log level of the binary XML logs
	 */
	private BinaryXmlLogLevel _binaryXmlLogLevel = BinaryXmlLogLevel
			.valueOf("none");

	/**
	 * Query processor trace
	 */
	private boolean _qpTrace = false;

	/**
	 * keeps track of state for field: _qpTrace
	 */
	private boolean _has_qpTrace;

	/**
	 * Adapter trace
	 */
	private boolean _adapterTrace = false;

	/**
	 * keeps track of state for field: _adapterTrace
	 */
	private boolean _has_adapterTrace;

	/**
	 * Control trace
	 */
	private boolean _controlTrace = false;

	/**
	 * keeps track of state for field: _controlTrace
	 */
	private boolean _has_controlTrace;

	/**
	 * Arbitrary attributes, held as AnyNode objects.
	 */
	private Vector _anyAttribute;

	/**
	 * Cached class reference used for unmarshalling.
	 */
	static Class debugClass;

	// ----------------/
	// - Constructors -/

	public Debug() {
		super();
		// The level starts as "none", the same value the field initializer gives. It has no
		// presence flag, so this field always holds a value and there is no delete method for it.
		setBinaryXmlLogLevel(BinaryXmlLogLevel.valueOf("none"));
		// The vector is created here so every collection method can use _anyAttribute without a
		// null check. An instance never holds a null list.
		this._anyAttribute = new Vector();
	}

	// -----------/
	// - Methods -/

	/**
	 *
	 * 
	 * @param vAnyAttribute
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void addAnyAttribute(java.lang.Object vAnyAttribute)
			throws java.lang.IndexOutOfBoundsException {

		// vector should only have one item per localName
		// look through list, and if found an item with the same
		// local name, remove it
		AnyNode inputNode = (AnyNode) vAnyAttribute;

		// Only one attribute per local name is kept. An existing entry with the same name is
		// removed before the new one is added. The cast above runs first, so an argument that is
		// not an AnyNode throws ClassCastException and leaves the list unchanged.
		for (int i = 0; i < _anyAttribute.size(); i++) {
			AnyNode cur = (AnyNode) _anyAttribute.get(i);
			// Names are compared ignoring case, so a new attribute named "Level" replaces an
			// existing one named "level".
			if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName())) {
				_anyAttribute.remove(i);
			}
		}
		// The new attribute always goes at the end. If it replaces an entry of the same name, the
		// replacement moves from that entry's position to the last position.
		_anyAttribute.addElement(vAnyAttribute);
	}

	/**
	 *
	 * 
	 * @param index
	 * @param vAnyAttribute
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void addAnyAttribute(int index, java.lang.Object vAnyAttribute)
			throws java.lang.IndexOutOfBoundsException {
		// This indexed form does not remove entries with the same local name, so duplicates can
		// enter the list this way. It also does not cast, so any object is accepted. An index
		// below zero or above the current size throws.
		_anyAttribute.insertElementAt(vAnyAttribute, index);
	}

	public void deleteAcxTrace() {
		// Each delete method clears only the presence flag. The value field keeps its last
		// setting, so the getter still returns it afterwards. Only the has method reports the
		// option as absent.
		this._has_acxTrace = false;
	}

	public void deleteAdapterTrace() {
		this._has_adapterTrace = false;
	}

	public void deleteAdminTrace() {
		this._has_adminTrace = false;
	}

	public void deleteAnalyzerQueryPlan() {
		this._has_analyzerQueryPlan = false;
	}

	public void deleteApiTrace() {
		this._has_apiTrace = false;
	}

	public void deleteBindingTrace() {
		this._has_bindingTrace = false;
	}

	public void deleteConsoleTrace() {
		this._has_consoleTrace = false;
	}

	public void deleteControlTrace() {
		this._has_controlTrace = false;
	}

	public void deleteDebugCriticalSections() {
		this._has_debugCriticalSections = false;
	}

	public void deleteDebugLibraryLoad() {
		this._has_debugLibraryLoad = false;
	}

	public void deleteDriverTrace() {
		this._has_driverTrace = false;
	}

	public void deleteFileTrace() {
		this._has_fileTrace = false;
	}

	public void deleteGdbTrace() {
		this._has_gdbTrace = false;
	}

	public void deleteGeneralTrace() {
		this._has_generalTrace = false;
	}

	public void deleteIgnoreEnv() {
		this._has_ignoreEnv = false;
	}

	public void deleteInvokeDebugger() {
		this._has_invokeDebugger = false;
	}

	public void deleteKeepTempFiles() {
		this._has_keepTempFiles = false;
	}

	public void deleteMemoryTrace() {
		this._has_memoryTrace = false;
	}

	public void deleteNosTrace() {
		this._has_nosTrace = false;
	}

	public void deleteOledbTrace() {
		this._has_oledbTrace = false;
	}

	public void deleteOptimizerTrace() {
		this._has_optimizerTrace = false;
	}

	public void deleteQpTrace() {
		this._has_qpTrace = false;
	}

	public void deleteQueryWarnings() {
		this._has_queryWarnings = false;
	}

	public void deleteShellTrace() {
		this._has_shellTrace = false;
	}

	public void deleteSortTrace() {
		this._has_sortTrace = false;
	}

	public void deleteSpyTrace() {
		this._has_spyTrace = false;
	}

	public void deleteThreadTrace() {
		this._has_threadTrace = false;
	}

	public void deleteTimeTrace() {
		this._has_timeTrace = false;
	}

	public void deleteTransactionTrace() {
		this._has_transactionTrace = false;
	}

	public void deleteTriggerTrace() {
		this._has_triggerTrace = false;
	}

	/**
	 * Method enumerateAnyAttribute.
	 * 
	 * @return an Enumeration over all possible elements of this vector
	 */
	public java.util.Enumeration enumerateAnyAttribute() {
		// The enumeration walks the live vector, not a copy. Elements added or removed while it is
		// in use show up in or vanish from the walk.
		return _anyAttribute.elements();
	}

	/**
	 * Trace ACX
	 * 
	 * @return the value of field 'AcxTrace'.
	 */
	public boolean getAcxTrace() {
		return this._acxTrace;
	}

	/**
	 * adapter trace
	 * 
	 * @return the value of field 'AdapterTrace'.
	 */
	public boolean getAdapterTrace() {
		return this._adapterTrace;
	}

	/**
	 * administration trace
	 * 
	 * @return the value of field 'AdminTrace'.
	 */
	public boolean getAdminTrace() {
		return this._adminTrace;
	}

	/**
	 * Analyzer query plan
	 * 
	 * @return the value of field 'AnalyzerQueryPlan'.
	 */
	public boolean getAnalyzerQueryPlan() {
		return this._analyzerQueryPlan;
	}

	/**
	 * Method getAnyAttribute.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 * @return the value of the java.lang.Object at the given index
	 */
	public java.lang.Object getAnyAttribute(int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds.
		if ((index < 0) || (index > _anyAttribute.size())) {
			throw new java.lang.IndexOutOfBoundsException();
		}
		// The element is returned as stored. When it came from the single-argument add, it is an
		// AnyNode.
		return _anyAttribute.elementAt(index);
	}

	/**
	 * Method getAnyAttribute.Returns the contents of the collection in an
	 * Array.
	 * 
	 * @return this collection as an Array
	 */
	public java.lang.Object[] getAnyAttribute() {
		// The size is read once, before copying. For a list of 3 attributes, this gives a new
		// 3-slot array filled from index 0 to 2.
		int size = _anyAttribute.size();
		java.lang.Object[] mArray = new java.lang.Object[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = _anyAttribute.elementAt(index);
		}
		// The caller gets a fresh array, so changing its slots does not change this object's list.
		// The attribute objects themselves are shared, not copied.
		return mArray;
	}

	/**
	 * Method getAnyAttributeCount.
	 * 
	 * @return the size of this collection
	 */
	public int getAnyAttributeCount() {
		// This counts entries in the attribute list only. The boolean and string options are not
		// counted.
		return _anyAttribute.size();
	}

	/**
	 * Trace API
	 * 
	 * @return the value of field 'ApiTrace'.
	 */
	public boolean getApiTrace() {
		return this._apiTrace;
	}

	/**
	 * Log level of the binary XML logs
	 * 
	 * @return the value of field 'BinaryXmlLogLevel'.
	 */
	public BinaryXmlLogLevel getBinaryXmlLogLevel() {
		return this._binaryXmlLogLevel;
	}

	/**
	 * Binding trace
	 * 
	 * @return the value of field 'BindingTrace'.
	 */
	public boolean getBindingTrace() {
		return this._bindingTrace;
	}

	/**
	 * Print trace to console
	 * 
	 * @return the value of field 'ConsoleTrace'.
	 */
	public boolean getConsoleTrace() {
		return this._consoleTrace;
	}

	/**
	 * control trace
	 * 
	 * @return the value of field 'ControlTrace'.
	 */
	public boolean getControlTrace() {
		return this._controlTrace;
	}

	/**
	 * Debug critical sections
	 * 
	 * @return the value of field 'DebugCriticalSections'.
	 */
	public boolean getDebugCriticalSections() {
		return this._debugCriticalSections;
	}

	/**
	 * Trace DLL loading
	 * 
	 * @return the value of field 'DebugLibraryLoad'.
	 */
	public boolean getDebugLibraryLoad() {
		return this._debugLibraryLoad;
	}

	/**
	 * Driver trace
	 * 
	 * @return the value of field 'DriverTrace'.
	 */
	public boolean getDriverTrace() {
		return this._driverTrace;
	}

	/**
	 * File trace
	 * 
	 * @return the value of field 'FileTrace'.
	 */
	public boolean getFileTrace() {
		return this._fileTrace;
	}

	/**
	 * GDB trace
	 * 
	 * @return the value of field 'GdbTrace'.
	 */
	public boolean getGdbTrace() {
		return this._gdbTrace;
	}

	/**
	 * General trace
	 * 
	 * @return the value of field 'GeneralTrace'.
	 */
	public boolean getGeneralTrace() {
		return this._generalTrace;
	}

	/**
	 * Ignore environment variable
	 * 
	 * @return the value of field 'IgnoreEnv'.
	 */
	public boolean getIgnoreEnv() {
		return this._ignoreEnv;
	}

	/**
	 * Invoke debugger
	 * 
	 * @return the value of field 'InvokeDebugger'.
	 */
	public boolean getInvokeDebugger() {
		return this._invokeDebugger;
	}

	/**
	 * Whether to keep temporary files
	 * 
	 * @return the value of field 'KeepTempFiles'.
	 */
	public boolean getKeepTempFiles() {
		return this._keepTempFiles;
	}

	/**
	 * Debug log file
	 * 
	 * @return the value of field 'LogFile'.
	 */
	public String getLogFile() {
		return this._logFile;
	}

	/**
	 * Memory log file
	 * 
	 * @return the value of field 'MemoryLogFile'.
	 */
	public String getMemoryLogFile() {
		return this._memoryLogFile;
	}

	/**
	 * memory statistics report
	 * 
	 * @return the value of field 'MemoryReport'.
	 */
	public String getMemoryReport() {
		return this._memoryReport;
	}

	/**
	 * Memory trace
	 * 
	 * @return the value of field 'MemoryTrace'.
	 */
	public boolean getMemoryTrace() {
		return this._memoryTrace;
	}

	/**
	 * nos trace
	 * 
	 * @return the value of field 'NosTrace'.
	 */
	public boolean getNosTrace() {
		return this._nosTrace;
	}

	/**
	 * Trace OLEDB
	 * 
	 * @return the value of field 'OledbTrace'.
	 */
	public boolean getOledbTrace() {
		return this._oledbTrace;
	}

	/**
	 * Optimizer trace
	 * 
	 * @return the value of field 'OptimizerTrace'.
	 */
	public boolean getOptimizerTrace() {
		return this._optimizerTrace;
	}

	/**
	 * Query processor trace
	 * 
	 * @return the value of field 'QpTrace'.
	 */
	public boolean getQpTrace() {
		return this._qpTrace;
	}

	/**
	 * Query warnings
	 * 
	 * @return the value of field 'QueryWarnings'.
	 */
	public boolean getQueryWarnings() {
		return this._queryWarnings;
	}

	/**
	 * Shell trace
	 * 
	 * @return the value of field 'ShellTrace'.
	 */
	public boolean getShellTrace() {
		return this._shellTrace;
	}

	/**
	 * Sort trace
	 * 
	 * @return the value of field 'SortTrace'.
	 */
	public boolean getSortTrace() {
		return this._sortTrace;
	}

	/**
	 * Spy trace
	 * 
	 * @return the value of field 'SpyTrace'.
	 */
	public boolean getSpyTrace() {
		return this._spyTrace;
	}

	/**
	 * Thread trace
	 * 
	 * @return the value of field 'ThreadTrace'.
	 */
	public boolean getThreadTrace() {
		return this._threadTrace;
	}

	/**
	 * Time Trace
	 * 
	 * @return the value of field 'TimeTrace'.
	 */
	public boolean getTimeTrace() {
		return this._timeTrace;
	}

	/**
	 * Trace directory
	 * 
	 * @return the value of field 'TraceDir'.
	 */
	public String getTraceDir() {
		return this._traceDir;
	}

	/**
	 * Trace Transactions
	 * 
	 * @return the value of field 'TransactionTrace'.
	 */
	public boolean getTransactionTrace() {
		return this._transactionTrace;
	}

	/**
	 * Trigger trace
	 * 
	 * @return the value of field 'TriggerTrace'.
	 */
	public boolean getTriggerTrace() {
		return this._triggerTrace;
	}

	/**
	 * Method hasAcxTrace.
	 * 
	 * @return true if AcxTrace has been set
	 */
	public boolean hasAcxTrace() {
		return this._has_acxTrace;
	}

	/**
	 * Method hasAdapterTrace.
	 * 
	 * @return true if AdapterTrace has been set
	 */
	public boolean hasAdapterTrace() {
		return this._has_adapterTrace;
	}

	/**
	 * Method hasAdminTrace.
	 * 
	 * @return true if AdminTrace has been set
	 */
	public boolean hasAdminTrace() {
		return this._has_adminTrace;
	}

	/**
	 * Method hasAnalyzerQueryPlan.
	 * 
	 * @return true if AnalyzerQueryPlan has been set
	 */
	public boolean hasAnalyzerQueryPlan() {
		return this._has_analyzerQueryPlan;
	}

	/**
	 * Method hasApiTrace.
	 * 
	 * @return true if ApiTrace has been set
	 */
	public boolean hasApiTrace() {
		return this._has_apiTrace;
	}

	/**
	 * Method hasBindingTrace.
	 * 
	 * @return true if BindingTrace has been set
	 */
	public boolean hasBindingTrace() {
		return this._has_bindingTrace;
	}

	/**
	 * Method hasConsoleTrace.
	 * 
	 * @return true if ConsoleTrace has been set
	 */
	public boolean hasConsoleTrace() {
		return this._has_consoleTrace;
	}

	/**
	 * Method hasControlTrace.
	 * 
	 * @return true if ControlTrace has been set
	 */
	public boolean hasControlTrace() {
		return this._has_controlTrace;
	}

	/**
	 * Method hasDebugCriticalSections.
	 * 
	 * @return true if DebugCriticalSections has been set
	 */
	public boolean hasDebugCriticalSections() {
		return this._has_debugCriticalSections;
	}

	/**
	 * Method hasDebugLibraryLoad.
	 * 
	 * @return true if DebugLibraryLoad has been set
	 */
	public boolean hasDebugLibraryLoad() {
		return this._has_debugLibraryLoad;
	}

	/**
	 * Method hasDriverTrace.
	 * 
	 * @return true if DriverTrace has been set
	 */
	public boolean hasDriverTrace() {
		return this._has_driverTrace;
	}

	/**
	 * Method hasFileTrace.
	 * 
	 * @return true if FileTrace has been set
	 */
	public boolean hasFileTrace() {
		return this._has_fileTrace;
	}

	/**
	 * Method hasGdbTrace.
	 * 
	 * @return true if GdbTrace has been set
	 */
	public boolean hasGdbTrace() {
		return this._has_gdbTrace;
	}

	/**
	 * Method hasGeneralTrace.
	 * 
	 * @return true if GeneralTrace has been set
	 */
	public boolean hasGeneralTrace() {
		return this._has_generalTrace;
	}

	/**
	 * Method hasIgnoreEnv.
	 * 
	 * @return true if IgnoreEnv has been set
	 */
	public boolean hasIgnoreEnv() {
		return this._has_ignoreEnv;
	}

	/**
	 * Method hasInvokeDebugger.
	 * 
	 * @return true if InvokeDebugger has been set
	 */
	public boolean hasInvokeDebugger() {
		return this._has_invokeDebugger;
	}

	/**
	 * Method hasKeepTempFiles.
	 * 
	 * @return true if KeepTempFiles has been set
	 */
	public boolean hasKeepTempFiles() {
		return this._has_keepTempFiles;
	}

	/**
	 * Method hasMemoryTrace.
	 * 
	 * @return true if MemoryTrace has been set
	 */
	public boolean hasMemoryTrace() {
		return this._has_memoryTrace;
	}

	/**
	 * Method hasNosTrace.
	 * 
	 * @return true if NosTrace has been set
	 */
	public boolean hasNosTrace() {
		return this._has_nosTrace;
	}

	/**
	 * Method hasOledbTrace.
	 * 
	 * @return true if OledbTrace has been set
	 */
	public boolean hasOledbTrace() {
		return this._has_oledbTrace;
	}

	/**
	 * Method hasOptimizerTrace.
	 * 
	 * @return true if OptimizerTrace has been set
	 */
	public boolean hasOptimizerTrace() {
		return this._has_optimizerTrace;
	}

	/**
	 * Method hasQpTrace.
	 * 
	 * @return true if QpTrace has been set
	 */
	public boolean hasQpTrace() {
		return this._has_qpTrace;
	}

	/**
	 * Method hasQueryWarnings.
	 * 
	 * @return true if QueryWarnings has been set
	 */
	public boolean hasQueryWarnings() {
		return this._has_queryWarnings;
	}

	/**
	 * Method hasShellTrace.
	 * 
	 * @return true if ShellTrace has been set
	 */
	public boolean hasShellTrace() {
		return this._has_shellTrace;
	}

	/**
	 * Method hasSortTrace.
	 * 
	 * @return true if SortTrace has been set
	 */
	public boolean hasSortTrace() {
		return this._has_sortTrace;
	}

	/**
	 * Method hasSpyTrace.
	 * 
	 * @return true if SpyTrace has been set
	 */
	public boolean hasSpyTrace() {
		return this._has_spyTrace;
	}

	/**
	 * Method hasThreadTrace.
	 * 
	 * @return true if ThreadTrace has been set
	 */
	public boolean hasThreadTrace() {
		return this._has_threadTrace;
	}

	/**
	 * Method hasTimeTrace.
	 * 
	 * @return true if TimeTrace has been set
	 */
	public boolean hasTimeTrace() {
		return this._has_timeTrace;
	}

	/**
	 * Method hasTransactionTrace.
	 * 
	 * @return true if TransactionTrace has been set
	 */
	public boolean hasTransactionTrace() {
		return this._has_transactionTrace;
	}

	/**
	 * Method hasTriggerTrace.
	 * 
	 * @return true if TriggerTrace has been set
	 */
	public boolean hasTriggerTrace() {
		return this._has_triggerTrace;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object passes validation
	 */
	public boolean isValid() {
		try {
			// Only ValidationException is turned into false. Any other exception thrown during
			// validation reaches the caller.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * 
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if marshaling fails
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is invalid
	 */
	public void marshal(java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// This uses Castor's static marshal call, which writes this object to the writer. The
		// declared MarshalException and ValidationException come from that call.
		Marshaller.marshal(this, out);
	}

	/**
	 * 
	 * 
	 * @param handler
	 * @throws java.io.IOException
	 *             if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is invalid
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if marshaling fails
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
			throws java.io.IOException,
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// This is the same static Castor marshalling as the Writer form, but events go to the SAX
		// handler. The handler's IOException is also passed through to the caller.
		Marshaller.marshal(this, handler);
	}

	public void removeAllAnyAttribute() {
		// This empties the attribute list only. Trace flags, presence flags, file names and the
		// log level are untouched.
		_anyAttribute.removeAllElements();
	}

	/**
	 * Method removeAnyAttribute.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public java.lang.Object removeAnyAttribute(int index) {
		// The element is read before it is removed so it can be returned. For an index outside 0
		// to size minus 1, Vector throws ArrayIndexOutOfBoundsException before anything is
		// removed.
		java.lang.Object obj = _anyAttribute.elementAt(index);
		_anyAttribute.removeElementAt(index);
		return obj;
	}

	/**
	 * Trace ACX
	 * 
	 * @param acxTrace
	 *            the value of field 'acxTrace'.
	 */
	public void setAcxTrace(boolean acxTrace) {
		this._acxTrace = acxTrace;
		// The presence flag is set even when the value is false. This is how an explicit false is
		// told apart from the default false that an unset field also holds. Every boolean setter
		// below follows the same rule.
		this._has_acxTrace = true;
	}

	/**
	 * adapter trace
	 * 
	 * @param adapterTrace
	 *            the value of field 'adapterTrace'.
	 */
	public void setAdapterTrace(boolean adapterTrace) {
		this._adapterTrace = adapterTrace;
		this._has_adapterTrace = true;
	}

	/**
	 * administration trace
	 * 
	 * @param adminTrace
	 *            the value of field 'adminTrace'.
	 */
	public void setAdminTrace(boolean adminTrace) {
		this._adminTrace = adminTrace;
		this._has_adminTrace = true;
	}

	/**
	 * Analyzer query plan
	 * 
	 * @param analyzerQueryPlan
	 *            the value of field 'analyzerQueryPlan'.
	 */
	public void setAnalyzerQueryPlan(boolean analyzerQueryPlan) {
		this._analyzerQueryPlan = analyzerQueryPlan;
		this._has_analyzerQueryPlan = true;
	}

	/**
	 *
	 * 
	 * @param index
	 * @param vAnyAttribute
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void setAnyAttribute(int index, java.lang.Object vAnyAttribute)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds.
		if ((index < 0) || (index > _anyAttribute.size())) {
			throw new java.lang.IndexOutOfBoundsException();
		}
		// This replaces the entry in place. It does not remove other entries with the same local
		// name, and it does not check that the object is an AnyNode.
		_anyAttribute.setElementAt(vAnyAttribute, index);
	}

	/**
	 * 
	 * 
	 * @param anyAttributeArray
	 */
	public void setAnyAttribute(java.lang.Object[] anyAttributeArray) {
		// -- copy array

		_anyAttribute.removeAllElements();

		// The array's elements are added in order, as given, with no cast and no merging by local
		// name. Two entries sharing a name both stay. A null array throws NullPointerException
		// after the existing attributes have already been cleared. An empty array leaves the list
		// empty.
		for (int i = 0; i < anyAttributeArray.length; i++) {
			_anyAttribute.addElement(anyAttributeArray[i]);
		}
	}

	/**
	 * Trace API
	 * 
	 * @param apiTrace
	 *            the value of field 'apiTrace'.
	 */
	public void setApiTrace(boolean apiTrace) {
		this._apiTrace = apiTrace;
		this._has_apiTrace = true;
	}

	/**
	 * Log level of the binary XML logs
	 * 
	 * @param binaryXmlLogLevel
	 *            the value of field 'binaryXmlLogLevel'.
	 */
	public void setBinaryXmlLogLevel(BinaryXmlLogLevel binaryXmlLogLevel) {
		// Unlike the boolean options, this setter sets no presence flag. A null argument is stored
		// as is, replacing the "none" set by the constructor.
		this._binaryXmlLogLevel = binaryXmlLogLevel;
	}

	/**
	 * Binding trace
	 * 
	 * @param bindingTrace
	 *            the value of field 'bindingTrace'.
	 */
	public void setBindingTrace(boolean bindingTrace) {
		this._bindingTrace = bindingTrace;
		this._has_bindingTrace = true;
	}

	/**
	 * Print trace to console
	 * 
	 * @param consoleTrace
	 *            the value of field 'consoleTrace'.
	 */
	public void setConsoleTrace(boolean consoleTrace) {
		this._consoleTrace = consoleTrace;
		this._has_consoleTrace = true;
	}

	/**
	 * control trace
	 * 
	 * @param controlTrace
	 *            the value of field 'controlTrace'.
	 */
	public void setControlTrace(boolean controlTrace) {
		this._controlTrace = controlTrace;
		this._has_controlTrace = true;
	}

	/**
	 * Debug critical sections
	 * 
	 * @param debugCriticalSections
	 *            the value of field 'debugCriticalSections'.
	 */
	public void setDebugCriticalSections(boolean debugCriticalSections) {
		this._debugCriticalSections = debugCriticalSections;
		this._has_debugCriticalSections = true;
	}

	/**
	 * Trace DLL loading
	 * 
	 * @param debugLibraryLoad
	 *            the value of field 'debugLibraryLoad'.
	 */
	public void setDebugLibraryLoad(boolean debugLibraryLoad) {
		this._debugLibraryLoad = debugLibraryLoad;
		this._has_debugLibraryLoad = true;
	}

	/**
	 * Driver trace
	 * 
	 * @param driverTrace
	 *            the value of field 'driverTrace'.
	 */
	public void setDriverTrace(boolean driverTrace) {
		this._driverTrace = driverTrace;
		this._has_driverTrace = true;
	}

	/**
	 * File trace
	 * 
	 * @param fileTrace
	 *            the value of field 'fileTrace'.
	 */
	public void setFileTrace(boolean fileTrace) {
		this._fileTrace = fileTrace;
		this._has_fileTrace = true;
	}

	/**
	 * GDB trace
	 * 
	 * @param gdbTrace
	 *            the value of field 'gdbTrace'.
	 */
	public void setGdbTrace(boolean gdbTrace) {
		this._gdbTrace = gdbTrace;
		this._has_gdbTrace = true;
	}

	/**
	 * General trace
	 * 
	 * @param generalTrace
	 *            the value of field 'generalTrace'.
	 */
	public void setGeneralTrace(boolean generalTrace) {
		this._generalTrace = generalTrace;
		this._has_generalTrace = true;
	}

	/**
	 * Ignore environment variable
	 * 
	 * @param ignoreEnv
	 *            the value of field 'ignoreEnv'.
	 */
	public void setIgnoreEnv(boolean ignoreEnv) {
		this._ignoreEnv = ignoreEnv;
		this._has_ignoreEnv = true;
	}

	/**
	 * Invoke debugger
	 * 
	 * @param invokeDebugger
	 *            the value of field 'invokeDebugger'.
	 */
	public void setInvokeDebugger(boolean invokeDebugger) {
		this._invokeDebugger = invokeDebugger;
		this._has_invokeDebugger = true;
	}

	/**
	 * Whether to keep temporary files
	 * 
	 * @param keepTempFiles
	 *            the value of field 'keepTempFiles'.
	 */
	public void setKeepTempFiles(boolean keepTempFiles) {
		this._keepTempFiles = keepTempFiles;
		this._has_keepTempFiles = true;
	}

	/**
	 * Debug log file
	 * 
	 * @param logFile
	 *            the value of field 'logFile'.
	 */
	public void setLogFile(String logFile) {
		// The string options have no presence flag. A null value is the only way these fields show
		// that no file name was given, and it is stored as passed.
		this._logFile = logFile;
	}

	/**
	 * Memory log file
	 * 
	 * @param memoryLogFile
	 *            the value of field 'memoryLogFile'.
	 */
	public void setMemoryLogFile(String memoryLogFile) {
		// This works like the log file setter: no presence flag, and null is stored as given.
		this._memoryLogFile = memoryLogFile;
	}

	/**
	 * memory statistics report
	 * 
	 * @param memoryReport
	 *            the value of field 'memoryReport'.
	 */
	public void setMemoryReport(String memoryReport) {
		// The report value is kept as a plain string. No format or allowed values are checked
		// here.
		this._memoryReport = memoryReport;
	}

	/**
	 * Memory trace
	 * 
	 * @param memoryTrace
	 *            the value of field 'memoryTrace'.
	 */
	public void setMemoryTrace(boolean memoryTrace) {
		this._memoryTrace = memoryTrace;
		this._has_memoryTrace = true;
	}

	/**
	 * nos trace
	 * 
	 * @param nosTrace
	 *            the value of field 'nosTrace'.
	 */
	public void setNosTrace(boolean nosTrace) {
		this._nosTrace = nosTrace;
		this._has_nosTrace = true;
	}

	/**
	 * Trace OLEDB
	 * 
	 * @param oledbTrace
	 *            the value of field 'oledbTrace'.
	 */
	public void setOledbTrace(boolean oledbTrace) {
		this._oledbTrace = oledbTrace;
		this._has_oledbTrace = true;
	}

	/**
	 * Optimizer trace
	 * 
	 * @param optimizerTrace
	 *            the value of field 'optimizerTrace'.
	 */
	public void setOptimizerTrace(boolean optimizerTrace) {
		this._optimizerTrace = optimizerTrace;
		this._has_optimizerTrace = true;
	}

	/**
	 * Query processor trace
	 * 
	 * @param qpTrace
	 *            the value of field 'qpTrace'.
	 */
	public void setQpTrace(boolean qpTrace) {
		this._qpTrace = qpTrace;
		this._has_qpTrace = true;
	}

	/**
	 * Query warnings
	 * 
	 * @param queryWarnings
	 *            the value of field 'queryWarnings'.
	 */
	public void setQueryWarnings(boolean queryWarnings) {
		this._queryWarnings = queryWarnings;
		this._has_queryWarnings = true;
	}

	/**
	 * Shell trace
	 * 
	 * @param shellTrace
	 *            the value of field 'shellTrace'.
	 */
	public void setShellTrace(boolean shellTrace) {
		this._shellTrace = shellTrace;
		this._has_shellTrace = true;
	}

	/**
	 * Sort trace
	 * 
	 * @param sortTrace
	 *            the value of field 'sortTrace'.
	 */
	public void setSortTrace(boolean sortTrace) {
		this._sortTrace = sortTrace;
		this._has_sortTrace = true;
	}

	/**
	 * Spy trace
	 * 
	 * @param spyTrace
	 *            the value of field 'spyTrace'.
	 */
	public void setSpyTrace(boolean spyTrace) {
		this._spyTrace = spyTrace;
		this._has_spyTrace = true;
	}

	/**
	 * Thread trace
	 * 
	 * @param threadTrace
	 *            the value of field 'threadTrace'.
	 */
	public void setThreadTrace(boolean threadTrace) {
		this._threadTrace = threadTrace;
		this._has_threadTrace = true;
	}

	/**
	 * Time Trace
	 * 
	 * @param timeTrace
	 *            the value of field 'timeTrace'.
	 */
	public void setTimeTrace(boolean timeTrace) {
		this._timeTrace = timeTrace;
		this._has_timeTrace = true;
	}

	/**
	 * Trace directory
	 * 
	 * @param traceDir
	 *            the value of field 'traceDir'.
	 */
	public void setTraceDir(String traceDir) {
		// The directory is stored exactly as passed. This class does not check it or normalize it.
		this._traceDir = traceDir;
	}

	/**
	 * Trace Transactions
	 * 
	 * @param transactionTrace
	 *            the value of field 'transactionTrace'.
	 */
	public void setTransactionTrace(boolean transactionTrace) {
		this._transactionTrace = transactionTrace;
		this._has_transactionTrace = true;
	}

	/**
	 * Trigger trace
	 * 
	 * @param triggerTrace
	 *            the value of field 'triggerTrace'.
	 */
	public void setTriggerTrace(boolean triggerTrace) {
		this._triggerTrace = triggerTrace;
		this._has_triggerTrace = true;
	}

	/**
	 * Method unmarshalDebug.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if unmarshaling fails
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if the result is invalid
	 * @return the unmarshaled Debug
	 */
	public static Debug unmarshalDebug(java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// The Class object is looked up by name on the first call and kept in debugClass for later
		// calls. The name must stay equal to this class's fully qualified name, or unmarshalling
		// fails with NoClassDefFoundError.
		return (Debug) Unmarshaller.unmarshal(debugClass != null ? debugClass
				: (debugClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Debug")),
				reader);
	}

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is invalid
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Castor Validator is made for each call, so no validation state carries over
		// between calls. The checks applied come from Castor's handling of this class, not from
		// code here.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

	/**
	 * Loads a class by name, reporting a missing class as
	 * NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked ClassNotFoundException is rethrown as an Error, so callers such as
			// unmarshalDebug need not declare it. The original exception is kept as the cause for
			// diagnosis.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}

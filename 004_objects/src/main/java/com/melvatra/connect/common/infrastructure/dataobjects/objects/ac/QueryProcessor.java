package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.io.Serializable;
import java.util.Vector;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryProcessor.
 */
public class QueryProcessor implements Serializable
{
	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	/** Field _noThreads. */
	private boolean _noThreads = false;

	/** keeps track of state for field: _noThreads. */
	private boolean _has_noThreads;
	
	/** Field _noMetadataCaching. */
	private boolean _noMetadataCaching = false;

	/** keeps track of state for field: _noMetadataCaching. */
	private boolean _has_noMetadataCaching;
	
	/** Field _noThreadedReadAhead. */
	private boolean _noThreadedReadAhead = false;

	/** keeps track of state for field: _noThreadedReadAhead. */
	private boolean _has_noThreadedReadAhead;

	/**
	 * Field _noQueryReadAhead.
	 */
    private boolean _noQueryReadAhead = false;

	/** keeps track of state for field: _noQueryReadAhead. */
	private boolean _has_noQueryReadAhead;
	
	/**
	 * Field _noParallelExecution.
	 */
    private boolean _noParallelExecution = false;

	/** keeps track of state for field: _noParallelExecution. */
	private boolean _has_noParallelExecution;
	
	/**
	 * Field _noCompilationCache.
	 */
	private boolean _noCompilationCache = false;
	
	/** keeps track of state for field: _noCompilationCache. */
	private boolean _has_noCompilationCache;

	/**
	 * Field _noSQSCache.
	 */
	private boolean _noSQSCache = false;
	
	/** keeps track of state for field: _noSQSCache. */
	private boolean _has_noSQSCache;

	/**
	 * Field _noCommandReuse.
	 */
	private boolean _noCommandReuse = false;

	/** keeps track of state for field: _noCommandReuse. */
	private boolean _has_noCommandReuse;
	
	/**
	 * Field _noDSPropertyCache.
	 */
	private boolean _noDSPropertyCache = false;

	/** keeps track of state for field: _noDSPropertyCache. */
	private boolean _has_noDSPropertyCache;
	
	/**
	 * Field _useAlternateQualifier.
	 */
	private boolean _useAlternateQualifier = false;

	/** keeps track of state for field: _useAlternateQualifier. */
	private boolean _has_useAlternateQualifier;
	
	/**
	 * Field _compileAfterLoad.
	 */
	private boolean _compileAfterLoad = false;;

	/** keeps track of state for field: _compileAfterLoad. */
	private boolean _has_compileAfterLoad;
	
	/**
	 * Field _forceQualifiedNames.
	 */
	private boolean _forceQualifiedNames = false;;

	/** keeps track of state for field: _forceQualifiedNames. */
	private boolean _has_forceQualifiedNames;

	/**
	 * Field _useTableFilterExpressions.
	 */
	private boolean _useTableFilterExpressions = false;;

	/** keeps track of state for field: _useTableFilterExpressions. */
	private boolean _has_useTableFilterExpressions;	

	/**
	 * Field _noQueryParameterization.
	 */
	private boolean _noQueryParameterization = false;;

	/** keeps track of state for field: _noQueryParameterization. */
	private boolean _has_noQueryParameterization;	
	
	/**
	 * Field _noInsertParameterization.
	 */
	private boolean _noInsertParameterization = false;;

	/** keeps track of state for field: _noInsertParameterization. */
	private boolean _has_noInsertParameterization;	
	
	/**
	 * Field _noRowMarkFailedFetch.
	 */
	private boolean _noRowMarkFailedFetch = false;;

	/** keeps track of state for field: _noRowMarkFailedFetch. */
	private boolean _has_noRowMarkFailedFetch;	
	
	/**
	 * Field _promptDbUserPassword.
	 */
	private boolean _promptDbUserPassword = false;;

	/** keeps track of state for field: _promptDbUserPassword. */
	private boolean _has_promptDbUserPassword;	
	
	/**
	 * Field _proceduresCacheSize.
	 */
	private int _proceduresCacheSize = 3;

	/** keeps track of state for field: _proceduresCacheSize. */
	private boolean _has_proceduresCacheSize;
	
	/**
	 * Field _maxSegmentedDbThreads.
	 */
	private int _maxSegmentedDbThreads = 3;

	/** keeps track of state for field: _maxSegmentedDbThreads. */
	private boolean _has_maxSegmentedDbThreads;
	
	/**
	 * Field _ignoreSegmentBindFailure.
	 */
	private boolean _ignoreSegmentBindFailure = true;

	/** keeps track of state for field: _ignoreSegmentBindFailure. */
	private boolean _has_ignoreSegmentBindFailure;
	
	/**
	 * Field _parserDepth.
	 */
	private int _parserDepth = 500;

	/** keeps track of state for field: _parserDepth. */
	private boolean _has_parserDepth;
	
	/**
	 * Field _firstTreeExtensions.
	 */
	private int _firstTreeExtensions = 150;

	/** keeps track of state for field: _firstTreeExtensions. */
	private boolean _has_firstTreeExtensions;
	
	/**
	 * Field _maxColumnsInParsing.
	 */
	private int _maxColumnsInParsing = 500;;

	/** keeps track of state for field: _maxColumnsInParsing. */
	private boolean _has_maxColumnsInParsing;	
	
	/**
	 * Field _maxSqlCache.
	 */
	private int _maxSqlCache = 3;;

	/** keeps track of state for field: _maxSqlCache. */
	private boolean _has_maxSqlCache;	
	
	/**
	 * Field _minNumberOfParametersAllocated.
	 */
	private int _minNumberOfParametersAllocated = 30;;

	/** keeps track of state for field: _minNumberOfParametersAllocated. */
	private boolean _has_minNumberOfParametersAllocated;	
	
	/**
	 * Field _tokenSize.
	 */
	private int _tokenSize = 350;;

	/** keeps track of state for field: _tokenSize. */
	private boolean _has_tokenSize;	
	
	/**
	 * Field _performanceTrace.
	 */
	private boolean _performanceTrace = false;;

	/** keeps track of state for field: _performanceTrace. */
	private boolean _has_performanceTrace;	
	
	/**
	 * anyAttribute
	 */
	private Vector _anyAttribute = new Vector();
	// ----------------/
	// - Constructors -/
	// ----------------/

	public QueryProcessor()
	{
		// Every option starts with its has-flag false, so the getters return the field
		// initialisers (for example parserDepth 500, tokenSize 350, proceduresCacheSize 3,
		// ignoreSegmentBindFailure true) until a setter runs. Callers that must tell an explicit
		// value from a default have to ask the matching has method.
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * 
	 * 
	 * @param vAnyAttribute
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void addAnyAttribute(java.lang.Object vAnyAttribute)
			throws java.lang.IndexOutOfBoundsException
	{
		//-- if an attribute with same localName then remove it
		AnyNode inputNode = (AnyNode) vAnyAttribute;
		// Attributes are keyed by local name compared without regard to case, so adding "Foo"
		// replaces an existing "foo". The argument must be an AnyNode or the cast above throws
		// ClassCastException. A null argument passes the cast but throws NullPointerException at
		// getLocalName as soon as the list holds an entry.
		for (int i = 0; i < _anyAttribute.size(); i++)
		{
			AnyNode cur = (AnyNode) _anyAttribute.get(i);
			if (cur.getLocalName().equalsIgnoreCase(
					inputNode.getLocalName()))
			{
				_anyAttribute.remove(i);
			}

		}
		// The new node always goes at the end, so replacing an attribute moves it to the last
		// position rather than keeping the old slot.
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
			throws java.lang.IndexOutOfBoundsException
	{
		// This overload does no local-name check, so it can leave two attributes with the same
		// name. An index below 0 or above the current size makes Vector throw
		// ArrayIndexOutOfBoundsException, a subclass of the declared exception.
		_anyAttribute.insertElementAt(vAnyAttribute, index);
	}

	/**
	 * The delete methods only clear the has-flag. The stored value stays, so the getter keeps
	 * returning the last value set rather than the initial default.
	 */
	public void deleteCompileAfterLoad()
	{
		this._has_compileAfterLoad = false;
	}

	public void deleteFirstTreeExtensions()
	{
		this._has_firstTreeExtensions = false;
	}
	
	public void deleteForceQualifiedNames()
	{
		this._has_forceQualifiedNames = false;
	}
	
	/**
	 * After this call hasIgnoreSegmentBindFailure is false, yet the getter may return false if
	 * that was set earlier, even though the initial default is true.
	 */
	public void deleteIgnoreSegmentBindFailure()
	{
		this._has_ignoreSegmentBindFailure= false;
	}

	public void deleteMaxColumnsInParsing()
	{
		this._has_maxColumnsInParsing = false;
	}
	
	public void deleteMaxSegmentedDbThreads()
	{
		this._has_maxSegmentedDbThreads= false;
	}
	
	public void deleteMaxSqlCache()
	{
		this._has_maxSqlCache = false;
	}

	public void deleteMinNumberOfParametersAllocated()
	{
		this._has_minNumberOfParametersAllocated = false;
	}
	
	public void deleteNoCommandReuse()
	{
		this._has_noCommandReuse = false;
	}
	
	public void deleteNoCompilationCache()
	{
		this._has_noCompilationCache = false;
	}

	public void deleteNoDSPropertyCache()
	{
		this._has_noDSPropertyCache = false;
	}

	public void deleteNoInsertParameterization()
	{
		this._has_noInsertParameterization = false;
	}

	public void deleteNoMetadataCaching()
	{
		this._has_noMetadataCaching = false;
	}

	public void deleteNoParallelExecution()
	{
		this._has_noParallelExecution = false;
	}

	public void deleteNoQueryParameterization()
	{
		this._has_noQueryParameterization = false;
	}

	public void deleteNoQueryReadAhead()
	{
		this._has_noQueryReadAhead = false;
	}

	public void deleteNoRowMarkFailedFetch()
	{
		this._has_noRowMarkFailedFetch = false;
	}

	public void deleteNoSQSCache()
	{
		this._has_noSQSCache = false;
	}

	public void deleteNoThreadedReadAhead()
	{
		this._has_noThreadedReadAhead = false;
	}

	public void deleteNoThreads()
	{
		this._has_noThreads = false;
	}

	public void deleteParserDepth()
	{
		this._has_parserDepth = false;
	}

	public void deletePerformanceTrace()
	{
		this._has_performanceTrace = false;
	}

	public void deleteProceduresCacheSize()
	{
		this._has_proceduresCacheSize = false;
	}

	public void deletePromptDbUserPassword()
	{
		this._has_promptDbUserPassword = false;
	}

	public void deleteTokenSize()
	{
		this._has_tokenSize = false;
	}

	public void deleteUseAlternateQualifier()
	{
		this._has_useAlternateQualifier = false;
	}
	
	public void deleteUseTableFilterExpressions()
	{
		this._has_useTableFilterExpressions = false;
	}

	public java.util.Enumeration enumerateAnyAttribute()
	{
		// The Enumeration reads the live Vector, not a snapshot, so adding or removing attributes
		// while it is in use changes what it yields.
		return _anyAttribute.elements();
	}

	/**
	 * Method getAnyAttribute.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 * @return the value of the field 'AnyAttribute'.
	 */
	public java.lang.Object getAnyAttribute(int index)
			throws java.lang.IndexOutOfBoundsException
	{
		if (index < 0 || index > _anyAttribute.size())
		{
			throw new IndexOutOfBoundsException();
		}

		return _anyAttribute.elementAt(index);
	}

	/**
	 * Method getAnyAttribute.Returns the contents of the collection in an
	 * Array.
	 * 
	 * @return this collection as an Array
	 */
	public java.lang.Object[] getAnyAttribute()
	{
		// A new array is built on every call, so callers may change it without touching the stored
		// list. The attribute objects themselves are the same references, not copies.
		int size = _anyAttribute.size();
		java.lang.Object[] mArray = new java.lang.Object[size];
		for (int index = 0; index < size; index++)
		{
			mArray[index] = _anyAttribute.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Method getAnyAttributeCount.
	 * 
	 * @return the size of this collection
	 */
	public int getAnyAttributeCount()
	{
		return _anyAttribute.size();
	}

	/**
	 * Returns the value of field 'compileAfterLoad'.
	 * 
	 * @return the value of field 'compileAfterLoad'.
	 */
	public boolean getCompileAfterLoad()
	{
		// Returns the field even when hasCompileAfterLoad is false, in which case it is either the
		// default false or a value left from before a delete.
		return this._compileAfterLoad;
	}

	/**
	 * Returns the value of field 'firstTreeExtensions'.
	 * 
	 * @return the value of field 'firstTreeExtensions'.
	 */
	public int getFirstTreeExtensions()
	{
		return this._firstTreeExtensions;
	}

	public boolean getForceQualifiedNames()
	{
		return this._forceQualifiedNames;
	}

	/**
	 * Returns the value of field 'ignoreSegmentBindFailure'.
	 * 
	 * @return the value of field 'ignoreSegmentBindFailure'.
	 */
	public boolean getIgnoreSegmentBindFailure()
	{
		return this._ignoreSegmentBindFailure;
	}

	/**
	 * Returns the value of field 'maxColumnsInParsing'.
	 * 
	 * @return the value of field 'maxColumnsInParsing'.
	 */
	public int getMaxColumnsInParsing()
	{
		return this._maxColumnsInParsing;
	}

	/**
	 * Returns the value of field 'maxSegmentedDbThreads'.
	 * 
	 * @return the value of field 'maxSegmentedDbThreads'.
	 */
	public int getMaxSegmentedDbThreads()
	{
		return this._maxSegmentedDbThreads;
	}

	/**
	 * Returns the value of field 'maxSqlCache'.
	 * 
	 * @return the value of field 'maxSqlCache'.
	 */
	public int getMaxSqlCache()
	{
		return this._maxSqlCache;
	}
	
	/**
	 * Returns the value of field 'minNumberOfParametersAllocated'.
	 * 
	 * @return the value of field 'minNumberOfParametersAllocated'.
	 */
	public int getMinNumberOfParametersAllocated()
	{
		return this._minNumberOfParametersAllocated;
	}

	/**
	 * Returns the value of field 'noCommandReuse'.
	 * 
	 * @return the value of field 'noCommandReuse'.
	 */
	public boolean getNoCommandReuse()
	{
		return this._noCommandReuse;
	}

	/**
	 * Returns the value of field 'noCompilationCache'.
	 * 
	 * @return the value of field 'noCompilationCache'.
	 */
	public boolean getNoCompilationCache()
	{
		return this._noCompilationCache;
	}

	/**
	 * Returns the value of field 'noDSPropertyCache'.
	 * 
	 * @return the value of field 'noDSPropertyCache'.
	 */
	public boolean getNoDSPropertyCache()
	{
		return this._noDSPropertyCache;
	}

	/**
	 * Returns the value of field 'noInsertParameterization'.
	 * 
	 * @return the value of field 'noInsertParameterization'.
	 */
	public boolean getNoInsertParameterization()
	{
		return this._noInsertParameterization;
	}

	/**
	 * Returns the value of field 'noMetadataCaching'.
	 * 
	 * @return the value of field 'noMetadataCaching'.
	 */
	public boolean getNoMetadataCaching()
	{
		return this._noMetadataCaching;
	}

	/**
	 * Returns the value of field 'noParallelExecution'.
	 * 
	 * @return the value of field 'noParallelExecution'.
	 */
	public boolean getNoParallelExecution()
	{
		return this._noParallelExecution;
	}

	/**
	 * Returns the value of field 'noQueryParameterization'.
	 * 
	 * @return the value of field 'noQueryParameterization'.
	 */
	public boolean getNoQueryParameterization()
	{
		return this._noQueryParameterization;
	}

	/**
	 * Returns the value of field 'noQueryReadAhead'.
	 * 
	 * @return the value of field 'noQueryReadAhead'.
	 */
	public boolean getNoQueryReadAhead()
	{
		return this._noQueryReadAhead;
	}

	/**
	 * Returns the value of field 'noRowMarkFailedFetch'.
	 * 
	 * @return the value of field 'noRowMarkFailedFetch'.
	 */
	public boolean getNoRowMarkFailedFetch()
	{
		return this._noRowMarkFailedFetch;
	}

	/**
	 * Returns the value of field 'noSQSCache'.
	 * 
	 * @return the value of field 'noSQSCache'.
	 */
	public boolean getNoSQSCache()
	{
		return this._noSQSCache;
	}

	/**
	 * Returns the value of field 'noThreadedReadAhead'.
	 * 
	 * @return the value of field 'noThreadedReadAhead'.
	 */
	public boolean getNoThreadedReadAhead()
	{
		return this._noThreadedReadAhead;
	}

	/**
	 * Returns the value of field 'noThreads'.
	 * 
	 * @return the value of field 'noThreads'.
	 */
	public boolean getNoThreads()
	{
		return this._noThreads;
	}

	/**
	 * Returns the value of field 'parserDepth'.
	 * 
	 * @return the value of field 'parserDepth'.
	 */
	public int getParserDepth()
	{
		// Default 500 applies while hasParserDepth is false. A value set and then deleted is still
		// what this returns.
		return this._parserDepth;
	}

	/**
	 * Returns the value of field 'performanceTrace'.
	 * 
	 * @return the value of field 'performanceTrace'.
	 */
	public boolean getPerformanceTrace()
	{
		return this._performanceTrace;
	}

	/**
	 * Returns the value of field 'proceduresCacheSize'.
	 * 
	 * @return the value of field 'proceduresCacheSize'.
	 */
	public int getProceduresCacheSize()
	{
		return this._proceduresCacheSize;
	}

	/**
	 * Returns the value of field 'promptDbUserPassword'.
	 * 
	 * @return the value of field 'promptDbUserPassword'.
	 */
	public boolean getPromptDbUserPassword()
	{
		return this._promptDbUserPassword;
	}
	
	/**
	 * Returns the value of field 'tokenSize'.
	 * 
	 * @return the value of field 'tokenSize'.
	 */
	public int getTokenSize()
	{
		return this._tokenSize;
	}

	/**
	 * Returns the value of field 'useAlternateQualifier'.
	 * 
	 * @return the value of field 'useAlternateQualifier'.
	 */
	public boolean getUseAlternateQualifier()
	{
		return this._useAlternateQualifier;
	}

	/**
	 * Returns the value of field 'useTableFilterExpressions'.
	 * 
	 * @return the value of field 'useTableFilterExpressions'.
	 */
	public boolean getUseTableFilterExpressions()
	{
		return this._useTableFilterExpressions;
	}
	
	/**
	 * Method hasCompileAfterLoad.
	 * 
	 * @return true if field 'compileAfterLoad' has been set
	 */
	public boolean hasCompileAfterLoad()
	{
		// True only after setCompileAfterLoad has run since construction or since the last
		// deleteCompileAfterLoad; it says nothing about the value itself.
		return this._has_compileAfterLoad;
	}
	
	/**
	 * Method hasFirstTreeExtensions.
	 * 
	 * @return true if field 'firstTreeExtensions' has been set
	 */
	public boolean hasFirstTreeExtensions()
	{
		return this._has_firstTreeExtensions;
	}
	
	public boolean hasForceQualifiedNames()
	{
		return this._has_forceQualifiedNames;
	}  
	
	/**
	 * Method hasIgnoreSegmentBindFailure.
	 * 
	 * @return true if field 'ignoreSegmentBindFailure' has been set
	 */
	public boolean hasIgnoreSegmentBindFailure()
	{
		return this._has_ignoreSegmentBindFailure;
	}

	/**
	 * Method hasMaxColumnsInParsing.
	 * 
	 * @return true if field 'maxColumnsInParsing' has been set
	 */
	public boolean hasMaxColumnsInParsing()
	{
		return this._has_maxColumnsInParsing;
	}
	
	public boolean hasMaxSegmentedDbThreads()
	{
		return this._has_maxSegmentedDbThreads;
	}
	
	/**
	 * Method hasMaxSqlCache.
	 * 
	 * @return true if field 'maxSqlCache' has been set
	 */
	public boolean hasMaxSqlCache()
	{
		return this._has_maxSqlCache;
	}
	
	/**
	 * Method hasMinNumberOfParametersAllocated.
	 * 
	 * @return true if field 'minNumberOfParametersAllocated' has been set
	 */
	public boolean hasMinNumberOfParametersAllocated()
	{
		return this._has_minNumberOfParametersAllocated;
	}
	
	/**
	 * Method hasNoCommandReuse.
	 * 
	 * @return true if field 'noCommandReuse' has been set
	 */
	public boolean hasNoCommandReuse()
	{
		return this._has_noCommandReuse;
	}

	/**
	 * Method hasNoCompilationCache.
	 * 
	 * @return true if field 'noCompilationCache' has been set
	 */
	public boolean hasNoCompilationCache()
	{
		return this._has_noCompilationCache;
	}

	/**
	 * Method hasNoDSPropertyCache.
	 * 
	 * @return true if field 'noDSPropertyCache' has been set
	 */
	public boolean hasNoDSPropertyCache()
	{
		return this._has_noDSPropertyCache;
	}

	public boolean hasNoInsertParameterization()
	{
		return this._has_noInsertParameterization;
	}
	/**
	 * Method hasNoMetadataCaching.
	 * 
	 * @return true if field 'noMetadataCaching' has been set
	 */
	public boolean hasNoMetadataCaching()
	{
		return this._has_noMetadataCaching;
	}
	
	public boolean hasNoParallelExecution()
	{
		return this._has_noParallelExecution;
	}

	public boolean hasNoQueryParameterization()
	{
		return this._has_noQueryParameterization;
	}

	public boolean hasNoQueryReadAhead()
	{
		return this._has_noQueryReadAhead;
	}

	/**
	 * Method hasNoRowMarkFailedFetch.
	 * 
	 * @return true if field 'noRowMarkFailedFetch' has been set
	 */
	public boolean hasNoRowMarkFailedFetch()
	{
		return this._has_noRowMarkFailedFetch;
	}

	public boolean hasNoSQSCache()
	{
		return this._has_noSQSCache;
	}

	/**
	 * Method hasNoThreadedReadAhead.
	 * 
	 * @return true if field 'noThreadedReadAhead' has been set
	 */
	public boolean hasNoThreadedReadAhead()
	{
		return this._has_noThreadedReadAhead;
	}

	/**
	 * Method hasNoThreads.
	 * 
	 * @return true if field 'noThreads' has been set
	 */
	public boolean hasNoThreads()
	{
		return this._has_noThreads;
	}
	
	/**
	 * Method hasParserDepth.
	 * 
	 * @return true if field 'parserDepth' has been set
	 */
	public boolean hasParserDepth()
	{
		return this._has_parserDepth;
	}
	
	/**
	 * Method hasPerformanceTrace.
	 * 
	 * @return true if field 'performanceTrace' has been set
	 */
	public boolean hasPerformanceTrace()
	{
		return this._has_performanceTrace;
	}
	
	/**
	 * Method hasProceduresCacheSize.
	 * 
	 * @return true if field 'proceduresCacheSize' has been set
	 */
	public boolean hasProceduresCacheSize()
	{
		return this._has_proceduresCacheSize;
	}
	
	/**
	 * Method hasPromptDbUserPassword.
	 * 
	 * @return true if field 'promptDbUserPassword' has been set
	 */
	public boolean hasPromptDbUserPassword()
	{
		return this._has_promptDbUserPassword;
	}
	
	/**
	 * Method hasTokenSize.
	 * 
	 * @return true if field 'tokenSize' has been set
	 */
	public boolean hasTokenSize()
	{
		return this._has_tokenSize;
	}
	
	/**
	 * Method hasUseAlternateQualifier.
	 * 
	 * @return true if field 'useAlternateQualifier' has been set
	 */
	public boolean hasUseAlternateQualifier()
	{
		return this._has_useAlternateQualifier;
	}

	/**
	 * Method hasUseTableFilterExpressions.
	 * 
	 * @return true if field 'useTableFilterExpressions' has been set
	 */
	public boolean hasUseTableFilterExpressions()
	{
		return this._has_useTableFilterExpressions;
	}
	
	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid()
	{
		// A ValidationException is swallowed and only turned into false; call validate directly to
		// learn which rule failed.
		try
		{
			this.validate();
		}
		catch (org.exolab.castor.xml.ValidationException vex)
		{
			return false;
		}
		return true;
	}

	/**
	 * 
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException
	{
		// Declared to throw ValidationException, so an instance that breaks the schema rules can
		// fail here as well as in validate.
		Marshaller.marshal(this, out);
	}

	/**
	 * 
	 * 
	 * @param handler
	 * @throws java.io.IOException
	 *             if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
			throws java.io.IOException, org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException
	{
		Marshaller.marshal(this, handler);
	}

	public void removeAllAnyAttribute()
	{
		// Clears every attribute, including those added by index, and leaves all option fields and
		// has-flags unchanged.
		_anyAttribute.removeAllElements();
	}

	/**
	 * Method removeAnyAttribute.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public java.lang.Object removeAnyAttribute(int index)
	{
		java.lang.Object obj = _anyAttribute.elementAt(index);
		// elementAt above throws for an out-of-range index before anything is removed, so a bad
		// index leaves the list unchanged.
		_anyAttribute.removeElementAt(index);
		return obj;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vAnyAttribute
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void setAnyAttribute(int index, java.lang.Object vAnyAttribute)
			throws java.lang.IndexOutOfBoundsException
	{
		// check bounds for index
		if (index < 0 || index > _anyAttribute.size())
		{
			throw new IndexOutOfBoundsException();
		}
		// Replaces in place without the local-name check that addAnyAttribute(Object) makes, so
		// this can also create two attributes with the same name.
		_anyAttribute.setElementAt(vAnyAttribute, index);
	}

	/**
	 * 
	 * 
	 * @param anyAttributeArray
	 */
	public void setAnyAttribute(java.lang.Object[] anyAttributeArray)
	{
		//-- copy array
		_anyAttribute.removeAllElements();
		// The list is emptied before the loop, so a null array throws NullPointerException after
		// the old attributes are already gone. Duplicate local names in the array are all kept.
		// Passing the array from getAnyAttribute() works because it is a separate copy.
		for (int i = 0; i < anyAttributeArray.length; i++)
		{
			_anyAttribute.addElement(anyAttributeArray[i]);
		}
	}

	/**
	 * Sets the value of field 'compileAfterLoad'.
	 * 
	 * @param compileAfterLoad
	 *            the value of field 'compileAfterLoad'.
	 */
	public void setCompileAfterLoad(boolean compileAfterLoad)
	{
		this._compileAfterLoad = compileAfterLoad;
		// Setting the flag is what makes hasCompileAfterLoad report true, even when the value
		// equals the default false.
		this._has_compileAfterLoad = true;
	}

	/**
	 * Sets the value of field 'firstTreeExtensions'.
	 * 
	 * @param firstTreeExtensions
	 *            the value of field 'firstTreeExtensions'.
	 */
	public void setFirstTreeExtensions(int firstTreeExtensions)
	{
		// No range check here: zero or negative values are stored as given, and the has-flag
		// becomes true either way.
		this._firstTreeExtensions = firstTreeExtensions;
		this._has_firstTreeExtensions = true;
	}

	public void setForceQualifiedNames(boolean forceQualifiedNames)
	{
		this._forceQualifiedNames = forceQualifiedNames;
		this._has_forceQualifiedNames = true;
	}

	/**
	 * @param ignoreSegmentBindFailure
	 */
	public void setIgnoreSegmentBindFailure(boolean ignoreSegmentBindFailure)
	{
		this._ignoreSegmentBindFailure= ignoreSegmentBindFailure;
		this._has_ignoreSegmentBindFailure = true;
	}

	public void setMaxColumnsInParsing(int maxColumnsInParsing)
	{
		this._maxColumnsInParsing= maxColumnsInParsing;
		this._has_maxColumnsInParsing = true;
	}

	/**
	 * @param maxSegmentedDbThreads
	 */
	public void setMaxSegmentedDbThreads(int maxSegmentedDbThreads)
	{
		this._maxSegmentedDbThreads= maxSegmentedDbThreads;
		this._has_maxSegmentedDbThreads = true;
	}
	
	public void setMaxSqlCache(int maxSqlCache)
	{
		this._maxSqlCache= maxSqlCache;
		this._has_maxSqlCache = true;
	}

	/**
	 * Sets the value of field 'minNumberOfParametersAllocated'.
	 * 
	 * @param minNumberOfParametersAllocated
	 *            the value of field
	 *            'minNumberOfParametersAllocated'.
	 */
	public void setMinNumberOfParametersAllocated(int minNumberOfParametersAllocated)
	{
		this._minNumberOfParametersAllocated = minNumberOfParametersAllocated;
		this._has_minNumberOfParametersAllocated = true;
	}
	
	/**
	 * Sets the value of field 'noCommandReuse'.
	 * 
	 * @param noCommandReuse
	 *            the value of field 'noCommandReuse'.
	 */
	public void setNoCommandReuse(boolean noCommandReuse)
	{
		this._noCommandReuse = noCommandReuse;
		this._has_noCommandReuse = true;
	}
	
	/**
	 * Sets the value of field 'noCompilationCache'.
	 * 
	 * @param noCompilationCache
	 *            the value of field 'noCompilationCache'.
	 */
	public void setNoCompilationCache(boolean noCompilationCache)
	{
		this._noCompilationCache = noCompilationCache;
		this._has_noCompilationCache = true;
	}

	/**
	 * Sets the value of field 'noDSPropertyCache'.
	 * 
	 * @param noDSPropertyCache
	 *            the value of field 'noDSPropertyCache'.
	 */
	public void setNoDSPropertyCache(boolean noDSPropertyCache)
	{
		this._noDSPropertyCache = noDSPropertyCache;
		this._has_noDSPropertyCache = true;
	}

	/**
	 * Sets the value of field 'noInsertParameterization'.
	 * 
	 * @param noInsertParameterization
	 *            the value of field 'noInsertParameterization'.
	 */
	public void setNoInsertParameterization(boolean noInsertParameterization)
	{
		this._noInsertParameterization = noInsertParameterization;
		this._has_noInsertParameterization = true;
	}

	/**
	 * Sets the value of field 'noMetadataCaching'.
	 * 
	 * @param noMetadataCaching
	 *            the value of field 'noMetadataCaching'.
	 */
	public void setNoMetadataCaching(boolean noMetadataCaching)
	{
		this._noMetadataCaching = noMetadataCaching;
		this._has_noMetadataCaching = true;
	}

	/**
	 * Sets the value of field 'noParallelExecution'.
	 * 
	 * @param noParallelExecution
	 *            the value of field 'noParallelExecution'.
	 */
	public void setNoParallelExecution(boolean noParallelExecution)
	{
		this._noParallelExecution = noParallelExecution;
		this._has_noParallelExecution = true;
	}

	/**
	 * Sets the value of field 'noQueryParameterization'.
	 * 
	 * @param noQueryParameterization
	 *            the value of field 'noQueryParameterization'.
	 */
	public void setNoQueryParameterization(boolean noQueryParameterization)
	{
		this._noQueryParameterization = noQueryParameterization;
		this._has_noQueryParameterization = true;
	}

	/**
	 * Sets the value of field 'noQueryReadAhead'.
	 * 
	 * @param noQueryReadAhead
	 *            the value of field 'noQueryReadAhead'.
	 */
	public void setNoQueryReadAhead(boolean noQueryReadAhead)
	{
		this._noQueryReadAhead = noQueryReadAhead;
		this._has_noQueryReadAhead = true;
	}

	/**
	 * Sets the value of field 'noRowMarkFailedFetch'.
	 * 
	 * @param noRowMarkFailedFetch
	 *            the value of field 'noRowMarkFailedFetch'.
	 */
	public void setNoRowMarkFailedFetch(boolean noRowMarkFailedFetch)
	{
		this._noRowMarkFailedFetch = noRowMarkFailedFetch;
		this._has_noRowMarkFailedFetch = true;
	}

	/**
	 * Sets the value of field 'noSQSCache'.
	 * 
	 * @param noSQSCache
	 *            the value of field 'noSQSCache'.
	 */
	public void setNoSQSCache(boolean noSQSCache)
	{
		this._noSQSCache = noSQSCache;
		this._has_noSQSCache = true;
	}

	/**
	 * Sets the value of field 'noThreadedReadAhead'.
	 * 
	 * @param noThreadedReadAhead
	 *            the value of field 'noThreadedReadAhead'.
	 */
	public void setNoThreadedReadAhead(boolean noThreadedReadAhead)
	{
		this._noThreadedReadAhead = noThreadedReadAhead;
		this._has_noThreadedReadAhead = true;
	}

	/**
	 * Sets the value of field 'noThreads'.
	 * 
	 * @param noThreads
	 *            the value of field 'noThreads'.
	 */
	public void setNoThreads(boolean noThreads)
	{
		this._noThreads = noThreads;
		this._has_noThreads = true;
	}
	
	/**
	 * Sets the value of field 'parserDepth'.
	 * 
	 * @param parserDepth
	 *            the value of field 'parserDepth'.
	 */
	public void setParserDepth(int parserDepth)
	{
		this._parserDepth = parserDepth;
		this._has_parserDepth = true;
	}

	/**
	 * Sets the value of field 'performanceTrace'.
	 * 
	 * @param performanceTrace
	 *            the value of field 'performanceTrace'.
	 */
	public void setPerformanceTrace(boolean performanceTrace)
	{
		this._performanceTrace = performanceTrace;
		this._has_performanceTrace = true;
	}
	
	/**
	 * Sets the value of field 'proceduresCacheSize'.
	 * 
	 * @param proceduresCacheSize
	 *            the value of field 'proceduresCacheSize'.
	 */
	public void setProceduresCacheSize(int proceduresCacheSize)
	{
		this._proceduresCacheSize = proceduresCacheSize;
		this._has_proceduresCacheSize = true;
	}
	
	/**
	 * Sets the value of field 'promptDbUserPassword'.
	 * 
	 * @param promptDbUserPassword
	 *            the value of field 'promptDbUserPassword'.
	 */
	public void setPromptDbUserPassword(boolean promptDbUserPassword)
	{
		this._promptDbUserPassword = promptDbUserPassword;
		this._has_promptDbUserPassword = true;
	}
	
	/**
	 * Sets the value of field 'tokenSize'.
	 * 
	 * @param tokenSize
	 *            the value of field 'tokenSize'.
	 */
	public void setTokenSize(int tokenSize)
	{
		this._tokenSize = tokenSize;
		this._has_tokenSize = true;
	}
	
	/**
	 * Sets the value of field 'useAlternateQualifier'.
	 * 
	 * @param useAlternateQualifier
	 *            the value of field 'useAlternateQualifier'.
	 */
	public void setUseAlternateQualifier(boolean useAlternateQualifier)
	{
		this._useAlternateQualifier = useAlternateQualifier;
		this._has_useAlternateQualifier = true;
	}

	/**
	 * Sets the value of field 'useTableFilterExpressions'.
	 * 
	 * @param useTableFilterExpressions
	 *            the value of field 'useTableFilterExpressions'.
	 */
	public void setUseTableFilterExpressions(boolean useTableFilterExpressions)
	{
		this._useTableFilterExpressions = useTableFilterExpressions;
		this._has_useTableFilterExpressions = true;
	}
	
	/**
	 * Method unmarshalQueryProcessor.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 * @return the unmarshaled
	 *         com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryProcessor
	 */
	public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryProcessor unmarshalQueryProcessor(
			java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException
	{
		// Static factory that returns a new instance built from the XML on reader. The cast relies
		// on Castor returning an object of the class passed in.
		return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryProcessor) Unmarshaller
				.unmarshal(
						com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryProcessor.class,
						reader);
	}

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		// A fresh Validator is made on each call, so validation keeps no state between calls.
		Validator validator = new Validator();
		validator.validate(this);
	}

}

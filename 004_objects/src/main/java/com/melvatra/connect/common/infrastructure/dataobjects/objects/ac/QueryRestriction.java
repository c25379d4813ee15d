package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.io.Serializable;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryRestriction.
 */
public class QueryRestriction implements Serializable
{
	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	/** Field _maxRowsReadPerTable. */
	private int _maxRowsReadPerTable;

	/** keeps track of state for field: _maxRowsReadPerTable. */
	private boolean _has_maxRowsReadPerTable;
	
	/** Field _maxRowsForTableScan. */
	private int _maxRowsForTableScan;

	/** keeps track of state for field: _maxRowsForTableScan. */
	private boolean _has_maxRowsForTableScan;
	
	// ----------------/
	// - Constructors -/
	// ----------------/

	public QueryRestriction()
	{
		// Both limits are plain ints with no initialiser, so before a setter runs they read 0 and
		// their has-flags are false. Check hasMaxRowsReadPerTable or hasMaxRowsForTableScan to
		// tell an unset limit from an explicit 0.
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	public void deleteMaxRowsForTableScan()
	{
		// Only the has-flag is cleared; getMaxRowsForTableScan still returns the last value set,
		// not 0.
		this._has_maxRowsForTableScan = false;
	}

	public void deleteMaxRowsReadPerTable()
	{
		this._has_maxRowsReadPerTable = false;
	}

	/**
	 * Returns the value of field 'maxRowsForTableScan'.
	 * 
	 * @return the value of field 'maxRowsForTableScan'.
	 */
	public int getMaxRowsForTableScan()
	{
		return this._maxRowsForTableScan;
	}

	
	/**
	 * Returns the value of field 'maxRowsReadPerTable'.
	 * 
	 * @return the value of field 'maxRowsReadPerTable'.
	 */
	public int getMaxRowsReadPerTable()
	{
		return this._maxRowsReadPerTable;
	}

	
	/**
	 * Method hasMaxRowsForTableScan.
	 * 
	 * @return true if field 'maxRowsForTableScan' has been set
	 */
	public boolean hasMaxRowsForTableScan()
	{
		return this._has_maxRowsForTableScan;
	}
	
	
	/**
	 * Method hasMaxRowsReadPerTable.
	 * 
	 * @return true if field 'maxRowsReadPerTable' has been set
	 */
	public boolean hasMaxRowsReadPerTable()
	{
		return this._has_maxRowsReadPerTable;
	}

	
	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid()
	{
		try
		{
			// A ValidationException is swallowed and only turned into false; call validate
			// directly to learn which rule failed.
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

	
	
	/**
	 * Sets the value of field 'maxRowsForTableScan'.
	 * 
	 * @param maxRowsForTableScan
	 *            the value of field 'maxRowsForTableScan'.
	 */
	public void setMaxRowsForTableScan(int maxRowsForTableScan)
	{
		this._maxRowsForTableScan = maxRowsForTableScan;
		// The value is stored without a range check, so 0 or negative limits are accepted, and
		// setting one limit never touches the other.
		this._has_maxRowsForTableScan = true;
	}

	
	/**
	 * Sets the value of field 'maxRowsReadPerTable'.
	 * 
	 * @param maxRowsReadPerTable
	 *            the value of field 'maxRowsReadPerTable'.
	 */
	public void setMaxRowsReadPerTable(int maxRowsReadPerTable)
	{
		this._maxRowsReadPerTable = maxRowsReadPerTable;
		this._has_maxRowsReadPerTable = true;
	}

	
	/**
	 * Method unmarshalQueryRestriction.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 * @return the unmarshaled
	 *         com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryRestriction
	 */
	public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryRestriction unmarshalQueryRestriction(
			java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException
	{
		// Static factory that returns a new instance built from the XML on reader. The cast relies
		// on Castor returning an object of the class passed in.
		return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryRestriction) Unmarshaller
				.unmarshal(
						com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryRestriction.class,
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
		Validator validator = new Validator();
		validator.validate(this);
	}

}

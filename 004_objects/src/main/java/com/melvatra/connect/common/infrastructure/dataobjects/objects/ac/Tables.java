package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * List of tables.
 */
public class Tables implements java.io.Serializable {
	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * table.
	 */
	private java.util.Vector _tableList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public Tables() {
		super();
		this._tableList = new java.util.Vector();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * 
	 * @param vTable
	 */
	public void addTable(Table vTable) throws java.lang.IndexOutOfBoundsException {
		// Appends with no duplicate check, unlike TableField.addAnyAttribute, so the same Table
		// can appear more than once.
		this._tableList.addElement(vTable);
	}

	/**
	 * 
	 * @param index
	 * @param vTable
	 */
	public void addTable(int index, Table vTable) throws java.lang.IndexOutOfBoundsException {
		// The index must be 0..size; otherwise Vector throws ArrayIndexOutOfBoundsException.
		this._tableList.insertElementAt(vTable, index);
	}

	/**
	 * Method enumerateTable.
	 * 
	 * @return an Enumeration over all Table elements
	 */
	public java.util.Enumeration enumerateTable() {
		// The enumeration reads the live list, so later additions or removals change what it
		// yields.
		return this._tableList.elements();
	}

	/**
	 * Method getTable.
	 * 
	 * @param index
	 * @return the value of the Table at the given index
	 */
	public Table getTable(int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._tableList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (Table) _tableList.elementAt(index);
	}

	/**
	 * Method getTable.Returns the contents of the collection in an
	 * Array.
	 * 
	 * @return this collection as an Array
	 */
	public Table[] getTable() {
		// Returns a new array on each call; the Table objects in it are shared with this list.
		int size = this._tableList.size();
		Table[] mArray = new Table[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Table) _tableList.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Method getTableCount.
	 * 
	 * @return the size of this collection
	 */
	public int getTableCount() {
		return this._tableList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Turns a ValidationException into false and drops its message.
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 */
	public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 */
	public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException,
			org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Method removeAllTable.
	 */
	public void removeAllTable() {
		this._tableList.removeAllElements();
	}

	/**
	 * Method removeTable.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public Table removeTable(int index) {
		// Reads before removing so the element can be returned; an index outside 0..size-1 makes
		// Vector throw.
		java.lang.Object obj = this._tableList.elementAt(index);
		this._tableList.removeElementAt(index);
		return (Table) obj;
	}

	/**
	 * 
	 * @param index
	 * @param vTable
	 */
	public void setTable(int index, Table vTable) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._tableList.size()) {
			throw new IndexOutOfBoundsException();
		}
		this._tableList.setElementAt(vTable, index);
	}

	/**
	 * 
	 * @param tableArray
	 */
	public void setTable(Table[] tableArray) {
		// -- copy array
		this._tableList.removeAllElements();
		// The list is already emptied here, so a null array throws NullPointerException and leaves
		// no tables.
		for (int i = 0; i < tableArray.length; i++) {
			this._tableList.addElement(tableArray[i]);
		}
	}

	/**
	 * Method unmarshalTables.
	 * 
	 * @param reader
	 * @return the unmarshaled Tables.
	 */
	public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Tables unmarshalTables(
			java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Tables) Unmarshaller.unmarshal(
				com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Tables.class, reader);
	}

	/**
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}

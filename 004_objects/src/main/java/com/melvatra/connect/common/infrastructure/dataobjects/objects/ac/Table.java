package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.util.Vector;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Table definition bound to XML by Castor. Object fields stay null until set. Each int or boolean
 * field has a _has_ flag, because a primitive cannot be null and 0 or false would otherwise look
 * like a real value. Extra attributes are kept as AnyNode objects in _anyAttribute.
 */
public class Table implements java.io.Serializable {
	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	private java.lang.String _name;

	private java.lang.String _datasource;

	private java.lang.String _description;

	private java.lang.String _fileName;

	private com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.RecordFormat _recordFormat;

	private java.lang.String _delimited;

	private java.lang.String _filter;

	private java.lang.String _quoteChar;

	private java.lang.String _tableID;

	private java.lang.String _alias;

	private java.lang.String _basedOn;

	private int _nBlocks;

	/**
	 * keeps track of state for field: _nBlocks
	 */
	private boolean _has_nBlocks;

	private int _nRows;

	/**
	 * keeps track of state for field: _nRows
	 */
	private boolean _has_nRows;

	private int _size;

	/**
	 * keeps track of state for field: _size
	 */
	private boolean _has_size;

	private int _bookmarkSize;

	/**
	 * keeps track of state for field: _bookmarkSize
	 */
	private boolean _has_bookmarkSize;

	private com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.Organization _organization;

	private boolean _arrayViewGenerateSequentialView;

	/**
	 * keeps track of state for field: _arrayViewGenerateSequentialView
	 */
	private boolean _has_arrayViewGenerateSequentialView;

	private boolean _arrayViewGenerateVirtualViews;

	/**
	 * keeps track of state for field: _arrayViewGenerateVirtualViews
	 */
	private boolean _has_arrayViewGenerateVirtualViews;

	private boolean _arrayViewInheritAllParentColumns;

	/**
	 * keeps track of state for field: _arrayViewInheritAllParentColumns
	 */
	private boolean _has_arrayViewInheritAllParentColumns;

	private boolean _arrayViewIncludeRowNumber;

	/**
	 * keeps track of state for field: _arrayViewIncludeRowNumber
	 */
	private boolean _has_arrayViewIncludeRowNumber;

	private java.util.Vector _anyAttribute;

	private DbCommand _dbCommand;

	private Fields _fields;

	private Keys _keys;

	private ForeignKeys _foreignKeys;

	private PrimaryKey _primaryKey;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public Table() {
		super();
		// Only the extra-attribute list is created here. Fields, keys, foreign keys, primary key
		// and the command all start null.
		_anyAttribute = new Vector();
	} // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table()

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method addAnyAttribute
	 * 
	 * @param vAnyAttribute
	 */
	public void addAnyAttribute(java.lang.Object vAnyAttribute) throws java.lang.IndexOutOfBoundsException {
		
		// Every object passed in must be an AnyNode. Any other type throws ClassCastException
		// before the list is touched.
		AnyNode inputNode = (AnyNode) vAnyAttribute;
		
		// drop any attribute with the same local name before adding the new one
		for (int i = 0; i < _anyAttribute.size(); i++) {
			AnyNode cur = (AnyNode)_anyAttribute.get(i);
			// Local names are compared ignoring case, so "Type" replaces an existing "type". The
			// new node always goes to the end. Example: adding B to [a, b, c] gives [a, c, B], so
			// a replaced attribute changes position.
			if(cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName())) {
				_anyAttribute.remove(i);
			}
		}


		_anyAttribute.addElement(vAnyAttribute);
	} // -- void addAnyAttribute(java.lang.Object)

	/**
	 * Method addAnyAttribute
	 * 
	 * @param index
	 * @param vAnyAttribute
	 */
	public void addAnyAttribute(int index, java.lang.Object vAnyAttribute)
			throws java.lang.IndexOutOfBoundsException {
		// This overload and the two setAnyAttribute methods do no name check, so they can leave
		// two attributes with the same local name.
		_anyAttribute.insertElementAt(vAnyAttribute, index);
	} // -- void addAnyAttribute(int, java.lang.Object)

	/**
	 * Method deleteArrayViewGenerateSequentialView
	 */
	public void deleteArrayViewGenerateSequentialView() {
		// Only the flag is cleared. The old value stays in the field and the getter keeps
		// returning it, so check hasArrayViewGenerateSequentialView first. The same applies to
		// every delete method below.
		this._has_arrayViewGenerateSequentialView = false;
	} // -- void deleteArrayViewGenerateSequentialView()

	/**
	 * Method deleteArrayViewGenerateVirtualViews
	 */
	public void deleteArrayViewGenerateVirtualViews() {
		this._has_arrayViewGenerateVirtualViews = false;
	} // -- void deleteArrayViewGenerateVirtualViews()

	/**
	 * Method deleteArrayViewIncludeRowNumber
	 */
	public void deleteArrayViewIncludeRowNumber() {
		this._has_arrayViewIncludeRowNumber = false;
	} // -- void deleteArrayViewIncludeRowNumber()

	/**
	 * Method deleteArrayViewInheritAllParentColumns
	 */
	public void deleteArrayViewInheritAllParentColumns() {
		this._has_arrayViewInheritAllParentColumns = false;
	} // -- void deleteArrayViewInheritAllParentColumns()

	/**
	 * Method deleteBookmarkSize
	 */
	public void deleteBookmarkSize() {
		// After this, getBookmarkSize still returns the previous number, not 0.
		this._has_bookmarkSize = false;
	} // -- void deleteBookmarkSize()

	/**
	 * Method deleteNBlocks
	 */
	public void deleteNBlocks() {
		this._has_nBlocks = false;
	} // -- void deleteNBlocks()

	/**
	 * Method deleteNRows
	 */
	public void deleteNRows() {
		this._has_nRows = false;
	} // -- void deleteNRows()

	/**
	 * Method deleteSize
	 */
	public void deleteSize() {
		this._has_size = false;
	} // -- void deleteSize()

	/**
	 * Method enumerateAnyAttribute
	 * 
	 * @return an Enumeration over all java.lang.Object elements
	 */
	public java.util.Enumeration enumerateAnyAttribute() {
		return _anyAttribute.elements();
	} // -- java.util.Enumeration enumerateAnyAttribute()

	/**
	 * Returns the value of field 'alias'. The field 'alias' has the following description: Table alias
	 * 
	 * @return the value of field 'Alias'.
	 */
	public java.lang.String getAlias() {
		return this._alias;
	} // -- java.lang.String getAlias()

	/**
	 * Method getAnyAttribute
	 * 
	 * @param index
	 */
	public java.lang.Object getAnyAttribute(int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > _anyAttribute.size()) {
			throw new IndexOutOfBoundsException();
		}

		return _anyAttribute.elementAt(index);
	} // -- java.lang.Object getAnyAttribute(int)

	/**
	 * Method getAnyAttribute
	 */
	public java.lang.Object[] getAnyAttribute() {
		int size = _anyAttribute.size();
		java.lang.Object[] mArray = new java.lang.Object[size];
		for (int index = 0; index < size; index++) {
			// A new array is built on every call, but the AnyNode objects are shared with the
			// list.
			mArray[index] = _anyAttribute.elementAt(index);
		}
		return mArray;
	} // -- java.lang.Object[] getAnyAttribute()

	/**
	 * Method getAnyAttributeCount
	 */
	public int getAnyAttributeCount() {
		return _anyAttribute.size();
	} // -- int getAnyAttributeCount()

	/**
	 * Returns the value of field 'arrayViewGenerateSequentialView'.
	 * 
	 * @return the value of field 'ArrayViewGenerateSequentialView'.
	 */
	public boolean getArrayViewGenerateSequentialView() {
		return this._arrayViewGenerateSequentialView;
	} // -- boolean getArrayViewGenerateSequentialView()

	/**
	 * Returns the value of field 'arrayViewGenerateVirtualViews'.
	 * 
	 * @return the value of field 'ArrayViewGenerateVirtualViews'.
	 */
	public boolean getArrayViewGenerateVirtualViews() {
		return this._arrayViewGenerateVirtualViews;
	} // -- boolean getArrayViewGenerateVirtualViews()

	/**
	 * Returns the value of field 'arrayViewIncludeRowNumber'.
	 * 
	 * @return the value of field 'ArrayViewIncludeRowNumber'.
	 */
	public boolean getArrayViewIncludeRowNumber() {
		return this._arrayViewIncludeRowNumber;
	} // -- boolean getArrayViewIncludeRowNumber()

	/**
	 * Returns the value of field 'arrayViewInheritAllParentColumns'.
	 * 
	 * @return the value of field 'ArrayViewInheritAllParentColumns'
	 */
	public boolean getArrayViewInheritAllParentColumns() {
		return this._arrayViewInheritAllParentColumns;
	} // -- boolean getArrayViewInheritAllParentColumns()

	/**
	 * Returns the value of field 'basedOn'.
	 * 
	 * @return the value of field 'BasedOn'.
	 */
	public java.lang.String getBasedOn() {
		return this._basedOn;
	} // -- java.lang.String getBasedOn()

	/**
	 * Returns the value of field 'bookmarkSize'.
	 * 
	 * @return the value of field 'BookmarkSize'.
	 */
	public int getBookmarkSize() {
		return this._bookmarkSize;
	} // -- int getBookmarkSize()

	/**
	 * Returns the value of field 'datasource'.
	 * 
	 * @return the value of field 'Datasource'.
	 */
	public java.lang.String getDatasource() {
		return this._datasource;
	} // -- java.lang.String getDatasource()

	public DbCommand getDbCommand() {
		return _dbCommand;
	}

	/**
	 * Returns the value of field 'delimited'. The field 'delimited' has the following description: Field
	 * indicating the delimit char
	 * 
	 * @return the value of field 'Delimited'.
	 */
	public java.lang.String getDelimited() {
		return this._delimited;
	} // -- java.lang.String getDelimited()

	/**
	 * Returns the value of field 'description'.
	 * 
	 * @return the value of field 'Description'.
	 */
	public java.lang.String getDescription() {
		return this._description;
	} // -- java.lang.String getDescription()

	/**
	 * Returns the value of field 'fields'. The field 'fields' has the following description: This object
	 * holds the fields.
	 * 
	 * @return the value of field 'Fields'.
	 */
	public Fields getFields() {
		return this._fields;
	} // -- Fields getFields()

	/**
	 * Returns the value of field 'fileName'.
	 * 
	 * @return the value of field 'FileName'.
	 */
	public java.lang.String getFileName() {
		return this._fileName;
	} // -- java.lang.String getFileName()

	/**
	 * Returns the value of field 'filter'.
	 * 
	 * @return the value of field 'Filter'.
	 */
	public java.lang.String getFilter() {
		return this._filter;
	} // -- java.lang.String getFilter()

	/**
	 * Returns the value of field 'foreignKeys'. The field
	 * 'foreignKeys' has the following description: This object
	 * holds the table's foreign keys.
	 * 
	 * @return the value of field 'ForeignKeys'.
	 */
	public ForeignKeys getForeignKeys() {
		return this._foreignKeys;
	}

	/**
	 * Returns the value of field 'keys'. The field 'keys' contains the keys defined for this table.
	 * 
	 * @return the value of field 'Keys'.
	 */
	public Keys getKeys() {
		return this._keys;
	} // -- Keys getKeys()

	/**
	 * Returns the value of field 'NBlocks'. The field 'NBlocks' has the following description: Total
	 * number of blocks.
	 * 
	 * @return the value of field 'NBlocks'.
	 */
	public int getNBlocks() {
		// Returns the stored int whether or not it was ever set: 0 if never set, and the old value
		// after deleteNBlocks. Only hasNBlocks tells the two apart. getNRows, getSize and
		// getBookmarkSize behave the same way.
		return this._nBlocks;
	} // -- int getNBlocks()

	/**
	 * Returns the value of field 'NRows'. The field 'NRows' has the following description: Number of
	 * rows in the table.
	 * 
	 * @return the value of field 'NRows'.
	 */
	public int getNRows() {
		return this._nRows;
	} // -- int getNRows()

	/**
	 * Returns the value of field 'name'.
	 * 
	 * @return the value of field 'Name'.
	 */
	public java.lang.String getName() {
		return this._name;
	} // -- java.lang.String getName()

	/**
	 * Returns the value of field 'organization'.
	 * 
	 * @return the value of field 'Organization'.
	 */
	public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.Organization getOrganization() {
		return this._organization;
	} // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.Organization
		// getOrganization()

	/**
	 * Returns the value of field 'primaryKey'. The field 'primaryKey' contains the primary key defined
	 * for this table.
	 * 
	 * @return the value of field 'PrimaryKey'.
	 */
	public PrimaryKey getPrimaryKey() {
		return this._primaryKey;
	} // -- PrimaryKey getPrimaryKey()

	/**
	 * Returns the value of field 'quoteChar'. The field 'quoteChar' has the following description: Field
	 * used with delimiters to indicate the quote character.
	 * 
	 * @return the value of field 'QuoteChar'.
	 */
	public java.lang.String getQuoteChar() {
		return this._quoteChar;
	} // -- java.lang.String getQuoteChar()

	/**
	 * Returns the value of field 'recordFormat'.
	 * 
	 * @return the value of field 'RecordFormat'.
	 */
	public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.RecordFormat getRecordFormat() {
		return this._recordFormat;
	} // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.RecordFormat
		// getRecordFormat()

	/**
	 * Returns the value of field 'size'.
	 * 
	 * @return the value of field 'Size'.
	 */
	public int getSize() {
		return this._size;
	} // -- int getSize()

	/**
	 * Returns the value of field 'tableID'.
	 * 
	 * @return the value of field 'TableID'.
	 */
	public java.lang.String getTableID() {
		return this._tableID;
	} // -- java.lang.String getTableID()

	/**
	 * Method hasArrayViewGenerateSequentialView
	 */
	public boolean hasArrayViewGenerateSequentialView() {
		return this._has_arrayViewGenerateSequentialView;
	} // -- boolean hasArrayViewGenerateSequentialView()

	/**
	 * Method hasArrayViewGenerateVirtualViews
	 */
	public boolean hasArrayViewGenerateVirtualViews() {
		return this._has_arrayViewGenerateVirtualViews;
	} // -- boolean hasArrayViewGenerateVirtualViews()

	/**
	 * Method hasArrayViewIncludeRowNumber
	 */
	public boolean hasArrayViewIncludeRowNumber() {
		return this._has_arrayViewIncludeRowNumber;
	} // -- boolean hasArrayViewIncludeRowNumber()

	/**
	 * Method hasArrayViewInheritAllParentColumns
	 */
	public boolean hasArrayViewInheritAllParentColumns() {
		return this._has_arrayViewInheritAllParentColumns;
	} // -- boolean hasArrayViewInheritAllParentColumns()

	/**
	 * Method hasBookmarkSize
	 */
	public boolean hasBookmarkSize() {
		return this._has_bookmarkSize;
	} // -- boolean hasBookmarkSize()

	/**
	 * Method hasNBlocks
	 */
	public boolean hasNBlocks() {
		return this._has_nBlocks;
	} // -- boolean hasNBlocks()

	/**
	 * Method hasNRows
	 */
	public boolean hasNRows() {
		return this._has_nRows;
	} // -- boolean hasNRows()

	/**
	 * Method hasSize
	 */
	public boolean hasSize() {
		return this._has_size;
	} // -- boolean hasSize()

	/**
	 * Method isValid
	 */
	public boolean isValid() {
		try {
			// Only ValidationException becomes false; runtime exceptions from the validator still
			// propagate.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	} // -- boolean isValid()

	/**
	 * Method marshal
	 * 
	 * @param out
	 */
	public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, out);
	} // -- void marshal(java.io.Writer)

	/**
	 * Method marshal
	 * 
	 * @param handler
	 */
	public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException,
			org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, handler);
	} // -- void marshal(org.xml.sax.ContentHandler)

	/**
	 * Method removeAllAnyAttribute
	 */
	public void removeAllAnyAttribute() {
		_anyAttribute.removeAllElements();
	} // -- void removeAllAnyAttribute()

	/**
	 * Method removeAnyAttribute
	 * 
	 * @param index
	 */
	public java.lang.Object removeAnyAttribute(int index) {
		// The element is read before removal so it can be returned. A bad index throws here,
		// before anything is removed.
		java.lang.Object obj = _anyAttribute.elementAt(index);
		_anyAttribute.removeElementAt(index);
		return obj;
	} // -- java.lang.Object removeAnyAttribute(int)

	/**
	 * Sets the value of field 'alias'. The field 'alias' has the following description: Table alias
	 * 
	 * @param alias the value of field 'alias'.
	 */
	public void setAlias(java.lang.String alias) {
		this._alias = alias;
	} // -- void setAlias(java.lang.String)

	/**
	 * Method setAnyAttribute
	 * 
	 * @param index
	 * @param vAnyAttribute
	 */
	public void setAnyAttribute(int index, java.lang.Object vAnyAttribute)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > _anyAttribute.size()) {
			throw new IndexOutOfBoundsException();
		}
		_anyAttribute.setElementAt(vAnyAttribute, index);
	} // -- void setAnyAttribute(int, java.lang.Object)

	/**
	 * Method setAnyAttribute
	 * 
	 * @param anyAttributeArray
	 */
	public void setAnyAttribute(java.lang.Object[] anyAttributeArray) {
		// -- copy array
		_anyAttribute.removeAllElements();
		// The old contents are cleared first, so a null array throws NullPointerException on an
		// already emptied list. Duplicate local names in the array are kept as given.
		for (int i = 0; i < anyAttributeArray.length; i++) {
			_anyAttribute.addElement(anyAttributeArray[i]);
		}
	} // -- void setAnyAttribute(java.lang.Object[])

	/**
	 * Sets the value of field 'arrayViewGenerateSequentialView'.
	 * 
	 * @param arrayViewGenerateSequentialView the value of field
	 * 'arrayViewGenerateSequentialView'.
	 */
	public void setArrayViewGenerateSequentialView(boolean arrayViewGenerateSequentialView) {
		this._arrayViewGenerateSequentialView = arrayViewGenerateSequentialView;
		// The flag is set even when the value is false, so hasArrayViewGenerateSequentialView
		// returns true after an explicit false. The other boolean setters follow the same rule.
		this._has_arrayViewGenerateSequentialView = true;
	} // -- void setArrayViewGenerateSequentialView(boolean)

	/**
	 * Sets the value of field 'arrayViewGenerateVirtualViews'.
	 * 
	 * @param arrayViewGenerateVirtualViews the value of field
	 * 'arrayViewGenerateVirtualViews'.
	 */
	public void setArrayViewGenerateVirtualViews(boolean arrayViewGenerateVirtualViews) {
		this._arrayViewGenerateVirtualViews = arrayViewGenerateVirtualViews;
		this._has_arrayViewGenerateVirtualViews = true;
	} // -- void setArrayViewGenerateVirtualViews(boolean)

	/**
	 * Sets the value of field 'arrayViewIncludeRowNumber'.
	 * 
	 * @param arrayViewIncludeRowNumber the value of field
	 * 'arrayViewIncludeRowNumber'.
	 */
	public void setArrayViewIncludeRowNumber(boolean arrayViewIncludeRowNumber) {
		this._arrayViewIncludeRowNumber = arrayViewIncludeRowNumber;
		this._has_arrayViewIncludeRowNumber = true;
	} // -- void setArrayViewIncludeRowNumber(boolean)

	/**
	 * Sets the value of field 'arrayViewInheritAllParentColumns'.
	 * 
	 * @param arrayViewInheritAllParentColumns the value of field
	 * 'arrayViewInheritAllParentColumns'.
	 */
	public void setArrayViewInheritAllParentColumns(boolean arrayViewInheritAllParentColumns) {
		this._arrayViewInheritAllParentColumns = arrayViewInheritAllParentColumns;
		this._has_arrayViewInheritAllParentColumns = true;
	} // -- void setArrayViewInheritAllParentColumns(boolean)

	/**
	 * Sets the value of field 'basedOn'.
	 * 
	 * @param basedOn the value of field 'basedOn'.
	 */
	public void setBasedOn(java.lang.String basedOn) {
		this._basedOn = basedOn;
	} // -- void setBasedOn(java.lang.String)

	/**
	 * Sets the value of field 'bookmarkSize'.
	 * 
	 * @param bookmarkSize the value of field 'bookmarkSize'.
	 */
	public void setBookmarkSize(int bookmarkSize) {
		this._bookmarkSize = bookmarkSize;
		// An explicit 0 still counts as present: hasBookmarkSize returns true afterwards. The same
		// holds for setNBlocks, setNRows and setSize.
		this._has_bookmarkSize = true;
	} // -- void setBookmarkSize(int)

	/**
	 * Sets the value of field 'datasource'.
	 * 
	 * @param datasource the value of field 'datasource'.
	 */
	public void setDatasource(java.lang.String datasource) {
		this._datasource = datasource;
	} // -- void setDatasource(java.lang.String)

	public void setDbCommand(DbCommand dbCommand) {
		_dbCommand = dbCommand;
	}

	/**
	 * Sets the value of field 'delimited'. The field 'delimited'
	 * has the following description: Field indicating the delimit
	 * char
	 * 
	 * @param delimited the value of field 'delimited'.
	 */
	public void setDelimited(java.lang.String delimited) {
		this._delimited = delimited;
	} // -- void setDelimited(java.lang.String)

	/**
	 * Sets the value of field 'description'.
	 * 
	 * @param description the value of field 'description'.
	 */
	public void setDescription(java.lang.String description) {
		this._description = description;
	} // -- void setDescription(java.lang.String)

	/**
	 * Sets the value of field 'fields'. The field 'fields' has the following description: This object
	 * holds the fields.
	 * 
	 * @param fields the value of field 'fields'.
	 */
	public void setFields(Fields fields) {
		this._fields = fields;
	} // -- void setFields(Fields)

	/**
	 * Sets the value of field 'fileName'.
	 * 
	 * @param fileName the value of field 'fileName'.
	 */
	public void setFileName(java.lang.String fileName) {
		this._fileName = fileName;
	} // -- void setFileName(java.lang.String)

	/**
	 * Sets the value of field 'filter'.
	 * 
	 * @param filter the value of field 'filter'.
	 */
	public void setFilter(java.lang.String filter) {
		this._filter = filter;
	} // -- void setFilter(java.lang.String)

	/**
	 * Sets the value of field 'foreignKeys'. The field 'foreignKeys' has the following description: This
	 * object holds the table's foreign keys.
	 * 
	 * @param foreignKeys the value of field 'foreignKeys'.
	 */
	public void setForeignKeys(ForeignKeys foreignKeys) {
		this._foreignKeys = foreignKeys;
	}

	/**
	 * Sets the value of field 'keys'. The field 'keys' contains the keys defined for this table.
	 * 
	 * @param keys the value of field 'keys'.
	 */
	public void setKeys(Keys keys) {
		this._keys = keys;
	} // -- void setKeys(Keys)

	/**
	 * Sets the value of field 'NBlocks'. The field 'NBlocks' has the following description: Total
	 * number of blocks.
	 * 
	 * @param nBlocks the value of field 'NBlocks'.
	 */
	public void setNBlocks(int nBlocks) {
		this._nBlocks = nBlocks;
		// The flag only goes back to false through deleteNBlocks. Setting again just overwrites
		// the value.
		this._has_nBlocks = true;
	} // -- void setNBlocks(int)

	/**
	 * Sets the value of field 'NRows'. The field 'NRows' has the following description: Number of rows
	 * in the table.
	 * 
	 * @param nRows the value of field 'NRows'.
	 */
	public void setNRows(int nRows) {
		this._nRows = nRows;
		this._has_nRows = true;
	} // -- void setNRows(int)

	/**
	 * Sets the value of field 'name'.
	 * 
	 * @param name the value of field 'name'.
	 */
	public void setName(java.lang.String name) {
		this._name = name;
	} // -- void setName(java.lang.String)

	/**
	 * Sets the value of field 'organization'.
	 * 
	 * @param organization the value of field 'organization'.
	 */
	public void setOrganization(
			com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.Organization organization) {
		this._organization = organization;
	} // -- void setOrganization(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.Organization)

	/**
	 * Sets the value of field 'primaryKey'. The field 'primaryKey' contains the primary key defined for
	 * this table.
	 * 
	 * @param primaryKey the value of field 'primaryKey'.
	 */
	public void setPrimaryKey(PrimaryKey primaryKey) {
		this._primaryKey = primaryKey;
	} // -- void setPrimaryKey(PrimaryKey)

	/**
	 * Sets the value of field 'quoteChar'. The field 'quoteChar'
	 * has the following description: Field used with delimiters to
	 * indicate the quote character.
	 * 
	 * @param quoteChar the value of field 'quoteChar'.
	 */
	public void setQuoteChar(java.lang.String quoteChar) {
		this._quoteChar = quoteChar;
	} // -- void setQuoteChar(java.lang.String)

	/**
	 * Sets the value of field 'recordFormat'.
	 * 
	 * @param recordFormat the value of field 'recordFormat'.
	 */
	public void setRecordFormat(
			com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.RecordFormat recordFormat) {
		this._recordFormat = recordFormat;
	} // -- void setRecordFormat(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.RecordFormat)

	/**
	 * Sets the value of field 'size'.
	 * 
	 * @param size the value of field 'size'.
	 */
	public void setSize(int size) {
		this._size = size;
		this._has_size = true;
	} // -- void setSize(int)

	/**
	 * Sets the value of field 'tableID'.
	 * 
	 * @param tableID the value of field 'tableID'.
	 */
	public void setTableID(java.lang.String tableID) {
		this._tableID = tableID;
	} // -- void setTableID(java.lang.String)

	/**
	 * Method unmarshalTable
	 * 
	 * @param reader
	 */
	public static Table unmarshalTable(java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Castor builds a new Table from the reader. Attributes absent from the XML leave their
		// _has_ flags false and their object fields null.
		return (Table) Unmarshaller.unmarshal(
				Table.class, reader);
	} // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table
		// unmarshalTable(java.io.Reader)

	/**
	 * Method validate
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// Checks the object against the rules in its Castor class descriptor and throws
		// ValidationException on the first violation.
		validator.validate(this);
	} // -- void validate()

}

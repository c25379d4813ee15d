package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayPolicy;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class TableField.
 */
public class TableField implements java.io.Serializable {
	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * column name.
	 */
	private java.lang.String _name;

	/**
	 * extended data type.
	 */
	private java.lang.String _datatype;

	/**
	 * data type.
	 */
	private java.lang.String _type;

	/**
	 * length in STORAGE SPACE units.
	 */
	private int _size;

	/**
	 * keeps track of state for field: size
	 */
	private boolean _has_size;

	/**
	 * description.
	 */
	private java.lang.String _description;

	/**
	 * Field alias
	 */
	private java.lang.String _alias;

	/**
	 * scale value.
	 */
	private int _scale;

	/**
	 * keeps track of state for field: scale
	 */
	private boolean _has_scale;

	/**
	 * this field is a BLOB.
	 */
	private boolean _blob;

	/**
	 * keeps track of state for field: blob
	 */
	private boolean _has_blob;

	/**
	 * field corresponds to unnamed chapter of ADABAS.
	 */
	private java.lang.String _chapterOf;

	/**
	 * 0-based offset in STORAGE SPACE units from the beginning of the record
	 * (may be related to field groups).
	 */
	private int _offset;

	/**
	 * keeps track of state for field: offset
	 */
	private boolean _has_offset;

	/**
	 * 0-based offset in STORAGE SPACE units from the beginning of the record
	 * (may be related to field groups) that is used for calculating where the
	 * data for array columns are located.
	 */
	private int _calcOffset;

	/**
	 * keeps track of state for field: calcOffset
	 */
	private boolean _has_calcOffset;

	/**
	 * 0-based relative offset of ON bit.
	 */
	private int _onBit;

	/**
	 * keeps track of state for field: onBit
	 */
	private boolean _has_onBit;

	/**
	 * Value returned by ADAMUL for MU fields when they are empty.
	 */
	private java.lang.String _emptyValue;

	/**
	 * Value returned by ADABAS when MU fields are null.
	 */
	private java.lang.String _nullValue;

	/**
	 * If true, then a field is nullable.
	 */
	private boolean _nullable;

	/**
	 * keeps track of state for field: nullable
	 */
	private boolean _has_nullable;

	/**
	 * If true, then a field is hidden from GUI.
	 */
	private boolean _hidden;

	/**
	 * keeps track of state for field: hidden
	 */
	private boolean _has_hidden;

	/**
	 * If true, then a column can not be selected for updateability.
	 */
	private boolean _nonUpdateable;

	/**
	 * keeps track of state for field: nonUpdateable
	 */
	private boolean _has_nonUpdateable;

	/**
	 * If true, then a column is an autoincrement column.
	 */
	private boolean _autoincrement;

	/**
	 * keeps track of state for field: autoincrement
	 */
	private boolean _has_autoincrement;

	/**
	 * If true, then a column is displayed only on explicit requests.
	 */
	private boolean _explicitSelect;

	/**
	 * keeps track of state for field: explicitSelect
	 */
	private boolean _has_explicitSelect;

	/**
	 * Order of fields as the order of performance improvement for Shared Data
	 * Machine type 2.
	 */
	private boolean _nullSuppressed;

	/**
	 * keeps track of state for field: nullSuppressed
	 */
	private boolean _has_nullSuppressed;

	/**
	 * Part of group field.
	 */
	private boolean _groupEntry;

	/**
	 * keeps track of state for field: groupEntry
	 */
	private boolean _has_groupEntry;

	/**
	 * Number of rows (valid only for MU field).
	 */
	private int _nRows;

	/**
	 * keeps track of state for field: nRows
	 */
	private boolean _has_nRows;

	/**
	 * column related to ROWID optimization.
	 */
	private boolean _rowid;

	/**
	 * keeps track of state for field: rowid
	 */
	private boolean _has_rowid;

	/**
	 * If multi-dimensional, dimension 1.
	 */
	private int _dimension1;

	/**
	 * keeps track of state for field: dimension1
	 */
	private boolean _has_dimension1;

	/**
	 * If multi-dimensional, dimension 2.
	 */
	private int _dimension2;

	/**
	 * keeps track of state for field: dimension2
	 */
	private boolean _has_dimension2;

	/**
	 * name of the parent column in case of a sub-field of an MU field.
	 */
	private java.lang.String _subfieldOf;

	/**
	 * 0-based offset in counted unit relative to the beginning of the MU field
	 * (valid only for sub-fields of an MU field).
	 */
	private int _subfieldStart;

	/**
	 * keeps track of state for field: subfieldStart
	 */
	private boolean _has_subfieldStart;

	/**
	 * ODBC native type.
	 */
	private java.lang.String _nativeType;

	/**
	 * mem_len in data units.
	 */
	private int _length;

	/**
	 * keeps track of state for field: length
	 */
	private boolean _has_length;

	/**
	 * controlled by the PE.
	 */
	private boolean _nonSelectable = false;

	/**
	 * keeps track of state for field: nonSelectable
	 */
	private boolean _has_nonSelectable;

	private java.lang.String _counterName;

	/**
	 * compressedArray array.
	 */
	private boolean _compressedArray = false;

	/**
	 * keeps track of state for field: compressedArray
	 */
	private boolean _has_compressedArray;

	/**
	 * dataNotCompressed array.
	 */
	private boolean _dataNotCompressed = false;

	/**
	 * keeps track of state for field: dataNotCompressed
	 */
	private boolean _has_dataNotCompressed;

	/**
	 * Policy for arrays.
	 */
	private ArrayPolicy _arrayPolicy = ArrayPolicy.valueOf("standard");

	/**
	 * flag if this field is a counter.
	 */
	private boolean _counter = false;

	/**
	 * keeps track of state for field: counter
	 */
	private boolean _has_counter;

	/**
	 * true if array should be implemented by creating N physical columns
	 * instead of 1 logical array, when N is max number of possible occurrences.
	 */
	private boolean _flattenArray = false;

	/**
	 * keeps track of state for field: flattenArray
	 */
	private boolean _has_flattenArray;

	/**
	 * Key fields.
	 */
	private boolean _primaryKeyColumn;

	/**
	 * keeps track of state for field: primaryKeyColumn
	 */
	private boolean _has_primaryKeyColumn;

	/**
	 * Place holder for user specified attributes that are not defined
	 * in the schema.
	 */
	private java.util.Vector _anyAttribute;

	/**
	 * db command for generating this column.
	 */
	private DbCommand _dbCommand;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public TableField() {
		super();
		// New instances start with the "standard" array policy, applied through the setter as well
		// as the field initializer.
		setArrayPolicy(ArrayPolicy.valueOf("standard"));
		// The attribute list starts empty, never null, so the count, enumerate and array methods
		// work on a fresh instance.
		this._anyAttribute = new java.util.Vector();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * 
	 * @param vAnyAttribute
	 */
	public void addAnyAttribute(java.lang.Object vAnyAttribute) throws java.lang.IndexOutOfBoundsException {
		// Remove the same attribute if found first to replace it
		AnyNode inputNode = (AnyNode) vAnyAttribute;
		// Removes every stored attribute whose local name matches, ignoring case, so at most one
		// per name survives this method. Each stored element and the argument must be an AnyNode,
		// or the cast throws ClassCastException.
		for (int i = 0; i < this._anyAttribute.size(); i++) {
			AnyNode cur = (AnyNode) this._anyAttribute.get(i);
			if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName())) {
				this._anyAttribute.remove(i);
				// Steps back because removal shifts the next element into slot i; without this,
				// two adjacent matches would leave the second one behind.
				i--;
			}
		}
		// Appended at the end, so a replaced attribute moves to the last position rather than
		// keeping its old index.
		this._anyAttribute.addElement(vAnyAttribute);
	}

	/**
	 * 
	 * @param index
	 * @param vAnyAttribute
	 */
	public void addAnyAttribute(int index, java.lang.Object vAnyAttribute) throws java.lang.IndexOutOfBoundsException {
		// Inserts without the duplicate-name removal done by the other overload, so two attributes
		// with the same local name can coexist. An index outside 0..size makes Vector throw
		// ArrayIndexOutOfBoundsException.
		this._anyAttribute.insertElementAt(vAnyAttribute, index);
	}

	/**
	 * Method deleteAutoincrement.
	 */
	public void deleteAutoincrement() {
		// Only the presence flag is cleared; getAutoincrement still returns the last value set, so
		// callers must check hasAutoincrement first.
		this._has_autoincrement = false;
	}

	/**
	 * Method deleteBlob.
	 */
	public void deleteBlob() {
		// Clears the presence flag only; getBlob keeps returning the old value.
		this._has_blob = false;
	}

	/**
	 * Method deleteCalcOffset.
	 */
	public void deleteCalcOffset() {
		// getCalcOffset still returns the previous offset after this; only hasCalcOffset changes.
		this._has_calcOffset = false;
	}

	/**
	 * Method deleteCompressedArray.
	 */
	public void deleteCompressedArray() {
		// The compressedArray value itself is left as it was; hasCompressedArray becomes false.
		this._has_compressedArray = false;
	}

	/**
	 * Method deleteCounter.
	 */
	public void deleteCounter() {
		// Leaves the counter value untouched and does not clear counterName, which has no presence
		// flag.
		this._has_counter = false;
	}

	/**
	 * Method deleteDataNotCompressed.
	 */
	public void deleteDataNotCompressed() {
		// Presence flag only; getDataNotCompressed is unaffected.
		this._has_dataNotCompressed = false;
	}

	/**
	 * Method deleteDimension1.
	 */
	public void deleteDimension1() {
		// getDimension1 keeps its old number; use hasDimension1 to tell whether it is set.
		this._has_dimension1 = false;
	}

	/**
	 * Method deleteDimension2.
	 */
	public void deleteDimension2() {
		// getDimension2 keeps its old number; use hasDimension2 to tell whether it is set.
		this._has_dimension2 = false;
	}

	/**
	 * Method deleteExplicitSelect.
	 */
	public void deleteExplicitSelect() {
		// Presence flag only; the explicitSelect value remains readable.
		this._has_explicitSelect = false;
	}

	/**
	 * Method deleteFlattenArray.
	 */
	public void deleteFlattenArray() {
		// Presence flag only; getFlattenArray still returns the last value.
		this._has_flattenArray = false;
	}

	/**
	 * Method deleteGroupEntry.
	 */
	public void deleteGroupEntry() {
		// Presence flag only; getGroupEntry still returns the last value.
		this._has_groupEntry = false;
	}

	/**
	 * Method deleteHidden.
	 */
	public void deleteHidden() {
		// Presence flag only; getHidden still returns the last value.
		this._has_hidden = false;
	}

	/**
	 * Method deleteLength.
	 */
	public void deleteLength() {
		// getLength keeps the old length; only hasLength reports the deletion.
		this._has_length = false;
	}

	/**
	 * Method deleteNRows.
	 */
	public void deleteNRows() {
		// getNRows keeps the old row count; only hasNRows reports the deletion.
		this._has_nRows = false;
	}

	/**
	 * Method deleteNonSelectable.
	 */
	public void deleteNonSelectable() {
		// Presence flag only; the nonSelectable value stays as last set.
		this._has_nonSelectable = false;
	}

	/**
	 * Method deleteNonUpdateable.
	 */
	public void deleteNonUpdateable() {
		// Presence flag only; the nonUpdateable value stays as last set.
		this._has_nonUpdateable = false;
	}

	/**
	 * Method deleteNullSuppressed.
	 */
	public void deleteNullSuppressed() {
		// Presence flag only; the nullSuppressed value stays as last set.
		this._has_nullSuppressed = false;
	}

	/**
	 * Method deleteNullable.
	 */
	public void deleteNullable() {
		// Presence flag only; getNullable still returns the last value.
		this._has_nullable = false;
	}

	/**
	 * Method deleteOffset.
	 */
	public void deleteOffset() {
		// getOffset keeps the old offset; only hasOffset reports the deletion.
		this._has_offset = false;
	}

	/**
	 * Method deleteOnBit.
	 */
	public void deleteOnBit() {
		// getOnBit keeps the old bit position; only hasOnBit reports the deletion.
		this._has_onBit = false;
	}

	/**
	 * Method deletePrimaryKeyColumn.
	 */
	public void deletePrimaryKeyColumn() {
		// Presence flag only; getPrimaryKeyColumn still returns the last value.
		this._has_primaryKeyColumn = false;
	}

	/**
	 * Method deleteRowid.
	 */
	public void deleteRowid() {
		// Presence flag only; getRowid still returns the last value.
		this._has_rowid = false;
	}

	/**
	 * Method deleteScale.
	 */
	public void deleteScale() {
		// getScale keeps the old scale; only hasScale reports the deletion.
		this._has_scale = false;
	}

	/**
	 * Method deleteSize.
	 */
	public void deleteSize() {
		// getSize keeps the old size; only hasSize reports the deletion.
		this._has_size = false;
	}

	/**
	 * Method deleteSubfieldStart.
	 */
	public void deleteSubfieldStart() {
		// getSubfieldStart keeps the old start; only hasSubfieldStart reports the deletion.
		this._has_subfieldStart = false;
	}

	/**
	 * Method enumerateAnyAttribute.
	 * 
	 * @return an Enumeration over all java.lang.Object elements
	 */
	public java.util.Enumeration enumerateAnyAttribute() {
		// The enumeration reads the live list, so changes made while iterating show up in what it
		// yields.
		return this._anyAttribute.elements();
	}

	/**
	 * Returns the value of field 'alias'. The field 'alias' has the following
	 * description: Field alias
	 * 
	 * @return String
	 * @return the value of field 'alias'.
	 */
	public java.lang.String getAlias() {
		return this._alias;
	}

	/**
	 * Method getAnyAttribute.
	 * 
	 * @param index
	 * @return the value of the java.lang.Object at the given index
	 */
	public java.lang.Object getAnyAttribute(int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._anyAttribute.size()) {
			throw new IndexOutOfBoundsException();
		}

		return _anyAttribute.elementAt(index);
	}

	/**
	 * Method getAnyAttribute.Returns the contents of the collection
	 * in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public java.lang.Object[] getAnyAttribute() {
		// Builds a new array on each call: changing the array does not change the stored list,
		// though the attribute objects are shared.
		int size = this._anyAttribute.size();
		java.lang.Object[] mArray = new java.lang.Object[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = _anyAttribute.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Method getAnyAttributeCount.
	 * 
	 * @return the size of this collection
	 */
	public int getAnyAttributeCount() {
		return this._anyAttribute.size();
	}

	/**
	 * Returns the value of field 'arrayPolicy'. The field 'arrayPolicy' has the
	 * following description: Policy for arrays.
	 * 
	 * @return ArrayPolicy
	 * @return the value of field 'arrayPolicy'.
	 */
	public ArrayPolicy getArrayPolicy() {
		return this._arrayPolicy;
	}

	/**
	 * Returns the value of field 'autoincrement'. The field 'autoincrement' has
	 * the following description: If true, then a column is an autoincrement
	 * column.
	 * 
	 * @return boolean
	 * @return the value of field 'autoincrement'.
	 */
	public boolean getAutoincrement() {
		// False when never set; hasAutoincrement tells unset apart from an explicit false.
		return this._autoincrement;
	}

	/**
	 * Returns the value of field 'blob'. The field 'blob' has the following
	 * description: this field is a BLOB.
	 * 
	 * @return boolean
	 * @return the value of field 'blob'.
	 */
	public boolean getBlob() {
		return this._blob;
	}

	/**
	 * Returns the value of field 'calcOffset'. The field 'calcOffset' has the
	 * following description: 0-based offset in STORAGE SPACE units from the
	 * beginning of the record (may be related to field groups) that is used for
	 * calculating where the data for array columns are located.
	 * 
	 * @return int
	 * @return the value of field 'calcOffset'.
	 */
	public int getCalcOffset() {
		// Returns 0 when never set, which is also a valid 0-based offset, so check hasCalcOffset.
		return this._calcOffset;
	}

	/**
	 * Returns the value of field 'chapterOf'. The field 'chapterOf' has the
	 * following description: field corresponds to unnamed chapter of ADABAS.
	 * 
	 * @return String
	 * @return the value of field 'chapterOf'.
	 */
	public java.lang.String getChapterOf() {
		return this._chapterOf;
	}

	/**
	 * Returns the value of field 'compressedArray'. The field
	 * 'compressedArray' has the following description: compressedArray array.
	 * 
	 * @return boolean
	 * @return the value of field 'compressedArray'.
	 */
	public boolean getCompressedArray() {
		return this._compressedArray;
	}

	/**
	 * Returns the value of field 'counter'. The field 'counter' has the
	 * following description: flag if this field is a counter.
	 * 
	 * @return boolean
	 * @return the value of field 'counter'.
	 */
	public boolean getCounter() {
		return this._counter;
	}

	/**
	 * Returns the value of field 'counterName'.
	 * 
	 * @return String
	 * @return the value of field 'counterName'.
	 */
	public java.lang.String getCounterName() {
		return this._counterName;
	}

	/**
	 * Returns the value of field 'dataNotCompressed'. The field
	 * 'dataNotCompressed' has the following description: dataNotCompressed
	 * array.
	 * 
	 * @return boolean
	 * @return the value of field 'dataNotCompressed'.
	 */
	public boolean getDataNotCompressed() {
		return this._dataNotCompressed;
	}

	/**
	 * Returns the value of field 'datatype'. The field 'datatype' has the
	 * following description: extended data type.
	 * 
	 * @return String
	 * @return the value of field 'datatype'.
	 */
	public java.lang.String getDatatype() {
		return this._datatype;
	}

	/**
	 * Returns the value of field 'dbCommand'. The field 'dbCommand' has the
	 * following description: db command for generating this column.
	 * 
	 * @return DbCommand
	 * @return the value of field 'dbCommand'.
	 */
	public DbCommand getDbCommand() {
		return this._dbCommand;
	}

	/**
	 * Returns the value of field 'description'. The field 'description' has the
	 * following description: description.
	 * 
	 * @return String
	 * @return the value of field 'description'.
	 */
	public java.lang.String getDescription() {
		return this._description;
	}

	/**
	 * Returns the value of field 'dimension1'. The field 'dimension1' has the
	 * following description: If multi-dimensional, dimension 1.
	 * 
	 * @return int
	 * @return the value of field 'dimension1'.
	 */
	public int getDimension1() {
		// Returns 0 when never set; hasDimension1 distinguishes that from an explicit 0.
		return this._dimension1;
	}

	/**
	 * Returns the value of field 'dimension2'. The field 'dimension2' has the
	 * following description: If multi-dimensional, dimension 2.
	 * 
	 * @return int
	 * @return the value of field 'dimension2'.
	 */
	public int getDimension2() {
		// Returns 0 when never set; hasDimension2 distinguishes that from an explicit 0.
		return this._dimension2;
	}

	/**
	 * Returns the value of field 'emptyValue'. The field 'emptyValue' has the
	 * following description: Value returned by ADAMUL for MU fields when they
	 * are empty.
	 * 
	 * @return String
	 * @return the value of field 'emptyValue'.
	 */
	public java.lang.String getEmptyValue() {
		return this._emptyValue;
	}

	/**
	 * Returns the value of field 'explicitSelect'. The field 'explicitSelect'
	 * has the following description: If true, then a column is displayed only
	 * on explicit requests.
	 * 
	 * @return boolean
	 * @return the value of field 'explicitSelect'.
	 */
	public boolean getExplicitSelect() {
		return this._explicitSelect;
	}

	/**
	 * Returns the value of field 'flattenArray'. The field 'flattenArray' has
	 * the following description: true if array should be implemented by
	 * creating N physical columns instead of 1 logical array, when N is max
	 * number of possible occurrences.
	 * 
	 * @return boolean
	 * @return the value of field 'flattenArray'.
	 */
	public boolean getFlattenArray() {
		return this._flattenArray;
	}

	/**
	 * Returns the value of field 'groupEntry'. The field 'groupEntry' has the
	 * following description: Part of group field.
	 * 
	 * @return boolean
	 * @return the value of field 'groupEntry'.
	 */
	public boolean getGroupEntry() {
		return this._groupEntry;
	}

	/**
	 * Returns the value of field 'hidden'. The field 'hidden' has the following
	 * description: If true, then a field is hidden from GUI.
	 * 
	 * @return boolean
	 * @return the value of field 'hidden'.
	 */
	public boolean getHidden() {
		return this._hidden;
	}

	/**
	 * Returns the value of field 'length'. The field 'length' has the following
	 * description: mem_len in data units.
	 * 
	 * @return int
	 * @return the value of field 'length'.
	 */
	public int getLength() {
		// Returns 0 when never set; hasLength distinguishes that from an explicit 0.
		return this._length;
	}

	/**
	 * Returns the value of field 'nRows'. The field 'nRows' has the following
	 * description: Number of rows (valid only for MU field).
	 * 
	 * @return int
	 * @return the value of field 'nRows'.
	 */
	public int getNRows() {
		// Returns 0 when never set; hasNRows distinguishes that from an explicit 0.
		return this._nRows;
	}

	/**
	 * Returns the value of field 'name'. The field 'name' has the following
	 * description: column name.
	 * 
	 * @return String
	 * @return the value of field 'name'.
	 */
	public java.lang.String getName() {
		return this._name;
	}

	/**
	 * Returns the value of field 'nativeType'. The field 'nativeType' has the
	 * following description: ODBC native type.
	 * 
	 * @return String
	 * @return the value of field 'nativeType'.
	 */
	public java.lang.String getNativeType() {
		return this._nativeType;
	}

	/**
	 * Returns the value of field 'nonSelectable'. The field 'nonSelectable' has
	 * the following description: controlled by the PE.
	 * 
	 * @return boolean
	 * @return the value of field 'nonSelectable'.
	 */
	public boolean getNonSelectable() {
		return this._nonSelectable;
	}

	/**
	 * Returns the value of field 'nonUpdateable'. The field 'nonUpdateable' has
	 * the following description: If true, then a column can not be selected for
	 * updateability.
	 * 
	 * @return boolean
	 * @return the value of field 'nonUpdateable'.
	 */
	public boolean getNonUpdateable() {
		return this._nonUpdateable;
	}

	/**
	 * Returns the value of field 'nullSuppressed'. The field 'nullSuppressed'
	 * has the following description: Order of fields as the order of
	 * performance improvement for Shared Data Machine type 2.
	 * 
	 * @return boolean
	 * @return the value of field 'nullSuppressed'.
	 */
	public boolean getNullSuppressed() {
		return this._nullSuppressed;
	}

	/**
	 * Returns the value of field 'nullValue'. The field 'nullValue' has the
	 * following description: Value returned by ADABAS when MU fields are null.
	 * 
	 * @return String
	 * @return the value of field 'nullValue'.
	 */
	public java.lang.String getNullValue() {
		return this._nullValue;
	}

	/**
	 * Returns the value of field 'nullable'. The field 'nullable' has the
	 * following description: If true, then a field is nullable.
	 * 
	 * @return boolean
	 * @return the value of field 'nullable'.
	 */
	public boolean getNullable() {
		return this._nullable;
	}

	/**
	 * Returns the value of field 'offset'. The field 'offset' has the following
	 * description: 0-based offset in STORAGE SPACE units from the beginning of
	 * the record (may be related to field groups).
	 * 
	 * @return int
	 * @return the value of field 'offset'.
	 */
	public int getOffset() {
		// Returns 0 when never set, which is also the first position in the record, so check
		// hasOffset.
		return this._offset;
	}

	/**
	 * Returns the value of field 'onBit'. The field 'onBit' has the following
	 * description: 0-based relative offset of ON bit.
	 * 
	 * @return int
	 * @return the value of field 'onBit'.
	 */
	public int getOnBit() {
		// Returns 0 when never set, which is also the first bit, so check hasOnBit.
		return this._onBit;
	}

	/**
	 * Returns the value of field 'primaryKeyColumn'. The field
	 * 'primaryKeyColumn' has the following description: Key fields.
	 * 
	 * @return boolean
	 * @return the value of field 'primaryKeyColumn'.
	 */
	public boolean getPrimaryKeyColumn() {
		return this._primaryKeyColumn;
	}

	/**
	 * Returns the value of field 'rowid'. The field 'rowid' has the following
	 * description: column related to ROWID optimization.
	 * 
	 * @return boolean
	 * @return the value of field 'rowid'.
	 */
	public boolean getRowid() {
		return this._rowid;
	}

	/**
	 * Returns the value of field 'scale'. The field 'scale' has the following
	 * description: scale value.
	 * 
	 * @return int
	 * @return the value of field 'scale'.
	 */
	public int getScale() {
		// Returns 0 when never set; hasScale distinguishes that from an explicit 0.
		return this._scale;
	}

	/**
	 * Returns the value of field 'size'. The field 'size' has the following
	 * description: length in STORAGE SPACE units.
	 * 
	 * @return int
	 * @return the value of field 'size'.
	 */
	public int getSize() {
		// Returns 0 when never set; hasSize distinguishes that from an explicit 0.
		return this._size;
	}

	/**
	 * Returns the value of field 'subfieldOf'. The field 'subfieldOf' has the
	 * following description: name of the parent column in case of a sub-field
	 * of an MU field.
	 * 
	 * @return String
	 * @return the value of field 'subfieldOf'.
	 */
	public java.lang.String getSubfieldOf() {
		return this._subfieldOf;
	}

	/**
	 * Returns the value of field 'subfieldStart'. The field 'subfieldStart' has
	 * the following description: 0-based offset in counted unit relative to the
	 * beginning of the MU field (valid only for sub-fields of an MU field).
	 * 
	 * @return int
	 * @return the value of field 'subfieldStart'.
	 */
	public int getSubfieldStart() {
		// Returns 0 when never set, which is also the start of the MU field, so check
		// hasSubfieldStart.
		return this._subfieldStart;
	}

	/**
	 * Returns the value of field 'type'. The field 'type' has the following
	 * description: data type.
	 * 
	 * @return String
	 * @return the value of field 'type'.
	 */
	public java.lang.String getType() {
		return this._type;
	}

	/**
	 * Method hasAutoincrement.
	 * 
	 * @return true if at least one Autoincrement has been added
	 */
	public boolean hasAutoincrement() {
		// Becomes true on any setAutoincrement call, even setAutoincrement(false), and false again
		// only through deleteAutoincrement.
		return this._has_autoincrement;
	}

	/**
	 * Method hasBlob.
	 * 
	 * @return true if at least one Blob has been added
	 */
	public boolean hasBlob() {
		return this._has_blob;
	}

	/**
	 * Method hasCalcOffset.
	 * 
	 * @return true if at least one CalcOffset has been added
	 */
	public boolean hasCalcOffset() {
		return this._has_calcOffset;
	}

	/**
	 * Method hasCompressedArray.
	 * 
	 * @return true if at least one CompressedArray has been
	 * added
	 */
	public boolean hasCompressedArray() {
		return this._has_compressedArray;
	}

	/**
	 * Method hasCounter.
	 * 
	 * @return true if at least one Counter has been added
	 */
	public boolean hasCounter() {
		return this._has_counter;
	}

	/**
	 * Method hasDataNotCompressed.
	 * 
	 * @return true if at least one DataNotCompressed has been
	 * added
	 */
	public boolean hasDataNotCompressed() {
		return this._has_dataNotCompressed;
	}

	/**
	 * Method hasDimension1.
	 * 
	 * @return true if at least one Dimension1 has been added
	 */
	public boolean hasDimension1() {
		return this._has_dimension1;
	}

	/**
	 * Method hasDimension2.
	 * 
	 * @return true if at least one Dimension2 has been added
	 */
	public boolean hasDimension2() {
		return this._has_dimension2;
	}

	/**
	 * Method hasExplicitSelect.
	 * 
	 * @return true if at least one ExplicitSelect has been added
	 */
	public boolean hasExplicitSelect() {
		return this._has_explicitSelect;
	}

	/**
	 * Method hasFlattenArray.
	 * 
	 * @return true if at least one FlattenArray has been added
	 */
	public boolean hasFlattenArray() {
		return this._has_flattenArray;
	}

	/**
	 * Method hasGroupEntry.
	 * 
	 * @return true if at least one GroupEntry has been added
	 */
	public boolean hasGroupEntry() {
		return this._has_groupEntry;
	}

	/**
	 * Method hasHidden.
	 * 
	 * @return true if at least one Hidden has been added
	 */
	public boolean hasHidden() {
		return this._has_hidden;
	}

	/**
	 * Method hasLength.
	 * 
	 * @return true if at least one Length has been added
	 */
	public boolean hasLength() {
		return this._has_length;
	}

	/**
	 * Method hasNRows.
	 * 
	 * @return true if at least one NRows has been added
	 */
	public boolean hasNRows() {
		return this._has_nRows;
	}

	/**
	 * Method hasNonSelectable.
	 * 
	 * @return true if at least one NonSelectable has been added
	 */
	public boolean hasNonSelectable() {
		return this._has_nonSelectable;
	}

	/**
	 * Method hasNonUpdateable.
	 * 
	 * @return true if at least one NonUpdateable has been added
	 */
	public boolean hasNonUpdateable() {
		return this._has_nonUpdateable;
	}

	/**
	 * Method hasNullSuppressed.
	 * 
	 * @return true if at least one NullSuppressed has been added
	 */
	public boolean hasNullSuppressed() {
		return this._has_nullSuppressed;
	}

	/**
	 * Method hasNullable.
	 * 
	 * @return true if at least one Nullable has been added
	 */
	public boolean hasNullable() {
		return this._has_nullable;
	}

	/**
	 * Method hasOffset.
	 * 
	 * @return true if at least one Offset has been added
	 */
	public boolean hasOffset() {
		// True after any setOffset call, including setOffset(0); this flag, not the value, records
		// whether an offset was given.
		return this._has_offset;
	}

	/**
	 * Method hasOnBit.
	 * 
	 * @return true if at least one OnBit has been added
	 */
	public boolean hasOnBit() {
		return this._has_onBit;
	}

	/**
	 * Method hasPrimaryKeyColumn.
	 * 
	 * @return true if at least one PrimaryKeyColumn has been
	 * added
	 */
	public boolean hasPrimaryKeyColumn() {
		return this._has_primaryKeyColumn;
	}

	/**
	 * Method hasRowid.
	 * 
	 * @return true if at least one Rowid has been added
	 */
	public boolean hasRowid() {
		return this._has_rowid;
	}

	/**
	 * Method hasScale.
	 * 
	 * @return true if at least one Scale has been added
	 */
	public boolean hasScale() {
		return this._has_scale;
	}

	/**
	 * Method hasSize.
	 * 
	 * @return true if at least one Size has been added
	 */
	public boolean hasSize() {
		return this._has_size;
	}

	/**
	 * Method hasSubfieldStart.
	 * 
	 * @return true if at least one SubfieldStart has been added
	 */
	public boolean hasSubfieldStart() {
		return this._has_subfieldStart;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Turns a ValidationException into false and drops its message; call validate directly to
		// see why an instance fails.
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
		// Writes this object as XML through Castor; this can raise ValidationException as well as
		// MarshalException.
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
	 * Method removeAllAnyAttribute.
	 */
	public void removeAllAnyAttribute() {
		this._anyAttribute.removeAllElements();
	}

	/**
	 * Method removeAnyAttribute.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public java.lang.Object removeAnyAttribute(int index) {
		// Reads the element before removing it so it can be returned; an index outside 0..size-1
		// makes Vector throw ArrayIndexOutOfBoundsException.
		java.lang.Object obj = this._anyAttribute.elementAt(index);
		this._anyAttribute.removeElementAt(index);
		return obj;
	}

	/**
	 * Sets the value of field 'alias'. The field 'alias' has the following
	 * description: Field alias
	 * 
	 * @param alias
	 *            the value of field 'alias'.
	 */
	public void setAlias(java.lang.String alias) {
		this._alias = alias;
	}

	/**
	 * 
	 * @param index
	 * @param vAnyAttribute
	 */
	public void setAnyAttribute(int index, java.lang.Object vAnyAttribute) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._anyAttribute.size()) {
			throw new IndexOutOfBoundsException();
		}
		// Replaces in place without the duplicate-name removal that addAnyAttribute(Object) does.
		this._anyAttribute.setElementAt(vAnyAttribute, index);
	}

	/**
	 * 
	 * @param anyAttributeArray
	 */
	public void setAnyAttribute(java.lang.Object[] anyAttributeArray) {
		// -- copy array
		this._anyAttribute.removeAllElements();
		// The list is already emptied when this loop runs, so a null array throws
		// NullPointerException and leaves no attributes. Elements are copied by reference with no
		// duplicate-name check.
		for (int i = 0; i < anyAttributeArray.length; i++) {
			this._anyAttribute.addElement(anyAttributeArray[i]);
		}
	}

	/**
	 * Sets the value of field 'arrayPolicy'. The field 'arrayPolicy' has the
	 * following description: Policy for arrays.
	 * 
	 * @param arrayPolicy
	 *            the value of field 'arrayPolicy'.
	 */
	public void setArrayPolicy(ArrayPolicy arrayPolicy) {
		// Overwrites the "standard" default set in the constructor; a null argument is stored as
		// is.
		this._arrayPolicy = arrayPolicy;
	}

	/**
	 * Sets the value of field 'autoincrement'. The field 'autoincrement' has
	 * the following description: If true, then a column is an autoincrement
	 * column.
	 * 
	 * @param autoincrement
	 *            the value of field 'autoincrement'.
	 */
	public void setAutoincrement(boolean autoincrement) {
		this._autoincrement = autoincrement;
		// Marks the value present even when it equals the default false, so hasAutoincrement
		// becomes true.
		this._has_autoincrement = true;
	}

	/**
	 * Sets the value of field 'blob'. The field 'blob' has the following
	 * description: this field is a BLOB.
	 * 
	 * @param blob
	 *            the value of field 'blob'.
	 */
	public void setBlob(boolean blob) {
		this._blob = blob;
		this._has_blob = true;
	}

	/**
	 * Sets the value of field 'calcOffset'. The field 'calcOffset' has the
	 * following description: 0-based offset in STORAGE SPACE units from the
	 * beginning of the record (may be related to field groups) that is used for
	 * calculating where the data for array columns are located.
	 * 
	 * @param calcOffset
	 *            the value of field 'calcOffset'.
	 */
	public void setCalcOffset(int calcOffset) {
		this._calcOffset = calcOffset;
		// Marks the offset present even when it is 0, so hasCalcOffset becomes true.
		this._has_calcOffset = true;
	}

	/**
	 * Sets the value of field 'chapterOf'. The field 'chapterOf' has the
	 * following description: field corresponds to unnamed chapter of ADABAS.
	 * 
	 * @param chapterOf
	 *            the value of field 'chapterOf'.
	 */
	public void setChapterOf(java.lang.String chapterOf) {
		this._chapterOf = chapterOf;
	}

	/**
	 * Sets the value of field 'compressedArray'. The field 'compressedArray'
	 * has the following description: compressedArray array.
	 * 
	 * @param compressedArray
	 *            the value of field 'compressedArray'.
	 */
	public void setCompressedArray(boolean compressedArray) {
		this._compressedArray = compressedArray;
		this._has_compressedArray = true;
	}

	/**
	 * Sets the value of field 'counter'. The field 'counter' has the following
	 * description: flag if this field is a counter.
	 * 
	 * @param counter
	 *            the value of field 'counter'.
	 */
	public void setCounter(boolean counter) {
		this._counter = counter;
		this._has_counter = true;
	}

	/**
	 * Sets the value of field 'counterName'.
	 * 
	 * @param counterName
	 *            the value of field 'counterName'.
	 */
	public void setCounterName(java.lang.String counterName) {
		// Plain String with no presence flag: null is the only way to express "not set", and
		// deleteCounter does not touch it.
		this._counterName = counterName;
	}

	/**
	 * Sets the value of field 'dataNotCompressed'. The field
	 * 'dataNotCompressed' has the following description: dataNotCompressed
	 * array.
	 * 
	 * @param dataNotCompressed
	 *            the value of field 'dataNotCompressed'.
	 */
	public void setDataNotCompressed(boolean dataNotCompressed) {
		this._dataNotCompressed = dataNotCompressed;
		this._has_dataNotCompressed = true;
	}

	/**
	 * Sets the value of field 'datatype'. The field 'datatype' has the
	 * following description: extended data type.
	 * 
	 * @param datatype
	 *            the value of field 'datatype'.
	 */
	public void setDatatype(java.lang.String datatype) {
		this._datatype = datatype;
	}

	/**
	 * Sets the value of field 'dbCommand'. The field 'dbCommand' has the
	 * following description: db command for generating this column.
	 * 
	 * @param dbCommand
	 *            the value of field 'dbCommand'.
	 */
	public void setDbCommand(DbCommand dbCommand) {
		this._dbCommand = dbCommand;
	}

	/**
	 * Sets the value of field 'description'. The field 'description' has the
	 * following description: description.
	 * 
	 * @param description
	 *            the value of field 'description'.
	 */
	public void setDescription(java.lang.String description) {
		this._description = description;
	}

	/**
	 * Sets the value of field 'dimension1'. The field 'dimension1' has the
	 * following description: If multi-dimensional, dimension 1.
	 * 
	 * @param dimension1
	 *            the value of field 'dimension1'.
	 */
	public void setDimension1(int dimension1) {
		this._dimension1 = dimension1;
		this._has_dimension1 = true;
	}

	/**
	 * Sets the value of field 'dimension2'. The field 'dimension2' has the
	 * following description: If multi-dimensional, dimension 2.
	 * 
	 * @param dimension2
	 *            the value of field 'dimension2'.
	 */
	public void setDimension2(int dimension2) {
		this._dimension2 = dimension2;
		this._has_dimension2 = true;
	}

	/**
	 * Sets the value of field 'emptyValue'. The field 'emptyValue' has the
	 * following description: Value returned by ADAMUL for MU fields when they
	 * are empty.
	 * 
	 * @param emptyValue
	 *            the value of field 'emptyValue'.
	 */
	public void setEmptyValue(java.lang.String emptyValue) {
		this._emptyValue = emptyValue;
	}

	/**
	 * Sets the value of field 'explicitSelect'. The field 'explicitSelect' has
	 * the following description: If true, then a column is displayed only on
	 * explicit requests.
	 * 
	 * @param explicitSelect
	 *            the value of field 'explicitSelect'.
	 */
	public void setExplicitSelect(boolean explicitSelect) {
		this._explicitSelect = explicitSelect;
		this._has_explicitSelect = true;
	}

	/**
	 * Sets the value of field 'flattenArray'. The field 'flattenArray' has the
	 * following description: true if array should be implemented by creating N
	 * physical columns instead of 1 logical array, when N is max number of
	 * possible occurrences.
	 * 
	 * @param flattenArray
	 *            the value of field 'flattenArray'.
	 */
	public void setFlattenArray(boolean flattenArray) {
		this._flattenArray = flattenArray;
		this._has_flattenArray = true;
	}

	/**
	 * Sets the value of field 'groupEntry'. The field 'groupEntry' has the
	 * following description: Part of group field.
	 * 
	 * @param groupEntry
	 *            the value of field 'groupEntry'.
	 */
	public void setGroupEntry(boolean groupEntry) {
		this._groupEntry = groupEntry;
		this._has_groupEntry = true;
	}

	/**
	 * Sets the value of field 'hidden'. The field 'hidden' has the following
	 * description: If true, then a field is hidden from GUI.
	 * 
	 * @param hidden
	 *            the value of field 'hidden'.
	 */
	public void setHidden(boolean hidden) {
		this._hidden = hidden;
		this._has_hidden = true;
	}

	/**
	 * Sets the value of field 'length'. The field 'length' has the following
	 * description: mem_len in data units.
	 * 
	 * @param length
	 *            the value of field 'length'.
	 */
	public void setLength(int length) {
		this._length = length;
		this._has_length = true;
	}

	/**
	 * Sets the value of field 'nRows'. The field 'nRows' has the following
	 * description: Number of rows (valid only for MU field).
	 * 
	 * @param nRows
	 *            the value of field 'nRows'.
	 */
	public void setNRows(int nRows) {
		this._nRows = nRows;
		this._has_nRows = true;
	}

	/**
	 * Sets the value of field 'name'. The field 'name' has the following
	 * description: column name.
	 * 
	 * @param name
	 *            the value of field 'name'.
	 */
	public void setName(java.lang.String name) {
		this._name = name;
	}

	/**
	 * Sets the value of field 'nativeType'. The field 'nativeType' has the
	 * following description: ODBC native type.
	 * 
	 * @param nativeType
	 *            the value of field 'nativeType'.
	 */
	public void setNativeType(java.lang.String nativeType) {
		this._nativeType = nativeType;
	}

	/**
	 * Sets the value of field 'nonSelectable'. The field 'nonSelectable' has
	 * the following description: controlled by the PE.
	 * 
	 * @param nonSelectable
	 *            the value of field 'nonSelectable'.
	 */
	public void setNonSelectable(boolean nonSelectable) {
		this._nonSelectable = nonSelectable;
		this._has_nonSelectable = true;
	}

	/**
	 * Sets the value of field 'nonUpdateable'. The field 'nonUpdateable' has
	 * the following description: If true, then a column can not be selected for
	 * updateability.
	 * 
	 * @param nonUpdateable
	 *            the value of field 'nonUpdateable'.
	 */
	public void setNonUpdateable(boolean nonUpdateable) {
		this._nonUpdateable = nonUpdateable;
		this._has_nonUpdateable = true;
	}

	/**
	 * Sets the value of field 'nullSuppressed'. The field 'nullSuppressed' has
	 * the following description: Order of fields as the order of performance
	 * improvement for Shared Data Machine type 2.
	 * 
	 * @param nullSuppressed
	 *            the value of field 'nullSuppressed'.
	 */
	public void setNullSuppressed(boolean nullSuppressed) {
		this._nullSuppressed = nullSuppressed;
		this._has_nullSuppressed = true;
	}

	/**
	 * Sets the value of field 'nullValue'. The field 'nullValue' has the
	 * following description: Value returned by ADABAS when MU fields are null.
	 * 
	 * @param nullValue
	 *            the value of field 'nullValue'.
	 */
	public void setNullValue(java.lang.String nullValue) {
		this._nullValue = nullValue;
	}

	/**
	 * Sets the value of field 'nullable'. The field 'nullable' has the
	 * following description: If true, then a field is nullable.
	 * 
	 * @param nullable
	 *            the value of field 'nullable'.
	 */
	public void setNullable(boolean nullable) {
		this._nullable = nullable;
		this._has_nullable = true;
	}

	/**
	 * Sets the value of field 'offset'. The field 'offset' has the following
	 * description: 0-based offset in STORAGE SPACE units from the beginning of
	 * the record (may be related to field groups).
	 * 
	 * @param offset
	 *            the value of field 'offset'.
	 */
	public void setOffset(int offset) {
		this._offset = offset;
		// Marks the offset present even for 0, so hasOffset becomes true and 0 means the record
		// start.
		this._has_offset = true;
	}

	/**
	 * Sets the value of field 'onBit'. The field 'onBit' has the following
	 * description: 0-based relative offset of ON bit.
	 * 
	 * @param onBit
	 *            the value of field 'onBit'.
	 */
	public void setOnBit(int onBit) {
		this._onBit = onBit;
		this._has_onBit = true;
	}

	/**
	 * Sets the value of field 'primaryKeyColumn'. The field 'primaryKeyColumn'
	 * has the following description: Key fields.
	 * 
	 * @param primaryKeyColumn
	 *            the value of field 'primaryKeyColumn'.
	 */
	public void setPrimaryKeyColumn(boolean primaryKeyColumn) {
		this._primaryKeyColumn = primaryKeyColumn;
		this._has_primaryKeyColumn = true;
	}

	/**
	 * Sets the value of field 'rowid'. The field 'rowid' has the following
	 * description: column related to ROWID optimization.
	 * 
	 * @param rowid
	 *            the value of field 'rowid'.
	 */
	public void setRowid(boolean rowid) {
		this._rowid = rowid;
		this._has_rowid = true;
	}

	/**
	 * Sets the value of field 'scale'. The field 'scale' has the following
	 * description: scale value.
	 * 
	 * @param scale
	 *            the value of field 'scale'.
	 */
	public void setScale(int scale) {
		this._scale = scale;
		this._has_scale = true;
	}

	/**
	 * Sets the value of field 'size'. The field 'size' has the following
	 * description: length in STORAGE SPACE units.
	 * 
	 * @param size
	 *            the value of field 'size'.
	 */
	public void setSize(int size) {
		this._size = size;
		// Marks the size present even for 0, so hasSize becomes true.
		this._has_size = true;
	}

	/**
	 * Sets the value of field 'subfieldOf'. The field 'subfieldOf' has the
	 * following description: name of the parent column in case of a sub-field
	 * of an MU field.
	 * 
	 * @param subfieldOf
	 *            the value of field 'subfieldOf'.
	 */
	public void setSubfieldOf(java.lang.String subfieldOf) {
		this._subfieldOf = subfieldOf;
	}

	/**
	 * Sets the value of field 'subfieldStart'. The field 'subfieldStart' has
	 * the following description: 0-based offset in counted unit relative to the
	 * beginning of the MU field (valid only for sub-fields of an MU field).
	 * 
	 * @param subfieldStart
	 *            the value of field 'subfieldStart'.
	 */
	public void setSubfieldStart(int subfieldStart) {
		this._subfieldStart = subfieldStart;
		this._has_subfieldStart = true;
	}

	/**
	 * Sets the value of field 'type'. The field 'type' has the following
	 * description: data type.
	 * 
	 * @param type
	 *            the value of field 'type'.
	 */
	public void setType(java.lang.String type) {
		this._type = type;
	}

	/**
	 * Method unmarshalTableField.
	 * 
	 * @param reader
	 * @return the unmarshaled TableField.
	 */
	public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField unmarshalTableField(
			java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Castor builds an instance of the requested class from the reader, so the returned Object
		// matches this cast.
		return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField) Unmarshaller.unmarshal(
				com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField.class, reader);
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

package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.StatisticsMode;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class UpdateStatistics.
 */
public class UpdateStatistics implements java.io.Serializable {
  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

  /**
   * The name of the datasource.
   */
  private String _datasourceName;

  /**
   * The table to be updated.
   */
  private String _tableName;

  /**
   * The statistical type.
   */
  private StatisticsMode _mode;

  /**
   * Internal field that keeps a reference to the estimated rows
   * updated in the statistics.
   */
  private int _estimatedRows;

  /**
   * keeps track of state for field: _estimatedRows
   */
  private boolean _has_estimatedRows;

  /**
   * Internal field that indicates that the statistics should be
   * calculated for all of the indexes and columns.
   */
  private boolean _all = false;

  /**
   * keeps track of state for field: _all
   */
  private boolean _has_all;

  /**
   * the columns to be updated.
   */
  private Vector _columnsList;

  /**
   * the indexes to be updated.
   */
  private Vector _indexesList;


  //----------------/
  //- Constructors -/
  //----------------/

  public UpdateStatistics() {
    // Only the two lists are created here. mode, datasourceName and tableName stay null, and
    // estimatedRows stays 0 with its flag false.
    _columnsList = new Vector();
    _indexesList = new Vector();
  }


  //-----------/
  //- Methods -/
  //-----------/

  /**
   *
   *
   * @param vColumns
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public void addColumns(String vColumns)
      throws java.lang.IndexOutOfBoundsException {
    // Column names keep insertion order, and a null name is stored as is.
    _columnsList.addElement(vColumns);
  }

  /**
   *
   *
   * @param index
   * @param vColumns
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public void addColumns(int index, String vColumns)
      throws java.lang.IndexOutOfBoundsException {
    // Valid positions run from 0 to size, and size appends. Vector throws
    // ArrayIndexOutOfBoundsException outside that range.
    _columnsList.insertElementAt(vColumns, index);
  }

  /**
   *
   *
   * @param vIndexes
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public void addIndexes(int vIndexes)
      throws java.lang.IndexOutOfBoundsException {
    // Vector holds objects, so each int is boxed. Only Integer values ever enter this list, so the
    // casts in getIndexes and removeIndexes cannot fail.
    _indexesList.addElement(new Integer(vIndexes));
  }

  /**
   *
   *
   * @param index
   * @param vIndexes
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public void addIndexes(int index, int vIndexes)
      throws java.lang.IndexOutOfBoundsException {
    _indexesList.insertElementAt(new Integer(vIndexes), index);
  }

  /**
   * Clears only the flag. getAll still returns the last stored value.
   */
  public void deleteAll() {
    this._has_all = false;
  }

  /**
   * Clears only the flag. getEstimatedRows still returns the last stored value, 0 if none was ever
   * set.
   */
  public void deleteEstimatedRows() {
    this._has_estimatedRows = false;
  }

  /**
   * Method enumerateColumns.
   *
   * @return an Enumeration over all possible elements of this
   * collection
   */
  public java.util.Enumeration enumerateColumns() {
    // A live enumeration that is not fail-fast. Changing the list during a walk can skip or repeat
    // elements.
    return _columnsList.elements();
  }

  /**
   * Method enumerateIndexes.
   *
   * @return an Enumeration over all possible elements of this
   * collection
   */
  public java.util.Enumeration enumerateIndexes() {
    return _indexesList.elements();
  }

  /**
   * Returns the value of field 'all'. The field 'all' has the
   * following description: Internal field that indicates that the
   * statistics should be calculated for all of the indexes and
   * columns.
   *
   * @return the value of field 'All'.
   */
  public boolean getAll() {
    return this._all;
  }

  /**
   *
   *
   * @param index
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public String getColumns(int index)
      throws java.lang.IndexOutOfBoundsException {
    //-- check bounds for index
    if (index < 0 || index > _columnsList.size()) {
      throw new IndexOutOfBoundsException();
    }

    return (String) _columnsList.elementAt(index);
  }

  /**
   * Method getColumns.Returns the contents of the collection in
   * an Array.
   *
   * @return this collection as an Array
   */
  public String[] getColumns() {
    int size = _columnsList.size();
    String[] mArray = new String[size];

    for (int index = 0; index < size; index++) {
      mArray[index] = (String) _columnsList.elementAt(index);
    }
    return mArray;
  }

  /**
   * Method getColumnsCount.
   *
   * @return the size of this collection
   */
  public int getColumnsCount() {
    return _columnsList.size();
  }

  /**
   * Returns the value of field 'datasourceName'. The field
   * 'datasourceName' has the following description: The name of
   * the datasource.
   *
   * @return the value of field 'DatasourceName'.
   */
  public String getDatasourceName() {
    return this._datasourceName;
  }

  /**
   * Returns the value of field 'estimatedRows'. The field
   * 'estimatedRows' has the following description: Internal
   * field that keeps a reference to the estimated rows updated in
   * the statistics.
   *
   * @return the value of field 'EstimatedRows'.
   */
  public int getEstimatedRows() {
    // Returns 0 when nothing was set. Only hasEstimatedRows tells an unset field from an explicit
    // 0.
    return this._estimatedRows;
  }

  /**
   *
   *
   * @param index
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public int getIndexes(int index)
      throws java.lang.IndexOutOfBoundsException {
    //-- check bounds for index
    if (index < 0 || index > _indexesList.size()) {
      throw new IndexOutOfBoundsException();
    }

    return ((Integer) _indexesList.elementAt(index)).intValue();
  }

  /**
   * Method getIndexes.Returns the contents of the collection in
   * an Array.
   *
   * @return this collection as an Array
   */
  public int[] getIndexes() {
    int size = _indexesList.size();
    int[] mArray = new int[size];

    for (int index = 0; index < size; index++) {
      // Unboxing copies each value, so the returned int array is fully independent of the list.
      mArray[index] = ((Integer) _indexesList.elementAt(index)).intValue();
    }
    return mArray;
  }

  /**
   * Method getIndexesCount.
   *
   * @return the size of this collection
   */
  public int getIndexesCount() {
    return _indexesList.size();
  }

  /**
   * Returns the value of field 'mode'. The field 'mode' has the
   * following description: The statistical type.
   *
   * @return the value of field 'Mode'.
   */
  public StatisticsMode getMode() {
    return this._mode;
  }

  /**
   * Returns the value of field 'tableName'. The field 'tableName'
   * has the following description: The table to be updated.
   *
   * @return the value of field 'TableName'.
   */
  public String getTableName() {
    return this._tableName;
  }

  /**
   * Method hasAll.
   *
   * @return true if the field 'All' has been set
   */
  public boolean hasAll() {
    // Tells an untouched field apart from an explicit false, which the primitive value alone
    // cannot show.
    return this._has_all;
  }

  /**
   * Method hasEstimatedRows.
   *
   * @return true if the field 'EstimatedRows' has been set
   */
  public boolean hasEstimatedRows() {
    return this._has_estimatedRows;
  }

  /**
   * Method isValid.
   *
   * @return true if this object is valid according to the schema
   */
  public boolean isValid() {
    // Any ValidationException becomes false, and its detail is lost.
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
   *  @throws org.exolab.castor.xml.MarshalException if object is
   * null or if any SAXException is thrown during marshaling
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   */
  public void marshal(java.io.Writer out)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    Marshaller.marshal(this, out);
  }

  /**
   * Method marshal.
   *
   * @param handler
   *  @throws java.io.IOException if an IOException occurs during
   * marshaling
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   * @throws org.exolab.castor.xml.MarshalException if object is
   * null or if any SAXException is thrown during marshaling
   */
  public void marshal(org.xml.sax.ContentHandler handler)
      throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    Marshaller.marshal(this, handler);
  }

  public void removeAllColumns() {
    _columnsList.removeAllElements();
  }

  public void removeAllIndexes() {
    _indexesList.removeAllElements();
  }

  public String removeColumns(int index) {
    // elementAt throws before removal, so a bad index leaves the list untouched.
    Object obj = _columnsList.elementAt(index);
    _columnsList.removeElementAt(index);
    return (String) obj;
  }

  public int removeIndexes(int index) {
    Object obj = _indexesList.elementAt(index);
    _indexesList.removeElementAt(index);
    // Returns the unboxed value that was removed.
    return ((Integer) obj).intValue();
  }

  /**
   * Sets the value of field 'all'. The field 'all' has the
   * following description: Internal field that indicates that the
   * statistics should be calculated for all of the indexes and
   * columns.
   *
   * @param all the value of field 'all'.
   */
  public void setAll(boolean all) {
    this._all = all;
    // Set on every call, even for false, so hasAll reports that the setter was called.
    this._has_all = true;
  }

  /**
   *
   *
   * @param index
   * @param vColumns
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public void setColumns(int index, String vColumns)
      throws java.lang.IndexOutOfBoundsException {
    //-- check bounds for index
    if (index < 0 || index > _columnsList.size()) {
      throw new IndexOutOfBoundsException();
    }
    _columnsList.setElementAt(vColumns, index);
  }

  /**
   * Clears the list, then copies the array in order. The array itself is not kept.
   */
  public void setColumns(String[] columnsArray) {
    //-- copy array
    _columnsList.removeAllElements();
    for (int i = 0; i < columnsArray.length; i++) {
      _columnsList.addElement(columnsArray[i]);
    }
  }

  /**
   * Sets the value of field 'datasourceName'. The field
   * 'datasourceName' has the following description: The name of
   * the datasource.
   *
   * @param datasourceName the value of field 'datasourceName'.
   */
  public void setDatasourceName(String datasourceName) {
    this._datasourceName = datasourceName;
  }

  /**
   * Sets the value of field 'estimatedRows'. The field
   * 'estimatedRows' has the following description: Internal
   * field that keeps a reference to the estimated rows updated in
   * the statistics.
   *
   * @param estimatedRows the value of field 'estimatedRows'.
   */
  public void setEstimatedRows(int estimatedRows) {
    this._estimatedRows = estimatedRows;
    this._has_estimatedRows = true;
  }

  /**
   *
   *
   * @param index
   * @param vIndexes
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public void setIndexes(int index, int vIndexes)
      throws java.lang.IndexOutOfBoundsException {
    //-- check bounds for index
    if (index < 0 || index > _indexesList.size()) {
      throw new IndexOutOfBoundsException();
    }
    _indexesList.setElementAt(new Integer(vIndexes), index);
  }

  /**
   * Each int is boxed into its own Integer, keeping the list Integer-only.
   */
  public void setIndexes(int[] indexesArray) {
    //-- copy array
    _indexesList.removeAllElements();
    for (int i = 0; i < indexesArray.length; i++) {
      _indexesList.addElement(new Integer(indexesArray[i]));
    }
  }

  /**
   * Sets the value of field 'mode'. The field 'mode' has the
   * following description: The statistical type.
   *
   * @param mode the value of field 'mode'.
   */
  public void setMode(StatisticsMode mode) {
    this._mode = mode;
  }

  /**
   * Sets the value of field 'tableName'. The field 'tableName'
   * has the following description: The table to be updated.
   *
   * @param tableName the value of field 'tableName'.
   */
  public void setTableName(String tableName) {
    this._tableName = tableName;
  }

  /**
   * Method unmarshalUpdateStatistics.
   *
   * @param reader
   *  @throws org.exolab.castor.xml.MarshalException if object is
   * null or if any SAXException is thrown during marshaling
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   * @return the unmarshaled UpdateStatistics
   */
  public static UpdateStatistics unmarshalUpdateStatistics(java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    // Caches the Class in a static field on first use. Concurrent first calls may each load it,
    // and both yield the same Class.
    return (UpdateStatistics) Unmarshaller.unmarshal(updateStatisticsClass == null ? (updateStatisticsClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.UpdateStatistics")) : updateStatisticsClass, reader);
  }

  /**
   * Method validate.
   *
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   */
  public void validate()
      throws org.exolab.castor.xml.ValidationException {
    Validator validator = new Validator();
    validator.validate(this);
  }

  /**
   * Null until the first unmarshalUpdateStatistics call fills it.
   */
  static Class updateStatisticsClass;

    /**
     * Loads the class with the given name.
     *
     * @param name
     * @return the newly loaded class
     */
    static Class loadClass(String name)  {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Wraps the checked exception in an Error, keeping the cause, so callers need no catch
            // clause.
            NoClassDefFoundError ncdfe= new NoClassDefFoundError();
            ncdfe.initCause(e);
            throw ncdfe;
        }
    }

}

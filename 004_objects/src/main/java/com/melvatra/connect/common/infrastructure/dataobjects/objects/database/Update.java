package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.ExecutionMode;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Update.
 */
public class Update implements java.io.Serializable {
  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

  /**
   * The id.
   */
  private String _id;

  /**
   * If true, all results are passed to the client. If false, only the last result is passed to the client.
   */
  private boolean _passThrough = false;

  /**
   * keeps track of state for field: _passThrough
   */
  private boolean _has_passThrough;

  /**
   * If true, the update fails if the update statement affected zero rows.
   */
  private boolean _failOnZeroAffected = false;

  /**
   * keeps track of state for field: _failOnZeroAffected
   */
  private boolean _has_failOnZeroAffected;

  /**
   * Determines how to execute the SQL update statement. The possible values are: none - Execute the query as specified. Multiple - Handle multiple rowsets. batch - Batch multiple rows in one database call. transaction - Handle multiple transactions.
   */
  private ExecutionMode _executionMode = ExecutionMode.valueOf("none");

  /**
   * A list of key columns to be used for adding the required key to each column. Multiple columns are separated by ’;’.
   */
  private String _keyColumns;

  /**
   * Indicates if the Update statement will allow reuse of the compiled SQL statement, which when set to TRUE will assume the query has fixed input parameters and can be compiled by the database only once.
   */
  private boolean _reuseCompiledQuery = false;

  /**
   * keeps track of state for field: _reuseCompiledQuery
   */
  private boolean _has_reuseCompiledQuery;

  /**
   * The data source to be used.
   */
  private String _datasource;

  /**
   * the query to be performed.
   */
  private Vector _sqlList;

  /**
   * the input parameter list.
   */
  private Vector _inputParameterList;


  //----------------/
  //- Constructors -/
  //----------------/

  public Update() {
    // Repeats the field initializer, so a new Update starts in "none" mode. Both places must
    // change together if that default ever moves.
    setExecutionMode(ExecutionMode.valueOf("none"));
    // Both lists are created here and never reassigned, so the list methods never meet a null
    // Vector. An empty list means nothing has been added yet.
    _sqlList = new Vector();
    _inputParameterList = new Vector();
  }


  //-----------/
  //- Methods -/
  //-----------/

  /**
   *
   *
   * @param vInputParameter
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public void addInputParameter(InputParameter vInputParameter)
      throws java.lang.IndexOutOfBoundsException {
    // Appends at the end. Each Vector call is synchronized on its own, but a sequence of calls on
    // this object is not atomic.
    _inputParameterList.addElement(vInputParameter);
  }

  /**
   *
   *
   * @param index
   * @param vInputParameter
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public void addInputParameter(int index, InputParameter vInputParameter)
      throws java.lang.IndexOutOfBoundsException {
    // Valid positions run from 0 to the current size, and an index equal to the size appends.
    // Outside that range Vector throws ArrayIndexOutOfBoundsException, a subclass of the declared
    // exception.
    _inputParameterList.insertElementAt(vInputParameter, index);
  }

  /**
   *
   *
   * @param vSql
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public void addSql(String vSql)
      throws java.lang.IndexOutOfBoundsException {
    // SQL texts keep the order they were added in. A null string is accepted and stored as is.
    _sqlList.addElement(vSql);
  }

  /**
   *
   *
   * @param index
   * @param vSql
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public void addSql(int index, String vSql)
      throws java.lang.IndexOutOfBoundsException {
    // Same position rule as for input parameters: 0 to size, and size appends.
    _sqlList.insertElementAt(vSql, index);
  }

  /**
   * Clears only the flag. The stored value stays, and getFailOnZeroAffected still returns it.
   */
  public void deleteFailOnZeroAffected() {
    this._has_failOnZeroAffected = false;
  }

  /**
   * Clears only the flag. getPassThrough still returns the last stored value.
   */
  public void deletePassThrough() {
    this._has_passThrough = false;
  }

  /**
   * Clears only the flag. getReuseCompiledQuery still returns the last stored value.
   */
  public void deleteReuseCompiledQuery() {
    this._has_reuseCompiledQuery = false;
  }

  /**
   * Method enumerateInputParameter.
   *
   * @return an Enumeration over all possible elements of this
   * collection
   */
  public java.util.Enumeration enumerateInputParameter() {
    // The enumeration reads the live list and is not fail-fast. Adding or removing elements during
    // a walk can skip or repeat elements.
    return _inputParameterList.elements();
  }

  /**
   * Method enumerateSql.
   *
   * @return an Enumeration over all possible elements of this
   * collection
   */
  public java.util.Enumeration enumerateSql() {
    return _sqlList.elements();
  }

  /**
   * Returns the value of field 'datasource'. The field
   * 'datasource' has the following description: The data source
   * to be used.
   *
   * @return the value of field 'Datasource'.
   */
  public String getDatasource() {
    return this._datasource;
  }

  /**
   * Returns the value of field 'executionMode'. The field
   * 'executionMode' has the following description: Determines
   * how to execute the SQL update statement. The possible values
   * are: none - Execute the query as specified. Multiple -
   * Handle multiple rowsets. batch - Batch multiple rows in one
   * database call. transaction - Handle multiple transactions.
   *
   * @return the value of field 'ExecutionMode'.
   */
  public ExecutionMode getExecutionMode() {
    return this._executionMode;
  }

  /**
   * Returns the value of field 'failOnZeroAffected'. The field
   * 'failOnZeroAffected' has the following description: If true,
   * the update fails if the update statement affected zero rows.
   *
   * @return the value of field 'FailOnZeroAffected'.
   */
  public boolean getFailOnZeroAffected() {
    return this._failOnZeroAffected;
  }

  /**
   * Returns the value of field 'id'.
   *
   * @return the value of field 'Id'.
   */
  public String getId() {
    return this._id;
  }

  /**
   *
   *
   * @param index
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public InputParameter getInputParameter(int index)
      throws java.lang.IndexOutOfBoundsException {
    //-- check bounds for index
    if (index < 0 || index > _inputParameterList.size()) {
      throw new IndexOutOfBoundsException();
    }

    return (InputParameter) _inputParameterList.elementAt(index);
  }

  /**
   * Method getInputParameter.Returns the contents of the
   * collection in an Array.
   *
   * @return this collection as an Array
   */
  public InputParameter[] getInputParameter() {
    // Builds a fresh array on each call, so writes to the array never reach the list. The
    // InputParameter objects themselves are shared, not copied.
    int size = _inputParameterList.size();
    InputParameter[] mArray = new InputParameter[size];

    for (int index = 0; index < size; index++) {
      // Only InputParameter values can enter the list through this class, so the cast cannot fail.
      mArray[index] = (InputParameter) _inputParameterList.elementAt(index);
    }
    return mArray;
  }

  /**
   * Method getInputParameterCount.
   *
   * @return the size of this collection
   */
  public int getInputParameterCount() {
    return _inputParameterList.size();
  }

  /**
   * Returns the value of field 'keyColumns'. The field
   * 'keyColumns' has the following description: A list of key
   * columns to be used for adding the required key to each
   * column. Multiple columns are separated by
   * ’;’.
   *
   * @return the value of field 'KeyColumns'.
   */
  public String getKeyColumns() {
    return this._keyColumns;
  }

  /**
   * Returns the value of field 'passThrough'. The field
   * 'passThrough' has the following description: If true, all
   * results are passed to the client. If false, only the last
   * result is passed to the client.
   *
   * @return the value of field 'PassThrough'.
   */
  public boolean getPassThrough() {
    return this._passThrough;
  }

  /**
   * Returns the value of field 'reuseCompiledQuery'. The field
   * 'reuseCompiledQuery' has the following description:
   * Indicates if the Update statement will allow reuse of the
   * compiled SQL statement, which when set to TRUE will assume
   * the query has fixed input parameters and can be compiled by
   * the database only once.
   *
   * @return the value of field 'ReuseCompiledQuery'.
   */
  public boolean getReuseCompiledQuery() {
    return this._reuseCompiledQuery;
  }

  /**
   *
   *
   * @param index
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public String getSql(int index)
      throws java.lang.IndexOutOfBoundsException {
    //-- check bounds for index
    if (index < 0 || index > _sqlList.size()) {
      throw new IndexOutOfBoundsException();
    }

    return (String) _sqlList.elementAt(index);
  }

  /**
   * Method getSql.Returns the contents of the collection in an
   * Array.
   *
   * @return this collection as an Array
   */
  public String[] getSql() {
    // A fresh copy on each call; an empty list gives a zero-length array, never null.
    int size = _sqlList.size();
    String[] mArray = new String[size];

    for (int index = 0; index < size; index++) {
      mArray[index] = (String) _sqlList.elementAt(index);
    }
    return mArray;
  }

  /**
   * Method getSqlCount.
   *
   * @return the size of this collection
   */
  public int getSqlCount() {
    return _sqlList.size();
  }

  /**
   * Method hasFailOnZeroAffected.
   *
   * @return true if the field 'FailOnZeroAffected' has been set
   */
  public boolean hasFailOnZeroAffected() {
    // A primitive boolean cannot show "not set". This flag tells an untouched field apart from an
    // explicit false.
    return this._has_failOnZeroAffected;
  }

  /**
   * Method hasPassThrough.
   *
   * @return true if the field 'PassThrough' has been set
   */
  public boolean hasPassThrough() {
    return this._has_passThrough;
  }

  /**
   * Method hasReuseCompiledQuery.
   *
   * @return true if the field 'ReuseCompiledQuery' has been set
   */
  public boolean hasReuseCompiledQuery() {
    return this._has_reuseCompiledQuery;
  }

  /**
   * Method isValid.
   *
   * @return true if this object is valid according to the schema
   */
  public boolean isValid() {
    try {
      // Turns the checked ValidationException into false and drops its message. Call validate
      // directly to learn why an object fails.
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
    // Goes through Castor's static marshaller using this object's runtime class. Per the throws
    // clause, an invalid instance is rejected rather than written.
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

  public void removeAllInputParameter() {
    _inputParameterList.removeAllElements();
  }

  public void removeAllSql() {
    _sqlList.removeAllElements();
  }

  public InputParameter removeInputParameter(int index) {
    // elementAt throws before anything is removed, so a bad index leaves the list unchanged.
    Object obj = _inputParameterList.elementAt(index);
    _inputParameterList.removeElementAt(index);
    return (InputParameter) obj;
  }

  public String removeSql(int index) {
    Object obj = _sqlList.elementAt(index);
    _sqlList.removeElementAt(index);
    return (String) obj;
  }

  /**
   * Sets the value of field 'datasource'. The field 'datasource'
   * has the following description: The data source to be used.
   *
   * @param datasource the value of field 'datasource'.
   */
  public void setDatasource(String datasource) {
    this._datasource = datasource;
  }

  /**
   * Sets the value of field 'executionMode'. The field
   * 'executionMode' has the following description: Determines
   * how to execute the SQL update statement. The possible values
   * are: none - Execute the query as specified. Multiple -
   * Handle multiple rowsets. batch - Batch multiple rows in one
   * database call. transaction - Handle multiple transactions.
   *
   * @param executionMode the value of field 'executionMode'.
   */
  public void setExecutionMode(ExecutionMode executionMode) {
    this._executionMode = executionMode;
  }

  /**
   * Sets the value of field 'failOnZeroAffected'. The field
   * 'failOnZeroAffected' has the following description: If true,
   * the update fails if the update statement affected zero rows.
   *
   * @param failOnZeroAffected the value of field
   * 'failOnZeroAffected'.
   */
  public void setFailOnZeroAffected(boolean failOnZeroAffected) {
    this._failOnZeroAffected = failOnZeroAffected;
    // The flag is set even when the value equals the default, so hasFailOnZeroAffected reports
    // that the setter was called, not what value it holds.
    this._has_failOnZeroAffected = true;
  }

  /**
   * Sets the value of field 'id'.
   *
   * @param id the value of field 'id'.
   */
  public void setId(String id) {
    this._id = id;
  }

  /**
   *
   *
   * @param index
   * @param vInputParameter
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public void setInputParameter(int index, InputParameter vInputParameter)
      throws java.lang.IndexOutOfBoundsException {
    //-- check bounds for index
    if (index < 0 || index > _inputParameterList.size()) {
      throw new IndexOutOfBoundsException();
    }
    _inputParameterList.setElementAt(vInputParameter, index);
  }

  /**
   * Replaces the whole list with the array's elements, in order. The array itself is not kept, so
   * later writes to it have no effect, and an empty array empties the list.
   */
  public void setInputParameter(InputParameter[] inputParameterArray) {
    //-- copy array
    _inputParameterList.removeAllElements();
    for (int i = 0; i < inputParameterArray.length; i++) {
      _inputParameterList.addElement(inputParameterArray[i]);
    }
  }

  /**
   * Sets the value of field 'keyColumns'. The field 'keyColumns'
   * has the following description: A list of key columns to be
   * used for adding the required key to each column. Multiple
   * columns are separated by ’;’.
   *
   * @param keyColumns the value of field 'keyColumns'.
   */
  public void setKeyColumns(String keyColumns) {
    this._keyColumns = keyColumns;
  }

  /**
   * Sets the value of field 'passThrough'. The field
   * 'passThrough' has the following description: If true, all
   * results are passed to the client. If false, only the last
   * result is passed to the client.
   *
   * @param passThrough the value of field 'passThrough'.
   */
  public void setPassThrough(boolean passThrough) {
    this._passThrough = passThrough;
    this._has_passThrough = true;
  }

  /**
   * Sets the value of field 'reuseCompiledQuery'. The field
   * 'reuseCompiledQuery' has the following description:
   * Indicates if the Update statement will allow reuse of the
   * compiled SQL statement, which when set to TRUE will assume
   * the query has fixed input parameters and can be compiled by
   * the database only once.
   *
   * @param reuseCompiledQuery the value of field
   * 'reuseCompiledQuery'.
   */
  public void setReuseCompiledQuery(boolean reuseCompiledQuery) {
    this._reuseCompiledQuery = reuseCompiledQuery;
    this._has_reuseCompiledQuery = true;
  }

  /**
   *
   *
   * @param index
   * @param vSql
   * @throws java.lang.IndexOutOfBoundsException if the index
   * given is outside the bounds of the collection
   */
  public void setSql(int index, String vSql)
      throws java.lang.IndexOutOfBoundsException {
    //-- check bounds for index
    if (index < 0 || index > _sqlList.size()) {
      throw new IndexOutOfBoundsException();
    }
    _sqlList.setElementAt(vSql, index);
  }

  /**
   * Same replace-all rule as setInputParameter: the order is kept and the array is not retained.
   */
  public void setSql(String[] sqlArray) {
    //-- copy array
    _sqlList.removeAllElements();
    for (int i = 0; i < sqlArray.length; i++) {
      _sqlList.addElement(sqlArray[i]);
    }
  }

  /**
   * Method unmarshalUpdate.
   *
   * @param reader
   *  @throws org.exolab.castor.xml.MarshalException if object is
   * null or if any SAXException is thrown during marshaling
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   * @return the unmarshaled Update
   */
  public static Update unmarshalUpdate(java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    // The Class is looked up once and cached in a static field. The check is unguarded, so two
    // threads may both look it up; Class.forName gives the same Class both times.
    return (Update) Unmarshaller.unmarshal(updateClass == null ? (updateClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Update")) : updateClass, reader);
  }

  /**
   * Method validate.
   *
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   */
  public void validate()
      throws org.exolab.castor.xml.ValidationException {
    // A new Validator is made on each call, so nothing carries over between validations.
    Validator validator = new Validator();
    validator.validate(this);
  }

  /**
   * Null until the first unmarshalUpdate call fills it.
   */
  static Class updateClass;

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
            // ClassNotFoundException is checked. Rethrowing it as an Error with the cause attached
            // spares callers a catch. Since the name is this class's own, failure means the class
            // cannot be loaded at all.
            NoClassDefFoundError ncdfe= new NoClassDefFoundError();
            ncdfe.initCause(e);
            throw ncdfe;
        }
    }

}

package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.SqlStatus;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class UpdateStatisticsResult.
 */
public class UpdateStatisticsResult implements java.io.Serializable {
  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

  /**
   * The name of the datasource.
   */
  private String _datasourceName;

  /**
   * The name of the table.
   */
  private String _tableName;

  /**
   * The status of the SQL statement.
   */
  private SqlStatus _status;


  //----------------/
  //- Constructors -/
  //----------------/

  public UpdateStatisticsResult() {
  }


  //-----------/
  //- Methods -/
  //-----------/

  /**
   * Returns the value of field 'datasourceName'. The field
   * 'datasourceName' has the following description: The name of
   * the datasource.
   *
   * @return the value of field 'DatasourceName'.
   */
  public String getDatasourceName() {
    // All three fields have no default and stay null until set, including after a bare
    // construction.
    return this._datasourceName;
  }

  /**
   * Returns the value of field 'status'. The field 'status' has
   * the following description: The status of the SQL
   * statement.
   *
   * @return the value of field 'Status'.
   */
  public SqlStatus getStatus() {
    // Null when no status was set. A caller reading this result must handle that case.
    return this._status;
  }

  /**
   * Returns the value of field 'tableName'. The field 'tableName'
   * has the following description: The name of the table.
   *
   * @return the value of field 'TableName'.
   */
  public String getTableName() {
    return this._tableName;
  }

  /**
   * Method isValid.
   *
   * @return true if this object is valid according to the schema
   */
  public boolean isValid() {
    // Swallows the ValidationException and returns false. Use validate to get the reason.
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
    // The throws clause says an instance that fails schema validation is rejected rather than
    // written.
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
   * Sets the value of field 'status'. The field 'status' has the
   * following description: The status of the SQL
   * statement.
   *
   * @param status the value of field 'status'.
   */
  public void setStatus(SqlStatus status) {
    this._status = status;
  }

  /**
   * Sets the value of field 'tableName'. The field 'tableName'
   * has the following description: The name of the table.
   *
   * @param tableName the value of field 'tableName'.
   */
  public void setTableName(String tableName) {
    this._tableName = tableName;
  }

  /**
   * Method unmarshalUpdateStatisticsResult.
   *
   * @param reader
   *  @throws org.exolab.castor.xml.MarshalException if object is
   * null or if any SAXException is thrown during marshaling
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   * @return the unmarshaled UpdateStatisticsResult
   */
  public static UpdateStatisticsResult unmarshalUpdateStatisticsResult(java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    // The Class is looked up on first use and then reused. A race between threads only repeats the
    // lookup, with the same Class as the result.
    return (UpdateStatisticsResult) Unmarshaller.unmarshal(updateStatisticsResultClass == null ? (updateStatisticsResultClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.UpdateStatisticsResult")) : updateStatisticsResultClass, reader);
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
    // A fresh Validator per call, so no state is kept between checks.
    validator.validate(this);
  }

  /**
   * Null until the first unmarshalUpdateStatisticsResult call.
   */
  static Class updateStatisticsResultClass;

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
            // Turns the checked exception into an Error with its cause, so callers need not catch
            // it.
            NoClassDefFoundError ncdfe= new NoClassDefFoundError();
            ncdfe.initCause(e);
            throw ncdfe;
        }
    }

}

package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Xid.
 */
public class Xid implements java.io.Serializable {
  //--------------------------/
  //- Class/Member Variables -/
  //--------------------------/

  /**
   * The format ID.
   */
  private int _formatID;

  /**
   * keeps track of state for field: _formatID
   */
  private boolean _has_formatID;

  /**
   * The global transaction ID.
   *
   */
  private String _globalTransactionID;

  /**
   * The branch qualifier, without which it is assumed that the
   * branch ID is zero.
   *
   */
  private String _branchQualifier;


  //----------------/
  //- Constructors -/
  //----------------/

  public Xid() {
  }


  //-----------/
  //- Methods -/
  //-----------/

  /**
   * Returns the value of field 'branchQualifier'. The field
   * 'branchQualifier' has the following description: The branch
   * qualifier, without which it is assumed that the branch ID is
   * zero.
   * 
   * 
   * 
   * @return the value of field 'BranchQualifier'.
   */
  public String getBranchQualifier() {
    // Null when not set, which the field description treats as a branch ID of zero.
    return this._branchQualifier;
  }

  /**
   * Returns the value of field 'formatID'.
   *
   * @return the value of field 'FormatID'.
   */
  public int getFormatID() {
    // Returns 0 when nothing was set. Only hasFormatID tells an unset format ID from an explicit
    // 0.
    return this._formatID;
  }

  /**
   * Returns the value of field 'globalTransactionID'. The field
   * 'globalTransactionID' has the following description: The
   * global transaction ID.
   * 
   * 
   * 
   * @return the value of field 'GlobalTransactionID'.
   */
  public String getGlobalTransactionID() {
    return this._globalTransactionID;
  }

  /**
   * Method hasFormatID.
   *
   * @return true if the field 'FormatID' has been set
   */
  public boolean hasFormatID() {
    // The only way to learn whether setFormatID was ever called. No method clears this flag, so
    // once true it stays true.
    return this._has_formatID;
  }

  /**
   * Method isValid.
   *
   * @return true if this object is valid according to the schema
   */
  public boolean isValid() {
    // Reduces validation to a yes or no answer and discards the exception detail.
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

  /**
   * Sets the value of field 'branchQualifier'. The field
   * 'branchQualifier' has the following description: The branch
   * qualifier, without which it is assumed that the branch ID is
   * zero.
   * 
   * 
   * 
   * @param branchQualifier the value of field 'branchQualifier'.
   */
  public void setBranchQualifier(String branchQualifier) {
    this._branchQualifier = branchQualifier;
  }

  /**
   * Sets the value of field 'formatID'.
   *
   * @param formatID the value of field 'formatID'.
   */
  public void setFormatID(int formatID) {
    this._formatID = formatID;
    // Set on every call, including for 0, so hasFormatID reflects the call and not the value.
    this._has_formatID = true;
  }

  /**
   * Sets the value of field 'globalTransactionID'. The field
   * 'globalTransactionID' has the following description: The
   * global transaction ID.
   * 
   * 
   * 
   * @param globalTransactionID the value of field
   * 'globalTransactionID'.
   */
  public void setGlobalTransactionID(String globalTransactionID) {
    this._globalTransactionID = globalTransactionID;
  }

  /**
   * Method unmarshalXid.
   *
   * @param reader
   *  @throws org.exolab.castor.xml.MarshalException if object is
   * null or if any SAXException is thrown during marshaling
   * @throws org.exolab.castor.xml.ValidationException if this
   * object is an invalid instance according to the schema
   * @return the unmarshaled Xid
   */
  public static Xid unmarshalXid(java.io.Reader reader)
      throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
    // The Class is cached in a static field on first use. Concurrent first calls may each run
    // loadClass, and both get the same Class.
    return (Xid) Unmarshaller.unmarshal(xidClass == null ? (xidClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Xid")) : xidClass, reader);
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
   * Null until the first unmarshalXid call fills it.
   */
  static Class xidClass;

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
            // The checked ClassNotFoundException is rethrown as an Error with its cause kept, so
            // callers need not catch it.
            NoClassDefFoundError ncdfe= new NoClassDefFoundError();
            ncdfe.initCause(e);
            throw ncdfe;
        }
    }

}

package com.melvatra.connect.common.infrastructure.dataobjects.objects.machine;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class FtpConnectionInformation.
 *  
 */
@SuppressWarnings("unchecked")
public class FtpConnectionInformation implements java.io.Serializable {
    

      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * * The name of the FTP server.
     */
    private java.lang.String _ftpServer;

    /**
     * * True if this is an anonymous connection.
     */
    private boolean _isAnonymous;

    /**
     * keeps track of state for field: _isAnonymous
     */
    private boolean _has_isAnonymous;

    /**
     * * The username for connecting to the FTP server.
     */
    private java.lang.String _username;

    /**
     * * The password for connecting to the FTP server.
     */
    private java.lang.String _password;

    /**
     * * The path on which user performed last operation.
     */
    private java.lang.String _lastOpenedPath;

    /**
     * * The FTP server type (e.g. UNIX, OS/400, z/OS...).
     */
    private java.lang.String _serverType;

    /**
     * The transfer mode: ASCII (TransferType.ascii) or binary
     * (TransferType.binary).
     */
    private com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.TransferType _transferType;

    /**
     * Flag 'isFtp', true by default.
     */
    private boolean _isFtp = true;

    /**
     * keeps track of state for field: _isFtp
     */
    private boolean _has_isFtp;


      //----------------/
     //- Constructors -/
    //----------------/

    public FtpConnectionInformation() {
        // Only the field initializers run here. A new instance has _isFtp true and every has-flag
        // false, and all strings and the transfer type stay null until set.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void deleteIsAnonymous()
    {
        // Only the has-flag is cleared. _isAnonymous keeps its last value, so getIsAnonymous still
        // returns it, and callers must check hasIsAnonymous to tell an unset value from false.
        this._has_isAnonymous= false;
    } //-- void deleteIsAnonymous() 

    /**
     * As with deleteIsAnonymous, _isFtp is left as it was. After a delete, getIsFtp still returns
     * the last value set, or true if it was never set.
     */
    public void deleteIsFtp()
    {
        this._has_isFtp= false;
    } //-- void deleteIsFtp() 

    /**
     * Returns the value of field 'ftpServer'. The field
     * 'ftpServer' has the following description: * The name of the
     * FTP server.
     * 
     * @return String
     * @return the value of field 'ftpServer'.
     */
    public java.lang.String getFtpServer()
    {
        return this._ftpServer;
    } //-- java.lang.String getFtpServer() 

    /**
     * Returns the value of field 'isAnonymous'. The field
     * 'isAnonymous' has the following description: * True if this
     * is an anonymous connection.
     * 
     * @return boolean
     * @return the value of field 'isAnonymous'.
     */
    public boolean getIsAnonymous()
    {
        // A primitive cannot be null, so an unset field reads as false here. hasIsAnonymous is the
        // only way to tell that it was never set.
        return this._isAnonymous;
    } //-- boolean getIsAnonymous() 

    /**
     * Returns the value of field 'isFtp'.
     * 
     * @return boolean
     * @return the value of field 'isFtp'.
     */
    public boolean getIsFtp()
    {
        // Returns true before any setIsFtp call because of the field initializer, even though
        // hasIsFtp is then false.
        return this._isFtp;
    } //-- boolean getIsFtp() 

    /**
     * Returns the value of field 'lastOpenedPath'. The field
     * 'lastOpenedPath' has the following description: * The path
     * on which user performed last operation.
     * 
     * @return String
     * @return the value of field 'lastOpenedPath'.
     */
    public java.lang.String getLastOpenedPath()
    {
        return this._lastOpenedPath;
    } //-- java.lang.String getLastOpenedPath() 

    /**
     * Returns the value of field 'password'. The field 'password'
     * has the following description: * The password for connecting
     * to the FTP server.
     * 
     * @return String
     * @return the value of field 'password'.
     */
    public java.lang.String getPassword()
    {
        return this._password;
    } //-- java.lang.String getPassword() 

    /**
     * Returns the value of field 'serverType'. The field
     * 'serverType' has the following description: * The FTP server
     * type (e.g. UNIX, OS/400, z/OS...).
     * 
     * @return String
     * @return the value of field 'serverType'.
     */
    public java.lang.String getServerType()
    {
        return this._serverType;
    } //-- java.lang.String getServerType() 

    /**
     * Returns the value of field 'transferType'. The field
     * 'transferType' has the following description: The transfer
     * mode: ASCII (TransferType* .ascii) or binary
     * (TransferType.binary).
     * 
     * @return TransferType
     * @return the value of field 'transferType'.
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.TransferType getTransferType()
    {
        return this._transferType;
    } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.TransferType getTransferType() 

    /**
     * Returns the value of field 'username'. The field 'username'
     * has the following description: * The username for connecting
     * to the FTP server.
     * 
     * @return String
     * @return the value of field 'username'.
     */
    public java.lang.String getUsername()
    {
        return this._username;
    } //-- java.lang.String getUsername() 

    /**
     * Method hasIsAnonymous
     */
    public boolean hasIsAnonymous()
    {
        // True only after setIsAnonymous and until the next deleteIsAnonymous. A new instance
        // starts with false.
        return this._has_isAnonymous;
    } //-- boolean hasIsAnonymous() 

    /**
     * Method hasIsFtp
     */
    public boolean hasIsFtp()
    {
        return this._has_isFtp;
    } //-- boolean hasIsFtp() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        // Turns a ValidationException from validate into false. Any other exception still reaches
        // the caller.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor's static Marshaller writes this object to the writer as XML. Failures come back
        // as MarshalException or ValidationException.
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Sets the value of field 'ftpServer'. The field 'ftpServer'
     * has the following description: * The name of the FTP server.
     * 
     * @param ftpServer the value of field 'ftpServer'.
     */
    public void setFtpServer(java.lang.String ftpServer)
    {
        this._ftpServer = ftpServer;
    } //-- void setFtpServer(java.lang.String) 

    /**
     * Sets the value of field 'isAnonymous'. The field
     * 'isAnonymous' has the following description: * True if this
     * is an anonymous connection.
     * 
     * @param isAnonymous the value of field 'isAnonymous'.
     */
    public void setIsAnonymous(boolean isAnonymous)
    {
        this._isAnonymous = isAnonymous;
        // The value and the flag must change together. hasIsAnonymous is what marks the value as
        // explicitly given, including an explicit false.
        this._has_isAnonymous = true;
    } //-- void setIsAnonymous(boolean) 

    /**
     * Sets the value of field 'isFtp'.
     * 
     * @param isFtp the value of field 'isFtp'.
     */
    public void setIsFtp(boolean isFtp)
    {
        this._isFtp = isFtp;
        // Marks isFtp as explicitly set even when the value passed equals the default true.
        this._has_isFtp = true;
    } //-- void setIsFtp(boolean) 

    /**
     * Sets the value of field 'lastOpenedPath'. The field
     * 'lastOpenedPath' has the following description: * The path
     * on which user performed last operation.
     * 
     * @param lastOpenedPath the value of field 'lastOpenedPath'.
     */
    public void setLastOpenedPath(java.lang.String lastOpenedPath)
    {
        this._lastOpenedPath = lastOpenedPath;
    } //-- void setLastOpenedPath(java.lang.String) 

    /**
     * Sets the value of field 'password'. The field 'password' has
     * the following description: * The password for connecting to
     * the FTP server.
     * 
     * @param password the value of field 'password'.
     */
    public void setPassword(java.lang.String password)
    {
        this._password = password;
    } //-- void setPassword(java.lang.String) 

    /**
     * Sets the value of field 'serverType'. The field 'serverType'
     * has the following description: * The FTP server type (e.g.
     * UNIX, OS/400, z/OS...).
     * 
     * @param serverType the value of field 'serverType'.
     */
    public void setServerType(java.lang.String serverType)
    {
        this._serverType = serverType;
    } //-- void setServerType(java.lang.String) 

    /**
     * Sets the value of field 'transferType'. The field
     * 'transferType' has the following description: The transfer
     * mode: ASCII (TransferType* .ascii) or binary
     * (TransferType.binary).
     * 
     * @param transferType the value of field 'transferType'.
     */
    public void setTransferType(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.TransferType transferType)
    {
        this._transferType = transferType;
    } //-- void setTransferType(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.TransferType) 

    /**
     * Sets the value of field 'username'. The field 'username' has
     * the following description: * The username for connecting to
     * the FTP server.
     * 
     * @param username the value of field 'username'.
     */
    public void setUsername(java.lang.String username)
    {
        this._username = username;
    } //-- void setUsername(java.lang.String) 

    /**
     * Method unmarshal
     * @param reader
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.FtpConnectionInformation unmarshalFtpConnectionInformation(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new instance from the XML in the reader. The cast holds because the
        // class to create is passed in, and malformed input surfaces as MarshalException.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.FtpConnectionInformation) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.FtpConnectionInformation.class, reader);
    } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.FtpConnectionInformation unmarshalFtpConnectionInformation(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is made on each call, so no validation state is kept between calls. A
        // failed check is thrown as ValidationException.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}

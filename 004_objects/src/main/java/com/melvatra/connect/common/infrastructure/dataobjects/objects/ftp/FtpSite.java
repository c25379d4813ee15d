package com.melvatra.connect.common.infrastructure.dataobjects.objects.ftp;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.TransferType;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Represents an FTP connection
 */
public class FtpSite implements Serializable {

    private String _nodeName;

    private String _ftpServer;

    /**
     * A primitive cannot be null, so _has_isAnonymous records whether a value was actually set.
     * Both fields start false.
     */
    private boolean _isAnonymous;

    // keeps track of state for field: _isAnonymous
    private boolean _has_isAnonymous;

    private String _username;

    private String _password;

    private String _rootDir;

    private String _serverType;

    /**
     * This stays null until setTransferType is called; there is no default transfer type.
     */
    private TransferType _transferType;

    //---------------------------------/
    //- Constructors -/
    //---------------------------------/

    public FtpSite() {
        super();
    }

    //-----------/
    //- Methods -/
    //-----------/

    public void deleteIsAnonymous() {
        // Only the flag is cleared. _isAnonymous keeps its last value, so getIsAnonymous() can
        // still return true after this call.
        this._has_isAnonymous = false;
    } //-- void deleteIsAnonymous() 

    /**
     * Returns the value of field 'ftpServer'.
     *
     * @returns String
     * @return the value of field 'ftpServer'.
     */
    public String getFtpServer() {
        return this._ftpServer;
    } //-- String getFtpServer() 

    /**
     * Returns the value of field 'isAnonymous'.
     *
     * @returns boolean
     * @return the value of field 'isAnonymous'.
     */
    public boolean getIsAnonymous() {
        // This returns false both when the value was never set and when false was set.
        // hasIsAnonymous() tells the two apart.
        return this._isAnonymous;
    } //-- boolean getIsAnonymous() 

    /**
     * Returns the value of field 'nodeName'.
     *
     * @returns String
     * @return the value of field 'nodeName'.
     */
    public String getNodeName() {
        return this._nodeName;
    } //-- String getNodeName() 

    /**
     * Returns the value of field 'password'.
     *
     * @returns String
     * @return the value of field 'password'.
     */
    public String getPassword() {
        return this._password;
    } //-- String getPassword() 

    /**
     * Returns the value of field 'rootDir'.
     *
     * @returns String
     * @return the value of field 'rootDir'.
     */
    public String getRootDir() {
        return this._rootDir;
    } //-- String getRootDir() 

    /**
     * Returns the value of field 'serverType'.
     *
     * @returns String
     * @return the value of field 'serverType'.
     */
    public String getServerType() {
        return this._serverType;
    } //-- String getServerType() 

    /**
     * Returns the value of field 'transferType'.
     *
     * @returns TransferType
     * @return the value of field 'transferType'.
     */
    public TransferType getTransferType() {
        return this._transferType;
    } //-- TransferType getTransferType() 

    /**
     * Returns the value of field 'username'.
     *
     * @returns String
     * @return the value of field 'username'.
     */
    public String getUsername() {
        return this._username;
    } //-- String getUsername() 

    /**
     * Returns whether field 'isAnonymous' has been set.
     *
     * @returns boolean
     */
    public boolean hasIsAnonymous() {
        // This is false after construction and after deleteIsAnonymous(), and true after any
        // setIsAnonymous call.
        return this._has_isAnonymous;
    } //-- boolean hasIsAnonymous() 

    /**
     * Returns whether this object passes validation.
     *
     * @returns boolean
     */
    public boolean isValid() {
        // Only ValidationException is turned into false. Runtime exceptions raised during
        // validation still propagate.
        try {
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Marshals this object to the given writer.
     *
     * @param out
     */
    public void marshal(Writer out)
            throws MarshalException, ValidationException {
        // Castor can reject an object that fails validation here, which is why ValidationException
        // is declared.
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Marshals this object to the given content handler.
     *
     * @param handler
     */
    public void marshal(ContentHandler handler)
            throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Sets the value of field 'ftpServer'.
     *
     * @param ftpServer the value of field 'ftpServer'.
     */
    public void setFtpServer(String ftpServer) {
        this._ftpServer = ftpServer;
    } //-- void setFtpServer(String) 

    /**
     * Sets the value of field 'isAnonymous'.
     *
     * @param isAnonymous the value of field 'isAnonymous'.
     */
    public void setIsAnonymous(boolean isAnonymous) {
        this._isAnonymous = isAnonymous;
        // Any explicit value, including false, marks the field as present.
        this._has_isAnonymous = true;
    } //-- void setIsAnonymous(boolean) 

    /**
     * Sets the value of field 'nodeName'.
     *
     * @param nodeName the value of field 'nodeName'.
     */
    public void setNodeName(String nodeName) {
        this._nodeName = nodeName;
    } //-- void setNodeName(String) 

    /**
     * Sets the value of field 'password'.
     *
     * @param password the value of field 'password'.
     */
    public void setPassword(String password) {
        this._password = password;
    } //-- void setPassword(String) 

    /**
     * Sets the value of field 'rootDir'.
     *
     * @param rootDir the value of field 'rootDir'.
     */
    public void setRootDir(String rootDir) {
        this._rootDir = rootDir;
    } //-- void setRootDir(String) 

    /**
     * Sets the value of field 'serverType'.
     *
     * @param serverType the value of field 'serverType'.
     */
    public void setServerType(String serverType) {
        this._serverType = serverType;
    } //-- void setServerType(String) 

    /**
     * Sets the value of field 'transferType'.
     *
     * @param transferType the value of field 'transferType'.
     */
    public void setTransferType(TransferType transferType) {
        this._transferType = transferType;
    } //-- void setTransferType(TransferType) 

    /**
     * Sets the value of field 'username'.
     *
     * @param username the value of field 'username'.
     */
    public void setUsername(String username) {
        this._username = username;
    } //-- void setUsername(String) 

    /**
     * Unmarshals an FtpSite from the given reader.
     *
     * @param reader
     */
    public static FtpSite unmarshalFtpSite(Reader reader)
            throws MarshalException, ValidationException {
        // The cast holds because FtpSite.class is the type requested from Castor. Malformed or
        // invalid XML surfaces as MarshalException or ValidationException.
        return (FtpSite) Unmarshaller.unmarshal(FtpSite.class, reader);
    } //-- FtpSite unmarshalFtpSite(java.io.Reader) 

    /**
     * Validates this object.
     */
    public void validate()
            throws ValidationException {
        // A fresh Validator is used on each call. The rules come from the class descriptor Castor
        // resolves for this class.
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate() 

}

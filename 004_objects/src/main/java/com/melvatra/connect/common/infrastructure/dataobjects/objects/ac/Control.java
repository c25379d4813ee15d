/*
 * Holds the attribute values of a control element: two strings and eight primitives, each
 * primitive paired with a has-flag. Every primitive setter stores its value and raises its flag,
 * and no code here ever lowers a flag, so once set, a value counts as present for the life of the
 * object. ControlDescriptor's handlers read these flags to decide whether a primitive is written
 * at all. That is how an explicit 0 or false is told apart from a value that was never set.
 * marshal, unmarshalControl and validate hand the object to Castor's Marshaller, Unmarshaller and
 * Validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Control.
 */
public class Control implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _language;

    /**
     * The two String fields have no has-flag; null is what marks them absent.
     */
    private java.lang.String _serverLogFile;

    private boolean _backupDaemon;

    /**
     * True only after setBackupDaemon has run. Before that, getBackupDaemon returns the default
     * false, which this flag alone separates from an explicit false.
     */
    private boolean _has_backupDaemon;

    private int _callTimeout;

    /**
     * Example: new Control() gives getCallTimeout() 0 and hasCallTimeout() false. After
     * setCallTimeout(0) the value is still 0, but the flag is true, so the attribute is written.
     */
    private boolean _has_callTimeout;

    private int _clientIdleTimeout;

    private boolean _has_clientIdleTimeout;

    private int _connectTimeout;

    private boolean _has_connectTimeout;

    private int _comMaxXmlInMemory;

    private boolean _has_comMaxXmlInMemory;

    private int _comMaxXmlSize;

    private boolean _has_comMaxXmlSize;

    private int _monitorMaxBlocks;

    private boolean _has_monitorMaxBlocks;

    private int _monitorMaxEventsPerBlock;

    private boolean _has_monitorMaxEventsPerBlock;


      //----------------/
     //- Constructors -/
    //----------------/

    public Control() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public boolean getBackupDaemon()
    {
        // Returns the stored value whether or not it was ever set. Check hasBackupDaemon first
        // when absence matters.
        return this._backupDaemon;
    }

    public int getCallTimeout()
    {
        return this._callTimeout;
    }

    public int getClientIdleTimeout()
    {
        return this._clientIdleTimeout;
    }

    public int getComMaxXmlInMemory()
    {
        return this._comMaxXmlInMemory;
    }

    public int getComMaxXmlSize()
    {
        return this._comMaxXmlSize;
    }

    public int getConnectTimeout()
    {
        return this._connectTimeout;
    }

    public java.lang.String getLanguage()
    {
        return this._language;
    }

    public int getMonitorMaxBlocks()
    {
        return this._monitorMaxBlocks;
    }

    public int getMonitorMaxEventsPerBlock()
    {
        return this._monitorMaxEventsPerBlock;
    }

    /**
     * May be null if the attribute was absent or setServerLogFile(null) was called.
     */
    public java.lang.String getServerLogFile()
    {
        return this._serverLogFile;
    }

    public boolean hasBackupDaemon()
    {
        return this._has_backupDaemon;
    }

    public boolean hasCallTimeout()
    {
        return this._has_callTimeout;
    }

    public boolean hasClientIdleTimeout()
    {
        return this._has_clientIdleTimeout;
    }

    public boolean hasComMaxXmlInMemory()
    {
        return this._has_comMaxXmlInMemory;
    }

    public boolean hasComMaxXmlSize()
    {
        return this._has_comMaxXmlSize;
    }

    public boolean hasConnectTimeout()
    {
        return this._has_connectTimeout;
    }

    public boolean hasMonitorMaxBlocks()
    {
        return this._has_monitorMaxBlocks;
    }

    public boolean hasMonitorMaxEventsPerBlock()
    {
        return this._has_monitorMaxEventsPerBlock;
    }

    public boolean isValid()
    {
        // Only ValidationException maps to false. Any other runtime exception from validate
        // propagates to the caller.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor walks the fields described for Control and writes them to the writer. Besides
        // MarshalException, this can also throw ValidationException, as the signature declares.
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void setBackupDaemon(boolean backupDaemon)
    {
        this._backupDaemon = backupDaemon;
        // The flag is raised even when the value equals the default, so a later marshal includes
        // it.
        this._has_backupDaemon = true;
    }

    public void setCallTimeout(int callTimeout)
    {
        this._callTimeout = callTimeout;
        this._has_callTimeout = true;
    }

    public void setClientIdleTimeout(int clientIdleTimeout)
    {
        this._clientIdleTimeout = clientIdleTimeout;
        this._has_clientIdleTimeout = true;
    }

    public void setComMaxXmlInMemory(int comMaxXmlInMemory)
    {
        this._comMaxXmlInMemory = comMaxXmlInMemory;
        this._has_comMaxXmlInMemory = true;
    }

    public void setComMaxXmlSize(int comMaxXmlSize)
    {
        this._comMaxXmlSize = comMaxXmlSize;
        this._has_comMaxXmlSize = true;
    }

    public void setConnectTimeout(int connectTimeout)
    {
        this._connectTimeout = connectTimeout;
        this._has_connectTimeout = true;
    }

    public void setLanguage(java.lang.String language)
    {
        // There is no flag here, so passing null is how the language becomes absent again.
        this._language = language;
    }

    public void setMonitorMaxBlocks(int monitorMaxBlocks)
    {
        this._monitorMaxBlocks = monitorMaxBlocks;
        this._has_monitorMaxBlocks = true;
    }

    public void setMonitorMaxEventsPerBlock(int monitorMaxEventsPerBlock)
    {
        this._monitorMaxEventsPerBlock = monitorMaxEventsPerBlock;
        this._has_monitorMaxEventsPerBlock = true;
    }

    public void setServerLogFile(java.lang.String serverLogFile)
    {
        this._serverLogFile = serverLogFile;
    }

    public static Control unmarshalControl(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Builds a new Control from the reader's XML. The cast holds because Control.class is
        // passed as the target type. Malformed input surfaces as MarshalException.
        return (Control) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Control.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is created for each call, so no state carries over between validations.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

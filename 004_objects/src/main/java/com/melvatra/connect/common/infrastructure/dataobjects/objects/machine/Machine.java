package com.melvatra.connect.common.infrastructure.dataobjects.objects.machine;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * This class describes a Connect computer.
 *  
 */
@SuppressWarnings("unchecked")
public class Machine implements java.io.Serializable {
    

      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * This string stores the machine name.
     */
    private java.lang.String _name;

    /**
     * This string stores the machine ip.
     */
    private java.lang.String _ip;

    /**
     * This integer stores the port number.
     */
    private int _port = 2551;

    /**
     * keeps track of state for field: _port
     */
    private boolean _has_port;

    /**
     * This string stores the version of this machine.
     */
    private java.lang.String _version = "99999";

    /**
     * This string stores the machine platform.
     */
    private java.lang.String _platform;

    /**
     * This string stores the name of the machine's config daemon.
     */
    private java.lang.String _configDaemon;

    /**
     * This boolean stores whether the machine connection is through NAT.
     */
    private boolean _isNat = false;

    /**
     * keeps track of state for field: _isNat
     */
    private boolean _has_isNat;

    /**
     * This boolean stores whether the machine is currently online.
     */
    private boolean _isOnline = true;

    /**
     * keeps track of state for field: _isOnline
     */
    private boolean _has_isOnline;

    /**
     * This boolean stores whether the connection with the machine is ok.
     */
    private boolean _isConnectionOk = true;

    /**
     * keeps track of state for field: _isConnectionOk
     */
    private boolean _has_isConnectionOk;

    /**
     * This boolean stores whether the authentication of connecting to the
     *  machine is ok.
     */
    private boolean _isAuthenticationOk = true;

    /**
     * keeps track of state for field: _isAuthenticationOk
     */
    private boolean _has_isAuthenticationOk;

    /**
     * This boolean stores whether the machine should be removed from the list
     *  of explored machines when explorer task is complete.
     */
    private boolean _isLiveMachine = true;

    /**
     * keeps track of state for field: _isLiveMachine
     */
    private boolean _has_isLiveMachine;

    /**
     * This string stores the machine solution (like product offerings,
     *  streams or variations of this kind).
     */
    private java.lang.String _solution;

    /**
     * Field _historyList
     */
    private java.util.Vector _historyList;

    /**
     * This element stores an FTP connection information instance, if
     * this machine is accessed via FTP  protocol
     */
    private com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.FtpConnectionInformation _ftpConnectionInformation;


      //----------------/
     //- Constructors -/
    //----------------/

    public Machine() {
        // Field initializers have already run by this point. Port is 2551, version is "99999",
        // isNat is false, the other booleans are true, and every has-flag is false.
        super();
        // Sets the same version as the field initializer, so the two must stay in step if the
        // default changes.
        this.setVersion("99999");
        // The history list is created here and never replaced, so every history method can use it
        // without a null check. It starts empty.
        this._historyList = new Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addHistory
     * @param vHistory
     */
    public void addHistory(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History vHistory)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. Duplicates and null entries are kept as given.
        this._historyList.addElement(vHistory);
    } //-- void addHistory(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History) 

    /**
     * Method addHistory
     * @param index
     * @param vHistory
     */
    public void addHistory(int index, com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History vHistory)
        throws java.lang.IndexOutOfBoundsException
    {
        // Vector.insertElementAt accepts indexes 0 through the current size, where size appends.
        // Outside that range it throws ArrayIndexOutOfBoundsException, a subclass of the declared
        // exception. Later entries shift up by one.
        this._historyList.insertElementAt(vHistory, index);
    } //-- void addHistory(int, com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History) 

    /**
     * Clears only the has-flag, so _isAuthenticationOk keeps its value and the getter still
     * returns it. The same holds for the other delete methods below.
     */
    public void deleteIsAuthenticationOk()
    {
        this._has_isAuthenticationOk= false;
    } //-- void deleteIsAuthenticationOk() 

    public void deleteIsConnectionOk()
    {
        this._has_isConnectionOk= false;
    } //-- void deleteIsConnectionOk() 

    public void deleteIsLiveMachine()
    {
        this._has_isLiveMachine= false;
    } //-- void deleteIsLiveMachine() 

    public void deleteIsNat()
    {
        this._has_isNat= false;
    } //-- void deleteIsNat() 

    public void deleteIsOnline()
    {
        this._has_isOnline= false;
    } //-- void deleteIsOnline() 

    /**
     * After deletePort, getPort and getAuthenitcatorStr still use the last port set, or 2551 if
     * none was set.
     */
    public void deletePort()
    {
        this._has_port= false;
    } //-- void deletePort() 

    /**
     * Method enumerateHistory
     */
    public java.util.Enumeration enumerateHistory()
    {
        // The enumeration walks the live list, not a copy, so additions or removals while it is in
        // use change what it yields.
        return this._historyList.elements();
    } //-- java.util.Enumeration enumerateHistory() 

    /**
     * Returns the value of field 'configDaemon'. The field
     * 'configDaemon' has the following description: This string
     * stores the name of the machine's config daemon.
     * 
     * @return String
     * @return the value of field 'configDaemon'.
     */
    public java.lang.String getConfigDaemon()
    {
        return this._configDaemon;
    } //-- java.lang.String getConfigDaemon() 

    /**
     * Returns the value of field 'ftpConnectionInformation'. The
     * field 'ftpConnectionInformation' has the following
     * description: This element stores an FTP connection
     * information instance, if this machine is accessed via FTP
     * protocol
     * 
     * @return FtpConnectionInformation
     * @return the value of field 'ftpConnectionInformation'.
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.FtpConnectionInformation getFtpConnectionInformation()
    {
        // Returns null until setFtpConnectionInformation is called or unmarshalling supplies a
        // value.
        return this._ftpConnectionInformation;
    } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.FtpConnectionInformation getFtpConnectionInformation() 

    /**
     * Method getHistory
     * @param index
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History getHistory(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > this._historyList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History) _historyList.elementAt(index);
    } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History getHistory(int) 

    /**
     * Method getHistory
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History[] getHistory()
    {
        // Copies the references into a new array of the current size, and an empty list gives a
        // zero-length array. Changing the array does not change the list, though the History
        // objects themselves are shared.
        int size = this._historyList.size();
        com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History[] mArray = new com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History) _historyList.elementAt(index);
        }
        return mArray;
    } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History[] getHistory() 

    /**
     * Method getHistoryCount
     */
    public int getHistoryCount()
    {
        return this._historyList.size();
    } //-- int getHistoryCount() 

    /**
     * Returns the value of field 'ip'. The field 'ip' has the
     * following description: This string stores the machine ip.
     * 
     * @return String
     * @return the value of field 'ip'.
     */
    public java.lang.String getIp()
    {
        return this._ip;
    } //-- java.lang.String getIp() 

    /**
     * Returns the value of field 'isAuthenticationOk'. The field
     * 'isAuthenticationOk' has the following description: This
     * boolean stores whether the authentication of connecting to
     * the machine is ok.
     * 
     * @return boolean
     * @return the value of field 'isAuthenticationOk'.
     */
    public boolean getIsAuthenticationOk()
    {
        // Reads true from the field initializer until set otherwise. hasIsAuthenticationOk tells
        // that default from an explicit true.
        return this._isAuthenticationOk;
    } //-- boolean getIsAuthenticationOk() 

    /**
     * Returns the value of field 'isConnectionOk'. The field
     * 'isConnectionOk' has the following description: This boolean
     * stores whether the connection with the machine is ok.
     * 
     * @return boolean
     * @return the value of field 'isConnectionOk'.
     */
    public boolean getIsConnectionOk()
    {
        return this._isConnectionOk;
    } //-- boolean getIsConnectionOk() 

    /**
     * Returns the value of field 'isLiveMachine'. The field
     * 'isLiveMachine' has the following description: This boolean
     * stores whether the machine should be removed from the list
     * of explored machines when explorer task is complete.
     * 
     * @return boolean
     * @return the value of field 'isLiveMachine'.
     */
    public boolean getIsLiveMachine()
    {
        return this._isLiveMachine;
    } //-- boolean getIsLiveMachine() 

    /**
     * Returns the value of field 'isNat'. The field 'isNat' has
     * the following description: This boolean stores whether the
     * machine connection is through NAT.
     * 
     * @return boolean
     * @return the value of field 'isNat'.
     */
    public boolean getIsNat()
    {
        return this._isNat;
    } //-- boolean getIsNat() 

    /**
     * Returns the value of field 'isOnline'. The field 'isOnline'
     * has the following description: This boolean stores whether
     * the machine is currently online.
     * 
     * @return boolean
     * @return the value of field 'isOnline'.
     */
    public boolean getIsOnline()
    {
        return this._isOnline;
    } //-- boolean getIsOnline() 

    /**
     * Returns the value of field 'name'. The field 'name' has the
     * following description: This string stores the machine name.
     * 
     * @return String
     * @return the value of field 'name'.
     */
    public java.lang.String getName()
    {
        return this._name;
    } //-- java.lang.String getName() 

    /**
     * Returns the value of field 'platform'. The field 'platform'
     * has the following description: This string stores the
     * machine platform.
     * 
     * @return String
     * @return the value of field 'platform'.
     */
    public java.lang.String getPlatform()
    {
        return this._platform;
    } //-- java.lang.String getPlatform() 

    /**
     * Returns the value of field 'port'. The field 'port' has the
     * following description: This integer stores the port number.
     * 
     * @return int
     * @return the value of field 'port'.
     */
    public int getPort()
    {
        // Returns 2551 when no port was set. hasPort tells that default from an explicit 2551.
        return this._port;
    } //-- int getPort() 

    /**
     * Returns the value of field 'solution'. The field 'solution'
     * has the following description: This string stores the
     * machine solution (like product offerings, streams or
     * variations of this kind).
     * 
     * @return String
     * @return the value of field 'solution'.
     */
    public java.lang.String getSolution()
    {
        return this._solution;
    } //-- java.lang.String getSolution() 

    /**
     * Returns the value of field 'version'. The field 'version'
     * has the following description: This string stores the
     * version of this machine.
     * 
     * @return String
     * @return the value of field 'version'.
     */
    public java.lang.String getVersion()
    {
        return this._version;
    } //-- java.lang.String getVersion() 

    /**
     * Method getAuthenitcatorStr
     */
    public java.lang.String getAuthenitcatorStr()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(_ip);
        buf.append(":");
		buf.append(_port);
        
        return buf.toString();
    } //-- java.lang.String getAuthenitcatorStr() 

    /**
     * Method hasIsAuthenticationOk
     */
    public boolean hasIsAuthenticationOk()
    {
        return this._has_isAuthenticationOk;
    } //-- boolean hasIsAuthenticationOk() 

    /**
     * Method hasIsConnectionOk
     */
    public boolean hasIsConnectionOk()
    {
        return this._has_isConnectionOk;
    } //-- boolean hasIsConnectionOk() 

    /**
     * Method hasIsLiveMachine
     */
    public boolean hasIsLiveMachine()
    {
        return this._has_isLiveMachine;
    } //-- boolean hasIsLiveMachine() 

    /**
     * Method hasIsNat
     */
    public boolean hasIsNat()
    {
        return this._has_isNat;
    } //-- boolean hasIsNat() 

    /**
     * Method hasIsOnline
     */
    public boolean hasIsOnline()
    {
        return this._has_isOnline;
    } //-- boolean hasIsOnline() 

    /**
     * Method hasPort
     */
    public boolean hasPort()
    {
        return this._has_port;
    } //-- boolean hasPort() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        // A ValidationException from validate becomes false, and other exceptions still propagate.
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
        // Castor's static Marshaller writes this Machine as XML. Failures come back as
        // MarshalException or ValidationException.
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
     * Method removeAllHistory
     */
    public void removeAllHistory()
    {
        // Empties the list but keeps the same Vector, so enumerations obtained earlier now see it
        // empty.
        this._historyList.removeAllElements();
    } //-- void removeAllHistory() 

    /**
     * Method removeHistory
     * @param index
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History removeHistory(int index)
    {
        // Reads the entry before removing it so it can be returned. An index outside 0 to size
        // minus one throws ArrayIndexOutOfBoundsException before anything is removed, and later
        // entries shift down by one.
        java.lang.Object obj = this._historyList.elementAt(index);
        this._historyList.removeElementAt(index);
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History) obj;
    } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History removeHistory(int) 

    /**
     * Sets the value of field 'configDaemon'. The field
     * 'configDaemon' has the following description: This string
     * stores the name of the machine's config daemon.
     * 
     * @param configDaemon the value of field 'configDaemon'.
     */
    public void setConfigDaemon(java.lang.String configDaemon)
    {
        this._configDaemon = configDaemon;
    } //-- void setConfigDaemon(java.lang.String) 

    /**
     * Sets the value of field 'ftpConnectionInformation'. The
     * field 'ftpConnectionInformation' has the following
     * description: This element stores an FTP connection
     * information instance, if this machine is accessed via FTP
     * protocol
     * 
     * @param ftpConnectionInformation the value of field
     * 'ftpConnectionInformation'.
     */
    public void setFtpConnectionInformation(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.FtpConnectionInformation ftpConnectionInformation)
    {
        // Stored by reference, not copied. Null means the machine has no FTP information.
        this._ftpConnectionInformation = ftpConnectionInformation;
    } //-- void setFtpConnectionInformation(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.FtpConnectionInformation) 

    /**
     * Method setHistory
     * @param index
     * @param vHistory
     */
    public void setHistory(int index, com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History vHistory)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > this._historyList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces the entry in place, so the list size does not change.
        this._historyList.setElementAt(vHistory, index);
    } //-- void setHistory(int, com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History) 

    /**
     * Method setHistory
     * @param historyArray
     */
    public void setHistory(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History[] historyArray)
    {
        //-- copy array
        _historyList.removeAllElements();
        // The list is emptied before the loop, so a null array throws NullPointerException with
        // the old entries already gone. Order and null elements are kept as given, and the array
        // itself is not kept.
        for (int i = 0; i < historyArray.length; i++) {
            _historyList.addElement(historyArray[i]);
        }
    } //-- void setHistory(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History[]) 

    /**
     * Sets the value of field 'ip'. The field 'ip' has the
     * following description: This string stores the machine ip.
     * 
     * @param ip the value of field 'ip'.
     */
    public void setIp(java.lang.String ip)
    {
        // Not checked or parsed here; getAuthenitcatorStr writes it as given.
        this._ip = ip;
    } //-- void setIp(java.lang.String) 

    /**
     * Sets the value of field 'isAuthenticationOk'. The field
     * 'isAuthenticationOk' has the following description: This
     * boolean stores whether the authentication of connecting to
     * the machine is ok.
     * 
     * @param isAuthenticationOk the value of field
     * 'isAuthenticationOk'.
     */
    public void setIsAuthenticationOk(boolean isAuthenticationOk)
    {
        this._isAuthenticationOk = isAuthenticationOk;
        this._has_isAuthenticationOk = true;
    } //-- void setIsAuthenticationOk(boolean) 

    /**
     * Sets the value of field 'isConnectionOk'. The field
     * 'isConnectionOk' has the following description: This boolean
     * stores whether the connection with the machine is ok.
     * 
     * @param isConnectionOk the value of field 'isConnectionOk'.
     */
    public void setIsConnectionOk(boolean isConnectionOk)
    {
        this._isConnectionOk = isConnectionOk;
        this._has_isConnectionOk = true;
    } //-- void setIsConnectionOk(boolean) 

    /**
     * Sets the value of field 'isLiveMachine'. The field
     * 'isLiveMachine' has the following description: This boolean
     * stores whether the machine should be removed from the list
     * of explored machines when explorer task is complete.
     * 
     * @param isLiveMachine the value of field 'isLiveMachine'.
     */
    public void setIsLiveMachine(boolean isLiveMachine)
    {
        this._isLiveMachine = isLiveMachine;
        this._has_isLiveMachine = true;
    } //-- void setIsLiveMachine(boolean) 

    /**
     * Sets the value of field 'isNat'. The field 'isNat' has the
     * following description: This boolean stores whether the
     * machine connection is through NAT.
     * 
     * @param isNat the value of field 'isNat'.
     */
    public void setIsNat(boolean isNat)
    {
        this._isNat = isNat;
        this._has_isNat = true;
    } //-- void setIsNat(boolean) 

    /**
     * Sets the value of field 'isOnline'. The field 'isOnline' has
     * the following description: This boolean stores whether the
     * machine is currently online.
     * 
     * @param isOnline the value of field 'isOnline'.
     */
    public void setIsOnline(boolean isOnline)
    {
        this._isOnline = isOnline;
        this._has_isOnline = true;
    } //-- void setIsOnline(boolean) 

    /**
     * Sets the value of field 'name'. The field 'name' has the
     * following description: This string stores the machine name.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(java.lang.String name)
    {
        this._name = name;
    } //-- void setName(java.lang.String) 

    /**
     * Sets the value of field 'platform'. The field 'platform' has
     * the following description: This string stores the machine
     * platform.
     * 
     * @param platform the value of field 'platform'.
     */
    public void setPlatform(java.lang.String platform)
    {
        this._platform = platform;
    } //-- void setPlatform(java.lang.String) 

    /**
     * Sets the value of field 'port'. The field 'port' has the
     * following description: This integer stores the port number.
     * 
     * @param port the value of field 'port'.
     */
    public void setPort(int port)
    {
        // No range check is made, so any int is stored as given. The has-flag is raised even when
        // the value equals the default 2551.
        this._port = port;
        this._has_port = true;
    } //-- void setPort(int) 

    /**
     * Sets the value of field 'solution'. The field 'solution' has
     * the following description: This string stores the machine
     * solution (like product offerings, streams or variations of
     * this kind).
     * 
     * @param solution the value of field 'solution'.
     */
    public void setSolution(java.lang.String solution)
    {
        this._solution = solution;
    } //-- void setSolution(java.lang.String) 

    /**
     * Sets the value of field 'version'. The field 'version' has
     * the following description: This string stores the version of
     * this machine.
     * 
     * @param version the value of field 'version'.
     */
    public void setVersion(java.lang.String version)
    {
        // Unlike the boolean and port fields, version has no has-flag. A null stored here replaces
        // the default and is what getVersion returns.
        this._version = version;
    } //-- void setVersion(java.lang.String) 

    /**
     * Method unmarshal
     * @param reader
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine unmarshalMachine(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Builds a new Machine from the XML in the reader. The constructor runs first, so any
        // field the document leaves out keeps its default.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine.class, reader);
    } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine unmarshalMachine(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator is used on each call, and isValid relies on failures arriving as
        // ValidationException.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}

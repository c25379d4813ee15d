/*
 * Holds a server's numeric id, process id and location and converts them to and from XML through
 * Castor; isValid and validate run the Castor Validator. Because an int cannot be null, a separate
 * flag records whether the id has been set. setServerId stores the value and raises the flag, and
 * hasServerId reads it.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.server;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class ServerInfo.
 */
public class ServerInfo implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private int _serverId;

    /**
     * Starts false, and nothing in this class clears it once setServerId has run.
     */
    private boolean _has_serverId;

    private java.lang.String _processId;

    private java.lang.String _location;


      //----------------/
     //- Constructors -/
    //----------------/

    public ServerInfo() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public java.lang.String getLocation()
    {
        return this._location;
    }

    public java.lang.String getProcessId()
    {
        return this._processId;
    }

    public int getServerId()
    {
        // Returns 0 when no id was ever set, the same as an explicit 0; check hasServerId to tell
        // them apart.
        return this._serverId;
    }

    public boolean hasServerId()
    {
        return this._has_serverId;
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // A validation failure becomes false, with no detail kept.
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void setLocation(java.lang.String location)
    {
        this._location = location;
    }

    public void setProcessId(java.lang.String processId)
    {
        this._processId = processId;
    }

    public void setServerId(int serverId)
    {
        this._serverId = serverId;
        // Set on every call, zero included, so setServerId(0) makes hasServerId true.
        this._has_serverId = true;
    }

    public static ServerInfo unmarshalServerInfo(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (ServerInfo) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.server.ServerInfo.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

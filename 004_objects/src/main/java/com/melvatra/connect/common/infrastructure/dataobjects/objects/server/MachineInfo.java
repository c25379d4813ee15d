/*
 * Carries the connection details of one machine as strings: name, IP, port, firewall, username,
 * password and binding name. It converts them to and from XML through Castor.
 * MachineInfoDescriptor maps each value to an attribute of a machineInfo element and reads and
 * writes it through the getters and setters here, using setbindingName for the binding name. This
 * class checks and requires no value; validate and isValid only run the Castor Validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.server;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class MachineInfo.
 */
public class MachineInfo implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    private java.lang.String _IP;

    /**
     * Held as text, so no numeric range is checked.
     */
    private java.lang.String _port;

    private java.lang.String _firewall;

    private java.lang.String _username;

    private java.lang.String _password;

    private java.lang.String _bindingName;


      //----------------/
     //- Constructors -/
    //----------------/

    public MachineInfo() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public java.lang.String getAuthenticationStr()
    {
        // Joins IP and port with a colon, e.g. IP h and port 80 give h:80; an unset part appears
        // as the text null. The descriptor has no field for this value, so it is not written to
        // XML.
        return this._IP + ":" + this._port;
    }

    public java.lang.String getBindingName()
    {
        return this._bindingName;
    }

    public java.lang.String getFirewall()
    {
        return this._firewall;
    }

    public java.lang.String getIP()
    {
        return this._IP;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public java.lang.String getPassword()
    {
        return this._password;
    }

    public java.lang.String getPort()
    {
        return this._port;
    }

    public java.lang.String getUsername()
    {
        return this._username;
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Any validation failure turns into false, and no detail is kept.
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

    public void setbindingName(java.lang.String bindingName)
    {
        // Named setbindingName with a lowercase b. The descriptor's handler calls it by that name,
        // so renaming it means changing the handler too.
        this._bindingName = bindingName;
    }

    public void setFirewall(java.lang.String firewall)
    {
        this._firewall = firewall;
    }

    public void setIP(java.lang.String IP)
    {
        this._IP = IP;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void setPassword(java.lang.String password)
    {
        this._password = password;
    }

    public void setPort(java.lang.String port)
    {
        this._port = port;
    }

    public void setUsername(java.lang.String username)
    {
        this._username = username;
    }

    public static MachineInfo unmarshalMachineInfo(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (MachineInfo) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.server.MachineInfo.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

/*
 * Root object of a daemon element. It holds two String attributes, name and port, and one
 * reference to each of six child sections. Setters store the references they are given, so a child
 * object passed to two Daemons is shared between them. DaemonDescriptor's handlers use these
 * getters and setters when reading and writing XML. marshal, unmarshalDaemon and validate delegate
 * to Castor's Marshaller, Unmarshaller and Validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Daemon.
 */
public class Daemon implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    /**
     * The port is kept as text, and nothing here checks that it is numeric.
     */
    private java.lang.String _port;

    /**
     * Each child reference stays null until it is set or until the matching element is read, so
     * callers must check for null.
     */
    private Control _control;

    private Logging _logging;

    private Monitor _monitor;

    private Security _security;

    private VersionsPorts _versionsPorts;

    private Workspaces _workspaces;


      //----------------/
     //- Constructors -/
    //----------------/

    public Daemon() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public Control getControl()
    {
        // Returns the same Control instance that was stored, not a copy, so changes made through
        // it affect this Daemon.
        return this._control;
    }

    public Logging getLogging()
    {
        return this._logging;
    }

    public Monitor getMonitor()
    {
        return this._monitor;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public java.lang.String getPort()
    {
        return this._port;
    }

    public Security getSecurity()
    {
        return this._security;
    }

    public VersionsPorts getVersionsPorts()
    {
        return this._versionsPorts;
    }

    public Workspaces getWorkspaces()
    {
        return this._workspaces;
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException maps to false; other runtime exceptions propagate.
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Writes the whole tree, attributes and child sections alike. A null child is skipped by
        // its handler returning null.
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void setControl(Control control)
    {
        this._control = control;
    }

    public void setLogging(Logging logging)
    {
        this._logging = logging;
    }

    public void setMonitor(Monitor monitor)
    {
        this._monitor = monitor;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void setPort(java.lang.String port)
    {
        this._port = port;
    }

    public void setSecurity(Security security)
    {
        this._security = security;
    }

    public void setVersionsPorts(VersionsPorts versionsPorts)
    {
        this._versionsPorts = versionsPorts;
    }

    public void setWorkspaces(Workspaces workspaces)
    {
        this._workspaces = workspaces;
    }

    public static Daemon unmarshalDaemon(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Reads one daemon element and its children into a new tree. Each child object is created
        // through the newInstance factories in DaemonDescriptor.
        return (Daemon) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // A new Validator is created on each call, so no state carries over between validations.
        validator.validate(this);
    }

}

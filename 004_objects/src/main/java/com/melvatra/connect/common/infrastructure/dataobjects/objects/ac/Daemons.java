/*
 * Holds an ordered list of Daemon objects and converts it to and from XML through Castor's static
 * Marshaller and Unmarshaller. Daemons are appended with addDaemon and read back as an array copy.
 * validate runs Castor's Validator over the object, and isValid turns that check into a boolean.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Daemons.
 */
public class Daemons implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _daemonList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Daemons() {
        super();
        // Starts empty, so getDaemon on a new instance returns a zero-length array.
        this._daemonList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addDaemon(Daemon vDaemon)
        throws java.lang.IndexOutOfBoundsException
    {
        // Vector keeps insertion order and accepts null, so a null daemon would show up as a null
        // entry in the array getDaemon returns.
        this._daemonList.addElement(vDaemon);
    }

    public Daemon[] getDaemon()
    {
        int size = this._daemonList.size();
        // A new array is built on every call, so writing into it leaves the list unchanged, though
        // the Daemon objects themselves are shared.
        Daemon[] mArray = new Daemon[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Daemon) this._daemonList.elementAt(index);
        }
        return mArray;
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException becomes false; any other exception from validate still
            // propagates to the caller.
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

    public static Daemons unmarshalDaemons(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Daemons) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemons.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

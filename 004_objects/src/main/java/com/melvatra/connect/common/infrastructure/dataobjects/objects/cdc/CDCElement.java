/*
 * Holds one element of a CDC entry: a path string and an optional integer type. Because an int
 * cannot be null, a separate flag records whether setType was ever called, and the descriptor uses
 * that flag to tell an unset type from an explicit 0. The validate, isValid, marshal and
 * unmarshalCDCElement methods follow the same Castor pattern as the other data objects.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class CDCElement.
 */
public class CDCElement implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _path;

    /**
     * Defaults to 0 until setType runs; check hasType before trusting a 0.
     */
    private int _type;

    /**
     * Becomes true on the first setType and is never reset in this class.
     */
    private boolean _has_type;


      //----------------/
     //- Constructors -/
    //----------------/

    public CDCElement() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public java.lang.String getPath()
    {
        return this._path;
    }

    public int getType()
    {
        // A new object returns 0 here while hasType is false; after setType(0) it still returns 0,
        // but hasType is true.
        return this._type;
    }

    public boolean hasType()
    {
        return this._has_type;
    }

    public boolean isValid()
    {
        // A ValidationException becomes false; other exceptions from validate still propagate.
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
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void setPath(java.lang.String path)
    {
        this._path = path;
    }

    public void setType(int type)
    {
        this._type = type;
        // Setting the flag alongside the value lets the descriptor write a type attribute even
        // when the value is 0.
        this._has_type = true;
    }

    public static CDCElement unmarshalCDCElement(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast throws ClassCastException if the root element maps to a class other than
        // CDCElement.
        return (CDCElement) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCElement.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

/*
 * Serializable bean holding a name and an SQL text. It is marshalled to and from XML with Castor's
 * static Marshaller and Unmarshaller, and ViewDescriptor defines the XML shape. validate and
 * isValid check the object against that descriptor's field validators.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class View.
 */
public class View implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    private java.lang.String _sql;


      //----------------/
     //- Constructors -/
    //----------------/

    public View() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public java.lang.String getName()
    {
        return this._name;
    }

    public java.lang.String getSql()
    {
        return this._sql;
    }

    public boolean isValid()
    {
        // Only ValidationException is turned into false. Any other exception thrown by validate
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
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void setSql(java.lang.String sql)
    {
        this._sql = sql;
    }

    public static View unmarshalView(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Reads one View from the reader. The cast relies on Unmarshaller building an instance of
        // the class it was given.
        return (View) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.View.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is created on each call, so no validation state carries over between
        // calls.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

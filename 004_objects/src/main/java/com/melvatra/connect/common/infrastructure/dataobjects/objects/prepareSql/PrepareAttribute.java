/*
 * Carries a single name string and moves it to and from XML through Castor's static Marshaller and
 * Unmarshaller, following the same pattern as Metadata. validate runs Castor's Validator over the
 * object. isValid reports the outcome as a boolean and never throws a ValidationException.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class PrepareAttribute.
 */
public class PrepareAttribute implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;


      //----------------/
     //- Constructors -/
    //----------------/

    public PrepareAttribute() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public java.lang.String getName()
    {
        // Null until setName is called or a parsed document supplies a name.
        return this._name;
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // A ValidationException means the object breaks its mapped rules; it is caught and
            // reported as false.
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
        // Emits SAX events to the handler instead of text, leaving the output format to the
        // caller.
        Marshaller.marshal(this, handler);
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public static PrepareAttribute unmarshalPrepareAttribute(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds the instance from the reader's content; the cast is sound because the
        // requested class is PrepareAttribute.
        return (PrepareAttribute) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareAttribute.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // Any rule violation is thrown as a ValidationException, which isValid relies on.
        validator.validate(this);
    }

}

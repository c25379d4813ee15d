/*
 * Holds one PrepareElement child and moves it to and from XML through Castor's static Marshaller
 * and Unmarshaller. Both map it using the descriptor for this class. validate checks the object
 * against those mappings, and isValid reports the same check as a boolean.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Metadata.
 */
public class Metadata implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private PrepareElement _element;


      //----------------/
     //- Constructors -/
    //----------------/

    public Metadata() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public PrepareElement getElement()
    {
        // Null until setElement is called or a parsed document supplies the child.
        return this._element;
    }

    public boolean isValid()
    {
        // A ValidationException turns into false; any other runtime exception still propagates.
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
        // Writes this object, including its element child when set, as XML text to the writer.
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void setElement(PrepareElement element)
    {
        this._element = element;
    }

    public static Metadata unmarshalMetadata(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because the class argument tells Castor which type to build from the
        // reader.
        return (Metadata) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.Metadata.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator is created on every call, so no state carries over between
        // validations.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

/*
 * Carries no data of its own and offers the same validate, marshal and unmarshal calls as the
 * other objects here, all done by Castor through TablesDescriptor. With no fields, its XML form is
 * an empty element.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Tables.
 */
public class Tables implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public Tables() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public boolean isValid()
    {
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
        // Writes this object as XML to the writer; with no fields, only the element itself is
        // produced.
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public static Tables unmarshalTables(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Parses the reader into a Tables; any content beyond what the descriptor declares is left
        // to Castor's handling.
        return (Tables) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Tables.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // Each call uses a new Validator, driven by the descriptor's rules, and here there are
        // none.
        validator.validate(this);
    }

}

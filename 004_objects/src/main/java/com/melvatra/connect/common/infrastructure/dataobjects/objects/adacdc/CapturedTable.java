/*
 * Holds the name of one captured table, which Castor maps to a capturedTable element with a
 * tableName attribute. The name is set and read directly. The marshal, unmarshalCapturedTable,
 * isValid and validate methods all go through Castor using the rules in CapturedTableDescriptor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class CapturedTable.
 */
public class CapturedTable implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _tableName;


      //----------------/
     //- Constructors -/
    //----------------/

    public CapturedTable() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public java.lang.String getTableName()
    {
        // Null until set or unmarshalled; while it is null, no tableName attribute is written.
        return this._tableName;
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Any ValidationException becomes false and its message is lost; call validate for the
            // details.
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

    public void setTableName(java.lang.String tableName)
    {
        // Stored as given, with no trimming or empty check.
        this._tableName = tableName;
    }

    public static CapturedTable unmarshalCapturedTable(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (CapturedTable) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc.CapturedTable.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

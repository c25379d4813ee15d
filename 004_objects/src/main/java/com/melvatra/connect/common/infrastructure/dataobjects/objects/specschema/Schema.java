/*
 * Holds the top level of a document: an ordered list of Record objects and an ordered list of
 * AcEnumeration objects, each growable and kept in insertion order. The two lists are independent,
 * and each has its own add, indexed get, array get and count method. Castor fills the lists
 * through addRecord and addEnumeration while unmarshalling, and reads them back through the array
 * getters when marshalling. validate and isValid apply the Castor Validator to the whole tree.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Schema.
 */
public class Schema implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _recordList;

    private java.util.Vector _enumerationList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Schema() {
        super();
        // Both lists are created here and never replaced. Counts therefore start at 0, and the
        // array getters return empty arrays rather than null.
        this._recordList = new java.util.Vector();
        this._enumerationList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addEnumeration(AcEnumeration vEnumeration)
        throws java.lang.IndexOutOfBoundsException
    {
        this._enumerationList.addElement(vEnumeration);
    }

    public void addRecord(Record vRecord)
        throws java.lang.IndexOutOfBoundsException
    {
        this._recordList.addElement(vRecord);
    }

    public AcEnumeration[] getEnumeration()
    {
        int size = this._enumerationList.size();
        // Same copying as getRecord: a new array that holds the same AcEnumeration references.
        AcEnumeration[] mArray = new AcEnumeration[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (AcEnumeration) this._enumerationList.elementAt(index);
        }
        return mArray;
    }

    public AcEnumeration getEnumeration(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= this._enumerationList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (AcEnumeration) this._enumerationList.elementAt(index);
    }

    public int getEnumerationCount()
    {
        return this._enumerationList.size();
    }

    public Record[] getRecord()
    {
        int size = this._recordList.size();
        // Returns a new array that holds the same Record references. Changing the array does not
        // change the schema, but changing a Record does.
        Record[] mArray = new Record[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Record) this._recordList.elementAt(index);
        }
        return mArray;
    }

    public Record getRecord(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= this._recordList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (Record) this._recordList.elementAt(index);
    }

    public int getRecordCount()
    {
        return this._recordList.size();
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Only a ValidationException becomes false; other runtime failures during validation
            // propagate.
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

    public static Schema unmarshalSchema(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Static factory: Castor builds a new Schema, with all its records and enumerations, from
        // the reader. Malformed or invalid input surfaces as MarshalException or
        // ValidationException.
        return (Schema) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Schema.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

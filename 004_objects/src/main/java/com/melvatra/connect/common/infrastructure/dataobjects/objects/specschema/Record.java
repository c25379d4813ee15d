/*
 * Holds one record: an optional name and an ordered, growable list of SpecField entries, and
 * converts itself to and from XML through Castor. While unmarshalling, Castor fills the object
 * through the accessors the matching descriptor calls: setName for the name attribute and addField
 * once per child field element, so list order follows document order. Marshalling reads the same
 * data back through getName and the array form of getField. validate and isValid run the Castor
 * Validator against the rules that the descriptor declares.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Record.
 */
public class Record implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    /**
     * Created empty in the constructor and never replaced, so the getters never see null. Entries
     * stay in insertion order.
     */
    private java.util.Vector _fieldList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Record() {
        super();
        this._fieldList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addField(SpecField vField)
        throws java.lang.IndexOutOfBoundsException
    {
        this._fieldList.addElement(vField);
    }

    public SpecField[] getField()
    {
        int size = this._fieldList.size();
        // Copies the element references into a new array. With two fields this returns an array of
        // length 2; changing that array leaves the list alone, but the SpecField objects
        // themselves are shared.
        SpecField[] mArray = new SpecField[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (SpecField) this._fieldList.elementAt(index);
        }
        return mArray;
    }

    public SpecField getField(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= this._fieldList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (SpecField) this._fieldList.elementAt(index);
    }

    public int getFieldCount()
    {
        return this._fieldList.size();
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    /**
     * Turns the ValidationException from validate into false. Any other exception still propagates
     * to the caller.
     */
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

    public static Record unmarshalRecord(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Static factory: Castor builds and fills a new Record from the reader. Malformed or
        // invalid input surfaces as MarshalException or ValidationException.
        return (Record) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Record.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

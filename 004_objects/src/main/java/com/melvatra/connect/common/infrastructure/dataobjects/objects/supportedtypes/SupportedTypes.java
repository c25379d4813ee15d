/*
 * Holds an ordered list of Type entries and converts it to and from XML through Castor's
 * Marshaller and Unmarshaller, with checks by Castor's Validator. Entries can only be appended.
 * Readers get either a copied array or a single entry by index.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class SupportedTypes.
 */
public class SupportedTypes implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _typeList;


      //----------------/
     //- Constructors -/
    //----------------/

    public SupportedTypes() {
        super();
        this._typeList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addType(Type vType)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end without any check, so duplicates and null entries are kept.
        this._typeList.addElement(vType);
    }

    public Type[] getType()
    {
        int size = this._typeList.size();
        // Builds a fresh array on each call, so changing the returned array does not alter the
        // list; an empty list gives a zero-length array.
        Type[] mArray = new Type[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Type) this._typeList.elementAt(index);
        }
        return mArray;
    }

    public Type getType(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= this._typeList.size()) {
            // Valid indexes run from 0 to getTypeCount() - 1. With three entries, index 3 or -1
            // ends up here.
            throw new IndexOutOfBoundsException();
        }
        
        return (Type) this._typeList.elementAt(index);
    }

    public int getTypeCount()
    {
        return this._typeList.size();
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException is turned into false; any other exception thrown during
            // validation still propagates to the caller.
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

    public static SupportedTypes unmarshalSupportedTypes(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new SupportedTypes from the reader and fills its list through the
        // handler in the matching descriptor. XML that cannot be parsed surfaces as
        // MarshalException.
        return (SupportedTypes) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.SupportedTypes.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // The Validator checks this object against the rules its class descriptor registers, such
        // as the minimum of zero type elements.
        validator.validate(this);
    }

}

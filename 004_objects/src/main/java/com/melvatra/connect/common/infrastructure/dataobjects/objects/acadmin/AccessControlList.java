/*
 * Keeps an ordered list of access control entries that Castor maps to and from an
 * accessControlList XML element. Entries are added one at a time with addAccessControlEntry and
 * read back as a new array. The marshal methods write the object through Castor, and
 * unmarshalAccessControlList builds one from a reader. isValid and validate check it against the
 * rules registered in AccessControlListDescriptor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class AccessControlList.
 */
public class AccessControlList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _accessControlEntryList;


      //----------------/
     //- Constructors -/
    //----------------/

    public AccessControlList() {
        super();
        // The list is created up front, so adding and reading work on a new object; with no
        // entries, getAccessControlEntry returns an empty array, never null.
        this._accessControlEntryList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addAccessControlEntry(AccessControlEntry vAccessControlEntry)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end and keeps duplicates and nulls as given; this order is the order in
        // which entries are marshalled.
        this._accessControlEntryList.addElement(vAccessControlEntry);
    }

    public AccessControlEntry[] getAccessControlEntry()
    {
        // Copies into a new array, so changing the result leaves the list untouched; for example,
        // adding e1 then e2 yields [e1, e2].
        int size = this._accessControlEntryList.size();
        AccessControlEntry[] mArray = new AccessControlEntry[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (AccessControlEntry) this._accessControlEntryList.elementAt(index);
        }
        return mArray;
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Any validation failure becomes false and its message is lost; call validate to get
            // the exception.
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

    public static AccessControlList unmarshalAccessControlList(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (AccessControlList) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.AccessControlList.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

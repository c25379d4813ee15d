/*
 * Holds an ordered list of CDCEntry records and converts it to and from XML through Castor.
 * Entries are appended with addCDCEntry, read back as a copied array or one at a time by index,
 * and removed by index. The descriptor's handler rebuilds the list through addCDCEntry while
 * unmarshalling. validate, isValid, marshal and unmarshalCDCContext follow the same Castor pattern
 * as the other data objects.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class CDCContext.
 */
public class CDCContext implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _CDCEntryList;


      //----------------/
     //- Constructors -/
    //----------------/

    public CDCContext() {
        super();
        // The list is created here, so the count starts at zero and the array getter never returns
        // null.
        this._CDCEntryList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addCDCEntry(CDCEntry vCDCEntry)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends to the end without null or duplicate checks, so indexes follow insertion order.
        this._CDCEntryList.addElement(vCDCEntry);
    }

    public CDCEntry[] getCDCEntry()
    {
        // Builds a new array of the current size, so changing the array does not change the list,
        // while the CDCEntry objects themselves are shared.
        int size = this._CDCEntryList.size();
        CDCEntry[] mArray = new CDCEntry[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (CDCEntry) this._CDCEntryList.elementAt(index);
        }
        return mArray;
    }

    public CDCEntry getCDCEntry(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= this._CDCEntryList.size()) {
            // With two entries only indexes 0 and 1 pass; -1 or 2 throw here before the list is
            // touched.
            throw new IndexOutOfBoundsException();
        }
        
        return (CDCEntry) this._CDCEntryList.elementAt(index);
    }

    public int getCDCEntryCount()
    {
        return this._CDCEntryList.size();
    }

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

    public CDCEntry removeCDCEntry(int index)
    {
        // No bounds check is made here; an out-of-range index makes Vector.elementAt throw
        // ArrayIndexOutOfBoundsException.
        java.lang.Object obj = this._CDCEntryList.elementAt(index);
        // Removal shifts later entries down, so removing index 0 from [a, b, c] returns a and
        // leaves [b, c].
        this._CDCEntryList.removeElementAt(index);
        return (CDCEntry) obj;
    }

    public static CDCContext unmarshalCDCContext(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast throws ClassCastException if the root element maps to a class other than
        // CDCContext.
        return (CDCContext) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCContext.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

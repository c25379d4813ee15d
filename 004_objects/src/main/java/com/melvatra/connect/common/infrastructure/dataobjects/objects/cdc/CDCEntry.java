/*
 * Groups a name, an optional integer cdcType and an ordered list of CDCElement children, and
 * converts them to and from XML through Castor. As in CDCElement, a flag beside the primitive
 * cdcType separates an unset value from 0. The child list supports append, snapshot array, indexed
 * access, count and indexed removal, in the same way as CDCContext's entry list. validate,
 * isValid, marshal and unmarshalCDCEntry follow the shared Castor pattern.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class CDCEntry.
 */
public class CDCEntry implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    private int _cdcType;

    /**
     * Becomes true on the first setCdcType and is never cleared in this class.
     */
    private boolean _has_cdcType;

    private java.util.Vector _CDCElementList;


      //----------------/
     //- Constructors -/
    //----------------/

    public CDCEntry() {
        super();
        // The list is created here, so the count starts at zero and the array getter never returns
        // null.
        this._CDCElementList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addCDCElement(CDCElement vCDCElement)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends without null or duplicate checks, keeping insertion order.
        this._CDCElementList.addElement(vCDCElement);
    }

    public CDCElement[] getCDCElement()
    {
        // Returns a new array of the current size, so changing it does not change the list, while
        // the CDCElement objects are shared.
        int size = this._CDCElementList.size();
        CDCElement[] mArray = new CDCElement[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (CDCElement) this._CDCElementList.elementAt(index);
        }
        return mArray;
    }

    public CDCElement getCDCElement(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= this._CDCElementList.size()) {
            // With three elements only indexes 0 to 2 pass; any other index throws here.
            throw new IndexOutOfBoundsException();
        }
        
        return (CDCElement) this._CDCElementList.elementAt(index);
    }

    public int getCDCElementCount()
    {
        return this._CDCElementList.size();
    }

    public int getCdcType()
    {
        // Returns 0 until setCdcType runs, so check hasCdcType to tell unset from 0.
        return this._cdcType;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public boolean hasCdcType()
    {
        return this._has_cdcType;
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

    public CDCElement removeCDCElement(int index)
    {
        // No bounds check is made here; Vector.elementAt throws ArrayIndexOutOfBoundsException for
        // an out-of-range index.
        java.lang.Object obj = this._CDCElementList.elementAt(index);
        // Later elements shift down by one, so removing index 1 from [a, b, c] returns b and
        // leaves [a, c].
        this._CDCElementList.removeElementAt(index);
        return (CDCElement) obj;
    }

    public void setCdcType(int cdcType)
    {
        this._cdcType = cdcType;
        // Setting the flag together with the value marks cdcType as present even when the value is
        // 0.
        this._has_cdcType = true;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public static CDCEntry unmarshalCDCEntry(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast throws ClassCastException if the root element maps to a class other than
        // CDCEntry.
        return (CDCEntry) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCEntry.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

/*
 * Holds an ordered, growable list of FieldsItem entries and moves it to and from XML through
 * Castor. The add methods append or insert items. The get methods read them back as a fresh array
 * or by index, and the remove methods take out one item or all of them. setFieldsItem replaces the
 * whole list. The marshal methods and unmarshalFields hand the object to Castor, which reads and
 * writes the list through the handler that FieldsDescriptor registers. validate and isValid run
 * Castor's Validator over the same structure.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Fields.
 */
public class Fields implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _fieldsItemList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Fields() {
        super();
        // The list starts empty, so counting, reading or marshalling works before any item is
        // added, and an empty list yields a zero-length array.
        this._fieldsItemList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addFieldsItem(FieldsItem vFieldsItem)
        throws java.lang.IndexOutOfBoundsException
    {
        this._fieldsItemList.addElement(vFieldsItem);
    }

    public void addFieldsItem(int index, FieldsItem vFieldsItem)
        throws java.lang.IndexOutOfBoundsException
    {
        // The index may range from 0 to the current size inclusive. Inserting at the size appends,
        // and any other value makes Vector throw an index exception before anything changes.
        this._fieldsItemList.insertElementAt(vFieldsItem, index);
    }

    public FieldsItem[] getFieldsItem()
    {
        int size = this._fieldsItemList.size();
        // Copies into a new array on each call, so changes to the returned array leave the stored
        // list untouched.
        FieldsItem[] mArray = new FieldsItem[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (FieldsItem) this._fieldsItemList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Checks the range itself, so an index of -1, or one equal to the count, throws a plain
     * IndexOutOfBoundsException.
     */
    public FieldsItem getFieldsItem(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= this._fieldsItemList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (FieldsItem) this._fieldsItemList.elementAt(index);
    }

    public int getFieldsItemCount()
    {
        return this._fieldsItemList.size();
    }

    /**
     * Turns a failed validation into false instead of an exception, and the reason for the failure
     * is discarded.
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

    public void removeAllFieldsItem()
    {
        this._fieldsItemList.removeAllElements();
    }

    public FieldsItem removeFieldsItem(int index)
    {
        // Reads before removing so the removed item can be returned; a bad index throws from
        // Vector before the list changes.
        java.lang.Object obj = this._fieldsItemList.elementAt(index);
        this._fieldsItemList.removeElementAt(index);
        return (FieldsItem) obj;
    }

    public void setFieldsItem(FieldsItem[] fieldsItemArray)
    {
        //-- copy array
        this._fieldsItemList.removeAllElements();
        // The list was already cleared above, so passing a null array leaves it empty when the
        // NullPointerException is thrown here.
        for (int i = 0; i < fieldsItemArray.length; i++) {
            this._fieldsItemList.addElement(fieldsItemArray[i]);
        }
    }

    public static Fields unmarshalFields(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Builds a new Fields from the XML read through reader. The cast holds because Castor is
        // asked for exactly this class.
        return (Fields) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

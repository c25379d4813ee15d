/*
 * Holds an ordered list of Page objects and converts it to and from XML through Castor. Callers
 * build the list with addPage, read it back as an array copy or by index, and remove entries by
 * index. RuntimeDescriptor drives marshal and unmarshalRuntime: it reads the list through getPage
 * and calls addPage once for each page element. isValid and validate both run the Castor Validator
 * over the object; one returns a flag and the other throws.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Runtime.
 */
public class Runtime implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _pageList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Runtime() {
        super();
        // Starts empty, so getPage returns a zero-length array and getPageCount returns 0 before
        // any add.
        this._pageList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addPage(Page vPage)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end with no null or duplicate check; the declared exception is never
        // thrown here.
        this._pageList.addElement(vPage);
    }

    public Page[] getPage()
    {
        int size = this._pageList.size();
        // A new array is built on each call, so reordering it leaves the list alone, though the
        // Page objects themselves are shared.
        Page[] mArray = new Page[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Page) this._pageList.elementAt(index);
        }
        return mArray;
    }

    public Page getPage(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= this._pageList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (Page) this._pageList.elementAt(index);
    }

    public int getPageCount()
    {
        return this._pageList.size();
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Any validation failure becomes false, and the exception's details are dropped.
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

    public Page removePage(int index)
    {
        // There is no bounds check of its own: a bad index makes Vector throw
        // ArrayIndexOutOfBoundsException before anything is removed. Later pages shift down one
        // place, e.g. removing index 1 of [a, b, c] leaves [a, c].
        java.lang.Object obj = this._pageList.elementAt(index);
        this._pageList.removeElementAt(index);
        return (Page) obj;
    }

    public static Runtime unmarshalRuntime(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Runtime) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Runtime.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

/*
 * Groups query Line objects into an ordered list and converts the group to and from XML through
 * Castor. The list is a Vector created in the constructor and never replaced. addLine appends to
 * it, setLine replaces its contents and getLine returns an array snapshot. marshal, unmarshalPage
 * and validate hand the whole object to Castor's Marshaller, Unmarshaller and Validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.query;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Page.
 */
public class Page implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _lineList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Page() {
        super();
        // Created here, so the add, get and set methods never see a null list.
        this._lineList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addLine(Line vLine)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end, keeping insertion order; duplicates and null entries are stored as
        // given.
        this._lineList.addElement(vLine);
    }

    public Line[] getLine()
    {
        int size = this._lineList.size();
        // Copies into a fresh array sized to the current count, so callers can change the array
        // without touching the list, though the Line objects are shared; an empty page yields a
        // zero-length array.
        Line[] mArray = new Line[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Line) this._lineList.elementAt(index);
        }
        return mArray;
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

    public void setLine(Line[] lineArray)
    {
        //-- copy array
        this._lineList.removeAllElements();
        // Refills the list in array order; because it was emptied just before, a null array throws
        // NullPointerException and leaves the page empty.
        for (int i = 0; i < lineArray.length; i++) {
            this._lineList.addElement(lineArray[i]);
        }
    }

    public static Page unmarshalPage(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a Page from the XML read from the reader, and the result is cast back to
        // Page.
        return (Page) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Page.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is built on every call; isValid turns its ValidationException into
        // false.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

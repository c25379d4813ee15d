/*
 * Index holds an optional name and an ordered list of Segment objects, bound to the index element
 * through IndexDescriptor. The name is mapped to the name attribute and each Segment to a segment
 * child element. When reading, Castor calls setName and then addSegment once per segment element.
 * When writing, it reads getName and getSegment. validate, isValid, marshal and unmarshalIndex
 * pass the whole object to Castor, checking it against those mappings.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Index.
 */
public class Index implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    /**
     * Holds segments in insertion order. The constructor creates it, so it is never null, and no
     * method removes elements, so it only grows.
     */
    private java.util.Vector _segmentList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Index() {
        super();
        this._segmentList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addSegment(Segment vSegment)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends to the end of the list; a null argument is stored as is, because Vector accepts
        // nulls.
        this._segmentList.addElement(vSegment);
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public Segment[] getSegment()
    {
        int size = this._segmentList.size();
        // Copies into a new array sized to the current count. With three segments added, the
        // result has length 3 in the order they were added; with none, it is an empty array, never
        // null. The Segment objects themselves are shared, not copied.
        Segment[] mArray = new Segment[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Segment) this._segmentList.elementAt(index);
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

    public void setName(java.lang.String name)
    {
        // Overwrites any earlier name; null is accepted and leaves the attribute unset.
        this._name = name;
    }

    public static Index unmarshalIndex(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Index) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Index.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

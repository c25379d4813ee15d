/*
 * Holds an ordered list of Segment objects and reads and writes it as XML through Castor. Segments
 * are appended or inserted by index, read back as a whole array or one at a time, and removed by
 * index. The list order is the order in which the segment elements appear in the XML.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Segments.
 */
public class Segments implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _segmentList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Segments() {
        super();
        // The list is created here so every method can assume it is not null.
        this._segmentList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addSegment(Segment vSegment)
        throws java.lang.IndexOutOfBoundsException
    {
        this._segmentList.addElement(vSegment);
    }

    public void addSegment(int index, Segment vSegment)
        throws java.lang.IndexOutOfBoundsException
    {
        // The index may equal the current size, which appends. With 2 segments, index 2 appends
        // and index 3 throws ArrayIndexOutOfBoundsException from Vector.
        this._segmentList.insertElementAt(vSegment, index);
    }

    public Segment[] getSegment()
    {
        // The list is copied into a fresh array of the current size. An empty list gives a
        // zero-length array, never null.
        int size = this._segmentList.size();
        Segment[] mArray = new Segment[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Segment) this._segmentList.elementAt(index);
        }
        return mArray;
    }

    public Segment getSegment(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= this._segmentList.size()) {
            // Negative or too-large indexes are rejected here before the list is read. With 3
            // segments, valid indexes are 0 to 2.
            throw new IndexOutOfBoundsException();
        }
        
        return (Segment) this._segmentList.elementAt(index);
    }

    public int getSegmentCount()
    {
        // This counts the segments currently held; it is 0 for a new or emptied object.
        return this._segmentList.size();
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

    public Segment removeSegment(int index)
    {
        // The element is read before it is removed so it can be returned. There is no bounds
        // check, so a bad index throws from Vector.
        java.lang.Object obj = this._segmentList.elementAt(index);
        this._segmentList.removeElementAt(index);
        return (Segment) obj;
    }

    public static Segments unmarshalSegments(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // This is static and reads a whole list. Each segment element becomes one entry, added
        // through the SegmentsDescriptor handler.
        return (Segments) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segments.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

/*
 * Holds a start timestamp string and an ordered list of captured tables, with Castor methods to
 * write it as XML, read it back from a reader and validate it. Tables are appended through
 * addCapturedTable and read back as a new array, while the timestamp is a plain settable string.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class InteractionSpec.
 */
public class InteractionSpec implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _startTimestamp;

    /**
     * Created in the constructor, so the list is never null; an InteractionSpec with no tables
     * yields an empty array.
     */
    private java.util.Vector _capturedTableList;


      //----------------/
     //- Constructors -/
    //----------------/

    public InteractionSpec() {
        super();
        this._capturedTableList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addCapturedTable(CapturedTable vCapturedTable)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends in call order and keeps duplicates; that order becomes the array order returned
        // by getCapturedTable.
        this._capturedTableList.addElement(vCapturedTable);
    }

    public CapturedTable[] getCapturedTable()
    {
        // Builds a new array on each call, so edits to it leave the list unchanged; for example,
        // adding tables A then B returns [A, B].
        int size = this._capturedTableList.size();
        CapturedTable[] mArray = new CapturedTable[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (CapturedTable) this._capturedTableList.elementAt(index);
        }
        return mArray;
    }

    public java.lang.String getStartTimestamp()
    {
        // Kept as an unparsed string; null until set or unmarshalled.
        return this._startTimestamp;
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Turns any validation failure into false and drops its reason; call validate for the
            // exception.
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

    public void setStartTimestamp(java.lang.String startTimestamp)
    {
        this._startTimestamp = startTimestamp;
    }

    public static InteractionSpec unmarshalInteractionSpec(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (InteractionSpec) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc.InteractionSpec.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

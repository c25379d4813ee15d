/*
 * Holds an ordered list of PLogDataset records and converts it to and from XML through Castor.
 * Records are appended one at a time with addPLogDataset, which is also how the descriptor's
 * handler rebuilds the list while unmarshalling. getPLogDataset returns a snapshot array of the
 * list. The validate, isValid, marshal and unmarshalPLogDatasets methods follow the same pattern
 * as PLogDataset.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class PLogDatasets.
 */
public class PLogDatasets implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _pLogDatasetList;


      //----------------/
     //- Constructors -/
    //----------------/

    public PLogDatasets() {
        super();
        // The list is created here, so it is never null, and a new object returns an empty array
        // from getPLogDataset.
        this._pLogDatasetList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addPLogDataset(PLogDataset vPLogDataset)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends to the end without checking for null or duplicates, so adding the same dataset
        // twice stores it twice.
        this._pLogDatasetList.addElement(vPLogDataset);
    }

    public PLogDataset[] getPLogDataset()
    {
        // Copies the list into a new array of exactly its size, for example a length-2 array for
        // two datasets or a length-0 array when empty. Changing the array leaves the list
        // unchanged, but the elements are the same objects.
        int size = this._pLogDatasetList.size();
        PLogDataset[] mArray = new PLogDataset[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (PLogDataset) this._pLogDatasetList.elementAt(index);
        }
        return mArray;
    }

    public boolean isValid()
    {
        try {
            // isValid returns false only for a ValidationException; any other exception from
            // validate still propagates.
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

    public static PLogDatasets unmarshalPLogDatasets(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast throws ClassCastException if the root element maps to a class other than
        // PLogDatasets.
        return (PLogDatasets) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc.PLogDatasets.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

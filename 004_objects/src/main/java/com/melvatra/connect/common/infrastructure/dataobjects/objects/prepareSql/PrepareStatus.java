/*
 * Holds an optional parameter count and an ordered list of Metadata entries, which Castor reads
 * and writes as XML through PrepareStatusDescriptor. A primitive int has no null, so a separate
 * flag records whether the count was ever set. The descriptor uses that flag to decide whether to
 * write the attribute. marshal, unmarshalPrepareStatus and validate all pass the object to Castor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class PrepareStatus.
 */
public class PrepareStatus implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private int _parametersCount;

    /**
     * This is false until setParametersCount is called, and no method here clears it, so a 0 from
     * getParametersCount means "unset" only when this flag is false.
     */
    private boolean _has_parametersCount;

    private java.util.Vector _metadataList;


      //----------------/
     //- Constructors -/
    //----------------/

    public PrepareStatus() {
        super();
        this._metadataList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addMetadata(Metadata vMetadata)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends to the end of the list, so Metadata entries keep the order in which they were
        // added or parsed.
        this._metadataList.addElement(vMetadata);
    }

    /**
     * Returns a new array copy, so changes to the array don't reach the list, although the
     * Metadata objects are shared.
     */
    public Metadata[] getMetadata()
    {
        int size = this._metadataList.size();
        Metadata[] mArray = new Metadata[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Metadata) this._metadataList.elementAt(index);
        }
        return mArray;
    }

    public int getParametersCount()
    {
        return this._parametersCount;
    }

    public boolean hasParametersCount()
    {
        return this._has_parametersCount;
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException is turned into false; any other exception from validate
            // propagates.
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

    public void setParametersCount(int parametersCount)
    {
        this._parametersCount = parametersCount;
        // The flag is set for every value, so after setParametersCount(0) hasParametersCount is
        // true and the attribute is written as 0.
        this._has_parametersCount = true;
    }

    public static PrepareStatus unmarshalPrepareStatus(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (PrepareStatus) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareStatus.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

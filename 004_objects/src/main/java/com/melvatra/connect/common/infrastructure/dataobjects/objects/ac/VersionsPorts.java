package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class VersionsPorts.
 */
public class VersionsPorts implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _versionInfoList
     */
    private java.util.Vector _versionInfoList;


      //----------------/
     //- Constructors -/
    //----------------/

    public VersionsPorts() {
        super();
        // The list starts empty, so the count is 0 and the array form of getVersionInfo returns a
        // zero-length array rather than null.
        this._versionInfoList = new Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addVersionInfo
     * 
     * 
     * 
     * @param vVersionInfo
     */
    public void addVersionInfo(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionInfo vVersionInfo)
        throws java.lang.IndexOutOfBoundsException
    {
        this._versionInfoList.addElement(vVersionInfo);
    }

    /**
     * Method addVersionInfo
     * 
     * 
     * 
     * @param index
     * @param vVersionInfo
     */
    public void addVersionInfo(int index, com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionInfo vVersionInfo)
        throws java.lang.IndexOutOfBoundsException
    {
        // Entries at and after index shift up by one. An index equal to the count appends, and a
        // larger one makes Vector throw an IndexOutOfBoundsException subtype.
        this._versionInfoList.insertElementAt(vVersionInfo, index);
    }

    /**
     * Method enumerateVersionInfo
     * 
     * 
     * 
     * @return an Enumeration over all VersionInfo elements
     */
    public java.util.Enumeration enumerateVersionInfo()
    {
        // The Enumeration reads the live list rather than a snapshot.
        return this._versionInfoList.elements();
    }

    /**
     * Method getVersionInfo
     * 
     * 
     * 
     * @param index
     * @return the value of the VersionInfo at the given index
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionInfo getVersionInfo(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > this._versionInfoList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionInfo) this._versionInfoList.elementAt(index);
    }

    /**
     * Method getVersionInfo
     * 
     * 
     * 
     * @return this collection as an Array
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionInfo[] getVersionInfo()
    {
        // Copies into a new array, so changing array slots leaves this list unchanged, but the
        // VersionInfo objects are shared.
        int size = this._versionInfoList.size();
        com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionInfo[] mArray = new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionInfo[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionInfo) this._versionInfoList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getVersionInfoCount
     * 
     * 
     * 
     * @return the size of this collection
     */
    public int getVersionInfoCount()
    {
        return this._versionInfoList.size();
    }

    /**
     * Method isValid
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            // Only ValidationException becomes false. Runtime exceptions from validation still
            // propagate.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor looks up the VersionsPorts descriptor by class name to name the root element and
        // its entries.
        Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void removeAllVersionInfo()
    {
        this._versionInfoList.removeAllElements();
    }

    /**
     * Method removeVersionInfo
     * 
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionInfo removeVersionInfo(int index)
    {
        // The element is fetched before removal so it can be returned. An out-of-range index
        // throws from elementAt before anything is removed.
        java.lang.Object obj = this._versionInfoList.elementAt(index);
        this._versionInfoList.removeElementAt(index);
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionInfo) obj;
    }

    /**
     * Method setVersionInfo
     * 
     * 
     * 
     * @param index
     * @param vVersionInfo
     */
    public void setVersionInfo(int index, com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionInfo vVersionInfo)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > this._versionInfoList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces the entry in place without shifting the others.
        this._versionInfoList.setElementAt(vVersionInfo, index);
    }

    /**
     * Method setVersionInfo
     * 
     * 
     * 
     * @param versionInfoArray
     */
    public void setVersionInfo(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionInfo[] versionInfoArray)
    {
        //-- copy array
        this._versionInfoList.removeAllElements();
        // The list is cleared first, so a null array throws NullPointerException and leaves this
        // object empty. A null slot is stored as a null entry.
        for (int i = 0; i < versionInfoArray.length; i++) {
            this._versionInfoList.addElement(versionInfoArray[i]);
        }
    }

    /**
     * Method unmarshalVersionsPorts
     * 
     * 
     * 
     * @param reader
     * @return the unmarshaled VersionsPorts
     */
    public static VersionsPorts unmarshalVersionsPorts(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because Castor builds the instance for VersionsPorts.class.
        return (VersionsPorts) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionsPorts.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is built per call and checks this object against its descriptor's field
        // rules.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

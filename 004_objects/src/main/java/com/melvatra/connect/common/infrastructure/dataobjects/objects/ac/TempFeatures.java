/*
 * Keeps an ordered, growable list of TempFeature entries in a Vector and moves the whole list to
 * and from XML through Castor. Callers add, insert, replace, remove and read entries by index, or
 * replace the whole content with an array. TempFeaturesDescriptor's field handler reads the list
 * through the no-argument array getter and fills it one entry at a time through the
 * single-argument add. validate and isValid run Castor's Validator over the object, and
 * unmarshalTempFeatures resolves the class once and then caches it.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class TempFeatures.
 */
public class TempFeatures implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _tempFeatureList
     */
    private java.util.Vector _tempFeatureList;

    /**
     * Null until the first unmarshalTempFeatures call stores the resolved class here.
     */
    static java.lang.Class tempFeaturesClass;


      //----------------/
     //- Constructors -/
    //----------------/

    public TempFeatures() {
        super();
        // The list is created only here and is later cleared and refilled but never replaced, so
        // the other methods use it without a null check.
        this._tempFeatureList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addTempFeature
     * 
     * @param vTempFeature
     */
    public void addTempFeature(
            final com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature vTempFeature)
    throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; Vector also accepts null here.
        this._tempFeatureList.addElement(vTempFeature);
    }

    /**
     * Method addTempFeature
     * 
     * @param index
     * @param vTempFeature
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTempFeature(
            final int index,
            final com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature vTempFeature)
    throws java.lang.IndexOutOfBoundsException {
        // Valid positions run from 0 to the current size inclusive, and later entries shift up by
        // one. With 3 entries, index 3 appends and index 4 makes Vector throw an
        // ArrayIndexOutOfBoundsException.
        this._tempFeatureList.insertElementAt(vTempFeature, index);
    }

    /**
     * Method enumerateTempFeature
     */
    public java.util.Enumeration enumerateTempFeature(
    ) {
        // The Enumeration reads the list itself rather than a copy, so it sees entries added or
        // removed while it is in use.
        return this._tempFeatureList.elements();
    }

    /**
     * Method getTempFeature
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature getTempFeature(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > this._tempFeatureList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        // The cast holds because every add and set method accepts only TempFeature values.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature) _tempFeatureList.elementAt(index);
    }
    
    /**
     * Method getTempFeature
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature[] getTempFeature(
    ) {
        // Builds a new array of the current size, so the caller can change the array without
        // touching the list. An empty list gives a zero-length array, never null.
        final com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature[] mArray =
                new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature[_tempFeatureList
                        .size()];
        
        for (int index = 0; index < mArray.length; index++) {
            mArray[index] = (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature) _tempFeatureList.elementAt(index);
        }
        
        return mArray;
    }

    /**
     * Method getTempFeatureCount
     */
    public int getTempFeatureCount(
    ) {
        return this._tempFeatureList.size();
    }

    /**
     * Method isValid
     */
    public boolean isValid(
    ) {
        try {
            // A ValidationException yields false; other exceptions still reach the caller.
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Writes this object and each list entry as XML text; the throws clause lets Castor reject
        // the object with a ValidationException.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Works like the Writer form but sends SAX events to the handler instead of writing text.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void removeAllTempFeature(
    ) {
        this._tempFeatureList.removeAllElements();
    }

    /**
     * Method removeTempFeature
     * 
     * @param index
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature removeTempFeature(
            final int index) {
        // The entry is read before it is removed so it can be returned. A bad index throws from
        // elementAt before anything is removed, which leaves the list unchanged.
        final java.lang.Object obj = this._tempFeatureList.elementAt(index);
        this._tempFeatureList.removeElementAt(index);
        return (TempFeature) obj;
    }

    /**
     * Method setTempFeature
     * 
     * @param index
     * @param vTempFeature
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setTempFeature(
            final int index,
            final com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature vTempFeature)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > this._tempFeatureList.size())) {
            throw new IndexOutOfBoundsException();
        }        
        // Replaces the entry in place, so the count does not change.
        this._tempFeatureList.setElementAt(vTempFeature, index);
    }

    /**
     * Method setTempFeature
     * 
     * @param tempFeatureArray
     */
    public void setTempFeature(
            final com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature[] tempFeatureArray) {
        //-- copy array
        _tempFeatureList.removeAllElements();
        
        // The list is cleared before this loop runs, so a null array throws NullPointerException
        // after the old entries are already gone. The elements are copied in, and the array itself
        // is not kept.
        for (int i = 0; i < tempFeatureArray.length; i++) {
            this._tempFeatureList.addElement(tempFeatureArray[i]);
        }
    }

    /**
     * Method unmarshalTempFeatures
     * 
     * @param reader
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeatures unmarshalTempFeatures(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // On first use the class is resolved by name and cached in tempFeaturesClass; the cast
        // matches the class Castor is asked to build.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeatures) org.exolab.castor.xml.Unmarshaller.unmarshal(((tempFeaturesClass == null)?(tempFeaturesClass = TempFeatures.loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeatures")):tempFeaturesClass), reader);
    }

    /**
     * Method validate
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e) {
            // Converts the checked ClassNotFoundException into an Error and keeps the original as
            // its cause.
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
        }
    }
}

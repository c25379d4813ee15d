package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class Licenses.
 */
public class Licenses implements java.io.Serializable {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private String _name;

    /**
     * The name has no default and stays null until set; the license list, by contrast, is never
     * null.
     */
    private Vector _licenseList;

    //----------------/
    //- Constructors -/
    //----------------/

    public Licenses() {
        super();
        // Starting with an empty list lets counts, arrays and enumeration work on a new object
        // with no licenses.
        _licenseList = new Vector();
    }

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vLicense
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void addLicense(final License vLicense)
            throws java.lang.IndexOutOfBoundsException {
        // Appends with no duplicate check; the same License may appear more than once.
        _licenseList.addElement(vLicense);
    }

    /**
     * 
     * 
     * @param index
     * @param vLicense
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void addLicense(final int index, final License vLicense)
            throws java.lang.IndexOutOfBoundsException {
        // An index equal to the size appends; a larger or negative index makes Vector throw.
        _licenseList.insertElementAt(vLicense, index);
    }

    /**
     * Method enumerateLicense.
     * 
     * @return an Enumeration over all License elements
     */
    public java.util.Enumeration enumerateLicense() {
        // The enumeration is backed by the live list and reflects later changes to it.
        return _licenseList.elements();
    }

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     * @return License
     */
    public License getLicense(final int index)
            throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _licenseList.size()) {
            // Negative indexes are rejected here with IndexOutOfBoundsException.
            throw new IndexOutOfBoundsException();
        }

        return (License) _licenseList.elementAt(index);
    }

    /**
     * Method getLicense.Returns the contents of the collection in an
     * Array.
     * 
     * @return License
     */
    public License[] getLicense() {
        int size = _licenseList.size();
        License[] mArray = new License[size];
        for (int index = 0; index < size; index++) {
            // The array is new each call; the License objects in it are shared with this list.
            mArray[index] = (License) _licenseList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getLicenseCount.
     * 
     * @return the size of this collection
     */
    public int getLicenseCount() {
        return _licenseList.size();
    }

    /**
     * Returns the value of field 'name'.
     * 
     * @return String
     */
    public String getName() {
        return this._name;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Only a ValidationException becomes false; other runtime exceptions still propagate.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is null or if
     * any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is null or if
     * any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllLicense() {
        _licenseList.removeAllElements();
    }

    /**
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public License removeLicense(final int index) {
        Object obj = _licenseList.elementAt(index);
        _licenseList.removeElementAt(index);
        // The element is read before removal, so an invalid index throws before the list changes.
        return (License) obj;
    }

    /**
     * 
     * 
     * @param index
     * @param vLicense
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void setLicense(final int index, final License vLicense)
            throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _licenseList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces the entry in place; the list size does not change.
        _licenseList.setElementAt(vLicense, index);
    }

    /**
     * 
     * 
     * @param licenseArray
     */
    public void setLicense(final License[] licenseArray) {
        //-- copy array
        _licenseList.removeAllElements();
        // The list is cleared before copying, so a null array throws after the previous licenses
        // are already gone.
        for (int i = 0; i < licenseArray.length; i++) {
            _licenseList.addElement(licenseArray[i]);
        }
    }

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(final String name) {
        this._name = name;
    }

    /**
     * Method unmarshalLicenses.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is null or if
     * any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     * @return the unmarshaled Licenses
     */
    static public Licenses unmarshalLicenses(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // The Class is resolved on first use and cached; a concurrent first call only repeats the
        // same lookup.
        return (Licenses) Unmarshaller
                .unmarshal(
                        (licensesClass == null) ? (licensesClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Licenses"))
                                : licensesClass, reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an error that keeps the cause, so the
            // inline lookup needs no try block.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static Class licensesClass;

}

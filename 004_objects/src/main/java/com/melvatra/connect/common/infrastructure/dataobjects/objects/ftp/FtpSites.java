package com.melvatra.connect.common.infrastructure.dataobjects.objects.ftp;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * A collection of FtpSite definitions
 */
public class FtpSites implements Serializable {

    /**
     * Each Vector call is synchronized on its own. Sequences such as a size check followed by a
     * get, or a read followed by a remove, are not atomic.
     */
    private Vector _ftpSiteList;

    //---------------------------------/
    //- Constructors -/
    //---------------------------------/

    public FtpSites() {
        super();
        // The list is created here so that every method can assume it is not null.
        _ftpSiteList = new Vector();
    }

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Appends an FtpSite to the collection.
     *
     * @param vFtpSite
     */
    public void addFtpSite(FtpSite vFtpSite)
            throws IndexOutOfBoundsException {
        // Null is accepted. Vector stores it, and it later comes back from getFtpSite() and is
        // written by marshal.
        _ftpSiteList.addElement(vFtpSite);
    } //-- void addFtpSite(FtpSite) 

    /**
     * Inserts an FtpSite at the given index.
     *
     * @param index
     * @param vFtpSite
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addFtpSite(int index, FtpSite vFtpSite)
            throws IndexOutOfBoundsException {
        // An index equal to the size appends. A negative index or one past the size throws an
        // ArrayIndexOutOfBoundsException from Vector.
        _ftpSiteList.insertElementAt(vFtpSite, index);
    } //-- void addFtpSite(int, FtpSite) 

    /**
     * Returns an enumeration of the FtpSite entries.
     *
     * @returns Enumeration
     */
    public Enumeration enumerateFtpSite() {
        // The enumeration runs over the live Vector and is not fail-fast. Additions or removals
        // during iteration can show up or be skipped.
        return _ftpSiteList.elements();
    } //-- java.util.Enumeration enumerateFtpSite() 

    /**
     * Returns the FtpSite at the given index.
     *
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @returns FtpSite
     */
    public FtpSite getFtpSite(int index)
            throws IndexOutOfBoundsException {
        //-- check bounds for index 
        if (index < 0 || index > _ftpSiteList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (FtpSite) _ftpSiteList.elementAt(index);
    } //-- FtpSite getFtpSite(int) 

    /**
     * Returns all FtpSite entries as an array.
     *
     * @returns FtpSite
     */
    public FtpSite[] getFtpSite() {
        int size = _ftpSiteList.size();
        // A new array is built on every call. Replacing its slots does not change the collection,
        // but the FtpSite objects are shared, not copied.
        FtpSite[] mArray = new FtpSite[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (FtpSite) _ftpSiteList.elementAt(index);
        }
        return mArray;
    } //-- FtpSite[] getFtpSite() 

    /**
     * Returns the number of FtpSite entries.
     *
     * @returns int
     */
    public int getFtpSiteCount() {
        return _ftpSiteList.size();
    } //-- int getFtpSiteCount() 

    /**
     * Returns whether this object passes validation.
     *
     * @returns boolean
     */
    public boolean isValid() {
        try {
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Marshals this object to the given writer.
     *
     * @param out
     */
    public void marshal(Writer out)
            throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Marshals this object to the given content handler.
     *
     * @param handler
     */
    public void marshal(ContentHandler handler)
            throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Removes all FtpSite entries.
     */
    public void removeAllFtpSite() {
        _ftpSiteList.removeAllElements();
    } //-- void removeAllFtpSite() 

    /**
     * Removes and returns the FtpSite at the given index.
     *
     * @param index
     * @returns FtpSite
     */
    public FtpSite removeFtpSite(int index) {
        // The element is read before removal, because afterwards the index would name the
        // following element. A bad index throws before anything is removed.
        java.lang.Object obj = _ftpSiteList.elementAt(index);
        _ftpSiteList.removeElementAt(index);
        return (FtpSite) obj;
    } //-- FtpSite removeFtpSite(int) 

    /**
     * Replaces the FtpSite at the given index.
     *
     * @param index
     * @param vFtpSite
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setFtpSite(int index, FtpSite vFtpSite)
            throws IndexOutOfBoundsException {
        //-- check bounds for index 
        if (index < 0 || index > _ftpSiteList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _ftpSiteList.setElementAt(vFtpSite, index);
    } //-- void setFtpSite(int, FtpSite) 

    /**
     * Replaces all FtpSite entries with the given array.
     *
     * @param ftpSiteArray
     */
    public void setFtpSite(FtpSite[] ftpSiteArray) {
        //-- copy array
        _ftpSiteList.removeAllElements();
        // The list is emptied before this loop runs. A null array therefore throws
        // NullPointerException with the collection already cleared. Entries are copied by
        // reference.
        for (int i = 0; i < ftpSiteArray.length; i++) {
            _ftpSiteList.addElement(ftpSiteArray[i]);
        }
    } //-- void setFtpSite(FtpSite) 

    /**
     * Unmarshals an FtpSites collection from the given reader.
     *
     * @param reader
     */
    public static FtpSites unmarshalFtpSites(Reader reader)
            throws MarshalException, ValidationException {
        return (FtpSites) Unmarshaller.unmarshal(FtpSites.class, reader);
    } //-- FtpSites unmarshalFtpSites(java.io.Reader) 

    /**
     * Validates this object.
     */
    public void validate()
            throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate() 

}

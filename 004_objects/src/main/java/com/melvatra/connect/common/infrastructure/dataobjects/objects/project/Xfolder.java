package com.melvatra.connect.common.infrastructure.dataobjects.objects.project;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Xfolder.
 * 
 */
public class Xfolder implements java.io.Serializable {

    /**
     * Field _name.
     */
    private String _name;

    /**
     * Field _type.
     */
    private String _type;

    /**
     * Field _idx.
     */
    private ProjectIdx _idx;

    /**
     * Field _isLocal.
     */
    private boolean _isLocal;

    /**
     * keeps track of state for field: _isLocal
     */
    private boolean _has_isLocal;

    /**
     * Field _xfolderList.
     */
    private java.util.Vector _xfolderList;

    /**
     * Field _xfileList.
     */
    private java.util.Vector _xfileList;

    /**
     * Both lists are created here and never reassigned, so list methods need no null check. A new
     * folder holds zero files and zero subfolders.
     */
    public Xfolder() {
        super();
        this._xfolderList = new java.util.Vector();
        this._xfileList = new java.util.Vector();
    }

    /**
     * Method addXfile.
     * 
     * @param vXfile
     */
    public void addXfile(final Xfile vXfile)
            throws java.lang.IndexOutOfBoundsException {
        // Appends at the end. Vector accepts null, so a null Xfile is stored as a null element.
        this._xfileList.addElement(vXfile);
    } // -- void addXfile(Xfile)

    /**
     * Method addXfile.
     * 
     * @param index
     * @param vXfile
     */
    public void addXfile(final int index, final Xfile vXfile)
            throws java.lang.IndexOutOfBoundsException {
        // insertElementAt shifts later elements up by one. An index equal to the count appends,
        // and a negative index or one above the count throws ArrayIndexOutOfBoundsException, a
        // subclass of IndexOutOfBoundsException.
        this._xfileList.insertElementAt(vXfile, index);
    } // -- void addXfile(int, Xfile)

    /**
     * Method addXfolder.
     * 
     * @param vXfolder
     */
    public void addXfolder(final Xfolder vXfolder)
            throws java.lang.IndexOutOfBoundsException {
        this._xfolderList.addElement(vXfolder);
    } // -- void addXfolder(Xfolder)

    /**
     * Method addXfolder.
     * 
     * @param index
     * @param vXfolder
     */
    public void addXfolder(final int index, final Xfolder vXfolder)
            throws java.lang.IndexOutOfBoundsException {
        // Same insertion rules as addXfile(int, Xfile): later subfolders shift up by one, and an
        // index equal to the count appends.
        this._xfolderList.insertElementAt(vXfolder, index);
    } // -- void addXfolder(int, Xfolder)

    /**
     * Method enumerateXfile.
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateXfile() {
        // The enumeration reads the live list, so adding or removing files while enumerating
        // changes what it yields.
        return this._xfileList.elements();
    } // -- java.util.Enumeration enumerateXfile()

    /**
     * Method enumerateXfolder.
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateXfolder() {
        // The enumeration reads the live list, so changing subfolders while enumerating changes
        // what it yields.
        return this._xfolderList.elements();
    } // -- java.util.Enumeration enumerateXfolder()

    /**
     * Returns the value of field 'idx'.
     * 
     * @return the value of field 'idx'.
     */
    public ProjectIdx getIdx() {
        return this._idx;
    } // -- ProjectIdx getIdx()

    /**
     * Returns the value of field 'isLocal'.
     * 
     * @return the value of field 'isLocal'.
     */
    public boolean getIsLocal() {
        return this._isLocal;
    } // -- boolean getIsLocal()

    /**
     * Returns the value of field 'name'.
     * 
     * @return the value of field 'name'.
     */
    public String getName() {
        return this._name;
    } // -- String getName()

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'type'.
     */
    public String getType() {
        return this._type;
    } // -- String getType()

    /**
     * Method getXfile.
     * 
     * @param index
     * @return the value of the Xfile at the given index
     */
    public Xfile getXfile(final int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._xfileList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (Xfile) this._xfileList.elementAt(index);
    } // -- Xfile getXfile(int)

    /**
     * Method getXfile.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public Xfile[] getXfile() {
        // Copies into a new array. Changing the array leaves the list alone, but the Xfile objects
        // themselves are shared.
        final int size = this._xfileList.size();
        final Xfile[] mArray = new Xfile[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Xfile) this._xfileList.elementAt(index);
        }
        return mArray;
    } // -- Xfile[] getXfile()

    /**
     * Method getXfileCount.
     * 
     * @return the size of this collection
     */
    public int getXfileCount() {
        return this._xfileList.size();
    } // -- int getXfileCount()

    /**
     * Method getXfolder.
     * 
     * @param index
     * @return the value of the Xfolder at the given index
     */
    public Xfolder getXfolder(final int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._xfolderList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (Xfolder) this._xfolderList.elementAt(index);
    } // -- Xfolder getXfolder(int)

    /**
     * Method getXfolder.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public Xfolder[] getXfolder() {
        // Copies into a new array. Changing the array leaves the list alone, but the Xfolder
        // objects themselves are shared.
        final int size = this._xfolderList.size();
        final Xfolder[] mArray = new Xfolder[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Xfolder) this._xfolderList.elementAt(index);
        }
        return mArray;
    } // -- Xfolder[] getXfolder()

    /**
     * Method getXfolderCount.
     * 
     * @return the size of this collection
     */
    public int getXfolderCount() {
        return this._xfolderList.size();
    } // -- int getXfolderCount()

    /**
     * Method hasIsLocal.
     * 
     * @return true if at least one IsLocal has been added
     */
    public boolean hasIsLocal() {
        // True only after setIsLocal has been called, whatever value it was given.
        return this._has_isLocal;
    } // -- boolean hasIsLocal()

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Only ValidationException is turned into false. Other exceptions from validate still
        // reach the caller.
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } // -- boolean isValid()

    /**
     * Method marshal.
     * 
     * @param out
     */
    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Castor's Marshaller writes this folder, including its file and subfolder lists, as XML
        // to out.
        Marshaller.marshal(this, out);
    } // -- void marshal(java.io.Writer)

    /**
     * Method marshal.
     * 
     * @param handler
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException,
            org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    } // -- void marshal(org.xml.sax.ContentHandler)

    /**
     * Method removeAllXfile.
     */
    public void removeAllXfile() {
        // Leaves the file count at 0. The subfolder list is untouched.
        this._xfileList.removeAllElements();
    } // -- void removeAllXfile()

    /**
     * Method removeAllXfolder.
     */
    public void removeAllXfolder() {
        this._xfolderList.removeAllElements();
    } // -- void removeAllXfolder()

    /**
     * Method removeXfile.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public Xfile removeXfile(final int index) {
        // The element is read before removal so it can be returned. An out-of-range index throws
        // here, before the list changes.
        final Object obj = this._xfileList.elementAt(index);
        // Later elements shift down by one, so any index a caller holds past this one now points
        // to the next file.
        this._xfileList.removeElementAt(index);
        return (Xfile) obj;
    } // -- Xfile removeXfile(int)

    /**
     * Method removeXfolder.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public Xfolder removeXfolder(final int index) {
        // The element is read before removal so it can be returned. An out-of-range index throws
        // here, before the list changes.
        final Object obj = this._xfolderList.elementAt(index);
        this._xfolderList.removeElementAt(index);
        return (Xfolder) obj;
    } // -- Xfolder removeXfolder(int)

    /**
     * Sets the value of field 'idx'.
     * 
     * @param idx
     *            the value of field 'idx'.
     */
    public void setIdx(final ProjectIdx idx) {
        this._idx = idx;
    } // -- void setIdx(ProjectIdx)

    /**
     * Sets the value of field 'isLocal'.
     * 
     * @param isLocal
     *            the value of field 'isLocal'.
     */
    public void setIsLocal(final boolean isLocal) {
        this._isLocal = isLocal;
        // Marks isLocal as explicitly set even when the value is false.
        this._has_isLocal = true;
    } // -- void setIsLocal(boolean)

    /**
     * Sets the value of field 'name'.
     * 
     * @param name
     *            the value of field 'name'.
     */
    public void setName(final String name) {
        this._name = name;
    } // -- void setName(String)

    /**
     * Sets the value of field 'type'.
     * 
     * @param type
     *            the value of field 'type'.
     */
    public void setType(final String type) {
        this._type = type;
    } // -- void setType(String)

    /**
     * Method setXfile.
     * 
     * @param index
     * @param vXfile
     */
    public void setXfile(final int index, final Xfile vXfile)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._xfileList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces the element in place. The list never grows here, so the count stays the same.
        this._xfileList.setElementAt(vXfile, index);
    } // -- void setXfile(int, Xfile)

    /**
     * Method setXfile.
     * 
     * @param xfileArray
     */
    public void setXfile(final Xfile[] xfileArray) {
        // -- copy array
        this._xfileList.removeAllElements();
        // The list is emptied before this loop, so a null array throws NullPointerException and
        // leaves the folder with no files. Null entries in the array are kept as null elements.
        for (int i = 0; i < xfileArray.length; i++) {
            this._xfileList.addElement(xfileArray[i]);
        }
    } // -- void setXfile(Xfile[])

    /**
     * Method setXfolder.
     * 
     * @param index
     * @param vXfolder
     */
    public void setXfolder(final int index, final Xfolder vXfolder)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._xfolderList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces the subfolder in place. The list never grows here, so the count stays the same.
        this._xfolderList.setElementAt(vXfolder, index);
    } // -- void setXfolder(int, Xfolder)

    /**
     * Method setXfolder.
     * 
     * @param xfolderArray
     */
    public void setXfolder(final Xfolder[] xfolderArray) {
        // -- copy array
        this._xfolderList.removeAllElements();
        // The list is emptied before this loop, so a null array throws NullPointerException and
        // leaves the folder with no subfolders.
        for (int i = 0; i < xfolderArray.length; i++) {
            this._xfolderList.addElement(xfolderArray[i]);
        }
    } // -- void setXfolder(Xfolder[])

    /**
     * Method unmarshalXfolder.
     * 
     * @param reader
     * @return the unmarshaled com.melvatra.connect.common.infrastructure.
     *         dataobjects.objects.project.Xfolder
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder unmarshalXfolder(
            final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Castor builds a new Xfolder, with its nested lists, from the XML in reader. The cast
        // holds because Xfolder.class is the target type.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder) Unmarshaller
                .unmarshal(
                        com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder.class,
                        reader);
    } // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder
      // unmarshalXfolder(java.io.Reader)

    /**
     * Method validate.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator is made on each call, so no validation state carries over between
        // calls.
        final Validator validator = new Validator();
        validator.validate(this);
    } // -- void validate()

}

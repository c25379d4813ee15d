/*
 * Holds a name and an ordered list of Datasource entries, and moves both to and from XML through
 * Castor. The Vector is created in the constructor and is never replaced. Adds, inserts, removals
 * and whole-array replacement all edit that one list in place. marshal passes the object to
 * Castor's Marshaller. unmarshalDatasources builds a new instance from a Reader, using a Class
 * looked up once and cached. isValid wraps validate so that a ValidationException becomes false.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class Datasources.
 */
public class Datasources implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field _name
     */
    private java.lang.String _name;

    /**
     * Field _datasourceList
     */
    private java.util.Vector _datasourceList;

    /**
     * Cached class object used for unmarshalling
     */
    static Class datasourcesClass;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public Datasources() {
        super();
        // Created once here; removeAllDatasource and setDatasource(Datasource[]) empty this Vector
        // rather than replacing it, so no method needs a null check on the list.
        this._datasourceList = new Vector();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method addDatasource
     * 
     * @param vDatasource
     */
    public void addDatasource(Datasource vDatasource) throws java.lang.IndexOutOfBoundsException {
        // Appends at the end, so with 2 entries already present the new one lands at index 2.
        this._datasourceList.addElement(vDatasource);
    }

    /**
     * Method addDatasource
     * 
     * @param index
     * @param vDatasource
     */
    public void addDatasource(int index, Datasource vDatasource)
            throws java.lang.IndexOutOfBoundsException {
        // Shifts the entry at index and all later ones up by one; Vector accepts 0 through the
        // current size and throws ArrayIndexOutOfBoundsException otherwise.
        this._datasourceList.insertElementAt(vDatasource, index);
    }

    /**
     * Method enumerateDatasource
     */
    public java.util.Enumeration enumerateDatasource() {
        return this._datasourceList.elements();
    }

    /**
     * Method getDatasource
     * 
     * @param index
     */
    public Datasource getDatasource(int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._datasourceList.size()) {
            // A negative index stops here with a bare IndexOutOfBoundsException before the Vector
            // is read.
            throw new IndexOutOfBoundsException();
        }

        return (Datasource) _datasourceList.elementAt(index);
    }

    /**
     * Method getDatasource
     */
    public Datasource[] getDatasource() {
        int size = this._datasourceList.size();
        // The array is new, but it holds the same Datasource objects as the list, so editing an
        // element through the array also changes the list's entry.
        Datasource[] mArray = new Datasource[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Datasource) _datasourceList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getDatasourceCount
     */
    public int getDatasourceCount() {
        return this._datasourceList.size();
    }

    /**
     * Returns the value of field 'name'.
     * 
     * @return the value of field 'name'.
     */
    public java.lang.String getName() {
        return this._name;
    }

    /**
     * Method isValid
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Only a ValidationException is turned into false; any other exception thrown while
            // validating still propagates to the caller.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * Method removeAllDatasource
     */
    public void removeAllDatasource() {
        this._datasourceList.removeAllElements();
    }

    /**
     * Method removeDatasource
     * 
     * @param index
     */
    public Datasource removeDatasource(int index) {
        // The entry is read before it is removed so it can be returned; a bad index throws from
        // elementAt and leaves the list unchanged.
        Object obj = this._datasourceList.elementAt(index);
        this._datasourceList.removeElementAt(index);
        return (Datasource) obj;
    }

    /**
     * Method setDatasource
     * 
     * @param index
     * @param vDatasource
     */
    public void setDatasource(int index, Datasource vDatasource)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._datasourceList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._datasourceList.setElementAt(vDatasource, index);
    }

    /**
     * Method setDatasource
     * 
     * @param datasourceArray
     */
    public void setDatasource(Datasource[] datasourceArray) {
        // -- copy array
        _datasourceList.removeAllElements();
        // References are copied one by one, so later changes to the array do not reach the list;
        // the list is emptied before this loop runs, so a null array leaves it empty when the
        // NullPointerException is thrown.
        for (int i = 0; i < datasourceArray.length; i++) {
            _datasourceList.addElement(datasourceArray[i]);
        }
    }

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(java.lang.String name) {
        this._name = name;
    }

    /**
     * Method unmarshalDatasources
     * 
     * @param reader
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources unmarshalDatasources(
            java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // The Class is loaded on first use and kept in the static field; the Unmarshaller then
        // builds a fresh Datasources from the XML the Reader supplies.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources) Unmarshaller
                .unmarshal(
                        com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources.datasourcesClass == null
                                ? com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources.datasourcesClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources")
                                : com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources.datasourcesClass,
                        reader);
    }

    /**
     * Method validate
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class surfaces as NoClassDefFoundError, with the ClassNotFoundException
			// kept as its cause; callers that catch only Exception will not catch it.
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}

}

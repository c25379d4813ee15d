/*
 * Holds a text content value plus two open-ended lists, one of attribute values and one of child
 * objects, and moves them to and from XML through Castor. Both Vectors are created in the
 * constructor and are afterwards only edited or emptied. The single-argument addAnyAttribute
 * expects Castor AnyNode values and drops stored attributes whose local name matches the new one,
 * ignoring case. Every other add or set method stores its value as given. Marshalling,
 * unmarshalling and validation follow the same Castor pattern as the sibling data classes, with
 * the Class for unmarshalling cached after its first lookup.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class DbCommand.
 */
public class DbCommand implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field _content
     */
    private java.lang.String _content = "";

    /**
     * Field _anyAttribute
     */
    private java.util.Vector _anyAttribute;

    /**
     * Field _anyObject
     */
    private java.util.Vector _anyObject;

    /**
     * Cached class object used for unmarshalling
     */
    static Class dbCommandClass;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public DbCommand() {
        super();
        // This repeats the field initializer, so content starts as an empty string rather than
        // null; setContent(null) can still make it null later.
        setContent("");
        // Both lists exist from construction onward, which is why no accessor null-checks them.
        this._anyAttribute = new Vector();
        this._anyObject = new Vector();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method addAnyAttribute
     * 
     * @param vAnyAttribute
     */
    public void addAnyAttribute(Object vAnyAttribute) throws java.lang.IndexOutOfBoundsException {
    	// The argument and every stored attribute are cast to AnyNode. A value of any other type,
    	// whether passed here or inserted earlier by the indexed overload, ends this call with a
    	// ClassCastException.
    	org.exolab.castor.types.AnyNode inputNode = (org.exolab.castor.types.AnyNode) vAnyAttribute;
    	for (int i=0; i<_anyAttribute.size(); i++) {
    		org.exolab.castor.types.AnyNode cur = (org.exolab.castor.types.AnyNode) _anyAttribute.get(i);

    		// Local names are compared ignoring case, so adding an attribute named 'Id' drops a
    		// stored 'id'. Trace: stored [a, B], adding b. At index 0, a is kept. At index 1, B
    		// matches and is removed, leaving [a]. The append below then gives [a, b].
    		if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName())) {
    			_anyAttribute.remove(i);
    		}
    	}
        // The append comes after the removals, so a replacing attribute moves to the end of the
        // list instead of taking the old one's position.
        this._anyAttribute.addElement(vAnyAttribute);
    }

    /**
     * Method addAnyAttribute
     * 
     * @param index
     * @param vAnyAttribute
     */
    public void addAnyAttribute(int index, Object vAnyAttribute)
            throws java.lang.IndexOutOfBoundsException {
        // Unlike the single-argument form, this skips the name comparison, so two attributes with
        // the same local name can end up stored side by side.
        this._anyAttribute.insertElementAt(vAnyAttribute, index);
    }

    /**
     * Method addAnyObject
     * 
     * @param vAnyObject
     */
    public void addAnyObject(Object vAnyObject) throws java.lang.IndexOutOfBoundsException {
        // Child objects are neither cast nor compared, and duplicates are kept.
        this._anyObject.addElement(vAnyObject);
    }

    /**
     * Method addAnyObject
     * 
     * @param index
     * @param vAnyObject
     */
    public void addAnyObject(int index, Object vAnyObject)
            throws java.lang.IndexOutOfBoundsException {
        this._anyObject.insertElementAt(vAnyObject, index);
    }

    /**
     * Method enumerateAnyAttribute
     */
    public java.util.Enumeration enumerateAnyAttribute() {
        return this._anyAttribute.elements();
    }

    /**
     * Method enumerateAnyObject
     */
    public java.util.Enumeration enumerateAnyObject() {
        return this._anyObject.elements();
    }

    /**
     * Method getAnyAttribute
     * 
     * @param index
     */
    public Object getAnyAttribute(int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._anyAttribute.size()) {
            // A negative index is rejected here with a bare IndexOutOfBoundsException before the
            // Vector is touched.
            throw new IndexOutOfBoundsException();
        }

        return _anyAttribute.elementAt(index);
    }

    /**
     * Method getAnyAttribute
     */
    public Object[] getAnyAttribute() {
        int size = this._anyAttribute.size();
        // The array is new, but its elements are the same objects stored in the list, so changing
        // one through the array changes the stored attribute.
        Object[] mArray = new Object[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = _anyAttribute.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getAnyAttributeCount
     */
    public int getAnyAttributeCount() {
        return this._anyAttribute.size();
    }

    /**
     * Returns the value of field 'content'.
     * 
     * @return the value of field 'content'.
     */
    public java.lang.String getContent() {
        // Returns an empty string for a new instance, or null if setContent(null) was called.
        return this._content;
    }

    /**
     * Method getAnyObject
     * 
     * @param index
     */
    public Object getAnyObject(int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._anyObject.size()) {
            throw new IndexOutOfBoundsException();
        }

        return _anyObject.elementAt(index);
    }

    /**
     * Method getAnyObject
     */
    public Object[] getAnyObject() {
        int size = this._anyObject.size();
        // This is a fresh array for the child objects, with references shared with the list as in
        // getAnyAttribute().
        Object[] mArray = new Object[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = _anyObject.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getAnyObjectCount
     */
    public int getAnyObjectCount() {
        return this._anyObject.size();
    }

    /**
     * Method isValid
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Only a ValidationException becomes false; any other exception raised during
            // validation propagates.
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
     * Method removeAllAnyAttribute
     */
    public void removeAllAnyAttribute() {
        this._anyAttribute.removeAllElements();
    }

    /**
     * Method removeAllAnyObject
     */
    public void removeAllAnyObject() {
        this._anyObject.removeAllElements();
    }

    /**
     * Method removeAnyAttribute
     * 
     * @param index
     */
    public Object removeAnyAttribute(int index) {
        // The attribute is read before removal so it can be returned; a bad index throws from
        // elementAt and the list is left unchanged.
        Object obj = this._anyAttribute.elementAt(index);
        this._anyAttribute.removeElementAt(index);
        return obj;
    }

    /**
     * Method removeAnyObject
     * 
     * @param index
     */
    public Object removeAnyObject(int index) {
        Object obj = this._anyObject.elementAt(index);
        this._anyObject.removeElementAt(index);
        return obj;
    }

    /**
     * Method setAnyAttribute
     * 
     * @param index
     * @param vAnyAttribute
     */
    public void setAnyAttribute(int index, Object vAnyAttribute)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._anyAttribute.size()) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces the value in place without the duplicate-name check done by
        // addAnyAttribute(Object), and without any cast.
        this._anyAttribute.setElementAt(vAnyAttribute, index);
    }

    /**
     * Method setAnyAttribute
     * 
     * @param anyAttributeArray
     */
    public void setAnyAttribute(Object[] anyAttributeArray) {
        // -- copy array
        _anyAttribute.removeAllElements();
        // Values are copied in as given, with no name filtering. The list is already empty here,
        // so a null array leaves it empty when the NullPointerException is thrown.
        for (int i = 0; i < anyAttributeArray.length; i++) {
            _anyAttribute.addElement(anyAttributeArray[i]);
        }
    }

    /**
     * Sets the value of field 'content'.
     * 
     * @param content the value of field 'content'.
     */
    public void setContent(java.lang.String content) {
        this._content = content;
    }

    /**
     * Method setAnyObject
     * 
     * @param index
     * @param vAnyObject
     */
    public void setAnyObject(int index, Object vAnyObject) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > this._anyObject.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._anyObject.setElementAt(vAnyObject, index);
    }

    /**
     * Method setAnyObject
     * 
     * @param anyObjectArray
     */
    public void setAnyObject(Object[] anyObjectArray) {
        // -- copy array
        _anyObject.removeAllElements();
        // Replaces the whole child list, so earlier entries are gone even if the new array is
        // empty.
        for (int i = 0; i < anyObjectArray.length; i++) {
            _anyObject.addElement(anyObjectArray[i]);
        }
    }

    /**
     * Method unmarshalDbCommand
     * 
     * @param reader
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand unmarshalDbCommand(
            java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // The Class is loaded on first call and cached in the static field; the Unmarshaller
        // builds a new DbCommand from the Reader's XML.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand) Unmarshaller
                .unmarshal(
                        com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand.dbCommandClass == null
                                ? com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand.dbCommandClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand")
                                : com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand.dbCommandClass,
                        reader);
    }

    /**
     * Method validate
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Castor's Validator checks this object against its class descriptor and throws
        // ValidationException when a rule is broken.
        validator.validate(this);
    }
    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, with the
			// original kept as its cause.
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}

}

/*
 * Serializable data object with two string properties, fName and pName, plus a list of wildcard
 * XML attributes held as AnyNode objects. The attribute methods keep that list in a Vector, and
 * addAnyAttribute(Object) replaces entries that have the same local name. marshal,
 * unmarshalFkeySegment and validate hand the object to Castor's static Marshaller, Unmarshaller
 * and Validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public class FkeySegment implements java.io.Serializable {
    private java.lang.String _fName;

    private java.lang.String _pName;

    /**
     * Holds attribute nodes in insertion order; the constructor creates it empty, so the accessors
     * never meet null.
     */
    private java.util.Vector _anyAttribute;

    public FkeySegment() {
        super();
        _anyAttribute = new java.util.Vector();
    }
    /**
     * Removes stored attributes whose local name equals the new one, ignoring case, then appends
     * the new node. Example: with "id" and "Name" stored, adding "NAME" removes "Name" and leaves
     * ["id", "NAME"]. A value that is not an AnyNode fails the cast with ClassCastException before
     * the list changes.
     */
    public void addAnyAttribute(final java.lang.Object vAnyAttribute)throws java.lang.IndexOutOfBoundsException {
        final AnyNode inputNode = (AnyNode)vAnyAttribute;
        for (int i = 0; i < _anyAttribute.size(); i++)
        {
        	final AnyNode cur = (AnyNode) _anyAttribute.get(i);
        	if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName()))
        	{
        		//overwriting the exisiting attribute
        		_anyAttribute.remove(i);
        	}
        }
        _anyAttribute.addElement(vAnyAttribute);
    }
    /**
     * Inserts at the given position without the name check and shifts later entries right; Vector
     * throws ArrayIndexOutOfBoundsException for an index beyond the size.
     */
    public void addAnyAttribute(final int index, final java.lang.Object vAnyAttribute)throws java.lang.IndexOutOfBoundsException {
        _anyAttribute.insertElementAt(vAnyAttribute, index);
    }
    public java.util.Enumeration enumerateAnyAttribute() {
        return _anyAttribute.elements();
    }
    public java.lang.Object getAnyAttribute(final int index)throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _anyAttribute.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return _anyAttribute.elementAt(index);
    }
    /**
     * Returns a new array copied from the list, so changes to the array do not touch the stored
     * attributes; an empty list gives a zero-length array.
     */
    public java.lang.Object[] getAnyAttribute() {
        final int size = _anyAttribute.size();
        final java.lang.Object[] mArray = new java.lang.Object[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = _anyAttribute.elementAt(index);
        }
        return mArray;
    }
    public int getAnyAttributeCount() {
        return _anyAttribute.size();
    }
    public java.lang.String getFName() {
        return this._fName;
    }
    
    public java.lang.String getPName() {
        return this._pName;
    }
    
    /**
     * Runs validate and maps a ValidationException to false; other exceptions still propagate.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }
    public void marshal(final java.io.Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }
    public void marshal(final org.xml.sax.ContentHandler handler)  throws java.io.IOException, MarshalException, ValidationException
    {
        Marshaller.marshal(this, handler);
    }
    public void removeAllAnyAttribute() {
        _anyAttribute.removeAllElements();
    }
    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException for a bad index, so nothing is
     * removed in that case.
     */
    public java.lang.Object removeAnyAttribute(final int index) {
        final java.lang.Object obj = _anyAttribute.elementAt(index);
        _anyAttribute.removeElementAt(index);
        return obj;
    }
    public void setAnyAttribute(final int index, final java.lang.Object vAnyAttribute)throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _anyAttribute.size())) {
            throw new IndexOutOfBoundsException();
        }
        _anyAttribute.setElementAt(vAnyAttribute, index);
    }
    /**
     * Clears the list first, then copies the elements in array order; there is no name check, so
     * duplicates in the array are kept.
     */
    public void setAnyAttribute(final java.lang.Object[] anyAttributeArray) {
        //-- copy array
        _anyAttribute.removeAllElements();
        for (int i = 0; i < anyAttributeArray.length; i++) {
            _anyAttribute.addElement(anyAttributeArray[i]);
        }
    }
    public void setFName(final java.lang.String fName) {
        this._fName = fName;
    }
    
    public void setPName(final java.lang.String pName) {
        this._pName = pName;
    }
    
    /**
     * Resolves FkeySegment once through loadClass and caches it in classFkeySegment, then lets
     * Castor build the instance from the reader.
     */
    public static FkeySegment unmarshalFkeySegment(final java.io.Reader reader) throws MarshalException, ValidationException {
        return (FkeySegment) Unmarshaller.unmarshal(classFkeySegment == null ? (classFkeySegment = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FkeySegment")) : classFkeySegment, reader);
    }
    
    /**
     * A fresh Castor Validator on each call checks this object against its class descriptor.
     */
    public void validate() throws ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
    
    static Class classFkeySegment;
    
    /**
     * Loads by name; a ClassNotFoundException becomes a NoClassDefFoundError with the original as
     * its cause.
     */
    static Class loadClass(final String inClassName) {
        try {
            return Class.forName(inClassName);
        } catch (final ClassNotFoundException inCause) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(inCause);
        }
    }

}

/*
 * Describes one named field with a type, a native type and an optional length, plus two open-ended
 * lists for XML content with no fixed property. One list holds extra attributes as Castor AnyNode
 * values, and the other holds extra child objects of any type. The length is a primitive, so a
 * separate flag records whether it was set: setLength raises the flag and deleteLength lowers it.
 * Castor's Marshaller, Unmarshaller and Validator move the object to and from XML, and each list
 * is a Vector that the add, set and remove methods change in place.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class AdpField implements Serializable {
    private String _name;
    private String _type;
    private int _length;
    /**
     * Tells an unset length apart from a length of zero, because the int field defaults to 0
     * either way.
     */
    private boolean _has_length;
    private String _nativeType;
    /**
     * Extra attributes; the single-argument addAnyAttribute casts entries to AnyNode and matches
     * them by local name, ignoring case.
     */
    private Vector _anyAttribute;
    /**
     * Extra child content of any type; entries are added without any name check, unlike the
     * single-argument attribute add.
     */
    private Vector _anyObject;
    
    public AdpField() {
        super();
        _anyAttribute = new Vector();
        _anyObject = new Vector();
    }
    
    /**
     * Replaces by name. The argument is cast to AnyNode, so any other type throws
     * ClassCastException before the list changes. An existing entry whose local name equals the
     * new one, ignoring case, is removed, and the new node is then appended. For example, adding
     * lang when the list holds LANG and id leaves id followed by the new lang.
     */
    public void addAnyAttribute(Object vAnyAttribute) throws IndexOutOfBoundsException {
        AnyNode inputNode = (AnyNode) vAnyAttribute;
        for (int i = 0; i < _anyAttribute.size(); i++)
        {
        	AnyNode cur = (AnyNode) _anyAttribute.get(i);
	        if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName()))
	        {
	        	_anyAttribute.remove(i);
	        }
        }
        _anyAttribute.addElement(vAnyAttribute);
    }
    
    /**
     * Inserts at index with no name check, so this overload can leave two attributes with the same
     * local name.
     */
    public void addAnyAttribute(int index, Object vAnyAttribute) throws IndexOutOfBoundsException {
        _anyAttribute.insertElementAt(vAnyAttribute, index);
    }
    
    public void addAnyObject(Object vAnyObject) throws IndexOutOfBoundsException {
        _anyObject.addElement(vAnyObject);
    }
    
    public void addAnyObject(int index, Object vAnyObject) throws IndexOutOfBoundsException {
        _anyObject.insertElementAt(vAnyObject, index);
    }
    
    /**
     * Lowers only the flag; _length keeps its last value, so getLength still returns it and
     * callers should check hasLength first.
     */
    public void deleteLength() {
        _has_length = false;
    }
    
    public Enumeration enumerateAnyAttribute() {
        return _anyAttribute.elements();
    }
    
    public Enumeration enumerateAnyObject() {
        return _anyObject.elements();
    }
    
    public Object getAnyAttribute(int index) throws IndexOutOfBoundsException {
        if ((index < 0) || (index > _anyAttribute.size()))
            throw new IndexOutOfBoundsException();
        
        return _anyAttribute.elementAt(index);
    }
    
    /**
     * Copies the references into a new Object array; an empty list gives a zero-length array, not
     * null.
     */
    public Object[] getAnyAttribute() {
        int size = _anyAttribute.size();
        Object[] mArray = new Object[size];
        
        for (int index = 0; index < size; index++) {
            mArray[index] = _anyAttribute.elementAt(index);
        }
        
        return mArray;
    }
    
    public int getAnyAttributeCount() {
        return _anyAttribute.size();
    }
    
    public Object getAnyObject(int index) throws IndexOutOfBoundsException {
        if ((index < 0) || (index > _anyObject.size()))
            throw new IndexOutOfBoundsException();
        
        return _anyObject.elementAt(index);
    }
    
    public Object[] getAnyObject() {
        int size = _anyObject.size();
        Object[] mArray = new Object[size];
        
        for (int index = 0; index < size; index++) {
            mArray[index] = _anyObject.elementAt(index);
        }
        
        return mArray;
    }
    
    public int getAnyObjectCount() {
        return _anyObject.size();
    }
    
    /**
     * Returns 0 when no length has been set; hasLength separates that case from an explicit 0.
     */
    public int getLength() {
        return _length;
    }
    
    public String getName() {
        return _name;
    }
    
    public String getNativeType() {
        return _nativeType;
    }
    
    public String getType() {
        return _type;
    }
    
    public boolean hasLength() {
        return _has_length;
    }
    
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        
        return true;
    }
    
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }
    
    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }
    
    public void removeAllAnyAttribute() {
        _anyAttribute.removeAllElements();
    }
    
    public void removeAllAnyObject() {
        _anyObject.removeAllElements();
    }
    
    /**
     * Entries after index move down by one; an index outside the list throws before anything
     * changes.
     */
    public Object removeAnyAttribute(int index) {
        Object obj = _anyAttribute.elementAt(index);
        _anyAttribute.removeElementAt(index);
        return obj;
    }
    
    public Object removeAnyObject(int index) {
        Object obj = _anyObject.elementAt(index);
        _anyObject.removeElementAt(index);
        return obj;
    }
    
    public void setAnyAttribute(int index, Object vAnyAttribute) throws IndexOutOfBoundsException {
        if ((index < 0) || (index > _anyAttribute.size()))
            throw new IndexOutOfBoundsException();
        
        _anyAttribute.setElementAt(vAnyAttribute, index);
    }
    
    /**
     * Replaces the whole list: it clears first and copies the entries as given, without the
     * local-name check done by the single-argument addAnyAttribute.
     */
    public void setAnyAttribute(Object[] anyAttributeArray) {
        _anyAttribute.removeAllElements();
        for (int i = 0; i < anyAttributeArray.length; i++) {
            _anyAttribute.addElement(anyAttributeArray[i]);
        }
    }
    
    public void setAnyObject(int index, Object vAnyObject) throws IndexOutOfBoundsException {
        if ((index < 0) || (index > _anyObject.size()))
            throw new IndexOutOfBoundsException();
        
        _anyObject.setElementAt(vAnyObject, index);
    }
    
    public void setAnyObject(Object[] anyObjectArray) {
        _anyObject.removeAllElements();
        for (int i = 0; i < anyObjectArray.length; i++) {
            _anyObject.addElement(anyObjectArray[i]);
        }
    }
    
    /**
     * Sets the value and the flag together, so hasLength is true afterwards for any value,
     * including 0 or a negative number.
     */
    public void setLength(int length) {
        _length = length;
        _has_length = true;
    }
    
    public void setName(String name) {
        _name = name;
    }
    
    public void setNativeType(String nativeType) {
        _nativeType = nativeType;
    }
    
    public void setType(String type) {
        _type = type;
    }
    
    /**
     * Castor builds a new AdpField from the XML read from reader, and the cast narrows its Object
     * result.
     */
    public static AdpField unmarshalAdpField(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (AdpField) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpField.class, reader);
    }
    
    /**
     * Creates a new Castor Validator on each call and checks this object with it; isValid reports
     * the same check as a boolean.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}

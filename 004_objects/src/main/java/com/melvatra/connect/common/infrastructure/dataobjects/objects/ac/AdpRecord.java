/*
 * Describes a named record made of an ordered list of AdpField entries, an optional
 * source-interaction string and two optional boolean flags. It also carries the same open-ended
 * lists of extra AnyNode attributes and extra child objects as AdpField. Each primitive boolean
 * has a companion has-flag so that an unset value can be told apart from false: the setters raise
 * the flag and the delete methods lower it. Fields are held by reference, so changing an AdpField
 * returned by getField changes this record as well. Castor's Marshaller, Unmarshaller and
 * Validator move the record to and from XML.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class AdpRecord implements Serializable {
    private String _name;
    private boolean _privateHandle;
    /**
     * Records whether setPrivateHandle has been called since construction or since the last
     * deletePrivateHandle, because the boolean alone cannot show an unset state.
     */
    private boolean _has_privateHandle;
    private boolean _noAlignment;
    /**
     * Records whether setNoAlignment has been called since construction or since the last
     * deleteNoAlignment.
     */
    private boolean _has_noAlignment;
    private String _sourceInteraction;
    private Vector _anyAttribute;
    /**
     * Ordered AdpField children; the positional field methods index into this list, and entries
     * stay in the order they were added.
     */
    private Vector _fieldList;
    private Vector _anyObject;
    
    public AdpRecord() {
        super();
        _anyAttribute = new Vector();
        _fieldList = new Vector();
        _anyObject = new Vector();
    }
    
    /**
     * Follows the same replace-by-name rule as AdpField: the argument is cast to AnyNode, an entry
     * whose local name matches ignoring case is removed, and the new node is appended last.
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
     * Inserts at index with no name check, so duplicate local names can be added through this
     * overload.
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
     * Appends without looking for an existing field of the same name, so a record can hold two
     * fields called the same; a null argument is stored as is.
     */
    public void addField(AdpField vField) throws IndexOutOfBoundsException {
        _fieldList.addElement(vField);
    }
    
    /**
     * Inserts at index and moves later fields up by one; an index equal to getFieldCount appends.
     */
    public void addField(int index, AdpField vField) throws IndexOutOfBoundsException {
        _fieldList.insertElementAt(vField, index);
    }
    
    /**
     * Clears only the flag; _noAlignment keeps its value, so getNoAlignment can still return true
     * after this call.
     */
    public void deleteNoAlignment() {
        _has_noAlignment = false;
    }
    
    /**
     * Clears only the flag; the stored boolean is left as it was, so callers should check
     * hasPrivateHandle before reading it.
     */
    public void deletePrivateHandle() {
        _has_privateHandle = false;
    }
    
    public Enumeration enumerateAnyAttribute() {
        return _anyAttribute.elements();
    }
    
    public Enumeration enumerateAnyObject() {
        return _anyObject.elements();
    }
    
    public Enumeration enumerateField() {
        return _fieldList.elements();
    }
    
    public Object getAnyAttribute(int index) throws IndexOutOfBoundsException {
        if ((index < 0) || (index > _anyAttribute.size()))
            throw new IndexOutOfBoundsException();
        
        return _anyAttribute.elementAt(index);
    }
    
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
     * Returns the stored AdpField itself, so changes made to it show in this record without a
     * setField call.
     */
    public AdpField getField(int index) throws IndexOutOfBoundsException {
        if ((index < 0) || (index > _fieldList.size()))
            throw new IndexOutOfBoundsException();
        
        return (AdpField) _fieldList.elementAt(index);
    }
    
    /**
     * Builds a new array of the current fields; an empty record gives a zero-length array.
     */
    public AdpField[] getField() {
        int size = _fieldList.size();
        AdpField[] mArray = new AdpField[size];
        
        for (int index = 0; index < size; index++) {
            mArray[index] = (AdpField) _fieldList.elementAt(index);
        }
        
        return mArray;
    }
    
    public int getFieldCount() {
        return _fieldList.size();
    }
    
    public String getName() {
        return _name;
    }
    
    /**
     * Returns false when the value was never set; hasNoAlignment tells that apart from an explicit
     * false.
     */
    public boolean getNoAlignment() {
        return _noAlignment;
    }
    
    /**
     * Returns false when the value was never set; hasPrivateHandle tells that apart from an
     * explicit false.
     */
    public boolean getPrivateHandle() {
        return _privateHandle;
    }
    
    public String getSourceInteraction() {
        return _sourceInteraction;
    }
    
    public boolean hasNoAlignment() {
        return _has_noAlignment;
    }
    
    public boolean hasPrivateHandle() {
        return _has_privateHandle;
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
    
    public void removeAllField() {
        _fieldList.removeAllElements();
    }
    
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
    
    /**
     * Reads the field before removing it so it can be returned; later fields move down by one, and
     * an out-of-range index throws before the list changes.
     */
    public AdpField removeField(int index) {
        Object obj = _fieldList.elementAt(index);
        _fieldList.removeElementAt(index);
        return (AdpField) obj;
    }
    
    public void setAnyAttribute(int index, Object vAnyAttribute) throws IndexOutOfBoundsException {
        if ((index < 0) || (index > _anyAttribute.size()))
            throw new IndexOutOfBoundsException();
        
        _anyAttribute.setElementAt(vAnyAttribute, index);
    }
    
    /**
     * Replaces all extra attributes with the array's entries in order; no local-name matching is
     * done, so duplicates in the array are kept.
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
    
    /**
     * Clears the extra objects and then copies the array in order; a null array throws after the
     * list has been emptied.
     */
    public void setAnyObject(Object[] anyObjectArray) {
        _anyObject.removeAllElements();
        for (int i = 0; i < anyObjectArray.length; i++) {
            _anyObject.addElement(anyObjectArray[i]);
        }
    }
    
    public void setField(int index, AdpField vField) throws IndexOutOfBoundsException {
        if ((index < 0) || (index > _fieldList.size()))
            throw new IndexOutOfBoundsException();
        
        _fieldList.setElementAt(vField, index);
    }
    
    /**
     * Clears first, so the record then holds exactly the given fields in array order; a null array
     * throws NullPointerException after the old fields are gone.
     */
    public void setField(AdpField[] fieldArray) {
        _fieldList.removeAllElements();
        for (int i = 0; i < fieldArray.length; i++) {
            _fieldList.addElement(fieldArray[i]);
        }
    }
    
    public void setName(String name) {
        _name = name;
    }
    
    /**
     * Sets value and flag together, so hasNoAlignment becomes true even when noAlignment is false.
     */
    public void setNoAlignment(boolean noAlignment) {
        _noAlignment = noAlignment;
        _has_noAlignment = true;
    }
    
    /**
     * Sets value and flag together, so hasPrivateHandle becomes true whichever value is passed.
     */
    public void setPrivateHandle(boolean privateHandle) {
        _privateHandle = privateHandle;
        _has_privateHandle = true;
    }
    
    public void setSourceInteraction(String sourceInteraction) {
        _sourceInteraction = sourceInteraction;
    }
    
    /**
     * Castor builds a new AdpRecord from the XML read from reader, and the cast narrows its Object
     * result.
     */
    public static AdpRecord unmarshalAdpRecord(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (AdpRecord) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpRecord.class, reader);
    }
    
    /**
     * Creates a new Castor Validator on each call and throws its ValidationException to the
     * caller; isValid wraps this as a boolean.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}

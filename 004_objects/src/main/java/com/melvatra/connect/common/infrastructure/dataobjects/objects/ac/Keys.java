package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.util.Vector;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class Keys.
 */
@SuppressWarnings("serial")
public class Keys implements java.io.Serializable {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    /**
     * A attribute that can have any name and values
     */
    private Vector _anyAttribute;

    /**
     * Field _keyList
     */
    private Vector _keyList;

    //----------------/
    //- Constructors -/
    //----------------/

    public Keys() {
        super();
        // Both lists start empty rather than null, so counts, arrays and enumerations work before
        // anything is added, and marshalling sees zero entries.
        _anyAttribute = new Vector();
        _keyList = new Vector();
    }

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vAnyAttribute
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void addAnyAttribute(final Object vAnyAttribute)
            throws java.lang.IndexOutOfBoundsException {
        // check if attribute is already been defined, if so needs to be overwritten    	
        AnyNode inputNode = (AnyNode) vAnyAttribute;
        // The argument is cast to AnyNode first, so any other type throws ClassCastException
        // before the list is touched.
        for (int i = 0; i < _anyAttribute.size(); i++) {
            AnyNode cur = (AnyNode) _anyAttribute.get(i);
            // Names are matched ignoring case, so adding "Name" after "name" drops the older node
            // and the new one takes its place.
            if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName())) {
                _anyAttribute.remove(i);
            }
        }

        // The new attribute always goes to the end, so a replaced attribute moves to the last
        // position instead of keeping its old slot.
        _anyAttribute.addElement(vAnyAttribute);
    }

    /**
     * 
     * 
     * @param index
     * @param vAnyAttribute
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void addAnyAttribute(final int index, final Object vAnyAttribute)
            throws java.lang.IndexOutOfBoundsException {
        // The indexed form does no name check, so it can leave two attributes with the same local
        // name.
        _anyAttribute.insertElementAt(vAnyAttribute, index);
    }

    /**
     * 
     * 
     * @param vKey
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void addKey(final Key vKey) throws java.lang.IndexOutOfBoundsException {
        // Keys are appended with no duplicate check; the same Key object may be added more than
        // once.
        _keyList.addElement(vKey);
    }

    /**
     * 
     * 
     * @param index
     * @param vKey
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void addKey(final int index, final Key vKey)
            throws java.lang.IndexOutOfBoundsException {
        // An index equal to the current size appends; a larger or negative index makes Vector
        // throw.
        _keyList.insertElementAt(vKey, index);
    }

    /**
     * Method enumerateAnyAttribute.
     * 
     * @return an Enumeration over all Object elements
     */
    public java.util.Enumeration enumerateAnyAttribute() {
        // Vector.elements() is backed by the live list, so changes made during enumeration are
        // seen by it.
        return _anyAttribute.elements();
    }

    /**
     * Method enumerateKey.
     * 
     * @return an Enumeration over all Key elements
     */
    public java.util.Enumeration enumerateKey() {
        return _keyList.elements();
    }

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     * @return Object
     */
    public Object getAnyAttribute(final int index)
            throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _anyAttribute.size()) {
            // Negative indexes are rejected here with IndexOutOfBoundsException instead of
            // reaching the Vector.
            throw new IndexOutOfBoundsException();
        }

        return _anyAttribute.elementAt(index);
    }

    /**
     * Method getAnyAttribute.Returns the contents of the collection in an
     * Array.
     * 
     * @return Object
     */
    public Object[] getAnyAttribute() {
        // Returns a new array sized to the list; replacing its slots does not change this object,
        // but the elements are shared.
        int size = _anyAttribute.size();
        Object[] mArray = new Object[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = _anyAttribute.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getAnyAttributeCount.
     * 
     * @return the size of this collection
     */
    public int getAnyAttributeCount() {
        return _anyAttribute.size();
    }

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     * @return Key
     */
    public Key getKey(final int index) throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _keyList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (Key) _keyList.elementAt(index);
    }

    /**
     * Method getKey.Returns the contents of the collection in an Array.
     * 
     * @return Key
     */
    public Key[] getKey() {
        int size = _keyList.size();
        Key[] mArray = new Key[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Key) _keyList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getKeyCount.
     * 
     * @return the size of this collection
     */
    public int getKeyCount() {
        return _keyList.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Only a ValidationException becomes false; any other runtime exception from
            // validation still propagates.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * 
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
        // Castor reads the mapping from KeysDescriptor and writes a "keys" element holding the
        // attributes and key children.
        Marshaller.marshal(this, out);
    }

    /**
     * 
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

    public void removeAllAnyAttribute() {
        _anyAttribute.removeAllElements();
    }

    public void removeAllKey() {
        _keyList.removeAllElements();
    }

    /**
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public Object removeAnyAttribute(final int index) {
        // The element is read before removal, so an invalid index throws before the list changes.
        Object obj = _anyAttribute.elementAt(index);
        _anyAttribute.removeElementAt(index);
        return obj;
    }

    /**
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public Key removeKey(final int index) {
        Object obj = _keyList.elementAt(index);
        _keyList.removeElementAt(index);
        return (Key) obj;
    }

    /**
     * 
     * 
     * @param index
     * @param vAnyAttribute
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void setAnyAttribute(final int index, final Object vAnyAttribute)
            throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _anyAttribute.size()) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces the slot in place, with no name check against the other attributes.
        _anyAttribute.setElementAt(vAnyAttribute, index);    	
    }

    /**
     * 
     * 
     * @param anyAttributeArray
     */
    public void setAnyAttribute(final Object[] anyAttributeArray) {
        //-- copy array
        _anyAttribute.removeAllElements();
        // The list is cleared before the loop, so a null array throws NullPointerException after
        // the old attributes are already gone.
        for (int i = 0; i < anyAttributeArray.length; i++) {
            _anyAttribute.addElement(anyAttributeArray[i]);
        }
    }

    /**
     * 
     * 
     * @param index
     * @param vKey
     * @throws java.lang.IndexOutOfBoundsException if the index given is
     * outside the bounds of the collection
     */
    public void setKey(final int index, final Key vKey)
            throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _keyList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _keyList.setElementAt(vKey, index);
    }

    /**
     * 
     * 
     * @param keyArray
     */
    public void setKey(final Key[] keyArray) {
        //-- copy array
        _keyList.removeAllElements();
        // As with the attributes, a null array leaves the key list empty before the exception is
        // thrown.
        for (int i = 0; i < keyArray.length; i++) {
            _keyList.addElement(keyArray[i]);
        }
    }

    /**
     * Method unmarshalKeys.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is null or if
     * any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     * @return the unmarshaled Keys
     */
    static public Keys unmarshalKeys(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // The Class is looked up once and cached; two threads racing here both resolve the same
        // class and store the same value.
        return (Keys) Unmarshaller.unmarshal(
                (keysClass == null) ? (keysClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Keys")) : keysClass,
                reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator on each call checks this object against the field validators in its
        // descriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an error that keeps the cause, so the
            // inline lookups need no try block.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Null until unmarshalKeys runs for the first time.
     */
    static Class keysClass;

}

/*
 * Holds open-ended XML content for a queue configuration: one vector of attribute nodes and one of
 * child objects. Each vector can be read by index, by enumeration or as an array copy. The
 * single-argument addAnyAttribute replaces any earlier attribute with the same local name,
 * ignoring case, while the indexed add and the array setter do not check names. The marshal
 * methods, unmarshalQueueConfig and validate hand the object to Castor's Marshaller, Unmarshaller
 * and Validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.io.Serializable;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class QueueConfig implements Serializable {

    /**
     * Entries added by addAnyAttribute(Object) must be AnyNode instances, since that method casts
     * them; the other paths accept any Object.
     */
    private java.util.Vector _anyAttribute;

    private java.util.Vector _anyObject;

    static Class queueConfigClass;

    /**
     * Both vectors start empty rather than null, so the count and array methods work before
     * anything is added.
     */
    public QueueConfig() {
        super();
        _anyAttribute = new java.util.Vector();
        _anyObject = new java.util.Vector();
    }

    public void addAnyAttribute(Object vAnyAttribute)
    throws IndexOutOfBoundsException {
    	// An argument that is not an AnyNode fails here with ClassCastException before the list is
    	// touched.
    	AnyNode inputNode = (AnyNode)vAnyAttribute;
    	// drop any existing attribute with the same local name before adding
    	for (int i=0; i < _anyAttribute.size(); i++)
    	{
    		AnyNode cur = (AnyNode)_anyAttribute.get(i);
    		// Example: with "Timeout" stored, adding "timeout" removes the old node and appends
    		// the new one at the end, so the attribute's position changes.
    		if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName()))
    			_anyAttribute.remove(i);
    	}
        _anyAttribute.addElement(vAnyAttribute);
    }

    public void addAnyAttribute(int index, Object vAnyAttribute)
    throws IndexOutOfBoundsException {
        // Inserts without the name check, so duplicate local names can arise through this path;
        // Vector throws for an index below 0 or above the size.
        _anyAttribute.insertElementAt(vAnyAttribute, index);
    }

    public void addAnyObject(Object vAnyObject)
    throws IndexOutOfBoundsException {
        _anyObject.addElement(vAnyObject);
    }

    public void addAnyObject(int index, Object vAnyObject)
    throws IndexOutOfBoundsException {
        _anyObject.insertElementAt(vAnyObject, index);
    }

    public java.util.Enumeration enumerateAnyAttribute() {
        return _anyAttribute.elements();
    }

    public java.util.Enumeration enumerateAnyObject() {
        return _anyObject.elements();
    }

    public Object getAnyAttribute(int index)
    throws IndexOutOfBoundsException {
        // A negative or too-large index throws IndexOutOfBoundsException, either from this check
        // or from Vector.elementAt.
        if (index < 0 || index > _anyAttribute.size()) {
            throw new IndexOutOfBoundsException();
        }
        return _anyAttribute.elementAt(index);
    }

    public Object[] getAnyAttribute() {
        // Builds a new array on each call: changing the array does not change the vector, though
        // the elements themselves are shared.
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

    public Object getAnyObject(int index)
    throws IndexOutOfBoundsException {
        if (index < 0 || index > _anyObject.size()) {
            throw new IndexOutOfBoundsException();
        }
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
     * Only ValidationException turns into false; any other exception from validate reaches the
     * caller.
     */
    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor writes this object as XML to the writer and can throw ValidationException as well
        // as MarshalException.
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllAnyAttribute() {
        _anyAttribute.removeAllElements();
    }

    public void removeAllAnyObject() {
        _anyObject.removeAllElements();
    }

    public Object removeAnyAttribute(int index) {
        // No explicit bounds check: an invalid index makes Vector throw before anything is
        // removed.
        Object obj = _anyAttribute.elementAt(index);
        _anyAttribute.removeElementAt(index);
        return obj;
    }

    public Object removeAnyObject(int index) {
        Object obj = _anyObject.elementAt(index);
        _anyObject.removeElementAt(index);
        return obj;
    }

    public void setAnyAttribute(int index, Object vAnyAttribute)
    throws IndexOutOfBoundsException {
        if (index < 0 || index > _anyAttribute.size()) {
            throw new IndexOutOfBoundsException();
        }
        _anyAttribute.setElementAt(vAnyAttribute, index);
    }

    public void setAnyAttribute(Object[] anyAttributeArray) {
        // Replaces the whole list with the array's contents in order, with no local-name check.
        _anyAttribute.removeAllElements();
        for (int i = 0; i < anyAttributeArray.length; i++) {
            _anyAttribute.addElement(anyAttributeArray[i]);
        }
    }

    public void setAnyObject(int index, Object vAnyObject)
    throws IndexOutOfBoundsException {
        if (index < 0 || index > _anyObject.size()) {
            throw new IndexOutOfBoundsException();
        }
        _anyObject.setElementAt(vAnyObject, index);
    }

    public void setAnyObject(Object[] anyObjectArray) {
        _anyObject.removeAllElements();
        for (int i = 0; i < anyObjectArray.length; i++) {
            _anyObject.addElement(anyObjectArray[i]);
        }
    }

    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueueConfig unmarshalQueueConfig(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Parses the reader into a new QueueConfig; the class is loaded by name on first use and
        // cached in queueConfigClass.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueueConfig) Unmarshaller.unmarshal(queueConfigClass == null ? (queueConfigClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueueConfig")) : queueConfigClass, reader);
    }

    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        // A new Castor Validator is created for each call and checks this object, throwing
        // ValidationException if a check fails.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }


    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError and keeps it as the cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }
}

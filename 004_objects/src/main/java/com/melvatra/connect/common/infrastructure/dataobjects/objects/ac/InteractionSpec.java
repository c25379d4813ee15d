/*
 * Holds two ordered lists of arbitrary XML content for one element, one of attribute nodes and one
 * of child objects, and converts itself to and from XML through Castor's Marshaller, Unmarshaller
 * and Validator. The constructor creates both Vectors, and the add, get, set and remove methods
 * edit them by index. The array getters return a new array filled from the list. The one-argument
 * attribute add casts its value to AnyNode and drops an earlier entry with the same local name
 * before appending, while object adds accept anything. The static unmarshal method loads and
 * caches this class's Class object before handing the reader to Castor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

@SuppressWarnings({ "serial", "unused", "unchecked" })
public class InteractionSpec implements Serializable {

	// Attribute entries; the one-argument add casts every existing entry and the new value to
	// AnyNode, so storing anything else makes later one-argument adds fail with
	// ClassCastException.
	private Vector _anyAttribute;
	// Child content of any type; no cast or name check is applied on the way in.
	private Vector _anyObject;
	
	public InteractionSpec() {
		super();
		_anyAttribute = new Vector();
		_anyObject = new Vector();
	}
	
	public void addAnyAttribute(
            final Object vAnyAttribute)
	throws IndexOutOfBoundsException
	{
		// The match ignores case, so adding an attribute named "Id" after one named "id" removes
		// the old entry and appends the new one at the end rather than at the old position.
		AnyNode inputNode = (AnyNode)vAnyAttribute;
		for(int i=0; i<_anyAttribute.size(); i++) {
			AnyNode cur = (AnyNode) _anyAttribute.get(i);
			if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName())) {
				_anyAttribute.remove(i);		
			}
		}
		_anyAttribute.addElement(vAnyAttribute);
	}
	

	public void addAnyAttribute(
            final int index,
            final Object vAnyAttribute)
	throws IndexOutOfBoundsException
	{
		// Unlike the one-argument form this does no name check, so two entries with the same local
		// name can coexist; Vector rejects an index below zero or above the size.
		_anyAttribute.insertElementAt(vAnyAttribute, index);
	}
	

	public void addAnyObject(
            final Object vAnyObject)
	throws IndexOutOfBoundsException
	{
		_anyObject.addElement(vAnyObject);
	}
	

	public void addAnyObject(
            final int index,
            final Object vAnyObject)
	throws IndexOutOfBoundsException
	{
		_anyObject.insertElementAt(vAnyObject, index);
	}
	

	public Enumeration enumerateAnyAttribute(
    ) {
		return _anyAttribute.elements();
	}
	

	public Enumeration enumerateAnyObject(
    ) {
		return _anyObject.elements();
	}
	

	public Object getAnyAttribute(
            final int index)
	throws IndexOutOfBoundsException
	{

		if ((index < 0) || (index > _anyAttribute.size())) {
			throw new IndexOutOfBoundsException();
		}
		
		return _anyAttribute.elementAt(index);
	}
	

	public Object[] getAnyAttribute(
    ) {
		int size = _anyAttribute.size();
		// A fresh array is built on each call, so changing it leaves the list untouched, though
		// the elements themselves are shared.
		Object[] mArray = new Object[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = _anyAttribute.elementAt(index);
		}
		return mArray;
	}
	

	public int getAnyAttributeCount(
    ) {
		return _anyAttribute.size();
	}
	

	public Object getAnyObject(
            final int index)
	throws IndexOutOfBoundsException
	{

		if ((index < 0) || (index > _anyObject.size())) {
			throw new IndexOutOfBoundsException();
		}
		
		return _anyObject.elementAt(index);
	}
	

	public Object[] getAnyObject(
    ) {
		int size = _anyObject.size();
		Object[] mArray = new Object[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = _anyObject.elementAt(index);
		}
		return mArray;
	}
	

	public int getAnyObjectCount(
    ) {
		return _anyObject.size();
	}
	

	public boolean isValid(
    ) {
		// Only a ValidationException is mapped to false; any other exception from validate
		// propagates to the caller.
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}
	

    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }
    

    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }
    

	public void removeAllAnyAttribute(
    ) {
		_anyAttribute.removeAllElements();
	}
	

	public void removeAllAnyObject(
    ) {
		_anyObject.removeAllElements();
	}
	

	public Object removeAnyAttribute(
            final int index)
	{
		// The element is read before removal so it can be returned; a bad index throws here,
		// before the list changes.
		Object obj = _anyAttribute.elementAt(index);
		_anyAttribute.removeElementAt(index);
		return obj;
	}
	

	public Object removeAnyObject(
            final int index)
	{
		Object obj = _anyObject.elementAt(index);
		_anyObject.removeElementAt(index);
		return obj;
	}
	

	public void setAnyAttribute(
            final int index,
            final Object vAnyAttribute)
	throws IndexOutOfBoundsException
	{
		//-- check bounds for index
		if ((index < 0) || (index > _anyAttribute.size())) {
			throw new IndexOutOfBoundsException();
		}
		_anyAttribute.setElementAt(vAnyAttribute, index);
	}
	

	public void setAnyAttribute(
            final Object[] anyAttributeArray)
	{
		//-- copy array
		_anyAttribute.removeAllElements();
		// The list is cleared before the array is read, so a null array leaves the list empty when
		// the NullPointerException is thrown; otherwise the array's order is kept.
		for (int i = 0; i < anyAttributeArray.length; i++) {
			_anyAttribute.addElement(anyAttributeArray[i]);
		}
	}
	

	public void setAnyObject(
            final int index,
            final Object vAnyObject)
	throws IndexOutOfBoundsException
	{
		//-- check bounds for index
		if ((index < 0) || (index > _anyObject.size())) {
			throw new IndexOutOfBoundsException();
		}
		_anyObject.setElementAt(vAnyObject, index);
	}
	

	public void setAnyObject(
            final Object[] anyObjectArray)
	{
		//-- copy array
		_anyObject.removeAllElements();
		for (int i = 0; i < anyObjectArray.length; i++) {
			_anyObject.addElement(anyObjectArray[i]);
		}
	}
	

    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.InteractionSpec unmarshalInteractionSpec(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The Class object is resolved by name on first use and cached in the static field, then
        // passed to Castor, whose result is cast back to this type.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.InteractionSpec) Unmarshaller.unmarshal(interactionSpecClass == null?(interactionSpecClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.InteractionSpec")):interactionSpecClass, reader);
    }
    

	public void validate(
    )
	throws org.exolab.castor.xml.ValidationException
	{
		Validator validator = new Validator();
		validator.validate(this);
	}

	// Turns a missing class into NoClassDefFoundError, and the outer catch passes every throwable
	// through sneakyThrow, so callers handle no checked exception from class loading.
	static Class loadClass(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError().initCause(e);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Casting to the type parameter is unchecked at runtime, which lets any Throwable escape
	// without a throws clause; the method never returns, and the return type only lets callers
	// write throw.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T)t;
	}
	static Class interactionSpecClass;

}

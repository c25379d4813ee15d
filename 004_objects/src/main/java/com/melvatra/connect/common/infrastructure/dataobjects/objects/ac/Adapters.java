/*
 * Holds a named, ordered list of Adapter entries and maps it to and from XML through Castor.
 * unmarshalAdapters builds an instance from a Reader, the marshal overloads write it to a Writer
 * or a SAX ContentHandler, and validate or isValid check it with Castor's Validator. All entries
 * live in one Vector that the add, get, set and remove methods read or change in place, so the
 * indexes of later entries shift after any insert or removal.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class Adapters implements Serializable {
    private String _name;
    /**
     * Backing list of Adapter entries in insertion order; created empty in the constructor and
     * never reassigned, so it is not null after construction.
     */
    private Vector _adapterList;
    
    public Adapters() {
        super();
        _adapterList = new Vector();
    }
    
    public void addAdapter(Adapter vAdapter) throws IndexOutOfBoundsException {
        _adapterList.addElement(vAdapter);
    }
    
    public void addAdapter(int index, Adapter vAdapter) throws IndexOutOfBoundsException {
        // Inserts at index and moves later entries up by one; an index equal to the current size
        // appends, and a larger one makes Vector throw.
        _adapterList.insertElementAt(vAdapter, index);
    }

    public Enumeration enumerateAdapter() {
        return _adapterList.elements();
    }
    
    public Adapter getAdapter(int index) throws IndexOutOfBoundsException {
        if ((index < 0) || (index > _adapterList.size()))
            throw new IndexOutOfBoundsException();
        
        return (Adapter) _adapterList.elementAt(index);
    }

    /**
     * Fills a new array from the Vector, so resizing or reassigning the array leaves this object
     * unchanged, but each Adapter in it is the same object the list holds.
     */
    public Adapter[] getAdapter() {
        int size = _adapterList.size();
        Adapter[] mArray = new Adapter[size];
        
        for (int index = 0; index < size; index++) {
            mArray[index] = (Adapter) _adapterList.elementAt(index);
        }
        
        return mArray;
    }
    
    public int getAdapterCount() {
        return _adapterList.size();
    }
    
    public String getName() {
        return _name;
    }
    
    /**
     * Turns a ValidationException from validate into false, so callers get a yes or no answer
     * without the failure details.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        
        return true;
    }
    
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor writes this object as XML to the writer; the method declares ValidationException
        // as well as MarshalException.
        Marshaller.marshal(this, out);
    }
    
    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }
    
    /**
     * Reads the entry before removing it so it can be returned; an index outside 0..size-1 makes
     * Vector throw before the list changes.
     */
    public Adapter removeAdapter(int index) {
        Object obj = _adapterList.elementAt(index);
        _adapterList.removeElementAt(index);
        return (Adapter) obj;
    }
    
    public void removeAllAdapter() {
        _adapterList.removeAllElements();
    }
    
    public void setAdapter(int index, Adapter vAdapter) throws IndexOutOfBoundsException {
        if ((index < 0) || (index > _adapterList.size()))
            throw new IndexOutOfBoundsException();
        
        _adapterList.setElementAt(vAdapter, index);
    }
    
    public void setAdapter(Adapter[] adapterArray) {
        // Clears first, so afterwards the list holds exactly the array's entries in array order; a
        // null array throws NullPointerException after the list has already been emptied.
        _adapterList.removeAllElements();
        for (int i = 0; i < adapterArray.length; i++) {
            _adapterList.addElement(adapterArray[i]);
        }
    }
    
    public void setName(String name) {
        _name = name;
    }
    
    public static Adapters unmarshalAdapters(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor builds a new Adapters from the XML read from reader, and the cast narrows its
        // Object result.
        return (Adapters) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapters.class, reader);
    }
    
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}

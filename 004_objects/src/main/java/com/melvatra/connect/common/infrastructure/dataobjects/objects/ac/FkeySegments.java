/*
 * Serializable container for an ordered list of FkeySegment children plus wildcard XML attributes
 * stored as AnyNode objects. Both lists live in Vectors that the constructor creates empty, and
 * each offers add, insert, get, set, remove, enumerate and count operations.
 * FkeySegmentsDescriptor reads the children through getFkeySegment() and appends them through
 * addFkeySegment while unmarshalling. Marshalling, unmarshalling and validation are delegated to
 * Castor's static entry points.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public class FkeySegments implements java.io.Serializable {
    /**
     * Wildcard attributes; each entry is expected to be an AnyNode, because
     * addAnyAttribute(Object) casts to that type.
     */
    private java.util.Vector _anyAttribute;
    /**
     * Child segments in document order; the descriptor marshals them as repeated fkeySegment
     * elements.
     */
    private java.util.Vector _fkeySegmentList;
    public FkeySegments() {
        super();
        _anyAttribute = new java.util.Vector();
        _fkeySegmentList = new java.util.Vector();
    }
    /**
     * Replaces by local name, compared ignoring case: with "code" stored, adding "CODE" removes
     * "code" and appends "CODE". The cast makes a non-AnyNode argument fail with
     * ClassCastException.
     */
    public void addAnyAttribute(final Object vAnyAttribute)throws IndexOutOfBoundsException {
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
    public void addAnyAttribute(final int index, final Object vAnyAttribute)throws IndexOutOfBoundsException {
        _anyAttribute.insertElementAt(vAnyAttribute, index);
    }
    /**
     * Appends without any duplicate check, so the same FkeySegment may appear more than once.
     */
    public void addFkeySegment(final FkeySegment vFkeySegment)throws IndexOutOfBoundsException {
        _fkeySegmentList.addElement(vFkeySegment);
    }
    /**
     * Inserts at index and shifts later segments right; an index equal to the size appends, and a
     * larger one makes Vector throw ArrayIndexOutOfBoundsException.
     */
    public void addFkeySegment(final int index, final FkeySegment vFkeySegment)throws IndexOutOfBoundsException {
        _fkeySegmentList.insertElementAt(vFkeySegment, index);
    }
    public java.util.Enumeration enumerateAnyAttribute() {
        return _anyAttribute.elements();
    }
    /**
     * The enumeration walks the live Vector, so it reflects later changes rather than a snapshot.
     */
    public java.util.Enumeration enumerateFkeySegment() {
        return _fkeySegmentList.elements();
    }
    public Object getAnyAttribute(final int index)throws IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _anyAttribute.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return _anyAttribute.elementAt(index);
    }
    public Object[] getAnyAttribute() {
        final int size = _anyAttribute.size();
        final Object[] mArray = new Object[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = _anyAttribute.elementAt(index);
        }
        return mArray;
    }
    public int getAnyAttributeCount() {
        return _anyAttribute.size();
    }
    public FkeySegment getFkeySegment(final int index)throws IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _fkeySegmentList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        return (FkeySegment) _fkeySegmentList.elementAt(index);
    }
    /**
     * Copies into a new typed array; the descriptor's getValue returns this array when
     * marshalling.
     */
    public FkeySegment[] getFkeySegment() {
        final int size = _fkeySegmentList.size();
        final FkeySegment[] mArray = new FkeySegment[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (FkeySegment) _fkeySegmentList.elementAt(index);
        }
        return mArray;
    }
    public int getFkeySegmentCount() {
        return _fkeySegmentList.size();
    }
    /**
     * Turns a ValidationException from validate into false.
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
     * Empties the segment list but leaves the attributes untouched.
     */
    public void removeAllFkeySegment() {
        _fkeySegmentList.removeAllElements();
    }
    public Object removeAnyAttribute(final int index) {
        final Object obj = _anyAttribute.elementAt(index);
        _anyAttribute.removeElementAt(index);
        return obj;
    }
    /**
     * Reads the segment before removing it so it can be returned; a bad index throws from
     * elementAt and leaves the list unchanged.
     */
    public FkeySegment removeFkeySegment(final int index) {
        final Object obj = _fkeySegmentList.elementAt(index);
        _fkeySegmentList.removeElementAt(index);
        return (FkeySegment) obj;
    }
    public void setAnyAttribute(final int index, final Object vAnyAttribute)throws IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _anyAttribute.size())) {
            throw new IndexOutOfBoundsException();
        }
        _anyAttribute.setElementAt(vAnyAttribute, index);
    }
    public void setAnyAttribute(final Object[] anyAttributeArray) {
        //-- copy array
        _anyAttribute.removeAllElements();
        for (int i = 0; i < anyAttributeArray.length; i++) {
            _anyAttribute.addElement(anyAttributeArray[i]);
        }
    }
    /**
     * Replaces in place, so the list size does not change.
     */
    public void setFkeySegment(final int index, final FkeySegment vFkeySegment)throws IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _fkeySegmentList.size())) {
            throw new IndexOutOfBoundsException();
        }
        _fkeySegmentList.setElementAt(vFkeySegment, index);
    }
    /**
     * Clears the existing segments, then copies the array in order; a zero-length array leaves the
     * list empty.
     */
    public void setFkeySegment(final FkeySegment[] fkeySegmentArray) {
        //-- copy array
        _fkeySegmentList.removeAllElements();
        for (int i = 0; i < fkeySegmentArray.length; i++) {
            _fkeySegmentList.addElement(fkeySegmentArray[i]);
        }
    }
    /**
     * Resolves FkeySegments once and caches it in classFkeySegments before delegating to Castor's
     * Unmarshaller.
     */
    public static FkeySegments unmarshalFkeySegments(final java.io.Reader reader) throws MarshalException, ValidationException {
        return (FkeySegments) Unmarshaller.unmarshal(classFkeySegments == null ? (classFkeySegments = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FkeySegments")) : classFkeySegments, reader);
    }
    
    /**
     * A new Castor Validator on each call checks this object against its class descriptor.
     */
    public void validate() throws ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
    
    static Class classFkeySegments;
    /**
     * Loads by name; a missing class surfaces as a NoClassDefFoundError with the
     * ClassNotFoundException as its cause.
     */
    static Class loadClass(final String inClassName) {
        try {
            return Class.forName(inClassName);
        } catch (final ClassNotFoundException inCause) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(inCause);
        }
    }

}

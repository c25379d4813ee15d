package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.types.AnyNode;

/**
 * Class PKeySegment.
 */
@SuppressWarnings("serial")
public class PKeySegment implements java.io.Serializable {

    /**
     * Starts with an empty attribute list and a null segment.
     */
    public PKeySegment() {
        super();
        _anyAttribute = new Vector();
    }

    /**
     * Field _anyAttribute
     */
    private Vector _anyAttribute;

    /**
     * Field _segment.
     */
    private String _segment;

    /**
     * Method addAnyAttribute
     * 
     * @param vAnyAttribute
     */
    public void addAnyAttribute(Object vAnyAttribute)
        throws IndexOutOfBoundsException {
    	// Only AnyNode values are accepted here; any other type fails this cast.
    	AnyNode inputNode = (AnyNode) vAnyAttribute;
    	for (int i = 0; i < _anyAttribute.size(); ++i) {
    		AnyNode cur = (AnyNode) _anyAttribute.get(i);
    		// Stored attributes whose local name matches, ignoring case, are dropped first.
    		if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName())) {
    			_anyAttribute.remove(i);
    		}
    	}
        // The new node goes last, so replacing a name moves it to the end.
        _anyAttribute.addElement(vAnyAttribute);
    } // -- void addAnyAttribute(Object)

    /**
     * Method addAnyAttribute
     * 
     * @param index
     * @param vAnyAttribute
     */
    public void addAnyAttribute(int index, Object vAnyAttribute)
        throws IndexOutOfBoundsException {
        // Inserts with no name check. Vector accepts an index from 0 to size inclusive.
        _anyAttribute.insertElementAt(vAnyAttribute, index);
    } // -- void addAnyAttribute(int, Object)

    /**
     * Method enumerateAnyAttribute
     */
    public Enumeration enumerateAnyAttribute() {
        return _anyAttribute.elements();
    } // -- Enumeration enumerateAnyAttribute()

    /**
     * Method getAnyAttribute
     * 
     * @param index
     */
    public Object getAnyAttribute(int index)
        throws IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _anyAttribute.size())) {
            throw new IndexOutOfBoundsException();
        }

        return _anyAttribute.elementAt(index);
    } // -- Object getAnyAttribute(int)

    /**
     * Method getAnyAttribute
     * 
     */
    public Object[] getAnyAttribute() {
        int size = _anyAttribute.size();
        Object[] mArray = new Object[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = _anyAttribute.elementAt(index);
        }
        return mArray;
    } // -- Object[] getAnyAttribute()

    /**
     * Method getAnyAttributeCount
     * 
     */
    public int getAnyAttributeCount() {
        return _anyAttribute.size();
    } // -- int getAnyAttributeCount()

    /**
     * Returns the value of field 'segment'.
     * 
     * @return the value of field 'segment'.
     * 
     */
    public String getSegment() {
        // Null until setSegment is called, and no has-flag records whether it was set.
        return this._segment;
    } // -- String getSegment()

    /**
     * Method isValid
     * 
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } // -- boolean isValid()

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } // -- void marshal(java.io.Writer)

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } // -- void marshal(org.xml.sax.ContentHandler)

    /**
     * Method removeAllAnyAttribute
     * 
     */
    public void removeAllAnyAttribute() {
        _anyAttribute.removeAllElements();
    } // -- void removeAllAnyAttribute()

    /**
     * Method removeAnyAttribute
     * 
     * @param index
     */
    public Object removeAnyAttribute(int index) {
        // Reads the element before removing it so it can be returned.
        Object obj = _anyAttribute.elementAt(index);
        _anyAttribute.removeElementAt(index);
        return obj;
    } // -- Object removeAnyAttribute(int)

    /**
     * 
     * 
     * @param index
     * @param vAnyAttribute
     */
    public void setAnyAttribute(int index, Object vAnyAttribute)
        throws IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _anyAttribute.size())) {
            throw new IndexOutOfBoundsException();
        }
        _anyAttribute.setElementAt(vAnyAttribute, index);
    } // -- void setAnyAttribute(int, Object)

    /**
     * 
     * 
     * @param anyAttributeArray
     */
    public void setAnyAttribute(Object[] anyAttributeArray) {
        //-- copy array
        _anyAttribute.removeAllElements();
        // The list is cleared first, so a null array leaves it empty before the
        // NullPointerException.
        for (int i = 0; i < anyAttributeArray.length; i++) {
            _anyAttribute.addElement(anyAttributeArray[i]);
        }
    } // -- void setAnyAttribute(Object[])

    /**
     * Sets the value of field 'segment'.
     * 
     * @param segment the value of field 'segment'.
     */
    public void setSegment(String segment) {
        // Any string is stored, including null and empty ones.
        this._segment = segment;
    } // -- void setSegment(String)

    /**
     * Method unmarshalPKeySegment
     * 
     * @param reader
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.PKeySegment unmarshalPKeySegment(
            java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Resolves the class once and caches it in a static field for later calls.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.PKeySegment) org.exolab.castor.xml.Unmarshaller
                .unmarshal((pKeySegmentClass == null) ? (pKeySegmentClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.PKeySegment"))
                        : pKeySegmentClass, reader);
    } // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.PKeySegment unmarshalPKeySegment(java.io.Reader)

    /**
     * Method validate
     * 
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } // -- void validate()

    // Lazily resolved class used by unmarshalPKeySegment.
    static Class pKeySegmentClass;
    static Class classForName(String name) {
        try {
            return java.lang.Class.forName(name);
        } catch(ClassNotFoundException cnfe) {
            // Rethrows as an Error with the original exception kept as the cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }

}

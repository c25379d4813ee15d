package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class DriverProperties.
 */
public class DriverProperties implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	/**
	 * This attribute will contain namespace-qualified attributes
	 */
	private java.util.Vector _anyAttribute;

	/**
	 * Field _anyObject.
	 */
	private java.util.Vector _anyObject;

	// ----------------/
	// - Constructors -
	// ----------------/

	public DriverProperties() {
		super();
		// Both vectors are created here and never reassigned, so no accessor has to handle a null
		// list. Each Vector call is synchronized on its own, but a loop or copy made of several
		// calls is not.
		this._anyAttribute = new java.util.Vector();
		this._anyObject = new java.util.Vector();
	}

	// -----------/
	// - Methods -
	// -----------/

	/**
	 * Method addAnyAttribute. Replaces any attribute with the same local name.
	 * 
	 * @param vAnyAttribute
	 */
	public void addAnyAttribute(final Object vAnyAttribute) throws java.lang.IndexOutOfBoundsException {
		// The argument must be an AnyNode, and so must every entry already stored; anything else
		// fails with ClassCastException. A null local name on the stored node throws
		// NullPointerException.
		org.exolab.castor.types.AnyNode inputNode = (org.exolab.castor.types.AnyNode) vAnyAttribute;
		for (int i = 0; i < this._anyAttribute.size(); i++) {
			org.exolab.castor.types.AnyNode cur = (org.exolab.castor.types.AnyNode) this._anyAttribute.get(i);
			// Names are compared ignoring case, so "Timeout" replaces "timeout".
			if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName())) {
				this._anyAttribute.remove(i);
			}
		}
		// The new node is always appended, so a replaced attribute moves to the end of the list.
		this._anyAttribute.addElement(vAnyAttribute);
	}

	/**
	 * Method addAnyAttribute.
	 * 
	 * @param index
	 * @param vAnyAttribute
	 */
	public void addAnyAttribute(final int index, final Object vAnyAttribute) throws java.lang.IndexOutOfBoundsException {
		// This overload inserts at the given position and skips the replace-by-name step, so it
		// can leave two attributes with the same local name.
		this._anyAttribute.insertElementAt(vAnyAttribute, index);
	}

	/**
	 * Method addAnyObject.
	 * 
	 * @param vAnyObject
	 */
	public void addAnyObject(final Object vAnyObject) throws java.lang.IndexOutOfBoundsException {
		// Appends without any check, so the same object can be added more than once.
		this._anyObject.addElement(vAnyObject);
	}

	/**
	 * Method addAnyObject.
	 * 
	 * @param index
	 * @param vAnyObject
	 */
	public void addAnyObject(final int index, final Object vAnyObject) throws java.lang.IndexOutOfBoundsException {
		this._anyObject.insertElementAt(vAnyObject, index);
	}

	/**
	 * Method enumerateAnyAttribute.
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration enumerateAnyAttribute() {
		// The enumeration reads the live vector; changes made while it is being walked are not
		// detected.
		return this._anyAttribute.elements();
	}

	/**
	 * Method enumerateAnyObject.
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration enumerateAnyObject() {
		return this._anyObject.elements();
	}

	/**
	 * Method getAnyAttribute.
	 * 
	 * @param index
	 * @return Object
	 */
	public Object getAnyAttribute(final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._anyAttribute.size()) {
			throw new IndexOutOfBoundsException();
		}
		return this._anyAttribute.elementAt(index);
	}

	/**
	 * Method getAnyAttribute.Returns the contents of the collection in an Array.
	 * 
	 * @return an array of Object
	 */
	public Object[] getAnyAttribute() {
		final int size = this._anyAttribute.size();
		// A fresh array is built on each call. Replacing its slots leaves the list untouched, but
		// the elements themselves are shared.
		final Object[] mArray = new Object[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = this._anyAttribute.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Method getAnyAttributeCount.
	 * 
	 * @return int
	 */
	public int getAnyAttributeCount() {
		return this._anyAttribute.size();
	}

	/**
	 * Method getAnyObject.
	 * 
	 * @param index
	 * @return Object
	 */
	public Object getAnyObject(final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._anyObject.size()) {
			throw new IndexOutOfBoundsException();
		}
		return this._anyObject.elementAt(index);
	}

	/**
	 * Method getAnyObject.Returns the contents of the collection in an Array.
	 * 
	 * @return an array of Object
	 */
	public Object[] getAnyObject() {
		final int size = this._anyObject.size();
		final Object[] mArray = new Object[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = this._anyObject.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Method getAnyObjectCount.
	 * 
	 * @return int
	 */
	public int getAnyObjectCount() {
		return this._anyObject.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		try {
			validate();
		}
		catch (final org.exolab.castor.xml.ValidationException vex) {
			// Only ValidationException becomes false; any other exception from validate still
			// propagates.
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 */
	public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {

		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 */
	public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {

		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Method removeAllAnyAttribute.
	 */
	public void removeAllAnyAttribute() {
		this._anyAttribute.removeAllElements();
	}

	/**
	 * Method removeAllAnyObject.
	 */
	public void removeAllAnyObject() {
		this._anyObject.removeAllElements();
	}

	/**
	 * Method removeAnyAttribute.
	 * 
	 * @param index
	 * @return Object
	 */
	public Object removeAnyAttribute(final int index) {
		// There is no bounds check of its own. An index outside 0..size-1 fails inside the Vector
		// with ArrayIndexOutOfBoundsException. The element is read before removal so it can be
		// returned.
		final Object obj = this._anyAttribute.elementAt(index);
		this._anyAttribute.removeElementAt(index);
		return obj;
	}

	/**
	 * Method removeAnyObject.
	 * 
	 * @param index
	 * @return Object
	 */
	public Object removeAnyObject(final int index) {
		// Same rule as removeAnyAttribute: an out-of-range index fails inside the Vector, and the
		// element is fetched first so it can be returned.
		final Object obj = this._anyObject.elementAt(index);
		this._anyObject.removeElementAt(index);
		return obj;
	}

	/**
	 * Method setAnyAttribute.
	 * 
	 * @param index
	 * @param vAnyAttribute
	 */
	public void setAnyAttribute(final int index, final Object vAnyAttribute) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._anyAttribute.size()) {
			throw new IndexOutOfBoundsException();
		}
		this._anyAttribute.setElementAt(vAnyAttribute, index);
	}

	/**
	 * Method setAnyAttribute.
	 * 
	 * @param anyAttributeArray
	 */
	public void setAnyAttribute(final Object[] anyAttributeArray) {
		// -- copy array
		this._anyAttribute.removeAllElements();
		// The list is cleared before the array is read, so a null array throws only after the old
		// contents are gone. Because elements are copied one by one, later changes to the array do
		// not reach the list.
		for (int i = 0; i < anyAttributeArray.length; i++) {
			this._anyAttribute.addElement(anyAttributeArray[i]);
		}
	}

	/**
	 * Method setAnyObject.
	 * 
	 * @param index
	 * @param vAnyObject
	 */
	public void setAnyObject(final int index, final Object vAnyObject) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._anyObject.size()) {
			throw new IndexOutOfBoundsException();
		}
		this._anyObject.setElementAt(vAnyObject, index);
	}

	/**
	 * Method setAnyObject.
	 * 
	 * @param anyObjectArray
	 */
	public void setAnyObject(final Object[] anyObjectArray) {
		// -- copy array
		this._anyObject.removeAllElements();
		for (int i = 0; i < anyObjectArray.length; i++) {
			this._anyObject.addElement(anyObjectArray[i]);
		}
	}

	/**
	 * Method unmarshalDriverProperties.
	 * 
	 * @param reader
	 * @return an instance of com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DriverProperties
	 */
	public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DriverProperties unmarshalDriverProperties(
			final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// A new instance is built from the reader's XML, and this class's static entry point
		// narrows Castor's Object result to DriverProperties.
		return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DriverProperties) org.exolab.castor.xml.Unmarshaller.unmarshal(
				com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DriverProperties.class, reader);
	}

	/**
	 * Method validate.
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is created on each call. Failures arrive as ValidationException rather
		// than as a return value.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}

package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

import java.io.Serializable;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * This is a Castor-bound bean with no explicit constructor. The element list is created at the
 * field, so it is never null. isBold and isExpanded default to false and have separate presence
 * flags.
 */
@SuppressWarnings("all")
public class Label implements Serializable {

	// ----------------------------------------/
	// - Methods
	// ----------------------------------------/

	/**
	 * Method addGuideElement.
	 * 
	 * @param vGuideElement
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addGuideElement(final GuideElement vGuideElement) throws IndexOutOfBoundsException {
		// Appends to the end. Duplicates and null are accepted.
		this._guideElementList.addElement(vGuideElement);
	}

	/**
	 * Method addGuideElement.
	 * 
	 * @param index
	 * @param vGuideElement
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addGuideElement(final int index, final GuideElement vGuideElement) throws IndexOutOfBoundsException {
		// The index may range from 0 to the current size inclusive. Anything else makes the Vector
		// throw ArrayIndexOutOfBoundsException.
		this._guideElementList.insertElementAt(vGuideElement, index);
	}

	/**
	 * Method deleteIsBold.
	 */
	public void deleteIsBold() {
		// Only the flag is cleared. getIsBold still returns the last value set.
		this._has_isBold = false;
	}

	/**
	 * Method deleteIsExpanded.
	 */
	public void deleteIsExpanded() {
		// Only the flag is cleared. getIsExpanded still returns the last value set.
		this._has_isExpanded = false;
	}

	/**
	 * Method enumerateGuideElement.
	 * 
	 * @return an Enumeration over all possible elements of this collection
	 */
	public java.util.Enumeration enumerateGuideElement() {
		// The enumeration reads the live list, so changes made while enumerating show up in it.
		return this._guideElementList.elements();
	}

	/**
	 * Method getGuideElement.
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the GuideElement at the given index
	 */
	public GuideElement getGuideElement(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._guideElementList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (GuideElement) this._guideElementList.elementAt(index);
	}

	/**
	 * Method getGuideElement.Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public GuideElement[] getGuideElement() {
		// This returns a snapshot array. The GuideElement objects are shared with the list.
		final GuideElement[] mArray = new GuideElement[this._guideElementList.size()];
		for (int index = 0; index < mArray.length; index++) {
			mArray[index] = (GuideElement) this._guideElementList.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Method getGuideElementCount.
	 * 
	 * @return the size of this collection
	 */
	public int getGuideElementCount() {
		return this._guideElementList.size();
	}

	/**
	 * Returns the value of field 'isBold'.
	 * 
	 * @return the value of field 'IsBold'.
	 */
	public boolean getIsBold() {
		return this._isBold;
	}

	/**
	 * Returns the value of field 'isExpanded'.
	 * 
	 * @return the value of field 'IsExpanded'.
	 */
	public boolean getIsExpanded() {
		return this._isExpanded;
	}

	/**
	 * Returns the value of field 'title'.
	 * 
	 * @return the value of field 'Title'.
	 */
	public java.lang.String getTitle() {
		return this._title;
	}

	/**
	 * Method hasIsBold.
	 * 
	 * @return true if the field 'isBold' has been set
	 */
	public boolean hasIsBold() {
		return this._has_isBold;
	}

	/**
	 * Method hasIsExpanded.
	 * 
	 * @return true if the field 'isExpanded' has been set
	 */
	public boolean hasIsExpanded() {
		return this._has_isExpanded;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Only ValidationException becomes false. Other runtime exceptions still propagate.
		try {
			validate();
		} catch (final org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 */
	public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 */
	public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
			org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Method removeAllGuideElement.
	 */
	public void removeAllGuideElement() {
		this._guideElementList.removeAllElements();
	}

	/**
	 * Method removeGuideElement.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public GuideElement removeGuideElement(final int index) {
		// The element is read before removal so it can be returned. A bad index throws before
		// anything is removed.
		final java.lang.Object obj = this._guideElementList.elementAt(index);
		this._guideElementList.removeElementAt(index);
		return (GuideElement) obj;
	}

	/**
	 * Method setGuideElement.
	 * 
	 * @param index
	 * @param vGuideElement
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setGuideElement(final int index, final GuideElement vGuideElement) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._guideElementList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// This replaces an existing slot and never grows the list.
		this._guideElementList.setElementAt(vGuideElement, index);
	}

	/**
	 * Method setGuideElement.
	 * 
	 * @param guideElementArray
	 */
	public void setGuideElement(final GuideElement[] guideElementArray) {
		// -- copy array
		this._guideElementList.removeAllElements();
		// The list is cleared first, so a null array throws NullPointerException and leaves the
		// list empty.
		for (int i = 0; i < guideElementArray.length; i++) {
			this._guideElementList.addElement(guideElementArray[i]);
		}
	}

	/**
	 * Sets the value of field 'isBold'.
	 * 
	 * @param isBold the value of field 'isBold'.
	 */
	public void setIsBold(final boolean isBold) {
		this._isBold = isBold;
		// Setting the value marks it present, even for false. This lets hasIsBold tell an explicit
		// false from an unset field.
		this._has_isBold = true;
	}

	/**
	 * Sets the value of field 'isExpanded'.
	 * 
	 * @param isExpanded the value of field 'isExpanded'.
	 */
	public void setIsExpanded(final boolean isExpanded) {
		this._isExpanded = isExpanded;
		// Setting the value marks it present, even for false. This lets hasIsExpanded tell an
		// explicit false from an unset field.
		this._has_isExpanded = true;
	}

	/**
	 * Sets the value of field 'title'.
	 * 
	 * @param title the value of field 'title'.
	 */
	public void setTitle(final java.lang.String title) {
		this._title = title;
	}

	/**
	 * Method unmarshalLabel.
	 * 
	 * @param reader
	 * @return the unmarshaled Label
	 */
	public static Label unmarshalLabel(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// The cast assumes the document's root maps to Label. The class is looked up once and then
		// cached.
		return (Label) Unmarshaller.unmarshal(labelClass == null ? (labelClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Label")) : labelClass, reader); //$NON-NLS-1$
	}

	/**
	 * Method validate.
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

	/**
	 * Loads a class by name; a missing class is reported as NoClassDefFoundError.
	 */
	static Class classForName(String type) {
		try {
			return Class.forName(type);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	// ----------------------/
	// - Instance Variables
	// ---------------------/

	/**
	 * Field _title
	 */
	private java.lang.String _title;

	/**
	 * Field _isExpanded
	 */
	private boolean _isExpanded = false;

	/**
	 * keeps track of state for field: _isExpanded
	 */
	private boolean _has_isExpanded;

	/**
	 * Field _isBold
	 */
	private boolean _isBold = false;

	/**
	 * keeps track of state for field: _isBold
	 */
	private boolean _has_isBold;

	/**
	 * Field _guideElementList
	 */
	private java.util.Vector _guideElementList = new Vector();

	/**
	 * Filled on the first unmarshalLabel call and then reused.
	 */
	static Class labelClass;
}

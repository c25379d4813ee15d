package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.util.Vector;

/**
 * Class AcEnumeration.
 * 
 */
@SuppressWarnings("serial")
public class AcEnumeration implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _name.
	 */
	private java.lang.String _name;

	/**
	 * Field _type.
	 */
	private java.lang.String _type;

	/**
	 * Field _open.
	 */
	private boolean _open;

	/**
	 * keeps track of state for field: _open
	 */
	private boolean _has_open;

	/**
	 * Field _itemList.
	 */
	private java.util.Vector _itemList;

	/**
	 * Field _description.
	 */
	private java.lang.String _description;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public AcEnumeration() {
		super();
		// The list is created here so every list method can rely on it being non-null. A new
		// object starts with zero items.
		_itemList = new Vector();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * 
	 * 
	 * @param vItem
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index values is invalid.
	 */
	public void addItem(final Item vItem)
			throws java.lang.IndexOutOfBoundsException {
		_itemList.addElement(vItem);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vItem
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index values is invalid.
	 */
	public void addItem(final int index, final Item vItem)
			throws java.lang.IndexOutOfBoundsException {
		// Later items shift up one place. The index may run from 0 to the current size, so with
		// three items index 3 appends at the end.
		_itemList.insertElementAt(vItem, index);
	}

	public void deleteOpen() {
		// Only the presence flag is cleared. _open keeps its last value, so getOpen can still
		// return true while hasOpen returns false.
		this._has_open = false;
	}

	/**
	 * 
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration enumerateItem() {
		// The enumeration reads the live list, so items added or removed while iterating can show
		// up in it.
		return _itemList.elements();
	}

	/**
	 * Returns the value of field 'description'.
	 * 
	 * @return String
	 * 
	 * @return the value of field 'Description'.
	 */
	public java.lang.String getDescription() {
		return this._description;
	}

	/**
	 * Returns the value of field 'item'. The field 'item' has the following
	 * description: Item object
	 * 
	 * @param index
	 * @return Item
	 * 
	 * @return the value of field 'Item'.
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index values is invalid.
	 */
	public Item getItem(final int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > _itemList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (Item) _itemList.elementAt(index);
	}

	/**
	 * Returns the value of field 'item'. The field 'item' has the following
	 * description: Item object
	 * 
	 * @return Item[]
	 * 
	 * @return the value of field 'Item'.
	 */
	public Item[] getItem() {
		final int size = _itemList.size();
		// The array is a fresh snapshot sized to the current count. An empty list yields a
		// zero-length array, never null.
		final Item[] mArray = new Item[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Item) _itemList.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Method getItemCount.
	 * 
	 * @return int
	 */
	public int getItemCount() {
		return _itemList.size();
	}

	/**
	 * Returns the value of field 'name'.
	 * 
	 * @return String
	 * 
	 * @return the value of field 'Name'.
	 */
	public java.lang.String getName() {
		return this._name;
	}

	/**
	 * Returns the value of field 'open'.
	 * 
	 * @return boolean
	 * 
	 * @return the value of field 'Open'.
	 */
	public boolean getOpen() {
		return this._open;
	}

	/**
	 * Returns the value of field 'type'.
	 * 
	 * @return String
	 * 
	 * @return the value of field 'Type'.
	 */
	public java.lang.String getType() {
		return this._type;
	}

	/**
	 * Method hasOpen.
	 * 
	 * @return boolean
	 */
	public boolean hasOpen() {
		return this._has_open;
	}

	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		try {
			this.validate();
		} catch (final org.exolab.castor.xml.ValidationException vex) {
			// The exception and its message are dropped here. Call validate to learn why the
			// object fails.
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void marshal(final java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws java.io.IOException
	 *             if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 */
	public void marshal(final org.xml.sax.ContentHandler handler)
			throws java.io.IOException, org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	public void removeAllItem() {
		_itemList.removeAllElements();
	}

	/**
	 * Method removeItem.
	 * 
	 * @param index
	 * @return Item
	 */
	public Item removeItem(final int index) {
		final java.lang.Object obj = _itemList.elementAt(index);
		// The element is read first because removeElementAt returns nothing. Later items shift
		// down one place.
		_itemList.removeElementAt(index);
		return (Item) obj;
	}

	/**
	 * Sets the value of field 'description'.
	 * 
	 * @param description
	 *            the value of field 'description'.
	 */
	public void setDescription(final java.lang.String description) {
		this._description = description;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vItem
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index values is invalid.
	 */
	public void setItem(final int index, final Item vItem)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > _itemList.size()) {
			throw new IndexOutOfBoundsException();
		}
		_itemList.setElementAt(vItem, index);
	}

	/**
	 * 
	 * 
	 * @param itemArray
	 */
	public void setItem(final Item[] itemArray) {
		// -- copy array
		_itemList.removeAllElements();
		for (int i = 0; i < itemArray.length; i++) {
			// Only references are copied. Later changes to the array do not reach the list, but
			// the Item objects themselves are shared with the caller.
			_itemList.addElement(itemArray[i]);
		}
	}

	/**
	 * Sets the value of field 'name'.
	 * 
	 * @param name
	 *            the value of field 'name'.
	 */
	public void setName(final java.lang.String name) {
		this._name = name;
	}

	/**
	 * Sets the value of field 'open'.
	 * 
	 * @param open
	 *            the value of field 'open'.
	 */
	public void setOpen(final boolean open) {
		this._open = open;
		// The flag lets hasOpen tell an explicit false apart from a value that was never set,
		// since both leave _open false.
		this._has_open = true;
	}

	/**
	 * Sets the value of field 'type'.
	 * 
	 * @param type
	 *            the value of field 'type'.
	 */
	public void setType(final java.lang.String type) {
		this._type = type;
	}

	/**
	 * Method unmarshalAcEnumeration.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 * @return AcEnumeration
	 */
	public static AcEnumeration unmarshalAcEnumeration(
			final java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// The cast holds because Castor is asked for an AcEnumeration instance. The result is a
		// new object, not one already in use.
		return (AcEnumeration) org.exolab.castor.xml.Unmarshaller.unmarshal(
				AcEnumeration.class, reader);
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}

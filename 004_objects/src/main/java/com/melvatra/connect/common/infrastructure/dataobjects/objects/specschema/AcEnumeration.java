package com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class AcEnumeration.
 */
public class AcEnumeration implements java.io.Serializable {
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * The UI enumeration name
     */
    private String _name;

    /**
     * The enumeration storage type
     */
    private String _type;

    /**
     * A boolean indicator that specifies whether the enumeration
     *  can contain values other than what is
     *  defined within the schema.
     */
    private boolean _open;

    /**
     * keeps track of state for field: _open
     */
    private boolean _has_open;

    /**
     * The macro name for this enum
     */
    private String _codeName;

    /**
     * Tool tip
     */
    private String _toolTip;

    /**
     * The enumeration items list
     */
    private java.util.Vector _itemList;

    /**
     * The enumeration description
     */
    private String _description;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public AcEnumeration() {
        // Only the item list is created here; every String starts null, and open starts false with
        // _has_open false, so a new enumeration reports open as unset.
        super();
        this._itemList = new Vector();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method addItem.
     * 
     * @param vItem
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addItem(final Item vItem)
            throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; null is stored as an element and a repeated Item is kept twice.
        this._itemList.addElement(vItem);
    }

    /**
     * Method addItem.
     * 
     * @param index
     * @param vItem
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addItem(final int index, final Item vItem)
            throws java.lang.IndexOutOfBoundsException {
        // The index may be 0 through the current count; an index equal to the count appends. Later
        // items shift up by one, e.g. [X, Y] with Z at 0 becomes [Z, X, Y]. Other indexes throw
        // from the Vector.
        this._itemList.insertElementAt(vItem, index);
    }

    /**
     * Clears only the flag; getOpen still returns the last value set.
     */
    public void deleteOpen() {
        this._has_open = false;
    }

    /**
     * Method enumerateItem.
     * 
     * @return an Enumeration over all Item elements
     */
    public java.util.Enumeration enumerateItem() {
        // Walks the live item list, not a snapshot; changes made during iteration show through
        // rather than failing fast.
        return _itemList.elements();
    }

    /**
     * Returns the value of field 'codeName'. The field 'codeName' has the following description: The macro name for this enum
     * 
     * @return the value of field 'CodeName'.
     */
    public String getCodeName() {
        return this._codeName;
    }

    /**
     * Returns the value of field 'description'. The field 'description' has the following description: The enumeration description
     * 
     * @return the value of field 'Description'.
     */
    public String getDescription() {
        return this._description;
    }

    /**
     * Method getItem.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException
     * @return the value of the Item at the given index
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
     * Method getItem.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public Item[] getItem() {
        // A new array sized to the current count, zero-length when there are no items, holding the
        // same Item objects as the list.
        int size = this._itemList.size();
        Item[] mArray = new Item[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Item) _itemList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getItemCount.
     * 
     * @return the size of this collection
     */
    public int getItemCount() {
        return this._itemList.size();
    }

    /**
     * Returns the value of field 'name'. The field 'name' has the following description: The UI enumeration name
     * 
     * @return the value of field 'Name'.
     */
    public String getName() {
        return this._name;
    }

    /**
     * Returns the value of field 'open'. The field 'open' has the following description: A boolean indicator
     *  that specifies whether the enumeration
     *  can contain values other than what is
     *  defined within the schema.
     * 
     * @return the value of field 'Open'.
     */
    public boolean getOpen() {
        // Returns false both when open was never set and when set to false; hasOpen separates the
        // two.
        return this._open;
    }

    /**
     * Returns the value of field 'toolTip'. The field 'toolTip' has the following description: Tool tip
     * 
     * @return the value of field 'ToolTip'.
     */
    public String getToolTip() {
        return this._toolTip;
    }

    /**
     * Returns the value of field 'type'. The field 'type' has the following description: The enumeration storage type
     * 
     * @return the value of field 'Type'.
     */
    public String getType() {
        return this._type;
    }

    /**
     * Method hasOpen.
     * 
     * @return true if the Open field has been set
     */
    public boolean hasOpen() {
        return this._has_open;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Only ValidationException is turned into false; any other exception from validation
        // propagates.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * Empties the item list so the count becomes 0; the removed items are not otherwise changed.
     */
    public void removeAllItem() {
        this._itemList.removeAllElements();
    }

    /**
     * Method removeItem.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public Item removeItem(final int index) {
        // Read before removal so the element can be returned; an index outside 0 to count-1 throws
        // from elementAt before the list changes. Later items shift down, e.g. removing 1 from [X,
        // Y, Z] leaves [X, Z].
        Object obj = this._itemList.elementAt(index);
        this._itemList.removeElementAt(index);
        return (Item) obj;
    }

    /**
     * Sets the value of field 'codeName'. The field 'codeName' has the following description: The macro name for this enum
     * 
     * @param codeName the value of field 'codeName'.
     */
    public void setCodeName(final String codeName) {
        this._codeName = codeName;
    }

    /**
     * Sets the value of field 'description'. The field 'description' has the following description: The enumeration description
     * 
     * @param description the value of field 'description'.
     */
    public void setDescription(final String description) {
        this._description = description;
    }

    /**
     * Method setItem.
     * 
     * @param index
     * @param vItem
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void setItem(final int index, final Item vItem)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > _itemList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._itemList.setElementAt(vItem, index);
    }

    /**
     * Method setItem.
     * 
     * @param itemArray
     */
    public void setItem(final Item[] itemArray) {
        // -- copy array
        _itemList.removeAllElements();
        // The list is cleared before the array is read, so a null array leaves no items and then
        // throws NullPointerException. Entries are copied by reference in array order, nulls
        // included.
        for (int i = 0; i < itemArray.length; i++) {
            _itemList.addElement(itemArray[i]);
        }
    }

    /**
     * Sets the value of field 'name'. The field 'name' has the following description: The UI enumeration name
     * 
     * @param name the value of field 'name'.
     */
    public void setName(final String name) {
        this._name = name;
    }

    /**
     * Sets the value of field 'open'. The field 'open' has the following description: A boolean indicator
     *  that specifies whether the enumeration
     *  can contain values other than what is
     *  defined within the schema.
     * 
     * @param open the value of field 'open'.
     */
    public void setOpen(final boolean open) {
        this._open = open;
        // Value and flag are set together; setting false still marks open as present.
        this._has_open = true;
    }

    /**
     * Sets the value of field 'toolTip'. The field 'toolTip' has the following description: Tool tip
     * 
     * @param toolTip the value of field 'toolTip'.
     */
    public void setToolTip(final String toolTip) {
        this._toolTip = toolTip;
    }

    /**
     * Sets the value of field 'type'. The field 'type' has the following description: The enumeration storage type
     * 
     * @param type the value of field 'type'.
     */
    public void setType(final String type) {
        this._type = type;
    }

    /**
     * Method unmarshalAcEnumeration.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
     * @return the unmarshaled com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.AcEnumeration
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.AcEnumeration unmarshalAcEnumeration(
            final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Static factory, so no instance is needed; the object Castor builds from the reader is
        // cast to this class.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.AcEnumeration) Unmarshaller
                .unmarshal(
                        com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.AcEnumeration.class,
                        reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator per call, so no state carries over between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}

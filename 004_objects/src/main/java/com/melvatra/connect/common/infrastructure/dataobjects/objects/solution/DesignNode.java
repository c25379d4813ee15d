package com.melvatra.connect.common.infrastructure.dataobjects.objects.solution;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class DesignNode.
 */
public class DesignNode implements java.io.Serializable {
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * The type of design node
     */
    private String _type;

    /**
     * The object path
     */
    private String _objectPath;

    /**
     * The design node name
     */
    private String _name;

    /**
     * Icon name
     */
    private String _iconName;

    /**
     * Light icon name
     */
    private String _lightIconName;

    /**
     * Sort order
     */
    private int _sortOrder;

    /**
     * keeps track of state for field: _sortOrder
     */
    private boolean _has_sortOrder;

    /**
     * Design node child nodes.
     */
    private java.util.Vector _designNodeList;

    /**
     * Design node properties
     */
    private java.util.Vector _designNodePropertyList;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public DesignNode() {
        // Both child lists are created here and never reassigned in this class, so counts, array
        // getters and enumerations work on a new node without null checks. A fresh node has zero
        // children and zero properties, all Strings are null, and sortOrder is 0 with its has-flag
        // false.
        super();
        this._designNodeList = new Vector();
        this._designNodePropertyList = new Vector();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method addDesignNode.
     * 
     * @param vDesignNode
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addDesignNode(final DesignNode vDesignNode)
            throws java.lang.IndexOutOfBoundsException {
        // Appends at the end. A null argument is stored as a null element, and nothing here
        // rejects a node already present in this list.
        this._designNodeList.addElement(vDesignNode);
    }

    /**
     * Method addDesignNode.
     * 
     * @param index
     * @param vDesignNode
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addDesignNode(final int index, final DesignNode vDesignNode)
            throws java.lang.IndexOutOfBoundsException {
        // The index may be 0 through the current count; an index equal to the count appends.
        // Elements at and after the index shift up by one, e.g. [A, B] with C inserted at 1
        // becomes [A, C, B]. Any other index throws ArrayIndexOutOfBoundsException from the
        // Vector, a kind of IndexOutOfBoundsException.
        this._designNodeList.insertElementAt(vDesignNode, index);
    }

    /**
     * Method addDesignNodeProperty.
     * 
     * @param vDesignNodeProperty
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addDesignNodeProperty(
            final DesignNodeProperty vDesignNodeProperty)
            throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; null is stored as an element and duplicates are kept.
        this._designNodePropertyList.addElement(vDesignNodeProperty);
    }

    /**
     * Method addDesignNodeProperty.
     * 
     * @param index
     * @param vDesignNodeProperty
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addDesignNodeProperty(final int index,
            final DesignNodeProperty vDesignNodeProperty)
            throws java.lang.IndexOutOfBoundsException {
        // Same index rule as the child-node insert: 0 to the count inclusive, with later
        // properties shifting up by one.
        this._designNodePropertyList.insertElementAt(vDesignNodeProperty, index);
    }

    /**
     * Clears only the flag. _sortOrder keeps its last value, so getSortOrder still returns that
     * number afterwards.
     */
    public void deleteSortOrder() {
        this._has_sortOrder = false;
    }

    /**
     * Method enumerateDesignNode.
     * 
     * @return an Enumeration over all DesignNode elements
     */
    public java.util.Enumeration enumerateDesignNode() {
        // Walks the live list, not a snapshot. Vector's enumeration is not fail-fast, so adds or
        // removes made while iterating show through rather than raising
        // ConcurrentModificationException.
        return _designNodeList.elements();
    }

    /**
     * Method enumerateDesignNodeProperty.
     * 
     * @return an Enumeration over all DesignNodeProperty elements
     */
    public java.util.Enumeration enumerateDesignNodeProperty() {
        // Like the child-node enumeration, this walks the live property list, not a copy.
        return _designNodePropertyList.elements();
    }

    /**
     * Method getDesignNode.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException
     * @return the value of the DesignNode at the given index
     */
    public DesignNode getDesignNode(final int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > _designNodeList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (DesignNode) _designNodeList.elementAt(index);
    }

    /**
     * Method getDesignNode.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public DesignNode[] getDesignNode() {
        // A new array sized to the current count, so an empty list gives a zero-length array,
        // never null. The slots hold the same node objects, so editing a returned node changes
        // this tree, while replacing an array slot does not.
        int size = this._designNodeList.size();
        DesignNode[] mArray = new DesignNode[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (DesignNode) _designNodeList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getDesignNodeCount.
     * 
     * @return the size of this collection
     */
    public int getDesignNodeCount() {
        return this._designNodeList.size();
    }

    /**
     * Method getDesignNodeProperty.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException
     * @return the value of the DesignNodeProperty at the given index
     */
    public DesignNodeProperty getDesignNodeProperty(final int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > _designNodePropertyList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (DesignNodeProperty) _designNodePropertyList.elementAt(index);
    }

    /**
     * Method getDesignNodeProperty.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public DesignNodeProperty[] getDesignNodeProperty() {
        // Same copy rule as the node array: a new array, possibly of length zero, holding the same
        // property objects as the list.
        int size = this._designNodePropertyList.size();
        DesignNodeProperty[] mArray = new DesignNodeProperty[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (DesignNodeProperty) _designNodePropertyList
                    .elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getDesignNodePropertyCount.
     * 
     * @return the size of this collection
     */
    public int getDesignNodePropertyCount() {
        return this._designNodePropertyList.size();
    }

    /**
     * Returns the value of field 'iconName'. The field 'iconName' has the following description: Icon name
     * 
     * @return the value of field 'IconName'.
     */
    public String getIconName() {
        return this._iconName;
    }

    /**
     * Returns the value of field 'lightIconName'. The field 'lightIconName' has the following description: Light icon name
     * 
     * @return the value of field 'LightIconName'.
     */
    public String getLightIconName() {
        return this._lightIconName;
    }

    /**
     * Returns the value of field 'name'. The field 'name' has the following description: The design node name
     * 
     * @return the value of field 'Name'.
     */
    public String getName() {
        return this._name;
    }

    /**
     * Returns the value of field 'objectPath'. The field 'objectPath' has the following description: The object path
     * 
     * @return the value of field 'ObjectPath'.
     */
    public String getObjectPath() {
        return this._objectPath;
    }

    /**
     * Returns the value of field 'sortOrder'. The field 'sortOrder' has the following description: Sort order
     * 
     * @return the value of field 'SortOrder'.
     */
    public int getSortOrder() {
        // Returns 0 when no order was ever set, and the old value after deleteSortOrder; only
        // hasSortOrder tells whether the number is meaningful.
        return this._sortOrder;
    }

    /**
     * Returns the value of field 'type'. The field 'type' has the following description: The type of design node
     * 
     * @return the value of field 'Type'.
     */
    public String getType() {
        return this._type;
    }

    /**
     * Method hasSortOrder.
     * 
     * @return true if the SortOrder field has been set
     */
    public boolean hasSortOrder() {
        return this._has_sortOrder;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Only ValidationException is turned into false; any other exception from validation
        // propagates. Each call runs a full validate.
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
        // Static Castor call on this instance; failures surface as the declared MarshalException
        // or ValidationException.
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
     * Empties the child list so the count becomes 0; the removed nodes themselves are left as they
     * were.
     */
    public void removeAllDesignNode() {
        this._designNodeList.removeAllElements();
    }

    public void removeAllDesignNodeProperty() {
        this._designNodePropertyList.removeAllElements();
    }

    /**
     * Method removeDesignNode.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public DesignNode removeDesignNode(final int index) {
        // The element is read before removal so it can be returned. An index outside 0 to count-1
        // throws from elementAt before the list changes. Later elements shift down, e.g. removing
        // 0 from [A, B, C] leaves [B, C].
        Object obj = this._designNodeList.elementAt(index);
        this._designNodeList.removeElementAt(index);
        return (DesignNode) obj;
    }

    /**
     * Method removeDesignNodeProperty.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public DesignNodeProperty removeDesignNodeProperty(final int index) {
        // Same read-then-remove order as removeDesignNode, with the same index range and shift.
        Object obj = this._designNodePropertyList.elementAt(index);
        this._designNodePropertyList.removeElementAt(index);
        return (DesignNodeProperty) obj;
    }

    /**
     * Method setDesignNode.
     * 
     * @param index
     * @param vDesignNode
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void setDesignNode(final int index, final DesignNode vDesignNode)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > _designNodeList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._designNodeList.setElementAt(vDesignNode, index);
    }

    /**
     * Method setDesignNode.
     * 
     * @param designNodeArray
     */
    public void setDesignNode(final DesignNode[] designNodeArray) {
        // -- copy array
        _designNodeList.removeAllElements();
        // The list is cleared before the array is read, so a null array leaves the list empty and
        // then throws NullPointerException. Entries are copied by reference in array order, nulls
        // included; later changes to the array do not reach the list.
        for (int i = 0; i < designNodeArray.length; i++) {
            _designNodeList.addElement(designNodeArray[i]);
        }
    }

    /**
     * Method setDesignNodeProperty.
     * 
     * @param index
     * @param vDesignNodeProperty
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void setDesignNodeProperty(final int index,
            final DesignNodeProperty vDesignNodeProperty)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > _designNodePropertyList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._designNodePropertyList.setElementAt(vDesignNodeProperty, index);
    }

    /**
     * Method setDesignNodeProperty.
     * 
     * @param designNodePropertyArray
     */
    public void setDesignNodeProperty(
            final DesignNodeProperty[] designNodePropertyArray) {
        // -- copy array
        _designNodePropertyList.removeAllElements();
        // Same clear-then-copy order as setDesignNode: a null array leaves no properties and then
        // throws NullPointerException.
        for (int i = 0; i < designNodePropertyArray.length; i++) {
            _designNodePropertyList.addElement(designNodePropertyArray[i]);
        }
    }

    /**
     * Sets the value of field 'iconName'. The field 'iconName' has the following description: Icon name
     * 
     * @param iconName the value of field 'iconName'.
     */
    public void setIconName(final String iconName) {
        this._iconName = iconName;
    }

    /**
     * Sets the value of field 'lightIconName'. The field 'lightIconName' has the following description: Light icon name
     * 
     * @param lightIconName the value of field 'lightIconName'.
     */
    public void setLightIconName(final String lightIconName) {
        this._lightIconName = lightIconName;
    }

    /**
     * Sets the value of field 'name'. The field 'name' has the following description: The design node name
     * 
     * @param name the value of field 'name'.
     */
    public void setName(final String name) {
        this._name = name;
    }

    /**
     * Sets the value of field 'objectPath'. The field 'objectPath' has the following description: The object path
     * 
     * @param objectPath the value of field 'objectPath'.
     */
    public void setObjectPath(final String objectPath) {
        this._objectPath = objectPath;
    }

    /**
     * Sets the value of field 'sortOrder'. The field 'sortOrder' has the following description: Sort order
     * 
     * @param sortOrder the value of field 'sortOrder'.
     */
    public void setSortOrder(final int sortOrder) {
        // Value and flag are set together; setting 0 still marks the order as present, which is
        // what separates it from the unset default.
        this._sortOrder = sortOrder;
        this._has_sortOrder = true;
    }

    /**
     * Sets the value of field 'type'. The field 'type' has the following description: The type of design node
     * 
     * @param type the value of field 'type'.
     */
    public void setType(final String type) {
        this._type = type;
    }

    /**
     * Method unmarshalDesignNode.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
     * @return the unmarshaled com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNode
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNode unmarshalDesignNode(
            final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Static factory, so no instance is needed; the object Castor builds from the reader is
        // cast to this class.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNode) Unmarshaller
                .unmarshal(
                        com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNode.class,
                        reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator per call, so no validation state carries over between calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}

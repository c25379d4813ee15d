package com.melvatra.connect.design.xml.objects;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class DesignNode.
 */
@SuppressWarnings("serial")
public class DesignNode implements java.io.Serializable 
{
	/**
	 * Field _type.
	 */
	private java.lang.String _type;

	/**
	 * Field _objectPath.
	 */
	private java.lang.String _objectPath;

	/**
	 * Field _name.
	 */
	private java.lang.String _name;

	/**
	 * Field _iconName.
	 */
	private java.lang.String _iconName;

	/**
	 * Field _lightIconName.
	 */
	private java.lang.String _lightIconName;

	/**
	 * Field _sortOrder.
	 */
	private int _sortOrder;

	/**
	 * keeps track of state for field: _sortOrder
	 */
	private boolean _has_sortOrder;

	/**
	 * Field _designNodeList.
	 */
	private java.util.Vector _designNodeList;

	/**
	 * Field _designNodePropertyList.
	 */
	private java.util.Vector _designNodePropertyList;

	/**
	 * Both lists are created here, so counts start at 0 and the getters never see a null list. The
	 * Vectors are raw, so element types are enforced only by the typed add and set methods and by
	 * the casts on read.
	 */
	public DesignNode() {
		super();
		this._designNodeList = new java.util.Vector();
		this._designNodePropertyList = new java.util.Vector();
	}

	/**
	 * 
	 * 
	 * @param vDesignNode
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addDesignNode(final com.melvatra.connect.design.xml.objects.DesignNode vDesignNode) 
		throws java.lang.IndexOutOfBoundsException
	{
		// Appends at the end. Duplicates and null are stored as given.
		this._designNodeList.addElement(vDesignNode);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vDesignNode
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addDesignNode(final int index, final com.melvatra.connect.design.xml.objects.DesignNode vDesignNode)
		throws java.lang.IndexOutOfBoundsException
	{
		// Vector accepts an index from 0 to size inclusive. An index equal to size appends, and
		// later elements shift up by one.
		this._designNodeList.insertElementAt(vDesignNode, index);
	}

	/**
	 * 
	 * 
	 * @param vDesignNodeProperty
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addDesignNodeProperty(final com.melvatra.connect.design.xml.objects.DesignNodeProperty vDesignNodeProperty) 
		throws java.lang.IndexOutOfBoundsException
	{
		// Appends at the end. Duplicates and null are stored as given.
		this._designNodePropertyList.addElement(vDesignNodeProperty);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vDesignNodeProperty
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addDesignNodeProperty(final int index, final com.melvatra.connect.design.xml.objects.DesignNodeProperty vDesignNodeProperty)
		throws java.lang.IndexOutOfBoundsException
	{
		// Same index rules as addDesignNode(int, DesignNode): 0 to size, with size appending.
		this._designNodePropertyList.insertElementAt(vDesignNodeProperty, index);
	}

	/**
	 * Method deleteSortOrder.
	 */
	public void deleteSortOrder()
	{
		// Clears only the flag. _sortOrder keeps its old value and getSortOrder still returns it,
		// so check hasSortOrder first.
		this._has_sortOrder= false;
	}

	/**
	 * Method enumerateDesignNode.
	 * 
	 * @return an Enumeration over all
	 * com.melvatra.connect.design.xml.objects.DesignNode elements
	 */
	public java.util.Enumeration enumerateDesignNode()
	{
		// The enumeration reads the live list, not a snapshot. For a stable copy use
		// getDesignNode().
		return this._designNodeList.elements();
	}

	/**
	 * Method enumerateDesignNodeProperty.
	 * 
	 * @return an Enumeration over all
	 * com.melvatra.connect.design.xml.objects.DesignNodeProperty
	 * elements
	 */
	public java.util.Enumeration enumerateDesignNodeProperty()
	{
		return this._designNodePropertyList.elements();
	}

	/**
	 * Method getDesignNode.
	 * 
	 * @param index
	 * @return the value of the
	 * com.melvatra.connect.design.xml.objects.DesignNode at the
	 * given index
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public DesignNode getDesignNode(final int index)
		throws java.lang.IndexOutOfBoundsException
	{
		// check bounds for index
		if (index < 0 || index > this._designNodeList.size())
		{
			throw new IndexOutOfBoundsException();
		}

		return (DesignNode) _designNodeList.elementAt(index);
	}

	/**
	 * Method getDesignNode.Returns the contents of the collection in an
	 * Array.
	 * 
	 * @return this collection as an Array
	 */
	public DesignNode[] getDesignNode() 
	{
		// Returns a new array, so resizing it does not touch the list, but the elements are the
		// same objects. An empty list gives a zero-length array.
		int size = this._designNodeList.size();
		DesignNode[] mArray = new DesignNode[size];
		for (int index = 0; index < size; index++) 
		{
			mArray[index] = (DesignNode) _designNodeList.elementAt(index);
		}

		return mArray;
	}

	/**
	 * Method getDesignNodeCount.
	 * 
	 * @return the size of this collection
	 */
	public int getDesignNodeCount()
	{
		return this._designNodeList.size();
	}

	/**
	 * Method getDesignNodeProperty.
	 * 
	 * @param index
	 * @return the value of the
	 * com.melvatra.connect.design.xml.objects.DesignNodeProperty
	 * at the given index
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public DesignNodeProperty getDesignNodeProperty(final int index)
		throws java.lang.IndexOutOfBoundsException
	{
		// check bounds for index
		if (index < 0 || index > this._designNodePropertyList.size())
		{
			throw new IndexOutOfBoundsException();
		}

		return (DesignNodeProperty) _designNodePropertyList.elementAt(index);
	}

	/**
	 * Method getDesignNodeProperty.Returns the contents of the collection in
	 * an Array.
	 * 
	 * @return this collection as an Array
	 */
	public DesignNodeProperty[] getDesignNodeProperty() 
	{
		int size = this._designNodePropertyList.size();
		DesignNodeProperty[] mArray = new DesignNodeProperty[size];
		for (int index = 0; index < size; index++) 
		{
			mArray[index] = (DesignNodeProperty) _designNodePropertyList.elementAt(index);
		}

		return mArray;
	}

	/**
	 * Method getDesignNodePropertyCount.
	 * 
	 * @return the size of this collection
	 */
	public int getDesignNodePropertyCount()
	{
		return this._designNodePropertyList.size();
	}

	/**
	 * Returns the value of field 'iconName'.
	 * 
	 * @return the value of field 'IconName'.
	 */
	public java.lang.String getIconName()
	{
		return this._iconName;
	}

	/**
	 * Returns the value of field 'lightIconName'.
	 * 
	 * @return the value of field 'LightIconName'.
	 */
	public java.lang.String getLightIconName()
	{
		return this._lightIconName;
	}

	/**
	 * Returns the value of field 'name'.
	 * 
	 * @return the value of field 'Name'.
	 */
	public java.lang.String getName() 
	{
		return this._name;
	}

	/**
	 * Returns the value of field 'objectPath'.
	 * 
	 * @return the value of field 'ObjectPath'.
	 */
	public java.lang.String getObjectPath() 
	{
		return this._objectPath;
	}

	/**
	 * Returns the value of field 'sortOrder'.
	 * 
	 * @return the value of field 'SortOrder'.
	 */
	public int getSortOrder() 
	{
		return this._sortOrder;
	}

	/**
	 * Returns the value of field 'type'.
	 * 
	 * @return the value of field 'Type'.
	 */
	public java.lang.String getType() 
	{
		return this._type;
	}

	/**
	 * Method hasSortOrder.
	 * 
	 * @return true if the field sortOrder has been set
	 */
	public boolean hasSortOrder() 
	{
		return this._has_sortOrder;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() 
	{
		try 
		{
			validate();
		} 
		catch (org.exolab.castor.xml.ValidationException vex) 
		{
			return false;
		}
		return true;
	}

	/**
	 * 
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException if object is
	 * null or if any SAXException is thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void marshal(final java.io.Writer out) 
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		Marshaller.marshal(this, out);
	}

	/**
	 * 
	 * 
	 * @param handler
	 * @throws java.io.IOException if an IOException occurs during
	 * marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 * @throws org.exolab.castor.xml.MarshalException if object is
	 * null or if any SAXException is thrown during marshaling
	 */
	public void marshal(final org.xml.sax.ContentHandler handler)
	throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException 
	{
		Marshaller.marshal(this, handler);
	}

	/**
	 * Empties the list but keeps the same Vector, so enumerations already handed out see it empty.
	 */
	public void removeAllDesignNode()
	{
		this._designNodeList.removeAllElements();
	}

	public void removeAllDesignNodeProperty()
	{
		this._designNodePropertyList.removeAllElements();
	}

	/**
	 * Method removeDesignNode.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public DesignNode removeDesignNode(final int index)
	{
		// The element is read before removal so it can be returned. elementAt rejects any index
		// outside 0 to size-1 before anything is removed.
		java.lang.Object obj = this._designNodeList.elementAt(index);
		this._designNodeList.removeElementAt(index);

		return (DesignNode) obj;
	}

	/**
	 * Method removeDesignNodeProperty.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public DesignNodeProperty removeDesignNodeProperty(final int index)
	{
		java.lang.Object obj = this._designNodePropertyList.elementAt(index);
		this._designNodePropertyList.removeElementAt(index);

		return (DesignNodeProperty) obj;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vDesignNode
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void setDesignNode(final int index, final com.melvatra.connect.design.xml.objects.DesignNode vDesignNode)
		throws java.lang.IndexOutOfBoundsException
	{
		// check bounds for index
		if (index < 0 || index > this._designNodeList.size())
		{
			throw new IndexOutOfBoundsException();
		}

		// Replaces in place; the list size does not change.
		this._designNodeList.setElementAt(vDesignNode, index);
	}

	/**
	 * 
	 * 
	 * @param designNodeArray
	 */
	public void setDesignNode(final com.melvatra.connect.design.xml.objects.DesignNode[] designNodeArray)
	{
		//-- copy array
		this._designNodeList.removeAllElements();
		// Replaces the whole content in array order. The elements are stored by reference, not
		// cloned. A null array throws NullPointerException after the list has already been
		// cleared.
		for (int i = 0; i < designNodeArray.length; i++)
		{
			this._designNodeList.addElement(designNodeArray[i]);
		}
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vDesignNodeProperty
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void setDesignNodeProperty(final int index, final com.melvatra.connect.design.xml.objects.DesignNodeProperty vDesignNodeProperty)
		throws java.lang.IndexOutOfBoundsException
	{
		// check bounds for index
		if (index < 0 || index > this._designNodePropertyList.size())
		{
			throw new IndexOutOfBoundsException();
		}

		this._designNodePropertyList.setElementAt(vDesignNodeProperty, index);
	}

	/**
	 * 
	 * 
	 * @param designNodePropertyArray
	 */
	public void setDesignNodeProperty(final com.melvatra.connect.design.xml.objects.DesignNodeProperty[] designNodePropertyArray)
	{
		//-- copy array
		this._designNodePropertyList.removeAllElements();
		for (int i = 0; i < designNodePropertyArray.length; i++) 
		{
			// Elements are added in array order and stored by reference.
			this._designNodePropertyList.addElement(designNodePropertyArray[i]);
		}
	}

	/**
	 * Sets the value of field 'iconName'.
	 * 
	 * @param iconName the value of field 'iconName'.
	 */
	public void setIconName(final java.lang.String iconName) 
	{
		this._iconName = iconName;
	}

	/**
	 * Sets the value of field 'lightIconName'.
	 * 
	 * @param lightIconName the value of field 'lightIconName'.
	 */
	public void setLightIconName(final java.lang.String lightIconName) 
	{
		this._lightIconName = lightIconName;
	}

	/**
	 * Sets the value of field 'name'.
	 * 
	 * @param name the value of field 'name'.
	 */
	public void setName(final java.lang.String name) 
	{
		this._name = name;
	}

	/**
	 * Sets the value of field 'objectPath'.
	 * 
	 * @param objectPath the value of field 'objectPath'.
	 */
	public void setObjectPath(final java.lang.String objectPath) 
	{
		this._objectPath = objectPath;
	}

	/**
	 * Sets the value of field 'sortOrder'.
	 * 
	 * @param sortOrder the value of field 'sortOrder'.
	 */
	public void setSortOrder(final int sortOrder) 
	{
		// Setting a value also marks it present, so hasSortOrder turns true even for 0.
		this._sortOrder = sortOrder;
		this._has_sortOrder = true;
	}

	/**
	 * Sets the value of field 'type'.
	 * 
	 * @param type the value of field 'type'.
	 */
	public void setType(final java.lang.String type) 
	{
		this._type = type;
	}

	/**
	 * Static factory. The cast is needed because Unmarshaller.unmarshal returns Object.
	 */
	public static com.melvatra.connect.design.xml.objects.DesignNode unmarshalDesignNode(final java.io.Reader reader) 
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		return (com.melvatra.connect.design.xml.objects.DesignNode) Unmarshaller
		.unmarshal(com.melvatra.connect.design.xml.objects.DesignNode.class, reader);
	}

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Validator validator =
			new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}

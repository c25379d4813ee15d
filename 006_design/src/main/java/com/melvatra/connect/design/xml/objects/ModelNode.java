package com.melvatra.connect.design.xml.objects;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class ModelNode.
 */
@SuppressWarnings("serial")
public class ModelNode implements java.io.Serializable 
{
	/**
	 * Field _type.
	 */
	private java.lang.String _type;

	/**
	 * Field _typeDisplayName.
	 */
	private java.lang.String _typeDisplayName;

	/**
	 * Field _isStatic.
	 */
	private boolean _isStatic = false;

	/**
	 * keeps track of state for field: _isStatic
	 */
	private boolean _has_isStatic;

	/**
	 * Field _defaultName.
	 */
	private java.lang.String _defaultName;

	/**
	 * Field _defaultIconName.
	 */
	private java.lang.String _defaultIconName;

	/**
	 * Field _defaultLightIconName.
	 */
	private java.lang.String _defaultLightIconName;

	/**
	 * Field _objectClass.
	 */
	private java.lang.String _objectClass;

	/**
	 * Field _modelNodeList.
	 */
	private java.util.Vector _modelNodeList;

	/**
	 * The child list is created here, so getModelNodeCount is 0 for a new node, never a null
	 * failure. NewChildWizard relies on this list's order to map combo entries to model nodes.
	 */
	public ModelNode() {
		super();
		this._modelNodeList = new java.util.Vector();
	}

	/**
	 * 
	 * 
	 * @param vModelNode
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addModelNode(final com.melvatra.connect.design.xml.objects.ModelNode vModelNode)
		throws java.lang.IndexOutOfBoundsException
	{
		// Appends at the end. List order is also the order of the types shown in NewChildWizard.
		this._modelNodeList.addElement(vModelNode);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vModelNode
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addModelNode(final int index, final com.melvatra.connect.design.xml.objects.ModelNode vModelNode)
		throws java.lang.IndexOutOfBoundsException
	{
		// Vector accepts an index from 0 to size inclusive. An index equal to size appends, and
		// later entries shift up by one, which moves their position in the wizard's type list.
		this._modelNodeList.insertElementAt(vModelNode, index);
	}

	/**
	 * Method deleteIsStatic.
	 */
	public void deleteIsStatic()
	{
		// Clears only the flag. _isStatic keeps its value, so getIsStatic may still return true
		// afterwards.
		this._has_isStatic= false;
	}

	/**
	 * Method enumerateModelNode.
	 * 
	 * @return an Enumeration over all
	 * com.melvatra.connect.design.xml.objects.ModelNode elements
	 */
	public java.util.Enumeration enumerateModelNode()
	{
		// The enumeration reads the live list, not a snapshot.
		return this._modelNodeList.elements();
	}

	/**
	 * Returns the value of field 'defaultIconName'.
	 * 
	 * @return the value of field 'DefaultIconName'.
	 */
	public java.lang.String getDefaultIconName() 
	{
		return this._defaultIconName;
	}

	/**
	 * Returns the value of field 'defaultLightIconName'.
	 * 
	 * @return the value of field 'DefaultLightIconName'.
	 */
	public java.lang.String getDefaultLightIconName()
	{
		return this._defaultLightIconName;
	}

	/**
	 * Returns the value of field 'defaultName'.
	 * 
	 * @return the value of field 'DefaultName'.
	 */
	public java.lang.String getDefaultName()
	{
		return this._defaultName;
	}

	/**
	 * Returns the value of field 'isStatic'.
	 * 
	 * @return the value of field 'IsStatic'.
	 */
	public boolean getIsStatic()
	{
		// Returns false both when the field was never set and when it was set to false. Use
		// hasIsStatic to tell them apart.
		return this._isStatic;
	}

	/**
	 * Method getModelNode.
	 * 
	 * @param index
	 * @return the value of the
	 * com.melvatra.connect.design.xml.objects.ModelNode at the
	 * given index
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public ModelNode getModelNode(final int index)
		throws java.lang.IndexOutOfBoundsException
	{
		// check bounds for index
		if (index < 0 || index > this._modelNodeList.size())
		{
			throw new IndexOutOfBoundsException();
		}

		return (ModelNode) _modelNodeList.elementAt(index);
	}

	/**
	 * Method getModelNode.Returns the contents of the collection in an
	 * Array.
	 * 
	 * @return this collection as an Array
	 */
	public ModelNode[] getModelNode() 
	{
		// Returns a new array holding the same ModelNode objects. An empty list gives a
		// zero-length array.
		int size = this._modelNodeList.size();
		ModelNode[] mArray = new ModelNode[size];
		for (int index = 0; index < size; index++) 
		{
			mArray[index] = (ModelNode) _modelNodeList.elementAt(index);
		}

		return mArray;
	}

	/**
	 * Method getModelNodeCount.
	 * 
	 * @return the size of this collection
	 */
	public int getModelNodeCount()
	{
		// NewChildWizard sizes its type array from this count and shows a combo only when it is
		// above 1.
		return this._modelNodeList.size();
	}

	/**
	 * Returns the value of field 'objectClass'.
	 * 
	 * @return the value of field 'ObjectClass'.
	 */
	public java.lang.String getObjectClass() 
	{
		return this._objectClass;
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
	 * Returns the value of field 'typeDisplayName'.
	 * 
	 * @return the value of field 'TypeDisplayName'.
	 */
	public java.lang.String getTypeDisplayName()
	{
		// May be null. NewChildWizard then shows the type instead.
		return this._typeDisplayName;
	}

	/**
	 * Method hasIsStatic.
	 * 
	 * @return true if the field isStatic has been set
	 */
	public boolean hasIsStatic() 
	{
		return this._has_isStatic;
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

	public void removeAllModelNode()
	{
		this._modelNodeList.removeAllElements();
	}

	/**
	 * Method removeModelNode.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public ModelNode removeModelNode(final int index)
	{
		// The element is read before removal so it can be returned. elementAt rejects any index
		// outside 0 to size-1 before anything changes.
		java.lang.Object obj = this._modelNodeList.elementAt(index);
		this._modelNodeList.removeElementAt(index);

		return (ModelNode) obj;
	}

	/**
	 * Sets the value of field 'defaultIconName'.
	 * 
	 * @param defaultIconName the value of field 'defaultIconName'.
	 */
	public void setDefaultIconName(final java.lang.String defaultIconName) 
	{
		this._defaultIconName = defaultIconName;
	}

	/**
	 * Sets the value of field 'defaultLightIconName'.
	 * 
	 * @param defaultLightIconName the value of field
	 * 'defaultLightIconName'.
	 */
	public void setDefaultLightIconName(final java.lang.String defaultLightIconName)
	{
		this._defaultLightIconName = defaultLightIconName;
	}

	/**
	 * Sets the value of field 'defaultName'.
	 * 
	 * @param defaultName the value of field 'defaultName'.
	 */
	public void setDefaultName(final java.lang.String defaultName)
	{
		this._defaultName = defaultName;
	}

	/**
	 * Sets the value of field 'isStatic'.
	 * 
	 * @param isStatic the value of field 'isStatic'.
	 */
	public void setIsStatic(final boolean isStatic)
	{
		// Setting a value also marks it present, so hasIsStatic turns true even for false.
		this._isStatic = isStatic;
		this._has_isStatic = true;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vModelNode
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void setModelNode(final int index, final com.melvatra.connect.design.xml.objects.ModelNode vModelNode)
		throws java.lang.IndexOutOfBoundsException
	{
		// check bounds for index
		if (index < 0 || index > this._modelNodeList.size())
		{
			throw new IndexOutOfBoundsException();
		}

		// Replaces in place; the size and the other entries' positions stay the same.
		this._modelNodeList.setElementAt(vModelNode, index);
	}

	/**
	 * 
	 * 
	 * @param modelNodeArray
	 */
	public void setModelNode(final com.melvatra.connect.design.xml.objects.ModelNode[] modelNodeArray)
	{
		//-- copy array
		this._modelNodeList.removeAllElements();
		// Replaces the whole content in array order, storing references. A null array throws
		// NullPointerException after the list has already been cleared.
		for (int i = 0; i < modelNodeArray.length; i++)
		{
			this._modelNodeList.addElement(modelNodeArray[i]);
		}
	}

	/**
	 * Sets the value of field 'objectClass'.
	 * 
	 * @param objectClass the value of field 'objectClass'.
	 */
	public void setObjectClass(final java.lang.String objectClass)
	{
		this._objectClass = objectClass;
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
	 * Sets the value of field 'typeDisplayName'.
	 * 
	 * @param typeDisplayName the value of field 'typeDisplayName'
	 */
	public void setTypeDisplayName(final java.lang.String typeDisplayName)
	{
		this._typeDisplayName = typeDisplayName;
	}

	/**
	 * Static factory. The cast is needed because Unmarshaller.unmarshal returns Object.
	 */
	public static com.melvatra.connect.design.xml.objects.ModelNode unmarshalModelNode(final java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		return (com.melvatra.connect.design.xml.objects.ModelNode) Unmarshaller
		.unmarshal(com.melvatra.connect.design.xml.objects.ModelNode.class, reader);
	}

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		// A new Validator is made on every call; nothing is cached.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}

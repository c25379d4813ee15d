package com.melvatra.connect.design.xml.objects;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class TaskEditorModel.
 */
@SuppressWarnings("serial")
public class TaskEditorModel implements java.io.Serializable 
{
	/**
	 * Field _name.
	 */
	private java.lang.String _name;

	/**
	 * Field _description.
	 */
	private java.lang.String _description;

	/**
	 * Field _help.
	 */
	private java.lang.String _help;

	/**
	 * Field _commandModelList.
	 */
	private java.util.Vector _commandModelList;

	/**
	 * The command list is created here, so a new model has a count of 0, not a null list. The
	 * Vector is raw; only the typed methods keep it to CommandModel entries.
	 */
	public TaskEditorModel() {
		super();
		this._commandModelList = new java.util.Vector();
	}

	/**
	 * 
	 * 
	 * @param vCommandModel
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addCommandModel(final com.melvatra.connect.design.xml.objects.CommandModel vCommandModel) 
		throws java.lang.IndexOutOfBoundsException
	{
		// Appends at the end. Duplicates and null are stored as given.
		this._commandModelList.addElement(vCommandModel);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vCommandModel
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void addCommandModel(final int index, final com.melvatra.connect.design.xml.objects.CommandModel vCommandModel)
		throws java.lang.IndexOutOfBoundsException
	{
		// Vector accepts an index from 0 to size inclusive. An index equal to size appends, and
		// later commands shift up by one.
		this._commandModelList.insertElementAt(vCommandModel, index);
	}

	/**
	 * Method enumerateCommandModel.
	 * 
	 * @return an Enumeration over all
	 * com.melvatra.connect.design.xml.objects.CommandModel
	 * elements
	 */
	public java.util.Enumeration enumerateCommandModel()
	{
		// The enumeration reads the live list, not a snapshot. Use getCommandModel() for a stable
		// copy.
		return this._commandModelList.elements();
	}

	/**
	 * Method getCommandModel.
	 * 
	 * @param index
	 * @return the value of the
	 * com.melvatra.connect.design.xml.objects.CommandModel at
	 * the given index
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public CommandModel getCommandModel(final int index)
		throws java.lang.IndexOutOfBoundsException
	{
		// check bounds for index
		if (index < 0 || index > this._commandModelList.size())
		{
			throw new IndexOutOfBoundsException();
		}

		return (CommandModel) _commandModelList.elementAt(index);
	}

	/**
	 * Method getCommandModel.Returns the contents of the collection in an
	 * Array.
	 * 
	 * @return this collection as an Array
	 */
	public CommandModel[] getCommandModel() 
	{
		// Returns a new array holding the same CommandModel objects. An empty list gives a
		// zero-length array.
		int size = this._commandModelList.size();
		CommandModel[] mArray = new CommandModel[size];
		for (int index = 0; index < size; index++) 
		{
			mArray[index] = (CommandModel) _commandModelList.elementAt(index);
		}

		return mArray;
	}

	/**
	 * Method getCommandModelCount.
	 * 
	 * @return the size of this collection
	 */
	public int getCommandModelCount()
	{
		return this._commandModelList.size();
	}

	/**
	 * Returns the value of field 'description'.
	 * 
	 * @return the value of field 'Description'.
	 */
	public java.lang.String getDescription() 
	{
		return this._description;
	}

	/**
	 * Returns the value of field 'help'.
	 * 
	 * @return the value of field 'Help'.
	 */
	public java.lang.String getHelp() 
	{
		return this._help;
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
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() 
	{
		// Turns a failed validation into false and drops the exception; call validate() for the
		// reason.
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

	public void removeAllCommandModel()
	{
		// Empties the list but keeps the same Vector instance.
		this._commandModelList.removeAllElements();
	}

	/**
	 * Method removeCommandModel.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public CommandModel removeCommandModel(final int index)
	{
		// The element is read before removal so it can be returned. elementAt rejects any index
		// outside 0 to size-1.
		java.lang.Object obj = this._commandModelList.elementAt(index);
		this._commandModelList.removeElementAt(index);

		return (CommandModel) obj;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vCommandModel
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void setCommandModel(final int index, final com.melvatra.connect.design.xml.objects.CommandModel vCommandModel)
		throws java.lang.IndexOutOfBoundsException
	{
		// check bounds for index
		if (index < 0 || index > this._commandModelList.size())
		{
			throw new IndexOutOfBoundsException();
		}

		// Replaces in place; the list size does not change.
		this._commandModelList.setElementAt(vCommandModel, index);
	}

	/**
	 * 
	 * 
	 * @param commandModelArray
	 */
	public void setCommandModel(final com.melvatra.connect.design.xml.objects.CommandModel[] commandModelArray)
	{
		//-- copy array
		this._commandModelList.removeAllElements();
		// Replaces the whole content in array order, storing references. A null array throws
		// NullPointerException after the list has already been cleared.
		for (int i = 0; i < commandModelArray.length; i++) 
		{
			this._commandModelList.addElement(commandModelArray[i]);
		}
	}

	/**
	 * Sets the value of field 'description'.
	 * 
	 * @param description the value of field 'description'.
	 */
	public void setDescription(final java.lang.String description) 
	{
		this._description = description;
	}

	/**
	 * Sets the value of field 'help'.
	 * 
	 * @param help the value of field 'help'.
	 */
	public void setHelp(final java.lang.String help) 
	{
		this._help = help;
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
	 * Static factory. The cast is needed because Unmarshaller.unmarshal returns Object.
	 */
	public static com.melvatra.connect.design.xml.objects.TaskEditorModel unmarshalTaskEditorModel(final java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		return (com.melvatra.connect.design.xml.objects.TaskEditorModel) Unmarshaller
		.unmarshal(com.melvatra.connect.design.xml.objects.TaskEditorModel.class, reader);
	}

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		// A new Validator is made on every call; nothing is kept between validations.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}

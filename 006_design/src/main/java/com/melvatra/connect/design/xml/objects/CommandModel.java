package com.melvatra.connect.design.xml.objects;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class CommandModel.
 */
@SuppressWarnings("serial")
public class CommandModel implements java.io.Serializable 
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
	 * Field _className.
	 */
	private java.lang.String _className;

	/**
	 * Field _help.
	 */
	private java.lang.String _help;

	/**
	 * Castor-bound bean for a command entry. All four string fields start null and have no
	 * defaults.
	 */
	public CommandModel() {
		super();
	}

	/**
	 * Returns the value of field 'className'.
	 * 
	 * @return the value of field 'ClassName'.
	 */
	public java.lang.String getClassName() 
	{
		return this._className;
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
		// Turns a failed validation into false and drops the exception; call validate() to learn
		// which rule failed.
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
		// Castor finds the mapping from this object's runtime class, so subclasses marshal with
		// their own descriptors.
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
	 * Sets the value of field 'className'.
	 * 
	 * @param className the value of field 'className'.
	 */
	public void setClassName(final java.lang.String className) 
	{
		this._className = className;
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
	public static com.melvatra.connect.design.xml.objects.CommandModel unmarshalCommandModel(final java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		return (com.melvatra.connect.design.xml.objects.CommandModel) Unmarshaller
		.unmarshal(com.melvatra.connect.design.xml.objects.CommandModel.class, reader);
	}

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException 
	{
		// A new Validator is made on every call; no state is kept between validations.
		org.exolab.castor.xml.Validator validator = new
		org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}

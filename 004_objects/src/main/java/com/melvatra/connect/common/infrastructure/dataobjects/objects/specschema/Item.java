package com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class Item.
 */
public class Item implements java.io.Serializable {
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * The UI enumeration name
     */
    private String _name;

    /**
     * The logical name
     */
    private String _logicalName;

    /**
     * The enumeration item value
     */
    private String _value;

    /**
     * The enumeration description
     */
    private String _description;

    /**
     * The Tool tip
     */
    private String _toolTip;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public Item() {
        // All five fields are Strings that start null. Unlike the primitive fields in the other
        // classes here, they have no has-flag, so null is the only sign a field was never set.
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'description'. The field 'description' has the following description: The enumeration description
     * 
     * @return the value of field 'Description'.
     */
    public String getDescription() {
        return this._description;
    }

    /**
     * Returns the value of field 'logicalName'. The field 'logicalName' has the following description: The logical name
     * 
     * @return the value of field 'LogicalName'.
     */
    public String getLogicalName() {
        return this._logicalName;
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
     * Returns the value of field 'toolTip'. The field 'toolTip' has the following description: The Tool tip
     * 
     * @return the value of field 'ToolTip'.
     */
    public String getToolTip() {
        return this._toolTip;
    }

    /**
     * Returns the value of field 'value'. The field 'value' has the following description: The enumeration item value
     * 
     * @return the value of field 'Value'.
     */
    public String getValue() {
        return this._value;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Only ValidationException is turned into false; other exceptions from validation
        // propagate, and each call validates afresh.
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
        // Static Castor call on this item; failures surface as the declared MarshalException or
        // ValidationException.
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
     * Sets the value of field 'description'. The field 'description' has the following description: The enumeration description
     * 
     * @param description the value of field 'description'.
     */
    public void setDescription(final String description) {
        this._description = description;
    }

    /**
     * Sets the value of field 'logicalName'. The field 'logicalName' has the following description: The logical name
     * 
     * @param logicalName the value of field 'logicalName'.
     */
    public void setLogicalName(final String logicalName) {
        this._logicalName = logicalName;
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
     * Sets the value of field 'toolTip'. The field 'toolTip' has the following description: The Tool tip
     * 
     * @param toolTip the value of field 'toolTip'.
     */
    public void setToolTip(final String toolTip) {
        this._toolTip = toolTip;
    }

    /**
     * Sets the value of field 'value'. The field 'value' has the following description: The enumeration item value
     * 
     * @param value the value of field 'value'.
     */
    public void setValue(final String value) {
        // Stores the reference as given; null and empty strings are accepted without checks, as in
        // every setter of this class.
        this._value = value;
    }

    /**
     * Method unmarshalItem.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
     * @return the unmarshaled com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Item
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Item unmarshalItem(
            final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Static factory; the object Castor builds from the reader is cast to Item.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Item) Unmarshaller
                .unmarshal(
                        com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Item.class,
                        reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator per call, so validating one item leaves no state behind for the next.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}

/*
 * Holds six values for an interaction: name, description, mode, input, output and an
 * InteractionSpec. It converts itself to and from XML through Castor's static Marshaller and
 * Unmarshaller and is checked with Castor's Validator. The setters store references directly with
 * no checks; any rules are applied only when validate, isValid or a marshal call runs.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Interaction.
 */
public class Interaction implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    private java.lang.String _description;

    /**
     * Typed by the InteractionModes enum class; it stays null until setMode is called.
     */
    private com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.InteractionModes _mode;

    private java.lang.String _input;

    private java.lang.String _output;

    private InteractionSpec _interactionSpec;


      //----------------/
     //- Constructors -/
    //----------------/

    public Interaction() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public java.lang.String getDescription()
    {
        return this._description;
    }

    public java.lang.String getInput()
    {
        return this._input;
    }

    public InteractionSpec getInteractionSpec()
    {
        return this._interactionSpec;
    }

    public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.InteractionModes getMode()
    {
        return this._mode;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public java.lang.String getOutput()
    {
        return this._output;
    }

    public boolean isValid()
    {
        try {
            // Any ValidationException becomes false. Other exceptions are not caught and propagate
            // to the caller.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The declared ValidationException means an invalid object can fail here instead of being
        // written. The ContentHandler overload below behaves the same, adding IOException.
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void setDescription(java.lang.String description)
    {
        this._description = description;
    }

    public void setInput(java.lang.String input)
    {
        this._input = input;
    }

    public void setInteractionSpec(InteractionSpec interactionSpec)
    {
        this._interactionSpec = interactionSpec;
    }

    public void setMode(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.InteractionModes mode)
    {
        this._mode = mode;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void setOutput(java.lang.String output)
    {
        this._output = output;
    }

    public static Interaction unmarshalInteraction(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Passing the Interaction class makes the unmarshaller build that type, which makes the
        // cast hold. Malformed input surfaces as MarshalException or ValidationException.
        return (Interaction) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is created on every call, so no state is shared between validations.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

/*
 * Tells Castor's XML framework how to turn Interaction objects into an XML element named
 * interaction and back. The constructor builds one field descriptor per property: five attributes
 * (name, description, mode, input and output) and one nested interactionSpec element. Each
 * descriptor gets an anonymous XMLFieldHandler and a FieldValidator and is registered before the
 * constructor returns, so the mapping is complete once an instance exists. The handler reads and
 * writes the property through Interaction's getter and setter. The methods at the end report the
 * mapped class, the XML name, and the namespace and identity fields, which keep their default
 * null.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class InteractionDescriptor.
 */
public class InteractionDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Read by getNameSpaceURI but never assigned in this class, so it stays null, as do nsPrefix
     * and identity.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public InteractionDescriptor() {
        super();
        xmlName = "interaction";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every field. Each block reassigns them, so a block's
        // setHandler, addFieldDescriptor and setValidator calls must stay inside that block, or
        // they would configure the next field instead.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // The immutable flag is set on every String attribute and on mode. It is not set on the
        // interactionSpec element, whose value is an object built by newInstance and then filled.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // getValue casts without a try block, so reading from anything other than an
                // Interaction fails with a plain ClassCastException.
                Interaction target = (Interaction) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Interaction target = (Interaction) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure in the cast or the setter is rethrown as IllegalStateException,
                    // with the original exception's toString text as its message. For example, a
                    // non-String value causes a ClassCastException here.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because an attribute value is passed whole to setValue, so no child
                // object has to exist first.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence limits are set on this validator or on any other in this constructor.
        desc.setValidator(fieldValidator);
        
        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "description", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Interaction target = (Interaction) object;
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Interaction target = (Interaction) object;
                    target.setDescription( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _description
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _mode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.InteractionModes.class, "_mode", "mode", org.exolab.castor.xml.NodeType.Attribute);
        // This raw handler deals only in InteractionModes objects. It is not registered directly
        // but is wrapped below, so text conversion happens outside it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Interaction target = (Interaction) object;
                return target.getMode();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Interaction target = (Interaction) object;
                    target.setMode( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.InteractionModes) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler, given the InteractionModes class and the raw handler, converts between
        // the mode attribute's text and InteractionModes values. setMode therefore receives an
        // InteractionModes, and getMode's result is turned back into text.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.InteractionModes.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _mode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _input
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_input", "input", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Interaction target = (Interaction) object;
                return target.getInput();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Interaction target = (Interaction) object;
                    target.setInput( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _input
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _output
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_output", "output", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Interaction target = (Interaction) object;
                return target.getOutput();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Interaction target = (Interaction) object;
                    target.setOutput( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _output
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _interactionSpec
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(InteractionSpec.class, "_interactionSpec", "interactionSpec", org.exolab.castor.xml.NodeType.Element);
        // The only element field; the others in this constructor are attributes, so the sequence
        // compositor set above orders just this one child.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Interaction target = (Interaction) object;
                return target.getInteractionSpec();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Interaction target = (Interaction) object;
                    // A null value passes the cast and reaches setInteractionSpec unchanged; a
                    // value of any other class is wrapped in IllegalStateException below.
                    target.setInteractionSpec( (InteractionSpec) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Unlike the attribute handlers, this returns a fresh InteractionSpec for the
                // unmarshaller to fill from the nested element, whose content
                // InteractionSpecDescriptor maps.
                return new InteractionSpec();
            }
        };
        desc.setHandler(handler);
        // Single-valued: an Interaction holds at most one InteractionSpec, stored through the
        // setter rather than appended to a list.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _interactionSpec
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // No parent descriptor, so every mapped field is one declared in this constructor and none
        // is inherited.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // identity is never assigned, so no field is reported as the identity field.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Binds this descriptor to Interaction, the type every handler above casts its target to.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // Returns the descriptor itself as the TypeValidator, which compiles only because the base
        // class implements that interface. Validating an Interaction therefore goes through this
        // descriptor and the field validators attached in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

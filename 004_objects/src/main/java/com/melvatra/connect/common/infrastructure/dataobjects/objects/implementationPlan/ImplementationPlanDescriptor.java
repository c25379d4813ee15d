/*
 * Tells Castor's XML binding how an ImplementationPlan maps to an "implementationPlan" element.
 * The element has seven attributes and three kinds of child elements: repeated menuOption, a
 * single model and repeated guide. The constructor builds a descriptor per node, pairs it with an
 * anonymous handler that reads or writes the ImplementationPlan through its accessors, and
 * registers it with addFieldDescriptor. Attributes are registered first and the element
 * descriptors follow in sequence order. Each Guide child that the guide handler creates is then
 * filled through the mapping for Guide.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

/**
 * Class ImplementationPlanDescriptor.
 */
public class ImplementationPlanDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Neither this nor nsPrefix is assigned here, so both namespace getters return null.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned in this class, so getIdentity returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public ImplementationPlanDescriptor() {
        super();
        // The element name Castor matches when reading; renaming it stops existing
        // implementationPlan documents from mapping to this class.
        xmlName = "implementationPlan";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Shared by all blocks; each block overwrites desc and handler before attaching them.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // String attribute handler for name. getValue casts without catching, while setValue wraps
        // its failures.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ImplementationPlan target = (ImplementationPlan) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ImplementationPlan target = (ImplementationPlan) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, including a failed cast of value to String, becomes
                    // IllegalStateException carrying only the original's toString() text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Null, because Castor builds attribute values from text and never asks this
                // handler to construct one.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _version
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_version", "version", org.exolab.castor.xml.NodeType.Attribute);
        // Version is kept as a String, so "1.10" and "1.1" remain distinct values; no numeric
        // parsing happens here.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ImplementationPlan target = (ImplementationPlan) object;
                return target.getVersion();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ImplementationPlan target = (ImplementationPlan) object;
                    target.setVersion( (java.lang.String) value);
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
        
        //-- validation code for: _version
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _status
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.ImplementationPlanStatus.class, "_status", "status", org.exolab.castor.xml.NodeType.Attribute);
        // This handler works on ImplementationPlanStatus objects; it is registered only inside the
        // EnumFieldHandler wrapper below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ImplementationPlan target = (ImplementationPlan) object;
                return target.getStatus();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ImplementationPlan target = (ImplementationPlan) object;
                    // The value has already been converted by the enum wrapper, so it matches the
                    // descriptor's declared type.
                    target.setStatus( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.ImplementationPlanStatus) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler converts the status attribute text to an ImplementationPlanStatus when
        // reading and converts it back to text when writing, delegating the actual access to the
        // inner handler.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.ImplementationPlanStatus.class, handler));
        // Immutable, so a new status replaces the stored one whole.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _status
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "description", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Same String attribute pattern, mapped to getDescription and setDescription.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ImplementationPlan target = (ImplementationPlan) object;
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ImplementationPlan target = (ImplementationPlan) object;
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
        
        //-- _source
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_source", "source", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Same String attribute pattern, mapped to getSource and setSource; the text is passed
        // through unchanged.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ImplementationPlan target = (ImplementationPlan) object;
                return target.getSource();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ImplementationPlan target = (ImplementationPlan) object;
                    target.setSource( (java.lang.String) value);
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
        
        //-- validation code for: _source
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _project
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_project", "project", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Same String attribute pattern, mapped to getProject and setProject.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ImplementationPlan target = (ImplementationPlan) object;
                return target.getProject();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ImplementationPlan target = (ImplementationPlan) object;
                    target.setProject( (java.lang.String) value);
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
        
        //-- validation code for: _project
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _saveIt
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_saveIt", "saveIt", org.exolab.castor.xml.NodeType.Attribute);
        // The descriptor is declared with boolean.class, so Castor parses saveIt as a boolean, and
        // this handler converts between Boolean and the primitive accessors.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ImplementationPlan target = (ImplementationPlan) object;
                // hasSaveIt separates unset from false. Unset yields null, so the attribute is
                // omitted when writing, while a stored false is written as saveIt="false".
                if (!target.hasSaveIt()) { return null; }
                return java.lang.Boolean.valueOf(target.getSaveIt());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ImplementationPlan target = (ImplementationPlan) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null clears the flag through deleteSaveIt; without this return,
                        // booleanValue() on null would throw.
                        target.deleteSaveIt();
                        return;
                    }
                    // Example: saveIt="true" arrives as Boolean.TRUE and is stored as true.
                    target.setSaveIt( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _saveIt
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _menuOptionList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.MenuOption.class, "_menuOptionList", "menuOption", org.exolab.castor.xml.NodeType.Element);
        // Repeated-element handler for menuOption children; getValue's result is written as one
        // element per entry.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ImplementationPlan target = (ImplementationPlan) object;
                return target.getMenuOption();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ImplementationPlan target = (ImplementationPlan) object;
                    // Called once per menuOption child in document order, so two children give two
                    // addMenuOption calls.
                    target.addMenuOption( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.MenuOption) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies an empty MenuOption for Castor to fill before it reaches setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.MenuOption();
            }
        };
        desc.setHandler(handler);
        // Multivalued makes Castor call setValue per occurrence instead of once.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _menuOptionList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The plan may have no menuOption children.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _model
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Model.class, "_model", "model", org.exolab.castor.xml.NodeType.Element);
        // Handler for the single model child; getValue returns the one Model, not a collection.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ImplementationPlan target = (ImplementationPlan) object;
                return target.getModel();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ImplementationPlan target = (ImplementationPlan) object;
                    // Uses setModel rather than an add method, matching the single-valued
                    // descriptor below.
                    target.setModel( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Model) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A fresh Model for Castor to populate from the model element.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Model();
            }
        };
        desc.setHandler(handler);
        // Single-valued: Castor reads getModel as one value rather than iterating it.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _model
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A plain FieldValidator; unlike the two lists, no setMinOccurs call is made here.
        desc.setValidator(fieldValidator);
        
        //-- _guideList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Guide.class, "_guideList", "guide", org.exolab.castor.xml.NodeType.Element);
        // Repeated-element handler for guide children, the same pattern as menuOption.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ImplementationPlan target = (ImplementationPlan) object;
                return target.getGuide();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ImplementationPlan target = (ImplementationPlan) object;
                    // Called once per guide child, appending in document order; three guide
                    // elements give three addGuide calls.
                    target.addGuide( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Guide) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Creates an empty Guide, which Castor then fills from the guide element's
                // attributes and children before passing it to setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Guide();
            }
        };
        desc.setHandler(handler);
        // Multivalued, so getGuide's result is written as one guide element per entry.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _guideList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The plan may contain no guide elements; no maximum is set.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Null means no access mode is declared.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Null means there is no parent descriptor, so the constructor's registrations are the
        // whole XML shape.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // Always null, because identity is never assigned in this class.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Castor instantiates ImplementationPlan for an implementationPlan element, and every
        // handler above casts its target to that class.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.ImplementationPlan.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        // Null, because nsPrefix is not assigned in this class.
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        // Null, because nsURI is not assigned in this class.
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor validates itself by checking each registered field against its
        // FieldValidator, for example the minOccurs of 0 on the menuOption and guide lists.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns "implementationPlan" as set in the constructor.
        return xmlName;
    }

}

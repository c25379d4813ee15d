/*
 * Tells Castor's XML binding how a Guide object maps to a "guide" element with thirteen attributes
 * and three repeatable child elements: guideElement, button and menuOption. The constructor builds
 * one XMLFieldDescriptorImpl per XML node and pairs it with an anonymous XMLFieldHandler that
 * reads from or writes to the Guide through its accessors. It then registers the pair with
 * addFieldDescriptor. When reading, Castor converts attribute text to the descriptor's declared
 * type and calls setValue. When writing, it calls getValue and leaves out nodes whose value is
 * null. The three locals are reused by every block, so each block must create its own descriptor
 * before attaching a handler and validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

/**
 * Class GuideDescriptor.
 */
public class GuideDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Neither this nor nsPrefix is assigned in this class, so the namespace getters return null
     * and the guide element is described without a namespace.
     */
    private java.lang.String nsURI;

    /**
     * Set once in the constructor and only read by getXMLName.
     */
    private java.lang.String xmlName;

    /**
     * Nothing in this class assigns it, so getIdentity returns null and Castor has no identity
     * field for Guide.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public GuideDescriptor() {
        super();
        // The literal is the element name Castor matches when reading. Changing it means existing
        // documents with guide elements no longer map to this class.
        xmlName = "guide";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Shared across all blocks below. Each block overwrites desc and handler, so a handler is
        // attached only to the descriptor created just before it.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _uid
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_uid", "uid", org.exolab.castor.xml.NodeType.Attribute);
        // Immutable tells Castor to replace the String value as a whole through setValue instead
        // of filling an existing instance. Every String attribute below sets the same flag.
        desc.setImmutable(true);
        // getValue casts without a try block, so handing it an object that is not a Guide throws a
        // bare ClassCastException. setValue, by contrast, wraps its failures.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Guide target = (Guide) object;
                return target.getUid();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure, such as a ClassCastException when value is not a String, is
                // rethrown as IllegalStateException. Its message is the original exception's
                // toString() text.
                try {
                    Guide target = (Guide) object;
                    target.setUid( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Returning null means the handler does not construct values; for an attribute Castor
            // builds the String from the attribute text itself.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Attribute descriptors are registered before element descriptors. The element blocks keep
        // their own order because the class uses a sequence compositor.
        addFieldDescriptor(desc);
        
        //-- validation code for: _uid
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A plain FieldValidator with no occurrence bounds set, unlike the element lists below
        // that call setMinOccurs(0).
        desc.setValidator(fieldValidator);
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Same accessor pattern as uid, applied to the type attribute via getType and setType.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Guide target = (Guide) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Guide target = (Guide) object;
                    // A value of a type other than String fails this cast and reaches the caller
                    // as IllegalStateException.
                    target.setType( (java.lang.String) value);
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
        
        //-- validation code for: _type
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _status
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.CompletionStatus.class, "_status", "status", org.exolab.castor.xml.NodeType.Attribute);
        // This handler works on CompletionStatus objects, not text. It is registered only inside
        // the EnumFieldHandler wrapper below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Guide target = (Guide) object;
                return target.getStatus();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Guide target = (Guide) object;
                    // Receives a value that EnumFieldHandler has already converted, so the cast to
                    // CompletionStatus matches the descriptor's declared type.
                    target.setStatus( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.CompletionStatus) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler sits between Castor and the inner handler. It converts attribute text
        // to a CompletionStatus when reading and converts the status back to text when writing.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.CompletionStatus.class, handler));
        // Marked immutable like the String attributes, so a new status replaces the old one rather
        // than being filled in place.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _status
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _currTask
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_currTask", "currTask", org.exolab.castor.xml.NodeType.Attribute);
        // The descriptor is declared with int.class, so Castor parses currTask as an int. The
        // handler converts between the boxed Integer that Castor passes and Guide's primitive
        // accessors.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Guide target = (Guide) object;
                // hasCurrTask separates an unset int from a real 0. Unset yields null, so the
                // attribute is left out when writing. A stored 0 is boxed and written as
                // currTask="0".
                if (!target.hasCurrTask()) { return null; }
                return java.lang.Integer.valueOf(target.getCurrTask());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Guide target = (Guide) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Without this early return, intValue() below would throw a
                        // NullPointerException, which the catch would report as
                        // IllegalStateException. After deleteCurrTask, getValue returns null
                        // again.
                        target.deleteCurrTask();
                        return;
                    }
                    // Example: currTask="3" arrives as Integer 3 and is stored through
                    // setCurrTask(3).
                    target.setCurrTask( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _currTask
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence bounds are set; whether currTask is present is tracked only through
        // hasCurrTask and deleteCurrTask.
        desc.setValidator(fieldValidator);
        
        //-- _validateOnStart
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_validateOnStart", "validateOnStart", org.exolab.castor.xml.NodeType.Attribute);
        // Same optional-primitive pattern as currTask, but with boolean.class. hasValidateOnStart
        // separates an unset flag from false.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Guide target = (Guide) object;
                if (!target.hasValidateOnStart()) { return null; }
                // A stored false is returned as Boolean.FALSE and written as
                // validateOnStart="false" rather than dropped; only an unset flag yields null.
                return java.lang.Boolean.valueOf(target.getValidateOnStart());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Guide target = (Guide) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null clears the flag through deleteValidateOnStart instead of storing
                        // false.
                        target.deleteValidateOnStart();
                        return;
                    }
                    // Attribute text "true" reaches this call as Boolean.TRUE and is stored as the
                    // primitive true.
                    target.setValidateOnStart( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _validateOnStart
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _validationLevel
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_validationLevel", "validationLevel", org.exolab.castor.xml.NodeType.Attribute);
        // Typed as String, unlike status, so the validationLevel text passes through without any
        // enum conversion.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Guide target = (Guide) object;
                // Returns the stored String; a null result leaves the validationLevel attribute
                // out when writing.
                return target.getValidationLevel();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Guide target = (Guide) object;
                    target.setValidationLevel( (java.lang.String) value);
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
        
        //-- validation code for: _validationLevel
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // The Java field name "_name" differs from the XML name "name" only by the leading
        // underscore. It is the third constructor argument that must match the attribute in
        // documents, and this holds for every descriptor here.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Guide target = (Guide) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Guide target = (Guide) object;
                    // Stores the attribute text as given; this handler performs no trimming or
                    // checking.
                    target.setName( (java.lang.String) value);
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
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _title
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_title", "title", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Same String attribute pattern, mapped to getTitle and setTitle.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Guide target = (Guide) object;
                return target.getTitle();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Guide target = (Guide) object;
                    target.setTitle( (java.lang.String) value);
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
        
        //-- validation code for: _title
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
                Guide target = (Guide) object;
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Guide target = (Guide) object;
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
        
        //-- _href
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_href", "href", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Same String attribute pattern for href. This handler passes the text through without
        // resolving or checking it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Guide target = (Guide) object;
                return target.getHref();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Guide target = (Guide) object;
                    target.setHref( (java.lang.String) value);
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
        
        //-- validation code for: _href
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _icon
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_icon", "icon", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Same String attribute pattern, mapped to getIcon and setIcon.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Guide target = (Guide) object;
                return target.getIcon();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Guide target = (Guide) object;
                    target.setIcon( (java.lang.String) value);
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
        
        //-- validation code for: _icon
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isEditorClosed
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isEditorClosed", "isEditorClosed", org.exolab.castor.xml.NodeType.Attribute);
        // Optional boolean with the same has/delete pattern as validateOnStart, stored through
        // Guide's isEditorClosed accessors.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Guide target = (Guide) object;
                // Unset returns null and the attribute is omitted; a stored true or false is
                // always written.
                if (!target.hasIsEditorClosed()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsEditorClosed());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Guide target = (Guide) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null clears the flag through deleteIsEditorClosed rather than storing
                        // false.
                        target.deleteIsEditorClosed();
                        return;
                    }
                    target.setIsEditorClosed( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isEditorClosed
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _onInnerCall
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_onInnerCall", "onInnerCall", org.exolab.castor.xml.NodeType.Attribute);
        // Optional boolean with the same has/delete pattern, stored through the onInnerCall
        // accessors.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Guide target = (Guide) object;
                // hasOnInnerCall guards the primitive getter, so an unset flag is never written as
                // false.
                if (!target.hasOnInnerCall()) { return null; }
                return java.lang.Boolean.valueOf(target.getOnInnerCall());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Guide target = (Guide) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null clears the flag through deleteOnInnerCall; without this return,
                        // booleanValue() on null would fail.
                        target.deleteOnInnerCall();
                        return;
                    }
                    target.setOnInnerCall( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _onInnerCall
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _guideElementList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.GuideElement.class, "_guideElementList", "guideElement", org.exolab.castor.xml.NodeType.Element);
        // Element handler for repeated guideElement children. getValue returns whatever
        // getGuideElement returns, and Castor treats that as the collection to write, one element
        // per entry.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Guide target = (Guide) object;
                return target.getGuideElement();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Guide target = (Guide) object;
                    // Castor calls setValue once for each guideElement child in document order, so
                    // this adds instead of replacing. Three children produce three addGuideElement
                    // calls.
                    target.addGuideElement( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.GuideElement) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Unlike the attribute handlers, a child element needs an empty object. Castor
                // fills it from the element's own content before passing it to setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.GuideElement();
            }
        };
        desc.setHandler(handler);
        // Multivalued makes Castor call setValue once per occurrence and read getValue as a
        // collection.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _guideElementList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero occurrences are allowed, so a guide without guideElement children still validates;
        // no maximum is set.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _buttonList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Button.class, "_buttonList", "button", org.exolab.castor.xml.NodeType.Element);
        // Same repeated-element pattern as guideElement, for button children.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Guide target = (Guide) object;
                return target.getButton();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Guide target = (Guide) object;
                    // Called once per button child, appending through addButton in document order.
                    target.addButton( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Button) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A fresh Button for Castor to fill before it is handed to setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Button();
            }
        };
        desc.setHandler(handler);
        // Multivalued, so getButton's result is written as one button element per entry.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _buttonList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A guide may have no button children.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _menuOptionList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.MenuOption.class, "_menuOptionList", "menuOption", org.exolab.castor.xml.NodeType.Element);
        // Same repeated-element pattern, for menuOption children. This list is registered last, so
        // it comes last in the sequence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Guide target = (Guide) object;
                return target.getMenuOption();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Guide target = (Guide) object;
                    // Called once per menuOption child; two children give two addMenuOption calls.
                    target.addMenuOption( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.MenuOption) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A fresh MenuOption for Castor to populate before setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.MenuOption();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _menuOptionList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A guide may have no menuOption children.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Null means no access mode is declared for Guide.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // There is no parent descriptor, so the fields registered in the constructor are the whole
        // XML shape of Guide.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // Always null here, because the identity field is never assigned.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Castor creates a Guide when it meets a guide element, and every handler above casts its
        // target to Guide, so the two must stay in agreement.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Guide.class;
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
        // Returning the descriptor makes its own validation run, checking each registered field
        // against its FieldValidator, for example the minOccurs of 0 on the three element lists.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns "guide" as set in the constructor.
        return xmlName;
    }

}

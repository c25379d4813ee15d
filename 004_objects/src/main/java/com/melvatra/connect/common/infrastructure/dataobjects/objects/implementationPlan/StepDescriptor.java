/*
 * Maps the Java class Step to and from the XML element "step" for the Castor XML binding library.
 * The constructor registers seven attributes (uid, type, status, title, description, href, icon)
 * plus canFinish, then one child element, condition. Each field is given an anonymous handler that
 * moves values between Castor and Step's getters and setters. Status goes through an
 * enum-converting wrapper. canFinish maps an optional primitive boolean with a presence flag onto
 * a nullable Boolean. Condition is the only field for which the handler builds a new object, which
 * gives the unmarshaller a Condition instance to fill from the child element.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

/**
 * Class StepDescriptor.
 */
public class StepDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Like nsPrefix, this is never assigned in this class, so it stays null and the step element
     * is described without a namespace.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Stays null even though Step has a uid attribute. uid is registered as an ordinary attribute,
     * and getIdentity reports no identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public StepDescriptor() {
        super();
        // Element name matched and written for Step objects, returned by getXMLName.
        xmlName = "step";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These locals are shared by every field block below. Each block must finish setHandler,
        // addFieldDescriptor and setValidator before the next block reassigns them.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _uid
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_uid", "uid", org.exolab.castor.xml.NodeType.Attribute);
        // Immutable: the uid String is replaced as a whole through setValue and never changed in
        // place.
        desc.setImmutable(true);
        // getValue casts without a try block, so passing a non-Step object throws
        // ClassCastException directly. setValue, by contrast, wraps its failures.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Step target = (Step) object;
                return target.getUid();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // A wrong value type, such as a non-String for uid, ends up as
                // IllegalStateException carrying only the original exception's toString text.
                try {
                    Step target = (Step) object;
                    target.setUid( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Attribute values come from text, so no instance needs creating and null is
                // returned.
                return null;
            }
        };
        desc.setHandler(handler);
        // Once added, uid can be looked up by its XML name "uid" for both reading and writing.
        addFieldDescriptor(desc);
        
        //-- validation code for: _uid
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator has no occurrence bounds or type rules configured here.
        desc.setValidator(fieldValidator);
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // The type attribute repeats the uid pattern, using getType and setType.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Step target = (Step) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Step target = (Step) object;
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
        // This inner handler exchanges CompletionStatus values with Step, not strings. It is only
        // installed inside the wrapper below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Step target = (Step) object;
                return target.getStatus();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Step target = (Step) object;
                    target.setStatus( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.CompletionStatus) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler converts between the status attribute text and a CompletionStatus value
        // around the inner handler. Without it, setStatus would be given a String and the cast
        // would throw.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.CompletionStatus.class, handler));
        // Immutable is set after the handler here. The order does not matter because the
        // descriptor is only being configured before it is added.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _status
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _title
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_title", "title", org.exolab.castor.xml.NodeType.Attribute);
        // Title, description, href and icon all follow the same immutable String attribute
        // pattern, each through its own Step getter and setter.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Step target = (Step) object;
                return target.getTitle();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Step target = (Step) object;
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
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Step target = (Step) object;
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Step target = (Step) object;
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
        // href is held as plain text. This descriptor does not parse or check it as a link.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Step target = (Step) object;
                return target.getHref();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Step target = (Step) object;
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
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Step target = (Step) object;
                return target.getIcon();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Step target = (Step) object;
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
        
        //-- _canFinish
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_canFinish", "canFinish", org.exolab.castor.xml.NodeType.Attribute);
        // canFinish is a primitive boolean on Step, so its presence is tracked separately through
        // hasCanFinish and deleteCanFinish. This handler converts that pair to and from a nullable
        // Boolean.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Step target = (Step) object;
                // When the flag was never set, null is returned so the attribute counts as absent,
                // instead of reporting a default false.
                if (!target.hasCanFinish()) { return null; }
                // When the flag is set, the primitive is boxed; for example, true becomes
                // Boolean.TRUE.
                return java.lang.Boolean.valueOf(target.getCanFinish());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Step target = (Step) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteCanFinish();
                        return;
                    }
                    // Example: canFinish="false" arrives as Boolean.FALSE, and booleanValue yields
                    // false, which is passed to setCanFinish. A value that is not a Boolean fails
                    // the cast and is rethrown as IllegalStateException.
                    target.setCanFinish( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // No wrapping handler is used here, unlike status, because this handler already deals in
        // Boolean objects.
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _canFinish
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _condition
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Condition.class, "_condition", "condition", org.exolab.castor.xml.NodeType.Element);
        // Condition is a child element, not an attribute, and its value is a whole Condition
        // object.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Step target = (Step) object;
                return target.getCondition();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Step target = (Step) object;
                    target.setCondition( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Condition) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Unlike the attribute handlers, this one creates a fresh Condition. The
                // unmarshaller fills that object from the condition element's content before
                // passing it to setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Condition();
            }
        };
        desc.setHandler(handler);
        // Single-valued: the field holds one Condition, not a collection.
        desc.setMultivalued(false);
        // Condition is the only element field, so the sequence compositor set at the start orders
        // just this one child.
        addFieldDescriptor(desc);
        
        //-- validation code for: _condition
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null, so no access mode is declared for Step.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Returns null, so there is no parent descriptor and all of Step's fields come from this
        // constructor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // Always null here, as identity is never assigned.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Binds the descriptor to Step. Every handler cast above relies on this class.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Step.class;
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
        // The descriptor acts as its own type validator, so validation of a Step runs through the
        // field validators registered in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns "step", set in the constructor.
        return xmlName;
    }

}

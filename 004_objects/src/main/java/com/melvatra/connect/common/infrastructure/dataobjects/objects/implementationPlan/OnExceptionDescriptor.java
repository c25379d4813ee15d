/*
 * Maps the Java class OnException to and from the XML element "onException" for the Castor XML
 * binding library. The constructor runs once per descriptor. It registers six attribute fields:
 * type, text, severity, guide, task and step. Each field gets its own anonymous handler, which
 * reads the value through the matching OnException getter and writes it through the matching
 * setter. During marshalling and unmarshalling, Castor looks each attribute up by its XML name in
 * this descriptor and calls that field's handler. The trailing methods report the bound Java
 * class, the element name and the validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

/**
 * Class OnExceptionDescriptor.
 */
public class OnExceptionDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Like nsPrefix, this is never assigned in this class, so it stays null and getNameSpaceURI
     * reports no namespace for the onException element.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned here, so getIdentity always returns null and OnException has no identity
     * field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public OnExceptionDescriptor() {
        super();
        // This element name is what getXMLName returns, so it is the name that gets matched
        // against the XML and written out for OnException.
        xmlName = "onException";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every field. Each block builds a new descriptor,
        // handler and validator and hands them over before the next reassignment, so a new field
        // must finish its registration before the locals are overwritten.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        // Marked immutable, so the String value is replaced as a whole through setValue instead of
        // being changed in place.
        desc.setImmutable(true);
        // The target is cast straight to OnException without a try block. Passing any other object
        // type makes getValue throw a ClassCastException that is not wrapped, unlike in setValue.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                OnException target = (OnException) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure, such as a value that is not a String, is rethrown as
                // IllegalStateException. Only the exception's toString text survives, not the
                // original exception as a cause.
                try {
                    OnException target = (OnException) object;
                    target.setType( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Attribute values are built from attribute text, not from a parent object, so
                // there is nothing to create and null is returned.
                return null;
            }
        };
        desc.setHandler(handler);
        // Once added, the field can be found by its XML name "type" during both reading and
        // writing.
        addFieldDescriptor(desc);
        
        //-- validation code for: _type
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator has no bounds or type rules set on it, so no constraint on the attribute
        // is configured here.
        desc.setValidator(fieldValidator);
        
        //-- _text
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_text", "text", org.exolab.castor.xml.NodeType.Attribute);
        // The text attribute repeats the type pattern: an immutable String read via getText and
        // written via setText.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                OnException target = (OnException) object;
                return target.getText();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    OnException target = (OnException) object;
                    target.setText( (java.lang.String) value);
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
        
        //-- validation code for: _text
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _severity
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.ObjectStatus.class, "_severity", "severity", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler works on ObjectStatus values, not on strings. It is never installed
        // directly; it gets wrapped below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                OnException target = (OnException) object;
                return target.getSeverity();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    OnException target = (OnException) object;
                    target.setSeverity( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.ObjectStatus) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler sits between Castor and the inner handler and converts between the
        // attribute text and an ObjectStatus value. Without it, setSeverity would receive a raw
        // String and the cast in setValue would fail.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.ObjectStatus.class, handler));
        // Immutable is set here after the handler rather than before it, as in the String fields.
        // Both calls only configure the descriptor before it is added.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _severity
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _guide
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_guide", "guide", org.exolab.castor.xml.NodeType.Attribute);
        // Guide, task and step below follow the same String attribute pattern, each with its own
        // getter and setter pair on OnException.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                OnException target = (OnException) object;
                return target.getGuide();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    OnException target = (OnException) object;
                    target.setGuide( (java.lang.String) value);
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
        
        //-- validation code for: _guide
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _task
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_task", "task", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                OnException target = (OnException) object;
                return target.getTask();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    OnException target = (OnException) object;
                    target.setTask( (java.lang.String) value);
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
        
        //-- validation code for: _task
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _step
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_step", "step", org.exolab.castor.xml.NodeType.Attribute);
        // Step here is a plain String attribute of onException, held as text, not as a nested Step
        // object.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                OnException target = (OnException) object;
                return target.getStep();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    OnException target = (OnException) object;
                    target.setStep( (java.lang.String) value);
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
        
        //-- validation code for: _step
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null, so no access mode is declared for OnException.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Returns null, so there is no parent class descriptor and every mapped field comes from
        // this constructor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // This ties the descriptor to OnException. Every handler above casts to this class, so the
        // two must stay in step.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.OnException.class;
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
        // The descriptor serves as its own type validator, so validating an OnException goes
        // through the field validators registered in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns "onException", as set in the constructor.
        return xmlName;
    }

}

/*
 * Defines for Castor how a ModelObject maps to a <modelObject> element. The element has six
 * attributes (name, type, reference, key, status, displayName) and three kinds of child element:
 * nested modelObject entries, one content and any number of onException. Each field gets a
 * descriptor with an anonymous XMLFieldHandler that casts the target to ModelObject and calls its
 * getter or setter, plus a FieldValidator. A <modelObject> child is itself a ModelObject, so this
 * same descriptor applies again at every level and trees of any depth are read and written
 * recursively. The status attribute passes through EnumFieldHandler, which turns its text into an
 * ObjectStatus.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

/**
 * Class ModelObjectDescriptor.
 */
public class ModelObjectDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public ModelObjectDescriptor() {
        super();
        // This is both the root element name and the name of the nested children in the recursive
        // list below.
        xmlName = "modelObject";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // The three locals are reused by each field block; a block has to register desc and attach
        // its validator before the next block reassigns them.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // A String cannot change in place, so name is flagged immutable and replaced whole through
        // setName.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // getValue runs outside any try block, so a target that is not a ModelObject
                // throws ClassCastException directly.
                ModelObject target = (ModelObject) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Exceptions from the cast or from setName reach the caller as
                // IllegalStateException, holding only the original exception's toString text.
                try {
                    ModelObject target = (ModelObject) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Attribute values are plain text, so no child object is created and null is
                // returned.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A bare FieldValidator with no occurrence limits set here.
        desc.setValidator(fieldValidator);
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Same pattern as name: a String attribute read through getType and written through
        // setType.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ModelObject target = (ModelObject) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ModelObject target = (ModelObject) object;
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
        
        //-- _reference
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_reference", "reference", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // reference is handled like name and type; the text is stored as given, and nothing here
        // resolves it to another ModelObject.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ModelObject target = (ModelObject) object;
                return target.getReference();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ModelObject target = (ModelObject) object;
                    target.setReference( (java.lang.String) value);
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
        
        //-- validation code for: _reference
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _key
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_key", "key", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // key is copied as plain String text through getKey and setKey.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ModelObject target = (ModelObject) object;
                return target.getKey();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ModelObject target = (ModelObject) object;
                    target.setKey( (java.lang.String) value);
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
        
        //-- validation code for: _key
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _status
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.ObjectStatus.class, "_status", "status", org.exolab.castor.xml.NodeType.Attribute);
        // The inner handler moves only ObjectStatus values; converting to and from attribute text
        // is left to the EnumFieldHandler that wraps it below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ModelObject target = (ModelObject) object;
                return target.getStatus();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ModelObject target = (ModelObject) object;
                    // A value that is not an ObjectStatus fails this cast and is rethrown as
                    // IllegalStateException.
                    target.setStatus( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.ObjectStatus) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // The enum value is built from attribute text by the wrapper, so there is no child
                // to create and null is returned.
                return null;
            }
        };
        // The wrapper is installed, not the plain handler, so Castor reaches status through
        // EnumFieldHandler, which converts between the attribute string and ObjectStatus before
        // delegating to the inner handler.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.ObjectStatus.class, handler));
        // Flagged immutable like the String attributes; an ObjectStatus value is assigned whole
        // through setStatus.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _status
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _displayName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_displayName", "displayName", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // displayName follows the same String attribute pattern, through getDisplayName and
        // setDisplayName.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ModelObject target = (ModelObject) object;
                return target.getDisplayName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ModelObject target = (ModelObject) object;
                    target.setDisplayName( (java.lang.String) value);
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
        
        //-- validation code for: _displayName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _modelObjectList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.ModelObject.class, "_modelObjectList", "modelObject", org.exolab.castor.xml.NodeType.Element);
        // Recursive element: each <modelObject> child is another ModelObject, built by newInstance
        // and described again by this same descriptor.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ModelObject target = (ModelObject) object;
                // Returns the whole collection for marshalling, and each entry is written as its
                // own <modelObject> child.
                return target.getModelObject();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ModelObject target = (ModelObject) object;
                    // Called once per child and appends it, so children A, B and C in document
                    // order become three addModelObject calls in that order.
                    target.addModelObject( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.ModelObject) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A fresh ModelObject for the unmarshaller to fill from the nested element before
                // it reaches setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.ModelObject();
            }
        };
        desc.setHandler(handler);
        // Multivalued so that every occurrence is passed to setValue rather than only one.
        desc.setMultivalued(true);
        // Registered after the six attributes, making it the first element descriptor in the
        // sequence.
        addFieldDescriptor(desc);
        
        //-- validation code for: _modelObjectList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // MinOccurs 0 allows a leaf ModelObject with no nested modelObject children, which is what
        // lets the recursion end.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _content
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Content.class, "_content", "content", org.exolab.castor.xml.NodeType.Element);
        // Single content child: getValue returns one Content, and setValue stores it through
        // setContent.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ModelObject target = (ModelObject) object;
                return target.getContent();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ModelObject target = (ModelObject) object;
                    // A value that is not a Content fails the cast and surfaces as
                    // IllegalStateException.
                    target.setContent( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Content) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies an empty Content for the unmarshaller to fill from the <content>
                // element.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Content();
            }
        };
        desc.setHandler(handler);
        // Not multivalued, so content is treated as one value, unlike the two list fields around
        // it.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _content
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No setMinOccurs call here, unlike the list fields; only a bare FieldValidator is
        // attached.
        desc.setValidator(fieldValidator);
        
        //-- _onExceptionList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.OnException.class, "_onExceptionList", "onException", org.exolab.castor.xml.NodeType.Element);
        // onException entries form a list like modelObject: getOnException returns them all, and
        // addOnException appends one per child element.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ModelObject target = (ModelObject) object;
                return target.getOnException();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ModelObject target = (ModelObject) object;
                    target.addOnException( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.OnException) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Creates the OnException that the unmarshaller fills before passing it to
                // setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.OnException();
            }
        };
        desc.setHandler(handler);
        // Repeated element, so setValue runs for each <onException> child.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _onExceptionList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // MinOccurs 0 lets a ModelObject have no onException children.
        fieldValidator.setMinOccurs(0);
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
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Binds the descriptor to ModelObject, the class every handler above casts its target to.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.ModelObject.class;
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
        // The descriptor is its own TypeValidator, so validating a ModelObject applies the
        // FieldValidators attached to its nine fields.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

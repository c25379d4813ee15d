/*
 * Tells Castor how Type maps to an XML element named "type" in no namespace, with all seven fields
 * as attributes and no child elements. Each field gets an anonymous XMLFieldHandler that reads and
 * writes through Type's getters and setters. The String fields pass straight through. The int and
 * boolean fields go through the hasX checks, so an unset primitive is left out on write, and a
 * missing attribute leaves it unset on read. getValidator returns the descriptor itself, so
 * Type.validate runs the FieldValidators attached here.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes;

/**
 * Class TypeDescriptor.
 */
public class TypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Never assigned here, so getNameSpaceURI returns null and the element is read and written
     * without a namespace; nsPrefix is likewise null.
     */
    private java.lang.String nsURI;

    /**
     * Set once in the constructor and returned by getXMLName as the element's tag name.
     */
    private java.lang.String xmlName;

    /**
     * Never assigned, so getIdentity returns null: Type is described with no identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public TypeDescriptor() {
        super();
        // The tag name Castor matches on read and writes on marshal; a document whose root is not
        // "type" does not map to this class.
        xmlName = "type";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused by every field block below, so each block must install its
        // own handler and validator on desc before the next block reassigns them.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // Only the String descriptors are marked immutable; the int and boolean descriptors below
        // are not.
        desc.setImmutable(true);
        // Getter side returns the raw String, so a null name is handed to Castor as null rather
        // than as an empty string.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Type target = (Type) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Type target = (Type) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure in the setter, for example a ClassCastException when value is
                    // not a String, is rethrown as an IllegalStateException that carries only
                    // ex.toString(), not the original exception as its cause.
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Returns null, so this handler never supplies a new value object for the field; the
            // value always arrives through setValue.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A FieldValidator with none of its settings changed here, so these lines add no
        // occurrence limits of their own; the same holds for each field below.
        desc.setValidator(fieldValidator);
        
        //-- _uiName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_uiName", "uiName", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Type target = (Type) object;
                return target.getUiName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Type target = (Type) object;
                    target.setUiName( (java.lang.String) value);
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
        
        //-- validation code for: _uiName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _genericType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_genericType", "genericType", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Type target = (Type) object;
                return target.getGenericType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Type target = (Type) object;
                    target.setGenericType( (java.lang.String) value);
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
        
        //-- validation code for: _genericType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _width
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_width", "width", org.exolab.castor.xml.NodeType.Attribute);
        // Described as primitive int (Integer.TYPE), while the handler exchanges boxed Integer
        // values with Castor.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Type target = (Type) object;
                // Returning null when hasWidth is false keeps the width attribute out of the
                // output. A new Type writes no width, but after setWidth(0) it writes width="0".
                if (!target.hasWidth()) { return null; }
                return java.lang.Integer.valueOf(target.getWidth());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Type target = (Type) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Goes through setWidth so that reading width="0" still marks the width as
                    // present; a value that is not an Integer fails the cast and surfaces as
                    // IllegalStateException.
                    target.setWidth( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _width
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _widthToSize
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_widthToSize", "widthToSize", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Type target = (Type) object;
                return target.getWidthToSize();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Type target = (Type) object;
                    target.setWidthToSize( (java.lang.String) value);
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
        
        //-- validation code for: _widthToSize
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isLOB
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isLOB", "isLOB", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Type target = (Type) object;
                // Same rule as width: isLOB is written only after setIsLOB has been called, even
                // when the value is false.
                if (!target.hasIsLOB()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsLOB());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Type target = (Type) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // setIsLOB raises _has_isLOB, so an explicit isLOB="false" on read is kept as
                    // set-to-false rather than absent.
                    target.setIsLOB( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isLOB
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isScaled
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isScaled", "isScaled", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Type target = (Type) object;
                // An unset isScaled is written as no attribute, not as isScaled="false".
                if (!target.hasIsScaled()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsScaled());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Type target = (Type) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // The cast expects a Boolean; a value of any other type ends as
                    // IllegalStateException.
                    target.setIsScaled( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isScaled
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is given for this descriptor.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Extends no other descriptor, so only the seven attributes above are mapped for Type.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // Always null, since identity is never assigned.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Ties this descriptor to Type; every handler above casts its target object to Type on
        // that basis.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type.class;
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
        // The descriptor acts as its own TypeValidator, so validation runs through the field
        // validators attached in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns "type", as set in the constructor.
        return xmlName;
    }

}

/*
 * Maps a CDCElement to and from an XML element named CDCElement that has two attributes, path and
 * type, and no child elements. The constructor registers one descriptor per attribute, each with a
 * handler that calls the bean's accessors, and gives each a validator. The type handler turns the
 * primitive int plus its has-flag into a nullable Integer. It yields null when the type was never
 * set, and it ignores a null value on the way in, so an absent attribute leaves the type unset
 * rather than 0.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc;

/**
 * Class CDCElementDescriptor.
 */
public class CDCElementDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public CDCElementDescriptor() {
        super();
        // getXMLName reports this element name to Castor.
        xmlName = "CDCElement";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // desc, handler and fieldValidator are reused for the path field and then the type field,
        // so each descriptor must be fully configured before desc is reassigned.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _path
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_path", "path", org.exolab.castor.xml.NodeType.Attribute);
        // The path String is treated as immutable and is replaced through setPath.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                CDCElement target = (CDCElement) object;
                return target.getPath();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CDCElement target = (CDCElement) object;
                    target.setPath( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // A non-String value causes a ClassCastException here, which is rethrown as an
                    // IllegalStateException with only the cause's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Attributes need no created object, so null is returned.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _path
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                CDCElement target = (CDCElement) object;
                // Reports null when setType was never called, so an element with type 0 is
                // distinguished from one with no type.
                if (!target.hasType()) { return null; }
                return java.lang.Integer.valueOf(target.getType());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CDCElement target = (CDCElement) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Unboxes the value and calls setType, which also sets the has-flag. For
                    // example, "7" read as Integer 7 makes getType return 7 and hasType return
                    // true.
                    target.setType( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // A value that is not an Integer fails the cast and is rethrown as
                    // IllegalStateException.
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
        // No occurrence limits are set on this validator, so the type attribute is checked with
        // FieldValidator defaults.
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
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
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCElement.class;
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
        // The descriptor is its own type validator, applying the two field validators built above.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

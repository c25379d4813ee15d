/*
 * Tells Castor how an AdpField maps to and from an XML element named field. The constructor
 * registers one descriptor per mapped member, and each pairs an XML name with an anonymous
 * handler. On write the handler reads the value from the AdpField; on read it stores the value
 * back. There are four attributes (name, type, length and nativeType) and a wildcard for child
 * elements of any name. Through AnyAttributes there is also a container for attributes that none
 * of the four match. Validation runs against the same descriptors, because getValidator returns
 * the descriptor itself.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class AdpFieldDescriptor.
 */
public class AdpFieldDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    /**
     * Element name this descriptor answers to; getXMLName hands it to Castor when it reads or
     * writes an AdpField.
     */
    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public AdpFieldDescriptor() {
        super();
        xmlName = "field";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three variables are reused for every member in turn. Each validator is attached
        // after addFieldDescriptor, which still works because desc keeps pointing at the
        // registered descriptor until it is reassigned for the next member.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Handler for the name attribute. getValue feeds the marshaller and setValue receives the
        // attribute text on unmarshal. newInstance returns null because an attribute holds plain
        // text and there is no child object to create.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdpField target = (AdpField) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdpField target = (AdpField) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure in the setter, such as a ClassCastException when the value is
                    // not a String, reaches Castor as an IllegalStateException that carries only
                    // the original exception's text.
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
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdpField target = (AdpField) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdpField target = (AdpField) object;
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
        
        //-- _length
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_length", "length", org.exolab.castor.xml.NodeType.Attribute);
        // length is a primitive int with a separate has-flag on AdpField. Integer.TYPE lets Castor
        // convert the attribute text to an int before setValue is called.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdpField target = (AdpField) object;
                // An unset length gives null rather than 0, so the attribute is left out on write
                // instead of being written as length="0".
                if (!target.hasLength()) { return null; }
                return java.lang.Integer.valueOf(target.getLength());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdpField target = (AdpField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Example: setValue(field, null) calls deleteLength. On the next write
                        // hasLength is false, so getValue returns null and no length attribute
                        // appears.
                        target.deleteLength();
                        return;
                    }
                    // A value that is not an Integer fails this cast and is rethrown below as
                    // IllegalStateException.
                    target.setLength( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _length
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nativeType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_nativeType", "nativeType", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdpField target = (AdpField) object;
                return target.getNativeType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdpField target = (AdpField) object;
                    target.setNativeType( (java.lang.String) value);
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
        
        //-- validation code for: _nativeType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _anyObject
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Object.class, "_anyObject", (java.lang.String) null, org.exolab.castor.xml.NodeType.Element);
        // Collects child elements that no named descriptor of AdpField claims. The XML name is
        // null because setMatches below makes the descriptor accept any element name.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdpField target = (AdpField) object;
                return target.getAnyObject();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdpField target = (AdpField) object;
                    // The descriptor is multivalued, so setValue receives one matched element per
                    // call rather than the whole list.
                    target.addAnyObject(value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new java.lang.Object();
            }
        };
        desc.setHandler(handler);
        desc.setMatches("*");
        // Marks the field as a collection: getValue returns everything getAnyObject holds, and
        // each element read arrives separately through setValue.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _anyObject
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero wildcard children is allowed, so a field element with no unknown children still
        // validates.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // Gives AnyAttributes read and add access to the extra attributes kept on the
            // AdpField. This lets attributes other than the four named ones survive a read and
            // write.
            public java.lang.Object[] get(java.lang.Object object) {
                return ((AdpField) object).getAnyAttribute();
            }
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((AdpField) object).addAnyAttribute(attribute);
            }
        });
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        return null;
    }

    /**
     * No parent descriptor, so everything mapped for AdpField is declared in this constructor.
     */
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
        // Castor pairs this descriptor with the class returned here; unmarshalling a field element
        // yields an AdpField.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpField.class;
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
        // The descriptor is its own TypeValidator, so validating an AdpField checks it against the
        // FieldValidators attached in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

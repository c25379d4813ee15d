/*
 * Tells Castor how an AdpRecord maps to and from an XML element named record. The constructor
 * registers descriptors for four attributes: name, the optional booleans privateHandle and
 * noAlignment, and sourceInteraction. It then adds a repeated child element field whose items are
 * AdpField objects, a wildcard for child elements of any other name, and an AnyAttributes
 * container for attributes none of the four match. Every handler casts the target to AdpRecord and
 * calls its accessors. Setter failures come back as IllegalStateException. Nested field elements
 * are described by AdpFieldDescriptor, so a record's tree is read and written through both
 * classes.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class AdpRecordDescriptor.
 */
public class AdpRecordDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public AdpRecordDescriptor() {
        super();
        // Element name reported by getXMLName; an AdpRecord is read from and written as an element
        // with this name.
        xmlName = "record";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Reused for every member. Each descriptor is registered before its validator is attached,
        // and that is fine because desc still refers to the registered object until the next
        // assignment.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Handler for the name attribute. newInstance is null because attribute text needs no
        // child object built for it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdpRecord target = (AdpRecord) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdpRecord target = (AdpRecord) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Only the exception's text survives into the IllegalStateException; for
                    // example, a non-String value fails the cast with a ClassCastException that is
                    // wrapped here.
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
        
        //-- _privateHandle
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_privateHandle", "privateHandle", org.exolab.castor.xml.NodeType.Attribute);
        // privateHandle is a primitive boolean with a has-flag on AdpRecord. Boolean.TYPE lets
        // Castor turn the attribute text into a boolean before setValue runs.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdpRecord target = (AdpRecord) object;
                // When privateHandle was never set, null is returned so the attribute is left out,
                // rather than being written as false.
                if (!target.hasPrivateHandle()) { return null; }
                return java.lang.Boolean.valueOf(target.getPrivateHandle());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdpRecord target = (AdpRecord) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Example: a record read without privateHandle gets deletePrivateHandle.
                        // hasPrivateHandle then stays false, and writing it again still omits the
                        // attribute.
                        target.deletePrivateHandle();
                        return;
                    }
                    // A value that is not a Boolean fails the cast and is rethrown as
                    // IllegalStateException.
                    target.setPrivateHandle( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _privateHandle
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noAlignment
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noAlignment", "noAlignment", org.exolab.castor.xml.NodeType.Attribute);
        // Same optional-boolean pattern as privateHandle. Unset reads back as null, and a null set
        // clears the has-flag instead of storing false.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdpRecord target = (AdpRecord) object;
                if (!target.hasNoAlignment()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoAlignment());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdpRecord target = (AdpRecord) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteNoAlignment();
                        return;
                    }
                    target.setNoAlignment( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _noAlignment
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _sourceInteraction
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_sourceInteraction", "sourceInteraction", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Handler for the sourceInteraction attribute, mapped as plain text on AdpRecord.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdpRecord target = (AdpRecord) object;
                return target.getSourceInteraction();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdpRecord target = (AdpRecord) object;
                    target.setSourceInteraction( (java.lang.String) value);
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
        
        //-- validation code for: _sourceInteraction
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _fieldList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpField.class, "_fieldList", "field", org.exolab.castor.xml.NodeType.Element);
        // Handler for the repeated field children. Each one is an AdpField, whose own attributes
        // and children AdpFieldDescriptor maps.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdpRecord target = (AdpRecord) object;
                // Multivalued, so the whole collection that getField returns is handed to the
                // marshaller, which writes one field element per item.
                return target.getField();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdpRecord target = (AdpRecord) object;
                    // Called once per field element read, so a record with three field children
                    // makes three addField calls.
                    target.addField( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpField) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies the empty AdpField that Castor fills from a field element before
                // handing it to setValue above.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpField();
            }
        };
        desc.setHandler(handler);
        // Marks field as repeating. Without this flag only a single field child would be accepted.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _fieldList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A record may have no field children at all and still validate.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _anyObject
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Object.class, "_anyObject", (java.lang.String) null, org.exolab.castor.xml.NodeType.Element);
        // Collects child elements of any other name. It is registered after the field descriptor,
        // and the sequence compositor keeps field elements ahead of these.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdpRecord target = (AdpRecord) object;
                return target.getAnyObject();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdpRecord target = (AdpRecord) object;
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
        // Matches an element of any name, which is why this descriptor's XML name is null.
        desc.setMatches("*");
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _anyObject
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Unknown children are optional; zero of them is valid.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // Gives AnyAttributes access to the extra attributes stored on the AdpRecord, so
            // attributes beyond the four named ones are kept on read and written back.
            public java.lang.Object[] get(java.lang.Object object) {
                return ((AdpRecord) object).getAnyAttribute();
            }
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((AdpRecord) object).addAnyAttribute(attribute);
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

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // No parent descriptor, so the whole record mapping is declared in this constructor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Castor pairs this descriptor with AdpRecord, so a record element unmarshals to an
        // AdpRecord.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpRecord.class;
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
        // The descriptor validates instances itself, using the FieldValidators set on each member
        // above.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

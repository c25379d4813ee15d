/*
 * Describes to Castor how an AcEnumeration maps to an enumeration XML element. The element has the
 * string attributes name, type, codeName, toolTip and description, an optional boolean open
 * attribute, and a sequence of item child elements. For each field the constructor builds a
 * descriptor linking the Java field to its XML name and attaches a handler that reads the field
 * when writing XML and sets it when reading. It then adds a FieldValidator, and addFieldDescriptor
 * registers the result. Item children are created through newInstance, filled using
 * ItemDescriptor, then appended to the enumeration. The getters at the end report the fixed
 * element name and a null namespace, identity and parent descriptor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema;

/**
 * Class AcEnumerationDescriptor.
 */
public class AcEnumerationDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public AcEnumerationDescriptor() {
        super();
        // Fixed element name used both when writing and when matching an element on read. nsPrefix
        // and nsURI are never assigned, so the element carries no namespace.
        xmlName = "enumeration";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // Marked immutable because a String cannot be changed in place; Castor supplies a whole
        // new value through setValue.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // The handler relies on receiving an AcEnumeration; any other object fails this
                // cast with ClassCastException.
                AcEnumeration target = (AcEnumeration) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AcEnumeration target = (AcEnumeration) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // The String cast and the setter call share one try, so a wrong value type and
                    // a setter failure both become IllegalStateException with the original
                    // exception's text as message.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Null because there is no child object to build for an attribute; the value
                // arrives ready-made in setValue.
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
        // The type attribute follows the same string pattern: for type="string" on the element,
        // setType receives "string".
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AcEnumeration target = (AcEnumeration) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AcEnumeration target = (AcEnumeration) object;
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
        
        //-- _open
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_open", "open", org.exolab.castor.xml.NodeType.Attribute);
        // open is a primitive boolean paired with a has/delete flag, so this handler converts
        // between that pair and a nullable Boolean.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AcEnumeration target = (AcEnumeration) object;
                // Returns null while open has never been set, so no open attribute is written.
                // After setOpen(true) it returns Boolean.TRUE and open="true" is written.
                if (!target.hasOpen()) { return null; }
                return java.lang.Boolean.valueOf(target.getOpen());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AcEnumeration target = (AcEnumeration) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears the flag, leaving hasOpen false, rather than storing
                        // false.
                        target.deleteOpen();
                        return;
                    }
                    // Unboxes the Boolean; a value of any other type fails the cast and is
                    // rethrown as IllegalStateException.
                    target.setOpen( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _open
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _codeName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_codeName", "codeName", org.exolab.castor.xml.NodeType.Attribute);
        // codeName, toolTip and description use the same immutable String pattern as name, each
        // mapped to the attribute of the same spelling.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AcEnumeration target = (AcEnumeration) object;
                return target.getCodeName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AcEnumeration target = (AcEnumeration) object;
                    // If the codeName attribute is absent this setter is never called, so the
                    // field keeps its prior value.
                    target.setCodeName( (java.lang.String) value);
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
        
        //-- validation code for: _codeName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _toolTip
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_toolTip", "toolTip", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AcEnumeration target = (AcEnumeration) object;
                // Returning null for an unset toolTip leaves the attribute out of the written
                // element.
                return target.getToolTip();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AcEnumeration target = (AcEnumeration) object;
                    target.setToolTip( (java.lang.String) value);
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
        
        //-- validation code for: _toolTip
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "description", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AcEnumeration target = (AcEnumeration) object;
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AcEnumeration target = (AcEnumeration) object;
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
        
        //-- initialize element descriptors
        
        //-- _itemList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Item.class, "_itemList", "item", org.exolab.castor.xml.NodeType.Element);
        // Element field: during unmarshalling Castor takes an Item from newInstance for each item
        // child, populates it from that element, then hands it to setValue.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AcEnumeration target = (AcEnumeration) object;
                // Returns the whole item collection, so Castor can write one item element per
                // entry when marshalling.
                return target.getItem();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AcEnumeration target = (AcEnumeration) object;
                    // Appends in document order: an enumeration with two item children ends with
                    // two calls to addItem, first child first.
                    target.addItem( (com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Item) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A fresh Item is made per child element, so entries never share state.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Item();
            }
        };
        desc.setHandler(handler);
        // Multivalued tells Castor the field is a collection, filled one element at a time through
        // setValue.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _itemList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero lets an enumeration with no item children pass validation; no maximum
        // is set here.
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
        // Null means this descriptor has no parent descriptor to inherit fields from.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // identity is never assigned, so no field acts as an identity for AcEnumeration instances.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // The handlers above cast to this same class, so the two must stay in step.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.AcEnumeration.class;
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
        // The descriptor acts as its own TypeValidator, checking each registered field with its
        // FieldValidator, including the zero minimum on items.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

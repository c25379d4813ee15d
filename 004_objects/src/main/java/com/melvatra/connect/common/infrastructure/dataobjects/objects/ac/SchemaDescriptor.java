/*
 * Maps a Schema object to a schema XML element for Castor. Name and version become attributes,
 * header and initializationHeader become text child elements, and the record, enumeration and
 * variant lists become repeated child elements in that order. The constructor registers one field
 * descriptor per field, each with an anonymous handler. The handlers read through Schema's
 * getters, write single values through its setters and append list entries through its add
 * methods. For list fields, newInstance supplies the empty AdpRecord, AcEnumeration or Variant
 * that the unmarshaller fills. With the sequence compositor, the child elements follow
 * registration order. The trailing methods name the element, give no namespace and bind the
 * descriptor to the Schema class.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class SchemaDescriptor.
 */
public class SchemaDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Never assigned, so getNameSpaceURI and getNameSpacePrefix return null and the schema element
     * is unqualified.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned here, so getIdentity returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public SchemaDescriptor() {
        super();
        // The element name used both to recognise the root when unmarshalling and to name it when
        // marshalling.
        xmlName = "schema";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Scratch locals reused for each field. Every descriptor keeps its own handler and
        // validator once registered, so each block must finish wiring its descriptor before the
        // next assignment.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // A String attribute replaced as a whole through setValue, which is why newInstance
        // returns null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Schema target = (Schema) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Schema target = (Schema) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Failures, including a ClassCastException for a non-Schema target, surface as
                    // IllegalStateException carrying only the original exception's toString.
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
        
        //-- _version
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_version", "version", org.exolab.castor.xml.NodeType.Attribute);
        // Same pattern as name: the version attribute maps to getVersion and setVersion.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Schema target = (Schema) object;
                return target.getVersion();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Schema target = (Schema) object;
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
        
        //-- initialize element descriptors
        
        //-- _header
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_header", "header", org.exolab.castor.xml.NodeType.Element);
        // An element rather than an attribute: the text content of a header child becomes the
        // string passed to setHeader.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Schema target = (Schema) object;
                return target.getHeader();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Schema target = (Schema) object;
                    target.setHeader( (java.lang.String) value);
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
        
        //-- validation code for: _header
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _initializationHeader
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_initializationHeader", "initializationHeader", org.exolab.castor.xml.NodeType.Element);
        // Same text-element pattern for initializationHeader; a null from the getter leaves no
        // value to write.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Schema target = (Schema) object;
                return target.getInitializationHeader();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Schema target = (Schema) object;
                    target.setInitializationHeader( (java.lang.String) value);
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
        
        //-- validation code for: _initializationHeader
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _recordList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(AdpRecord.class, "_recordList", "record", org.exolab.castor.xml.NodeType.Element);
        // The first list field: records are stored under _recordList but appear in XML as repeated
        // record elements.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Schema target = (Schema) object;
                // getRecord returns a fresh array, so the marshaller iterates a snapshot and
                // writes one record element per entry.
                return target.getRecord();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Schema target = (Schema) object;
                    // Called once per record element read, appending in document order; two record
                    // elements give a getRecordCount of 2.
                    target.addRecord( (AdpRecord) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // An empty AdpRecord that the unmarshaller populates from the record element
                // before setValue appends it.
                return new AdpRecord();
            }
        };
        desc.setHandler(handler);
        // Marks the field as a collection, so each occurrence goes through setValue separately
        // instead of replacing the whole list.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _record
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero records are allowed, so a schema element with no record children still validates.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _enumerationList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(AcEnumeration.class, "_enumerationList", "enumeration", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Schema target = (Schema) object;
                return target.getEnumeration();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Schema target = (Schema) object;
                    // Appends each enumeration element's object; any other type fails the cast and
                    // is rethrown as IllegalStateException.
                    target.addEnumeration( (AcEnumeration) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies the empty AcEnumeration that is filled from an enumeration element.
                return new AcEnumeration();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _enumeration
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // As with records, zero enumeration elements pass validation.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _variantList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Variant.class, "_variantList", "variant", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Schema target = (Schema) object;
                return target.getVariant();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Schema target = (Schema) object;
                    // Appends each parsed variant in document order.
                    target.addVariant( (Variant) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies the empty Variant that is filled from a variant element.
                return new Variant();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _variant
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Variant elements are optional too, so all three lists may be empty.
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
        // Schema extends no mapped class, so there is no parent descriptor to consult.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Binds this descriptor to Schema; the handlers' casts assume objects of this class.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema.class;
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
        // The descriptor is its own TypeValidator, so Schema.validate checks fields with the
        // validators set in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

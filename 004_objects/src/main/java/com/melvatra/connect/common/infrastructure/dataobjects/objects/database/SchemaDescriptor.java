/*
 * Describes to Castor how a Schema object maps to a schema XML element: the id and sqlCode fields
 * become string attributes, and SchemaChoice objects are read and written as a repeating group
 * inside it. The constructor builds one field descriptor per field. Each descriptor gets a handler
 * that reads through Schema's getters and writes through its setter or adder, plus a validator.
 * The accessor methods then report the element name and the Java class, and give null for the
 * namespace, identity, access mode and parent descriptor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class SchemaDescriptor.
 */
public class SchemaDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Like nsPrefix, this is never assigned in this class, so the namespace getters always return
     * null.
     */
    private java.lang.String nsURI;

    /**
     * Set only in the constructor, to schema; getXMLName returns it as the element name.
     */
    private java.lang.String xmlName;

    /**
     * Never assigned here, so getIdentity always returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public SchemaDescriptor() {
        super();
        xmlName = "schema";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // desc, handler and fieldValidator are reused for each field in turn, so each descriptor
        // must be configured and passed to addFieldDescriptor before desc is replaced.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _id
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_id", "id", org.exolab.castor.xml.NodeType.Attribute);
        // The attribute value is an immutable String, so it is never created and then filled in;
        // the parsed text is handed whole to setValue.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // The cast assumes Castor only passes Schema instances here; any other object
                // throws ClassCastException.
                Schema target = (Schema) object;
                return target.getId();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure, such as a value that is not a String, is rethrown as
                // IllegalStateException carrying only the original exception's toString text.
                try {
                    Schema target = (Schema) object;
                    target.setId( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because attributes have no child object to create.
                return null;
            }
        };
        desc.setHandler(handler);
        // Fields are registered in the order they are added, and the sequence compositor keeps
        // that order for child elements.
        addFieldDescriptor(desc);
        
        //-- validation code for: _id
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _sqlCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_sqlCode", "sqlCode", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Schema target = (Schema) object;
                return target.getSqlCode();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Schema target = (Schema) object;
                    target.setSqlCode( (java.lang.String) value);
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
        
        //-- validation code for: _sqlCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _schemaChoiceList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice.class, "_schemaChoiceList", (java.lang.String) null, org.exolab.castor.xml.NodeType.Element);
        // This handler bridges the SchemaChoice group to Schema's collection, which is read out as
        // a whole and added to one item at a time.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Schema target = (Schema) object;
                // On marshalling, every collected choice is returned at once and written in order.
                return target.getSchemaChoice();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Schema target = (Schema) object;
                    // On unmarshalling this runs once per parsed group, appending it; for example,
                    // three groups in the XML give three addSchemaChoice calls.
                    target.addSchemaChoice( (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies the empty SchemaChoice that Castor fills from the XML before passing it
                // to setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice();
            }
        };
        desc.setHandler(handler);
        // A container with a null XML name has no element of its own, so a choice's content
        // appears directly inside schema, shaped by SchemaChoiceDescriptor.
        desc.setContainer(true);
        desc.setClassDescriptor(new com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoiceDescriptor());
        // Multivalued lets the group repeat, with each occurrence passed separately to setValue.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _schemaChoiceList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero means a schema element with attributes only and no choice content
        // still validates.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null, so no access mode is declared for this class.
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
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Schema.class;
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
        // The descriptor acts as its own type validator, so Validator checks a Schema against the
        // field validators set up in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

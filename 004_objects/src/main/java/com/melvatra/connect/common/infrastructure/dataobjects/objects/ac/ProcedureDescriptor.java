/*
 * Maps Procedure to a procedure element with two String attributes and three child elements. The
 * constructor registers each field with an anonymous handler that forwards to the matching
 * Procedure getter or setter. For child elements, the handler also supplies a fresh instance,
 * which Castor fills from the element's content and then passes to the setter. Child elements are
 * registered in sequence order: dbCommand, parameters, fields. The accessor methods at the end
 * give Castor the element name and class, and null for namespace, identity, access mode and
 * parent.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class ProcedureDescriptor.
 */
public class ProcedureDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public ProcedureDescriptor() {
        super();
        // Element name matched when reading and written when marshalling.
        xmlName = "procedure";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // The Java field _name maps to the name attribute; a String cannot change in place, so it
        // is flagged immutable.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Procedure target = (Procedure) object;
                // Null when no name was set.
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Procedure target = (Procedure) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Setter failures, such as a non-String value failing the cast, come out as
                    // IllegalStateException with only the original exception's toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // An attribute is made from text, so there is no child object to create.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No bounds are added to this validator before it is attached to the name field.
        desc.setValidator(fieldValidator);
        
        //-- _fileName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_fileName", "filename", org.exolab.castor.xml.NodeType.Attribute);
        // The Java field _fileName maps to the attribute filename, all lower case; input XML must
        // use that spelling to reach setFileName.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Procedure target = (Procedure) object;
                // Reads through getFileName whatever the attribute is called in the XML.
                return target.getFileName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Procedure target = (Procedure) object;
                    // A value that is not a String fails this cast and is wrapped as
                    // IllegalStateException below.
                    target.setFileName( (java.lang.String) value);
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
        
        //-- validation code for: _fileName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _dbCommand
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(DbCommand.class, "_dbCommand", "dbCommand", org.exolab.castor.xml.NodeType.Element);
        // dbCommand is a child element, not an attribute, holding one DbCommand object.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Procedure target = (Procedure) object;
                // A null here means the procedure has no DbCommand to write.
                return target.getDbCommand();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Procedure target = (Procedure) object;
                    // Castor passes in the instance it got from newInstance, after filling it from
                    // the dbCommand element's content.
                    target.setDbCommand( (DbCommand) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Gives Castor an empty DbCommand to fill from the element's content before
                // setValue stores it.
                return new DbCommand();
            }
        };
        desc.setHandler(handler);
        // Single-valued, so Castor treats dbCommand as holding at most one object rather than a
        // collection.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _dbCommand
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _parameters
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Fields.class, "_parameters", "parameters", org.exolab.castor.xml.NodeType.Element);
        // parameters uses the Fields type, the same as fields below; only the element name
        // separates them.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Procedure target = (Procedure) object;
                return target.getParameters();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Procedure target = (Procedure) object;
                    // Replaces any Fields already stored as parameters with the one Castor built.
                    target.setParameters( (Fields) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A new Fields for each parameters element, so after unmarshalling, parameters and
                // fields never share an instance.
                return new Fields();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        // Registered after dbCommand, so in the sequence compositor parameters comes second.
        addFieldDescriptor(desc);
        
        //-- validation code for: _parameters
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _fields
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Fields.class, "_fields", "fields", org.exolab.castor.xml.NodeType.Element);
        // fields is registered last, so in sequence order it follows parameters.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Procedure target = (Procedure) object;
                return target.getFields();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Procedure target = (Procedure) object;
                    // Stored through setFields, which keeps it apart from the parameters group
                    // even though both are Fields.
                    target.setFields( (Fields) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A separate new Fields from the one made for parameters.
                return new Fields();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _fields
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence bounds are set for fields before this validator is attached.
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
        // Null: Procedure has no parent class descriptor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // identity is never assigned, so this returns null.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Procedure.class;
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
        // Validating a Procedure runs through this descriptor's field validators.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

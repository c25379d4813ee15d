/*
 * Tells Castor how an Update object maps to an update element. Scalar settings travel as
 * attributes, while SQL statements and input parameters are repeated child elements. Each field
 * gets an anonymous handler: when writing, it reads through an Update getter; when reading, it
 * writes through the matching setter, adder or delete method. The optional boolean flags use
 * has-checks so that unset flags are omitted, and a null value clears them. The list fields are
 * appended one element at a time in document order.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class UpdateDescriptor.
 */
public class UpdateDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Neither this URI nor the prefix above is assigned in this class, so both namespace getters
     * return null.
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

    public UpdateDescriptor() {
        super();
        // Name Castor gives the element for an Update when writing and matches when reading.
        xmlName = "update";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Under the sequence compositor set above, the element fields are expected in the order
        // they are added below: sql children first, then inputParameter children.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _id
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_id", "id", org.exolab.castor.xml.NodeType.Attribute);
        // String attributes in this descriptor are marked immutable, so each value is replaced
        // whole through setValue.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Update target = (Update) object;
                return target.getId();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Update target = (Update) object;
                    target.setId( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Setter failures, including a value of the wrong type, are rethrown as
                    // IllegalStateException holding only ex.toString(), which drops the original
                    // stack trace.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because attribute values come from their text, not from a created
                // object.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _id
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _passThrough
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_passThrough", "passThrough", org.exolab.castor.xml.NodeType.Attribute);
        // The three flags in this descriptor are primitive booleans, so each handler boxes on the
        // way out, unboxes on the way in and relies on a has-flag in place of null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Update target = (Update) object;
                // An unset flag yields null, which keeps the passThrough attribute out of the
                // written XML instead of writing false.
                if (!target.hasPassThrough()) { return null; }
                return java.lang.Boolean.valueOf(target.getPassThrough());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Update target = (Update) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Unlike the commitConfirm handler in TransactionResourceDescriptor, which
                        // returns early, a null here goes through deletePassThrough rather than
                        // leaving the field as it was.
                        target.deletePassThrough();
                        return;
                    }
                    // Example: passThrough="true" arrives as Boolean.TRUE and becomes
                    // setPassThrough(true); a value that is not a Boolean fails the cast and is
                    // rethrown below.
                    target.setPassThrough( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _passThrough
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _failOnZeroAffected
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_failOnZeroAffected", "failOnZeroAffected", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Update target = (Update) object;
                // Same has-check and boxing scheme as passThrough, applied to the
                // failOnZeroAffected attribute.
                if (!target.hasFailOnZeroAffected()) { return null; }
                return java.lang.Boolean.valueOf(target.getFailOnZeroAffected());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Update target = (Update) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears this flag too, matching passThrough.
                        target.deleteFailOnZeroAffected();
                        return;
                    }
                    target.setFailOnZeroAffected( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _failOnZeroAffected
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _executionMode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.ExecutionMode.class, "_executionMode", "executionMode", org.exolab.castor.xml.NodeType.Attribute);
        // The inner handler deals only in ExecutionMode objects; the text conversion happens in
        // the EnumFieldHandler wrapper registered below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Update target = (Update) object;
                return target.getExecutionMode();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Update target = (Update) object;
                    target.setExecutionMode( (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.ExecutionMode) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Because of the wrapper, the attribute text is converted to an ExecutionMode before the
        // cast in setValue, and back to text when writing.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.ExecutionMode.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _executionMode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _keyColumns
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_keyColumns", "keyColumns", org.exolab.castor.xml.NodeType.Attribute);
        // Key columns travel as a single String attribute, with no splitting or format check
        // applied by this mapping.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Update target = (Update) object;
                return target.getKeyColumns();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Update target = (Update) object;
                    target.setKeyColumns( (java.lang.String) value);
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
        
        //-- validation code for: _keyColumns
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _reuseCompiledQuery
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_reuseCompiledQuery", "reuseCompiledQuery", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Update target = (Update) object;
                // Third optional flag, handled exactly like passThrough: omitted when unset and
                // cleared by null.
                if (!target.hasReuseCompiledQuery()) { return null; }
                return java.lang.Boolean.valueOf(target.getReuseCompiledQuery());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Update target = (Update) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteReuseCompiledQuery();
                        return;
                    }
                    target.setReuseCompiledQuery( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _reuseCompiledQuery
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _datasource
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_datasource", "datasource", org.exolab.castor.xml.NodeType.Attribute);
        // The data source is another plain String attribute, handled like id and keyColumns.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Update target = (Update) object;
                return target.getDatasource();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Update target = (Update) object;
                    target.setDatasource( (java.lang.String) value);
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
        
        //-- validation code for: _datasource
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _sqlList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_sqlList", "sql", org.exolab.castor.xml.NodeType.Element);
        // The sql elements carry plain text, and each becomes one complete String handed to
        // setValue.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Update target = (Update) object;
                // Returns all statements at once. Because the field is multivalued, Castor writes
                // one sql element per entry.
                return target.getSql();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Update target = (Update) object;
                    // Called once per sql element, so two sql children become two addSql calls and
                    // the statements keep their XML order.
                    target.addSql( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because each String comes from the element text rather than from a
                // created object.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _sqlList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero sql elements are allowed, so an update with no statements still validates.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _inputParameterList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter.class, "_inputParameterList", "inputParameter", org.exolab.castor.xml.NodeType.Element);
        // Input parameters are complex children, so, unlike sql, this handler supplies a new
        // object for each element.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Update target = (Update) object;
                return target.getInputParameter();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Update target = (Update) object;
                    // Appends each parsed inputParameter in document order.
                    target.addInputParameter( (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Castor fills this empty InputParameter from the inputParameter element before
                // setValue appends it.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _inputParameterList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Parameters are optional as well; a minimum of zero occurrences lets an update without
        // any of them validate.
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
        // No base descriptor, so Update inherits no mapped fields through this mapping.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Every handler in the constructor casts to this class.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Update.class;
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
        // Validating an Update runs through this descriptor and the field validators attached in
        // the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

/*
 * Maps Query to XML for Castor as a query element whose settings are attributes and whose SQL text
 * and input parameters are repeated child elements. The constructor builds one field descriptor
 * per property in turn, reusing the same three locals. Each field gets an anonymous handler that
 * casts the target to Query and calls its getter and setter, plus an EnumFieldHandler wrapper for
 * enumerated types, then registration through addFieldDescriptor and a FieldValidator. String and
 * enum attributes pass straight through, while boolean and int attributes go through Query's has,
 * get and delete methods, so an unset primitive is reported as null. Because the compositor is a
 * sequence, the order in which the two element fields are registered fixes their order in the
 * output.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class QueryDescriptor.
 */
public class QueryDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public QueryDescriptor() {
        super();
        // This is the element name reported by getXMLName, used for a Query both when writing and
        // when matching incoming elements.
        xmlName = "query";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reassigned for every field below, so each block must finish
        // configuring its descriptor before the next assignment to desc replaces the reference.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _id
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_id", "id", org.exolab.castor.xml.NodeType.Attribute);
        // Immutable tells Castor that a new value is set through the handler rather than an
        // existing one being modified, which suits a String such as id.
        desc.setImmutable(true);
        // Marshalling calls getValue to read the attribute, and unmarshalling calls setValue with
        // the converted value. Both cast the target to Query, so this descriptor only works with
        // Query instances.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                return target.getId();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    target.setId( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Wrapping keeps the handler within its declared IllegalStateException: a
                    // ClassCastException from a value of the wrong type, or an exception from
                    // setId, is rethrown with only its toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Attribute values come from text, so no new instance is supplied for this field;
                // every attribute handler below returns null in the same way.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _id
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // An empty FieldValidator is attached here; no minimum or maximum occurrence is set for
        // this attribute.
        desc.setValidator(fieldValidator);
        
        //-- _outputFormat
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.OutputFormat.class, "_outputFormat", "outputFormat", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler deals in OutputFormat objects; it is not registered directly but
        // wrapped further down.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                // The inner getter returns an OutputFormat, and the wrapper set on the descriptor
                // turns it into attribute text when marshalling.
                return target.getOutputFormat();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    target.setOutputFormat( (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.OutputFormat) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler sits between Castor and the typed handler and converts between the
        // attribute's text and an OutputFormat value. As a result, the inner setValue receives an
        // OutputFormat and its cast succeeds.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.OutputFormat.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _outputFormat
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _outputRoot
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_outputRoot", "outputRoot", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                return target.getOutputRoot();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    // A value that is not a String fails this cast and, as with id, comes back as
                    // IllegalStateException.
                    target.setOutputRoot( (java.lang.String) value);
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
        
        //-- validation code for: _outputRoot
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _binaryEncoding
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.BinaryEncoding.class, "_binaryEncoding", "binaryEncoding", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                return target.getBinaryEncoding();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    target.setBinaryEncoding( (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.BinaryEncoding) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // BinaryEncoding follows the OutputFormat pattern: the typed handler is wrapped so that
        // text in the binaryEncoding attribute is converted to the enum before setBinaryEncoding
        // is called.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.BinaryEncoding.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _binaryEncoding
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _metadata
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_metadata", "metadata", org.exolab.castor.xml.NodeType.Attribute);
        // metadata maps to a primitive boolean, which cannot be null, so Query reports whether it
        // holds a value separately through hasMetadata and clears it through deleteMetadata.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                // If hasMetadata is false, null is returned and no value is written. If it is true
                // and getMetadata returns false, the attribute is written as false rather than
                // being left out.
                if (!target.hasMetadata()) { return null; }
                return java.lang.Boolean.valueOf(target.getMetadata());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears the property through deleteMetadata instead of
                        // reaching the unboxing cast below, which would throw
                        // NullPointerException.
                        target.deleteMetadata();
                        return;
                    }
                    // A value that is not a Boolean fails this cast and is rethrown as
                    // IllegalStateException by the catch below.
                    target.setMetadata( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _metadata
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _maxRecords
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_maxRecords", "maxRecords", org.exolab.castor.xml.NodeType.Attribute);
        // maxRecords uses the same has, get and delete trio as metadata, boxed as Integer instead
        // of Boolean.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                if (!target.hasMaxRecords()) { return null; }
                // Worked case: with hasMaxRecords true and getMaxRecords returning 500, this
                // yields Integer 500 and the attribute is written as maxRecords="500". With
                // hasMaxRecords false, the method stops at the check above and returns null.
                return java.lang.Integer.valueOf(target.getMaxRecords());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteMaxRecords();
                        return;
                    }
                    // intValue unboxes the Integer that Castor converted from the attribute text,
                    // so the setter receives a plain int. For example, maxRecords="0" arrives as
                    // Integer 0 and reaches setMaxRecords(0), taking the set path rather than the
                    // delete path above.
                    target.setMaxRecords( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _maxRecords
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nullString
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_nullString", "nullString", org.exolab.castor.xml.NodeType.Attribute);
        // nullString is an immutable String attribute handled like id and outputRoot, with its
        // value replaced through setNullString.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                return target.getNullString();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    target.setNullString( (java.lang.String) value);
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
        
        //-- validation code for: _nullString
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _passThrough
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_passThrough", "passThrough", org.exolab.castor.xml.NodeType.Attribute);
        // passThrough, reuseCompiledQuery, failOnNoRowsReturned and batch all repeat the optional
        // boolean pattern of metadata, each with its own has, get, set and delete methods on
        // Query.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                if (!target.hasPassThrough()) { return null; }
                return java.lang.Boolean.valueOf(target.getPassThrough());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null routes to deletePassThrough instead of to the unboxing cast below.
                        target.deletePassThrough();
                        return;
                    }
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
        
        //-- _reuseCompiledQuery
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_reuseCompiledQuery", "reuseCompiledQuery", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                if (!target.hasReuseCompiledQuery()) { return null; }
                // The has-then-get check means a reuseCompiledQuery value is only reported when
                // Query says one is present.
                return java.lang.Boolean.valueOf(target.getReuseCompiledQuery());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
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
        desc.setImmutable(true);
        // datasource is another immutable String attribute; whatever getDatasource returns,
        // including null, is handed to Castor unchanged.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                return target.getDatasource();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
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
        
        //-- _failOnNoRowsReturned
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_failOnNoRowsReturned", "failOnNoRowsReturned", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                // getFailOnNoRowsReturned is only read once hasFailOnNoRowsReturned confirms a
                // value exists, so an unset flag is never reported as false.
                if (!target.hasFailOnNoRowsReturned()) { return null; }
                return java.lang.Boolean.valueOf(target.getFailOnNoRowsReturned());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteFailOnNoRowsReturned();
                        return;
                    }
                    target.setFailOnNoRowsReturned( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _failOnNoRowsReturned
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _batch
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_batch", "batch", org.exolab.castor.xml.NodeType.Attribute);
        // batch is the last attribute, and its handler follows the metadata pattern exactly.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                if (!target.hasBatch()) { return null; }
                return java.lang.Boolean.valueOf(target.getBatch());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteBatch();
                        return;
                    }
                    // For batch="true", Castor passes a Boolean holding true, which unboxes to
                    // true for setBatch.
                    target.setBatch( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _batch
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _sqlList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_sqlList", "sql", org.exolab.castor.xml.NodeType.Element);
        // Element fields begin here. _sqlList is registered first, so under the sequence
        // compositor sql elements are written ahead of inputParameter elements.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                // getValue returns the whole sql collection from Query; because the field is
                // multivalued, Castor iterates it and writes one sql element per entry.
                return target.getSql();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    // Unmarshalling hands over one sql element's text per call, so a query with
                    // three sql elements causes three addSql calls in document order.
                    target.addSql( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // sql entries are plain Strings made from element text, so, like the attributes,
                // this field supplies no instance.
                return null;
            }
        };
        desc.setHandler(handler);
        // Multivalued tells Castor that the getter yields a collection to iterate and that the
        // setter accepts one item at a time.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _sqlList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero allows a query with no sql elements at all; no maximum is set here.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _inputParameterList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter.class, "_inputParameterList", "inputParameter", org.exolab.castor.xml.NodeType.Element);
        // inputParameter children map to InputParameter objects rather than to text, so this
        // handler works with objects built from child elements.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                return target.getInputParameter();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    // Each completed InputParameter is passed to addInputParameter, one call per
                    // inputParameter element in document order.
                    target.addInputParameter( (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Unlike the attribute handlers, this supplies a fresh InputParameter for Castor
                // to fill from the child element's content before that object is passed to
                // setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _inputParameterList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero occurrences are allowed, so a query with only sql elements, or with no children at
        // all, still passes this field's validation.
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
        // No parent class descriptor is named, so Query's mapping consists of the fields
        // registered in the constructor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Castor follows this link from descriptor to Query. It must name the same class the
        // handlers cast to, or every getValue and setValue would fail with a cast error.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Query.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        // No namespace is assigned in the constructor, so this getter and getNameSpaceURI return
        // null.
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // Returning the descriptor itself means validate on a Query is checked against the
        // FieldValidators attached in the constructor, such as the zero minimum on sql and
        // inputParameter.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

/*
 * Tells Castor how a Table maps to an XML element named table. The constructor registers one field
 * descriptor per mapped value. There are string attributes, two attributes read through enumerated
 * types (RecordFormat and Organization), int and boolean attributes that may be absent, and five
 * single child elements (dbCommand, fields, keys, foreignKeys and primaryKey). Each descriptor
 * gets an anonymous handler that casts the object to Table and calls its getter or setter. Extra
 * attributes go to AnyAttributes. The methods after the constructor return fixed metadata, and
 * getValidator returns the descriptor itself, so validating a Table runs every field validator
 * registered here.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class TableDescriptor.
 */
public class TableDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public TableDescriptor() {
        super();
        // Element name used both to recognise a Table on input and to name it on output, as in
        // <table name="..." datasource="...">.
        xmlName = "table";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused by every block below. Each block must build its desc,
        // attach the handler and validator, and call addFieldDescriptor before the next block
        // reassigns desc. The sequence compositor set above makes the child elements follow their
        // registration order: dbCommand, fields, keys, foreignKeys, primaryKey.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // Marks the string value as immutable, so Castor sets a new String through the setter
        // rather than changing an existing value in place.
        desc.setImmutable(true);
        // Handler for the name attribute. getValue returns whatever Table.getName() holds, and a
        // null there means the attribute has no value on output. Every handler below follows this
        // shape with a different getter and setter.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // A failed cast or a setter error becomes an IllegalStateException built from
                    // the original exception's text only, so its stack trace and type appear only
                    // in that message.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // String attributes have no child object to create, so this is null for every
                // attribute handler in this class.
                return null;
            }
        };
        desc.setHandler(handler);
        // Registers the attribute on this descriptor. Attribute order has no effect on XML, unlike
        // the element order fixed by the sequence compositor.
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Gets a FieldValidator with no limits or type validator set, as every field below does.
        desc.setValidator(fieldValidator);
        
        //-- _datasource
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_datasource", "datasource", org.exolab.castor.xml.NodeType.Attribute);
        // datasource is copied as raw text with no conversion or check in this class.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getDatasource();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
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
        
        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "description", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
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
        
        //-- _fileName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_fileName", "filename", org.exolab.castor.xml.NodeType.Attribute);
        // The XML attribute is spelled filename in lower case while the Java field is _fileName.
        // An input attribute written fileName="a.dat" therefore does not match this descriptor.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getFileName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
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
        
        //-- _recordFormat
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.RecordFormat.class, "_recordFormat", "recordFormat", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler deals only in RecordFormat objects and is not set directly. It is
        // wrapped below so that the text of the attribute is converted first.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getRecordFormat();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    target.setRecordFormat( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.RecordFormat) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler sits between Castor and the inner handler. It converts the attribute
        // text to a RecordFormat before setValue and converts the value back to text after
        // getValue. Text that names no known RecordFormat fails in that conversion.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.RecordFormat.class, handler));
        // Unlike the string fields, immutability is set after the handler is attached. The order
        // is harmless because both only change desc before it is registered on the next line.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _recordFormat
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _delimited
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_delimited", "delimited", org.exolab.castor.xml.NodeType.Attribute);
        // delimited is kept as a plain String, so any text is accepted and stored without
        // interpretation here.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getDelimited();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    target.setDelimited( (java.lang.String) value);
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
        
        //-- validation code for: _delimited
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _filter
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_filter", "filter", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getFilter();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    target.setFilter( (java.lang.String) value);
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
        
        //-- validation code for: _filter
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _quoteChar
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_quoteChar", "quoteChar", org.exolab.castor.xml.NodeType.Attribute);
        // quoteChar is also a String with no length limit in this descriptor, so a value longer
        // than one character passes through unchanged.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getQuoteChar();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    target.setQuoteChar( (java.lang.String) value);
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
        
        //-- validation code for: _quoteChar
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _tableID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_tableID", "tableID", org.exolab.castor.xml.NodeType.Attribute);
        // tableID is mapped as an ordinary attribute. It is not made the identity field, and
        // getIdentity stays null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getTableID();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    target.setTableID( (java.lang.String) value);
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
        
        //-- validation code for: _tableID
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _alias
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_alias", "alias", org.exolab.castor.xml.NodeType.Attribute);
        // alias is handled like the other string attributes: read through getAlias and written
        // through setAlias.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getAlias();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    target.setAlias( (java.lang.String) value);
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
        
        //-- validation code for: _alias
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _basedOn
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_basedOn", "basedOn", org.exolab.castor.xml.NodeType.Attribute);
        // basedOn is also copied as raw text, with no lookup of other tables in this descriptor.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getBasedOn();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    target.setBasedOn( (java.lang.String) value);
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
        
        //-- validation code for: _basedOn
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nBlocks
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_nBlocks", "nBlocks", org.exolab.castor.xml.NodeType.Attribute);
        // nBlocks is a primitive int (Integer.TYPE) in Table, so absence is tracked by Table's
        // has/delete methods instead of by null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                // When hasNBlocks() is false, null is returned, so an nBlocks value never set is
                // reported as missing rather than as 0.
                if (!target.hasNBlocks()) { return null; }
                // Boxes the primitive because the handler interface works only with Objects.
                return java.lang.Integer.valueOf(target.getNBlocks());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null from Castor clears the value through deleteNBlocks, so
                        // hasNBlocks() becomes false instead of the field holding 0.
                        target.deleteNBlocks();
                        return;
                    }
                    // Unboxes the Integer Castor produced from the attribute text. Any other value
                    // type fails the cast and leaves as an IllegalStateException.
                    target.setNBlocks( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _nBlocks
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nRows
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_nRows", "nRows", org.exolab.castor.xml.NodeType.Attribute);
        // nRows follows the same optional-int pattern. Example: input nRows="250" arrives as
        // Integer 250 and reaches setNRows(250). A Table where setNRows was never called has
        // hasNRows() false, and getValue yields null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                // Without this check an unset nRows would be reported as the int default 0 and be
                // indistinguishable from a real count of zero.
                if (!target.hasNRows()) { return null; }
                return java.lang.Integer.valueOf(target.getNRows());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteNRows();
                        return;
                    }
                    // Reached only for a non-null value, after the null case above has returned.
                    target.setNRows( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _nRows
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _size
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_size", "size", org.exolab.castor.xml.NodeType.Attribute);
        // size uses the same has/delete pattern as nBlocks and nRows.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                // null here marks an unset size. It is not the int default 0.
                if (!target.hasSize()) { return null; }
                return java.lang.Integer.valueOf(target.getSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears size through deleteSize instead of storing 0.
                        target.deleteSize();
                        return;
                    }
                    target.setSize( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _size
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _bookmarkSize
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_bookmarkSize", "bookmarkSize", org.exolab.castor.xml.NodeType.Attribute);
        // bookmarkSize is also an optional int with its own has/delete methods on Table.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                // Returns null when no bookmarkSize has been set, so it is reported as missing.
                if (!target.hasBookmarkSize()) { return null; }
                return java.lang.Integer.valueOf(target.getBookmarkSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value leaves bookmarkSize unset through deleteBookmarkSize.
                        target.deleteBookmarkSize();
                        return;
                    }
                    target.setBookmarkSize( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _bookmarkSize
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _organization
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.Organization.class, "_organization", "organization", org.exolab.castor.xml.NodeType.Attribute);
        // Inner handler for organization, typed as Organization. Like recordFormat, it is only
        // used through the EnumFieldHandler wrapper below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getOrganization();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    target.setOrganization( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.Organization) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Converts between the organization attribute text and Organization values. Text matching
        // no Organization value fails in that conversion.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.Organization.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _organization
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _arrayViewGenerateSequentialView
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_arrayViewGenerateSequentialView", "arrayViewGenerateSequentialView", org.exolab.castor.xml.NodeType.Attribute);
        // First of four optional boolean attributes. Boolean.TYPE is the primitive boolean, so
        // absence is again tracked with has/delete methods on Table.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                // Returns null rather than false when the flag was never set, so unset and
                // explicitly false stay distinct.
                if (!target.hasArrayViewGenerateSequentialView()) { return null; }
                return java.lang.Boolean.valueOf(target.getArrayViewGenerateSequentialView());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears the flag through
                        // deleteArrayViewGenerateSequentialView instead of storing false.
                        target.deleteArrayViewGenerateSequentialView();
                        return;
                    }
                    // Unboxes the Boolean Castor produced. A value of another type fails the cast
                    // and becomes an IllegalStateException.
                    target.setArrayViewGenerateSequentialView( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _arrayViewGenerateSequentialView
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _arrayViewGenerateVirtualViews
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_arrayViewGenerateVirtualViews", "arrayViewGenerateVirtualViews", org.exolab.castor.xml.NodeType.Attribute);
        // Same optional-boolean pattern for arrayViewGenerateVirtualViews.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                // null signals that arrayViewGenerateVirtualViews was never set.
                if (!target.hasArrayViewGenerateVirtualViews()) { return null; }
                return java.lang.Boolean.valueOf(target.getArrayViewGenerateVirtualViews());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteArrayViewGenerateVirtualViews();
                        return;
                    }
                    target.setArrayViewGenerateVirtualViews( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _arrayViewGenerateVirtualViews
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _arrayViewInheritAllParentColumns
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_arrayViewInheritAllParentColumns", "arrayViewInheritAllParentColumns", org.exolab.castor.xml.NodeType.Attribute);
        // Same optional-boolean pattern for arrayViewInheritAllParentColumns.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                if (!target.hasArrayViewInheritAllParentColumns()) { return null; }
                return java.lang.Boolean.valueOf(target.getArrayViewInheritAllParentColumns());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clearing on null keeps hasArrayViewInheritAllParentColumns() false for
                        // input that carries no value.
                        target.deleteArrayViewInheritAllParentColumns();
                        return;
                    }
                    target.setArrayViewInheritAllParentColumns( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _arrayViewInheritAllParentColumns
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _arrayViewIncludeRowNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_arrayViewIncludeRowNumber", "arrayViewIncludeRowNumber", org.exolab.castor.xml.NodeType.Attribute);
        // Same optional-boolean pattern for arrayViewIncludeRowNumber. Example: true read from
        // input becomes Boolean.TRUE and then setArrayViewIncludeRowNumber(true).
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                if (!target.hasArrayViewIncludeRowNumber()) { return null; }
                return java.lang.Boolean.valueOf(target.getArrayViewIncludeRowNumber());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteArrayViewIncludeRowNumber();
                        return;
                    }
                    target.setArrayViewIncludeRowNumber( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _arrayViewIncludeRowNumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _dbCommand
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand.class, "_dbCommand", "dbCommand", org.exolab.castor.xml.NodeType.Element);
        // First child element. A dbCommand element holds a whole DbCommand object, not text, so
        // this handler passes DbCommand instances.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getDbCommand();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    target.setDbCommand( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Unlike the attribute handlers, this builds an empty DbCommand. Castor fills it
                // from the child element's content and then hands it to setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand();
            }
        };
        desc.setHandler(handler);
        // Not multivalued: the handler holds a single DbCommand rather than a collection, and each
        // value read replaces the previous one through setDbCommand.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _dbCommand
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _fields
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields.class, "_fields", "fields", org.exolab.castor.xml.NodeType.Element);
        // fields element, mapped to one Fields object, second in the sequence order.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getFields();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    target.setFields( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Builds an empty Fields object for Castor to fill from the fields element before
                // it is set on the Table.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _fields
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _keys
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Keys.class, "_keys", "keys", org.exolab.castor.xml.NodeType.Element);
        // keys element, mapped to one Keys object, third in the sequence order.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getKeys();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    target.setKeys( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Keys) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Builds an empty Keys object for Castor to fill from the keys element.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Keys();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _keys
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _foreignKeys
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ForeignKeys.class, "_foreignKeys", "foreignKeys", org.exolab.castor.xml.NodeType.Element);
        // foreignKeys element, mapped to one ForeignKeys object, fourth in the sequence order.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getForeignKeys();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    target.setForeignKeys( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ForeignKeys) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ForeignKeys();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _foreignKeys
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _primaryKey
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.PrimaryKey.class, "_primaryKey", "primaryKey", org.exolab.castor.xml.NodeType.Element);
        // primaryKey element, registered last, so it comes last in the sequence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Table target = (Table) object;
                return target.getPrimaryKey();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Table target = (Table) object;
                    target.setPrimaryKey( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.PrimaryKey) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Builds an empty PrimaryKey object for Castor to fill from the primaryKey
                // element.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.PrimaryKey();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _primaryKey
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // Accessor handed to AnyAttributes.addTo. It returns the Table's stored extra
            // attributes as an array. What addTo does with this accessor is decided by
            // AnyAttributes.
            public java.lang.Object[] get(java.lang.Object object) {
                return ((Table) object).getAnyAttribute();
            }
            // Appends one AnyNode attribute at a time to the Table. It casts the object to Table
            // just as the field handlers do.
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((Table) object).addAnyAttribute(attribute);
            }
        });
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
        // null means no parent class descriptor, so every mapped field of Table is one registered
        // in this constructor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // identity is never assigned, so this always returns null, even though a tableID attribute
        // exists.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // The Java type Castor creates and fills when it reads a table element with this
        // descriptor.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        // nsPrefix is never assigned, so the table element carries no namespace prefix.
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        // nsURI is never assigned either, so the element belongs to no namespace.
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // Returning the descriptor itself makes validation of a Table run the FieldValidator
        // attached to each descriptor above.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns table, the element name set in the constructor.
        return xmlName;
    }

}

/*
 * Describes to the Castor XML framework how a SchemaChoiceItem maps to a "schemaChoice" group. The
 * group offers a choice among twelve child elements: columns, datasources, foreignKeys, indexes,
 * nativeCdcTable, nativeTable, primaryKeys, procedure, procedureColumns, procedures, table and
 * tables. The constructor marks the group as a choice and then repeats one pattern for each
 * alternative: build a single-valued element descriptor, attach an anonymous handler bound to the
 * matching SchemaChoiceItem property, register it, and attach a default validator. When reading
 * XML, Castor asks a handler's newInstance for an empty child object, fills it from the element,
 * and passes it to setValue; when writing, it reads each property through getValue. The methods at
 * the end report fixed class metadata.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class SchemaChoiceItemDescriptor.
 */
public class SchemaChoiceItemDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public SchemaChoiceItemDescriptor() {
        super();
        // Element name that getXMLName reports for this item.
        xmlName = "schemaChoice";
        
        //-- set grouping compositor
        setCompositorAsChoice();
        // Shared scratch variables. Every block below overwrites all three, so the order of calls
        // inside a block (create, set handler, register, set validator) must stay together.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- initialize element descriptors
        
        //-- _columns
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Columns.class, "_columns", "columns", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // Every handler in this class casts its target to SchemaChoiceItem, so it only
                // works on instances of that class.
                SchemaChoiceItem target = (SchemaChoiceItem) object;
                return target.getColumns();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Failures in the cast or in setColumns, such as a value of the wrong type, are
                // rethrown as IllegalStateException carrying only the original's toString text.
                try {
                    SchemaChoiceItem target = (SchemaChoiceItem) object;
                    target.setColumns( (Columns) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns an empty Columns object, which Castor fills from the element's content
                // before passing it to setValue.
                return new Columns();
            }
        };
        desc.setHandler(handler);
        // Single-valued, so setValue stores one Columns object through setColumns instead of
        // appending to a list.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _columns
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Default validator; this block sets no minimum or maximum occurrence.
        desc.setValidator(fieldValidator);
        
        //-- _datasources
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Datasources.class, "_datasources", "datasources", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                SchemaChoiceItem target = (SchemaChoiceItem) object;
                return target.getDatasources();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    SchemaChoiceItem target = (SchemaChoiceItem) object;
                    target.setDatasources( (Datasources) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // For a datasources element, the round trip is: this newInstance creates a
                // Datasources, Castor populates it, and setValue then casts it back and calls
                // setDatasources.
                return new Datasources();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _datasources
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _foreignKeys
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(ForeignKeys.class, "_foreignKeys", "foreignKeys", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                SchemaChoiceItem target = (SchemaChoiceItem) object;
                return target.getForeignKeys();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    SchemaChoiceItem target = (SchemaChoiceItem) object;
                    // The cast to ForeignKeys fails for any other type, and that failure surfaces
                    // as the IllegalStateException below.
                    target.setForeignKeys( (ForeignKeys) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new ForeignKeys();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _foreignKeys
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _indexes
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Indexes.class, "_indexes", "indexes", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                SchemaChoiceItem target = (SchemaChoiceItem) object;
                return target.getIndexes();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    SchemaChoiceItem target = (SchemaChoiceItem) object;
                    target.setIndexes( (Indexes) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A fresh Indexes is created on every call, so two items never share one child
                // object.
                return new Indexes();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _indexes
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nativeCdcTable
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(NativeCdcTable.class, "_nativeCdcTable", "nativeCdcTable", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                SchemaChoiceItem target = (SchemaChoiceItem) object;
                return target.getNativeCdcTable();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    SchemaChoiceItem target = (SchemaChoiceItem) object;
                    // Replaces any NativeCdcTable already held; nothing is merged.
                    target.setNativeCdcTable( (NativeCdcTable) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new NativeCdcTable();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _nativeCdcTable
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nativeTable
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(NativeTable.class, "_nativeTable", "nativeTable", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                SchemaChoiceItem target = (SchemaChoiceItem) object;
                return target.getNativeTable();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    SchemaChoiceItem target = (SchemaChoiceItem) object;
                    target.setNativeTable( (NativeTable) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies the empty NativeTable that Castor fills before calling setValue.
                return new NativeTable();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _nativeTable
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _primaryKeys
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(PrimaryKeys.class, "_primaryKeys", "primaryKeys", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                SchemaChoiceItem target = (SchemaChoiceItem) object;
                return target.getPrimaryKeys();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    SchemaChoiceItem target = (SchemaChoiceItem) object;
                    // Casts to PrimaryKeys and stores the value through the item's setter.
                    target.setPrimaryKeys( (PrimaryKeys) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new PrimaryKeys();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _primaryKeys
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _procedure
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Procedure.class, "_procedure", "procedure", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                SchemaChoiceItem target = (SchemaChoiceItem) object;
                return target.getProcedure();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    SchemaChoiceItem target = (SchemaChoiceItem) object;
                    target.setProcedure( (Procedure) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Creates the empty Procedure that unmarshalling fills.
                return new Procedure();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _procedure
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _procedureColumns
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(ProcedureColumns.class, "_procedureColumns", "procedureColumns", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                SchemaChoiceItem target = (SchemaChoiceItem) object;
                return target.getProcedureColumns();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    SchemaChoiceItem target = (SchemaChoiceItem) object;
                    // Stores the single ProcedureColumns value. Because the descriptor is
                    // single-valued, a later value replaces an earlier one.
                    target.setProcedureColumns( (ProcedureColumns) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new ProcedureColumns();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _procedureColumns
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _procedures
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Procedures.class, "_procedures", "procedures", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                SchemaChoiceItem target = (SchemaChoiceItem) object;
                return target.getProcedures();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    SchemaChoiceItem target = (SchemaChoiceItem) object;
                    target.setProcedures( (Procedures) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns a new Procedures container for Castor to fill.
                return new Procedures();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _procedures
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _table
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Table.class, "_table", "table", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                SchemaChoiceItem target = (SchemaChoiceItem) object;
                return target.getTable();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    SchemaChoiceItem target = (SchemaChoiceItem) object;
                    target.setTable( (Table) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Creates an empty Table to be filled from the element.
                return new Table();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _table
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _tables
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Tables.class, "_tables", "tables", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                SchemaChoiceItem target = (SchemaChoiceItem) object;
                return target.getTables();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    SchemaChoiceItem target = (SchemaChoiceItem) object;
                    // Casts to Tables and stores it; the wrong type ends in IllegalStateException.
                    target.setTables( (Tables) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new Tables();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _tables
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Attaches the last default validator. Under the choice compositor, validation covers
        // which single alternative an item holds, not how many of these fields are set.
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is given for this class.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Returns null, so Castor treats SchemaChoiceItem as extending no other described class.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // identity is never assigned here, so this always returns null.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Ties this descriptor to SchemaChoiceItem, the type every handler above casts to.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoiceItem.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        // nsPrefix and nsURI are never assigned in this class, so both getters return null.
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // Returns the descriptor itself, so validation checks the choice compositor and the field
        // validators registered in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns the "schemaChoice" name set in the constructor.
        return xmlName;
    }

}

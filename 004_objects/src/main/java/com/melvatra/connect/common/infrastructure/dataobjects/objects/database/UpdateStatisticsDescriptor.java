/*
 * Describes to the Castor XML framework how an UpdateStatistics object maps to an updateStatistics
 * element, so Castor can marshal and unmarshal it. The constructor registers one field descriptor
 * per property, each with an anonymous handler: datasourceName, tableName, mode, estimatedRows and
 * all become attributes, and columns and indexes become repeated child elements. Each handler's
 * getValue reads the property from the target when writing, and setValue pushes a parsed value
 * into it when reading. The descriptor serves as its own type validator, and the FieldValidator
 * attached to each field is checked during validation.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class UpdateStatisticsDescriptor.
 */
public class UpdateStatisticsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    /**
     * Element name matched when unmarshalling and written when marshalling; assigned once in the
     * constructor and returned by getXMLName.
     */
    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public UpdateStatisticsDescriptor() {
        super();
        xmlName = "updateStatistics";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reassigned for every field block, so each field gets its own
        // descriptor, handler and validator object rather than sharing one.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _datasourceName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_datasourceName", "datasourceName", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // The cast is outside any try block, so an object of another type fails with
                // ClassCastException straight out of getValue.
                UpdateStatistics target = (UpdateStatistics) object;
                return target.getDatasourceName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure in the cast or setter is rethrown as IllegalStateException whose
                // message is ex.toString(); every handler in this class follows the same pattern.
                try {
                    UpdateStatistics target = (UpdateStatistics) object;
                    target.setDatasourceName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because this handler never builds a value object itself; attribute
                // values are converted from text before setValue is called.
                return null;
            }
        };
        desc.setHandler(handler);
        // Registered as an attribute descriptor because it was built with NodeType.Attribute; the
        // later element blocks register into the element list the same way.
        addFieldDescriptor(desc);
        
        //-- validation code for: _datasourceName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A FieldValidator with no occurrence limits set, so only Castor's default checks apply to
        // this attribute.
        desc.setValidator(fieldValidator);
        
        //-- _tableName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_tableName", "tableName", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                UpdateStatistics target = (UpdateStatistics) object;
                return target.getTableName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    UpdateStatistics target = (UpdateStatistics) object;
                    target.setTableName( (java.lang.String) value);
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
        
        //-- validation code for: _tableName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _mode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.StatisticsMode.class, "_mode", "mode", org.exolab.castor.xml.NodeType.Attribute);
        // This raw handler works in StatisticsMode values only; it is wrapped at the setHandler
        // call below rather than installed directly.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                UpdateStatistics target = (UpdateStatistics) object;
                return target.getMode();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    UpdateStatistics target = (UpdateStatistics) object;
                    target.setMode( (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.StatisticsMode) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler sits between Castor and the raw handler, converting the attribute text
        // to a StatisticsMode on read and the StatisticsMode back to text on write.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.StatisticsMode.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _mode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _estimatedRows
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_estimatedRows", "estimatedRows", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                UpdateStatistics target = (UpdateStatistics) object;
                // Returning null when the flag is unset leaves the attribute out of the output,
                // which keeps an unset int apart from a real 0.
                if (!target.hasEstimatedRows()) { return null; }
                return java.lang.Integer.valueOf(target.getEstimatedRows());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    UpdateStatistics target = (UpdateStatistics) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteEstimatedRows();
                        return;
                    }
                    // For example, estimatedRows="500" arrives as Integer 500 and is unboxed to
                    // setEstimatedRows(500), which also makes hasEstimatedRows report true.
                    target.setEstimatedRows( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _estimatedRows
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _all
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_all", "all", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                UpdateStatistics target = (UpdateStatistics) object;
                // Same presence rule as estimatedRows: when hasAll is false the attribute is
                // omitted, so a missing value is never written as all="false".
                if (!target.hasAll()) { return null; }
                return java.lang.Boolean.valueOf(target.getAll());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    UpdateStatistics target = (UpdateStatistics) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value unsets the flag through deleteAll rather than defaulting to
                        // false.
                        target.deleteAll();
                        return;
                    }
                    target.setAll( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _all
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _columnsList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_columnsList", "columns", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        // Holds a list of String values and is mapped to repeated columns elements, not to a
        // single attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                UpdateStatistics target = (UpdateStatistics) object;
                // Returns the whole columns collection; because the descriptor is multivalued,
                // Castor writes one columns element per entry.
                return target.getColumns();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    UpdateStatistics target = (UpdateStatistics) object;
                    // Appends rather than replaces: three columns elements in the input trigger
                    // three addColumns calls, in document order.
                    target.addColumns( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _columnsList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // minOccurs 0 makes a document with no columns elements valid; no maxOccurs is set here.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _indexesList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_indexesList", "indexes", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                UpdateStatistics target = (UpdateStatistics) object;
                return target.getIndexes();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    UpdateStatistics target = (UpdateStatistics) object;
                    // Each indexes element is unboxed to int and appended; a null value fails on
                    // intValue, and the resulting exception is rethrown as IllegalStateException.
                    target.addIndexes( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _indexesList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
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
        // Returns null, so Castor takes no inherited fields from another class descriptor; only
        // the fields registered in the constructor are mapped.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Castor uses this class when it instantiates the target while unmarshalling an
        // updateStatistics element.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.database.UpdateStatistics.class;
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
        // XMLClassDescriptorImpl is itself a TypeValidator, so validating an UpdateStatistics runs
        // the per-field validators attached in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

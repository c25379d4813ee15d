/*
 * Describes the XML form of Chapter to Castor: a "chapter" element with seven attributes and two
 * child elements in a fixed sequence. For every field, the constructor builds a field descriptor,
 * a handler and a FieldValidator, then registers the descriptor. The handlers are the only path
 * between the XML layer and Chapter: getValue reads through Chapter's getters when marshalling,
 * and setValue writes through its setters when unmarshalling. For the four int attributes, the
 * handlers translate between Chapter's has-flags and null, so unset numbers are left out of the
 * XML and missing attributes leave the flags false. The accessor methods at the end report the
 * element name, the target class and the unset namespace and identity values.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class ChapterDescriptor.
 */
public class ChapterDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * nsPrefix and nsURI are never assigned here, so getNameSpacePrefix and getNameSpaceURI return
     * null and the element carries no namespace.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned in this class, so getIdentity returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public ChapterDescriptor() {
        super();
        // This is the element name that getXMLName reports for a Chapter.
        xmlName = "chapter";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for each field in turn. Each block must finish its
        // setHandler, addFieldDescriptor and setValidator calls on the current desc before the
        // next block replaces it.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // The string attributes are marked immutable, unlike the int attributes and the element
        // fields below.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Chapter target = (Chapter) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure, such as a ClassCastException from a non-String value, is rethrown
                // as an IllegalStateException that carries only the original exception's text, not
                // its stack.
                try {
                    Chapter target = (Chapter) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Returns null because an attribute value is a converted string, not an object that
            // Castor must build and fill.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This FieldValidator gets no occurrence limits set here, unlike the _anyObject validator
        // in CommDescriptor.
        desc.setValidator(fieldValidator);
        
        //-- _datatype
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_datatype", "datatype", org.exolab.castor.xml.NodeType.Attribute);
        // Same pattern as _name; only the getter and setter differ.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Chapter target = (Chapter) object;
                return target.getDatatype();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Chapter target = (Chapter) object;
                    target.setDatatype( (java.lang.String) value);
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
        
        //-- validation code for: _datatype
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "description", org.exolab.castor.xml.NodeType.Attribute);
        // Same pattern as _name, mapped to the "description" attribute.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Chapter target = (Chapter) object;
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Chapter target = (Chapter) object;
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
        
        //-- _size
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_size", "size", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Chapter target = (Chapter) object;
                // Returning null when hasSize is false keeps the size attribute out of the output.
                // For example, a fresh Chapter writes no size, while one after setSize(0) writes
                // size="0".
                if (!target.hasSize()) { return null; }
                return java.lang.Integer.valueOf(target.getSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Chapter target = (Chapter) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // For example, size="12" arrives as Integer 12, so setSize(12) stores 12 and
                    // sets hasSize to true.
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
        
        //-- _scale
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_scale", "scale", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Chapter target = (Chapter) object;
                // Same null-for-unset rule as size, driven by hasScale.
                if (!target.hasScale()) { return null; }
                return java.lang.Integer.valueOf(target.getScale());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Chapter target = (Chapter) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    target.setScale( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _scale
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _offset
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_offset", "offset", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Chapter target = (Chapter) object;
                // Same rule for offset; deleteOffset on the Chapter makes this return null again.
                if (!target.hasOffset()) { return null; }
                return java.lang.Integer.valueOf(target.getOffset());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Chapter target = (Chapter) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    target.setOffset( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _offset
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _calcOffset
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_calcOffset", "calcOffset", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Chapter target = (Chapter) object;
                // Same rule for calcOffset; after deleteCalcOffset the attribute is dropped from
                // the output even though the stored number remains.
                if (!target.hasCalcOffset()) { return null; }
                return java.lang.Integer.valueOf(target.getCalcOffset());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Chapter target = (Chapter) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    target.setCalcOffset( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _calcOffset
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _dbCommand
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(DbCommand.class, "_dbCommand", "dbCommand", org.exolab.castor.xml.NodeType.Element);
        // Element handlers pass the child object by reference; its own content is handled by that
        // class's descriptor.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Chapter target = (Chapter) object;
                return target.getDbCommand();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Chapter target = (Chapter) object;
                    target.setDbCommand( (DbCommand) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns a new empty DbCommand so Castor has an object to fill from the child
                // element before passing it to setValue.
                return new DbCommand();
            }
        };
        desc.setHandler(handler);
        // Not multivalued, so at most one dbCommand child is held; setDbCommand replaces any
        // earlier one.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _dbCommand
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _fields
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Fields.class, "_fields", "fields", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Chapter target = (Chapter) object;
                return target.getFields();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Chapter target = (Chapter) object;
                    target.setFields( (Fields) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Same as dbCommand: an empty Fields object is created for Castor to fill, and
                // only one is held.
                return new Fields();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _fields
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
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
        // Returns null because no parent class descriptor is declared; every field Chapter has is
        // registered in this constructor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Chapter.class;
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
        // The descriptor is its own TypeValidator, so validation runs through the FieldValidators
        // set on each field above.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

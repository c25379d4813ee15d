/*
 * Tells Castor how a Segment maps to a segment element: which fields become attributes, which
 * becomes a child element, and how each is read and written through a field handler. The
 * constructor builds one field descriptor per field in a fixed order. name, nRows, descending,
 * nullSuppressed and nullsLast are attributes, dbCommand is an element, and the any-attribute hook
 * comes last. For the optional primitives, the handlers return null when the Segment's presence
 * flag is clear and skip the setter when given null. As a result, an unset value is neither
 * written nor invented when reading. getValidator returns this descriptor, so its own field
 * validators check a Segment.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class SegmentDescriptor.
 */
public class SegmentDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * This is never assigned in this class, so getNameSpaceURI returns null and the element has no
     * namespace URI.
     */
    private java.lang.String nsURI;

    /**
     * The constructor sets this to "segment", which is the XML element name returned by
     * getXMLName.
     */
    private java.lang.String xmlName;

    /**
     * This is never assigned, so getIdentity returns null and Segment has no identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public SegmentDescriptor() {
        super();
        xmlName = "segment";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Each variable is reused for every field below. Each block reassigns it after the
        // previous field descriptor has been registered.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // The field is marked immutable because a String value is replaced as a whole when set.
        desc.setImmutable(true);
        // The handler casts its target to Segment, so passing any other object fails with
        // ClassCastException.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Segment target = (Segment) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Segment target = (Segment) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Wrapping means a wrong value type, such as an Integer given for name,
                    // reaches the caller as an IllegalStateException carrying the original
                    // exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // No object is built for a plain String attribute; only the value is set.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator is attached after addFieldDescriptor and still applies, because desc is
        // the same object that was already registered.
        desc.setValidator(fieldValidator);
        
        //-- _nRows
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_nRows", "nRows", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Segment target = (Segment) object;
                // Null here means nRows was never set or was deleted, so there is no value to
                // write. A nRows set to 0 is still returned as Integer 0.
                if (!target.hasNRows()) { return null; }
                return java.lang.Integer.valueOf(target.getNRows());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Segment target = (Segment) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Only a non-null Integer reaches setNRows, which also sets _has_nRows. Any
                    // other type fails the cast and is rethrown as IllegalStateException.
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
        
        //-- _descending
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_descending", "descending", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Segment target = (Segment) object;
                // The presence rule is the same as for nRows: an explicitly set false is returned,
                // while an unset flag gives null.
                if (!target.hasDescending()) { return null; }
                return java.lang.Boolean.valueOf(target.getDescending());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Segment target = (Segment) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Unboxing goes through setDescending, so the presence flag is set at the same
                    // time as the value.
                    target.setDescending( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _descending
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nullSuppressed
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_nullSuppressed", "nullSuppressed", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Segment target = (Segment) object;
                if (!target.hasNullSuppressed()) { return null; }
                // Boolean.valueOf returns a Boolean for the stored flag, but only after the
                // presence check above.
                return java.lang.Boolean.valueOf(target.getNullSuppressed());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Segment target = (Segment) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // A non-null Boolean marks nullSuppressed present. A null value leaves both
                    // the value and its flag as they were.
                    target.setNullSuppressed( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _nullSuppressed
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nullsLast
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_nullsLast", "nullsLast", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Segment target = (Segment) object;
                if (!target.hasNullsLast()) { return null; }
                // A cleared or never-set nullsLast yields null, just like the other optional
                // flags.
                return java.lang.Boolean.valueOf(target.getNullsLast());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Segment target = (Segment) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // The cast expects a Boolean; any other type ends up as IllegalStateException
                    // through the catch below.
                    target.setNullsLast( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _nullsLast
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _dbCommand
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(DbCommand.class, "_dbCommand", "dbCommand", org.exolab.castor.xml.NodeType.Element);
        // This is the only element field. Unlike the attributes, its value is a whole DbCommand
        // object and not a primitive.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Segment target = (Segment) object;
                // The child is returned as stored, and null means there is no dbCommand value to
                // write.
                return target.getDbCommand();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Segment target = (Segment) object;
                    target.setDbCommand( (DbCommand) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // This gives the unmarshaller a fresh DbCommand to fill from the dbCommand element
                // before setValue stores it on the Segment.
                return new DbCommand();
            }
        };
        desc.setHandler(handler);
        // The field is single-valued, so at most one dbCommand is held in a plain field rather
        // than a list.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _dbCommand
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // get returns the array copy from Segment. add goes through addAnyAttribute, so a
            // same-named attribute replaces the earlier one instead of stacking.
            public java.lang.Object[] get(java.lang.Object object) {
                return ((Segment) object).getAnyAttribute();
            }
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((Segment) object).addAnyAttribute(attribute);
            }
        });
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is declared for Segment.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Segment extends no mapped class, so no parent descriptor is given.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // This always returns null, because identity is never assigned.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // This is what ties this descriptor to the Segment class.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segment.class;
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
        // The descriptor acts as its own type validator, applying the field validators attached in
        // the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // This returns "segment", as set in the constructor.
        return xmlName;
    }

}

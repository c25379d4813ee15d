/*
 * Maps Key objects to and from an XML element named key. The constructor registers thirteen
 * attribute fields, two single nested elements (segments, then dbCommand, in that sequence order),
 * and open attribute access through AnyAttributes. String attributes go straight through Key's
 * getters and setters. The int and boolean attributes are optional primitives, so their handlers
 * pair each getter with a has check and each null set with a delete call, keeping an absent
 * attribute apart from any stored number or flag. Nested elements get fresh Segments or DbCommand
 * objects to fill during unmarshalling.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class KeyDescriptor.
 */
public class KeyDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Never assigned in this class, like nsPrefix and identity, so getNameSpaceURI returns null.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public KeyDescriptor() {
        super();
        // The element name Castor matches for a Key; changing it changes both the element written
        // and the one accepted when reading.
        xmlName = "key";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // desc, handler and fieldValidator are reassigned for each of the fifteen fields below.
        // Every setHandler, addFieldDescriptor and setValidator call must therefore stay in its
        // own block; moved past the next reassignment, it would configure the wrong field.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // String attributes carry the immutable flag; the int and boolean attributes below do not.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // The cast is outside any try block, so a target that is not a Key fails with a
                // plain ClassCastException when read.
                Key target = (Key) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Key target = (Key) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure in the cast or the setter is rethrown as IllegalStateException,
                    // carrying only the original exception's toString text as its message.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because attribute values are handed to setValue whole, so no object
                // has to be created first.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This validator, like every other one in the constructor, is attached with no occurrence
        // limits set.
        desc.setValidator(fieldValidator);
        
        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "description", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Key target = (Key) object;
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Key target = (Key) object;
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
        // size is declared with Integer.TYPE, the primitive int, so this handler converts between
        // the Integer object the framework passes and Key's int property.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Key target = (Key) object;
                // The has check keeps an unset size apart from a stored number; without it, an
                // absent size would be reported as whatever getSize returns.
                if (!target.hasSize()) { return null; }
                // A stored size of 12 comes back as Integer 12.
                return java.lang.Integer.valueOf(target.getSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Everything from the cast to the setter sits in one try block, so a wrong target
                // type, like a wrong value type, ends as IllegalStateException.
                try {
                    Key target = (Key) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteSize();
                        // The early return keeps null away from the unboxing below, which would
                        // throw NullPointerException and then be wrapped as IllegalStateException.
                        return;
                    }
                    // Example: Integer 12 becomes setSize(12), while a Long or String value fails
                    // the cast and is rethrown below as IllegalStateException.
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
        
        //-- _auxilaryName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_auxilaryName", "auxilaryName", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // auxilaryName is a String attribute, so unlike size it needs no has check;
        // getAuxilaryName's result, null included, is returned as it is.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Key target = (Key) object;
                return target.getAuxilaryName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Key target = (Key) object;
                    target.setAuxilaryName( (java.lang.String) value);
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
        
        //-- validation code for: _auxilaryName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _bestUnique
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_bestUnique", "bestUnique", org.exolab.castor.xml.NodeType.Attribute);
        // bestUnique is the first of seven boolean attributes, along with nullSuppressed, unique,
        // clustered, hashed, hierarchical and descending. All of them use Boolean.TYPE and the
        // same has, get, set and delete pattern as size.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Key target = (Key) object;
                // There are three outcomes: null when the flag is not set, otherwise Boolean.TRUE
                // or Boolean.FALSE, so a stored false stays distinguishable from an unset flag.
                if (!target.hasBestUnique()) { return null; }
                return java.lang.Boolean.valueOf(target.getBestUnique());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Key target = (Key) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Only this null path calls deleteBestUnique; every non-null value goes to
                        // the setter.
                        target.deleteBestUnique();
                        return;
                    }
                    // Boolean.FALSE becomes setBestUnique(false). A String such as "false" would
                    // fail the cast, so the value must already be a Boolean here.
                    target.setBestUnique( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _bestUnique
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nRows
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_nRows", "nRows", org.exolab.castor.xml.NodeType.Attribute);
        // nRows is the second int attribute and follows the same conversions as size.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Key target = (Key) object;
                // An unset nRows is reported as null rather than as a number.
                if (!target.hasNRows()) { return null; }
                // Integer.valueOf returns a cached instance for values from -128 to 127, so an
                // nRows of 100 may come back as the same object on each read. Compare values, not
                // references.
                return java.lang.Integer.valueOf(target.getNRows());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Key target = (Key) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null clears nRows through deleteNRows and never reaches setNRows, so a
                        // stored count of 0 and an absent count stay distinct.
                        target.deleteNRows();
                        return;
                    }
                    // Example: Integer 500 becomes setNRows(500).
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
        
        //-- _nullSuppressed
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_nullSuppressed", "nullSuppressed", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Key target = (Key) object;
                // Boolean.valueOf returns the shared TRUE or FALSE constant, so no new wrapper
                // object is created per read.
                if (!target.hasNullSuppressed()) { return null; }
                return java.lang.Boolean.valueOf(target.getNullSuppressed());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Key target = (Key) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value leaves nullSuppressed unset through deleteNullSuppressed
                        // and skips the setter.
                        target.deleteNullSuppressed();
                        return;
                    }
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
        
        //-- _unique
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_unique", "unique", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Key target = (Key) object;
                // Returns null unless hasUnique reports the flag as set, whatever getUnique would
                // return.
                if (!target.hasUnique()) { return null; }
                return java.lang.Boolean.valueOf(target.getUnique());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Key target = (Key) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteUnique();
                        return;
                    }
                    // The flag is stored through the primitive setter; only the boolean value is
                    // passed on, not the Boolean wrapper.
                    target.setUnique( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _unique
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _clustered
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_clustered", "clustered", org.exolab.castor.xml.NodeType.Attribute);
        // clustered maps the attribute named clustered. The handler methods, not the descriptor's
        // field-name string, decide which Key property is read and written.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Key target = (Key) object;
                if (!target.hasClustered()) { return null; }
                return java.lang.Boolean.valueOf(target.getClustered());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Key target = (Key) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // deleteClustered is reached only for null; the return after it keeps the
                        // unboxing below from seeing null.
                        target.deleteClustered();
                        return;
                    }
                    target.setClustered( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _clustered
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _hashed
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_hashed", "hashed", org.exolab.castor.xml.NodeType.Attribute);
        // Each flag handler calls a has, get, set and delete method of Key with the matching name.
        // Renaming a Key property means changing all four calls here, along with the attribute
        // name string.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Key target = (Key) object;
                if (!target.hasHashed()) { return null; }
                return java.lang.Boolean.valueOf(target.getHashed());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Key target = (Key) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null is handled by deleteHashed, the counterpart of the hasHashed check
                        // on the read side.
                        target.deleteHashed();
                        return;
                    }
                    target.setHashed( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _hashed
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _hierarchical
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_hierarchical", "hierarchical", org.exolab.castor.xml.NodeType.Attribute);
        // hierarchical is handled exactly like the other boolean attributes; only the Key method
        // names and the attribute name differ.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Key target = (Key) object;
                if (!target.hasHierarchical()) { return null; }
                return java.lang.Boolean.valueOf(target.getHierarchical());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Key target = (Key) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteHierarchical();
                        return;
                    }
                    target.setHierarchical( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _hierarchical
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _descending
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_descending", "descending", org.exolab.castor.xml.NodeType.Attribute);
        // descending is the last boolean attribute. Attributes are registered in this order, but
        // attribute order in an XML element carries no meaning, unlike the element sequence below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Key target = (Key) object;
                if (!target.hasDescending()) { return null; }
                return java.lang.Boolean.valueOf(target.getDescending());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Key target = (Key) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDescending();
                        return;
                    }
                    // As in every flag handler, a non-Boolean value fails this cast and is
                    // rethrown as IllegalStateException.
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
        
        //-- _indexID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_indexID", "indexID", org.exolab.castor.xml.NodeType.Attribute);
        // indexID is a plain String attribute like name, with no has or delete method, so a null
        // value goes straight to setIndexID.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Key target = (Key) object;
                return target.getIndexID();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Key target = (Key) object;
                    target.setIndexID( (java.lang.String) value);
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
        
        //-- validation code for: _indexID
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _segments
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segments.class, "_segments", "segments", org.exolab.castor.xml.NodeType.Element);
        // This field maps a whole nested element rather than a String, so its handler works with
        // Segments objects.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Key target = (Key) object;
                // Returns the held Segments as is. No has check applies, because an object
                // reference can be null on its own.
                return target.getSegments();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Key target = (Key) object;
                    // A non-Segments value fails this cast and is rethrown below as
                    // IllegalStateException.
                    target.setSegments( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segments) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns a fresh Segments for the unmarshaller to fill from the segments element;
                // setSegments then receives it.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segments();
            }
        };
        desc.setHandler(handler);
        // Single-valued: a Key holds at most one Segments, stored through the setter rather than
        // appended to a list.
        desc.setMultivalued(false);
        // Registering segments before dbCommand sets their order in the sequence; swapping these
        // two blocks would change which order validation expects.
        addFieldDescriptor(desc);
        
        //-- validation code for: _segments
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _dbCommand
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand.class, "_dbCommand", "dbCommand", org.exolab.castor.xml.NodeType.Element);
        // Second and last member of the sequence, so it follows segments in element order.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Key target = (Key) object;
                return target.getDbCommand();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Key target = (Key) object;
                    // A null value passes the cast and reaches setDbCommand unchanged.
                    target.setDbCommand( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Same creation rule as segments: a new DbCommand is offered to hold the nested
                // element's content.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand();
            }
        };
        desc.setHandler(handler);
        // Single-valued like segments; setDbCommand receives the one DbCommand.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _dbCommand
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No minOccurs is set, unlike the wildcard fields in ItemDescriptor and
        // InteractionSpecDescriptor, which set it to 0.
        desc.setValidator(fieldValidator);
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // Attributes not mapped above go through these callbacks. get returns Key's extra
            // attributes as an array, and add passes one AnyNode to addAnyAttribute; both cast to
            // Key.
            public java.lang.Object[] get(java.lang.Object object) {
                return ((Key) object).getAnyAttribute();
            }
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((Key) object).addAnyAttribute(attribute);
            }
        });
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Reports no access mode to the framework.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // No parent descriptor, so the fields registered in the constructor are the whole mapping
        // of Key.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // identity is never assigned, so no Key field is reported as the identity.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Every handler and callback above casts to Key, matching this class.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        // Never assigned, so this returns null.
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor is its own TypeValidator, so the field validators set in the constructor
        // take part in validating a Key.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns "key", the element name fixed in the constructor.
        return xmlName;
    }

}

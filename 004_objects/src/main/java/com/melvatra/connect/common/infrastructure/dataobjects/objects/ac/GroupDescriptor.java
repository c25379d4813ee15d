/*
 * Describes to Castor how a Group object maps to and from an XML element named "group". The
 * constructor builds one field descriptor per mapped field and registers each with
 * addFieldDescriptor. Eleven are attributes (four strings, an ArrayPolicy, three ints and three
 * booleans) and two are child elements (dbCommand and fields), held in a sequence. Any extra
 * attributes are routed through AnyAttributes. Each descriptor carries a handler that casts the
 * object to Group and calls its getter or setter, plus a FieldValidator. The getters at the bottom
 * report the element name, the Java class and this descriptor as the validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class GroupDescriptor.
 */
public class GroupDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Never assigned in this class, so getNameSpaceURI returns null; the same holds for nsPrefix
     * and getNameSpacePrefix.
     */
    private java.lang.String nsURI;

    /**
     * Assigned once in the constructor and returned by getXMLName; it is the element name this
     * descriptor answers for.
     */
    private java.lang.String xmlName;

    /**
     * Never assigned here, so getIdentity returns null and no field of Group is registered as its
     * identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public GroupDescriptor() {
        super();
        // Must be set before the descriptor is used, since getXMLName reads it directly; renaming
        // it changes which element name maps to Group.
        xmlName = "group";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused by every block below. Each block assigns a fresh
        // descriptor, handler and validator, registers the descriptor, and then moves on, so a
        // later block never touches an earlier field's objects. Attribute blocks come first, then
        // the two element blocks. Because the compositor is a sequence, their order (dbCommand
        // before fields) is the order the child elements take.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // Each String attribute and the ArrayPolicy attribute are marked immutable; the int and
        // boolean attributes below are not.
        desc.setImmutable(true);
        // Every handler in this constructor follows the same shape: getValue reads through a Group
        // getter, setValue casts the incoming value and calls the matching setter, and newInstance
        // supplies a child object when one is needed.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // The object is cast without a try, so an object that is not a Group makes
                // getValue throw ClassCastException directly, unlike setValue below.
                Group target = (Group) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // A value that is not a String fails the cast here, and that failure, or anything
                // setName throws, is rethrown as IllegalStateException. Only the original
                // exception's toString text is carried over, not the exception itself.
                try {
                    Group target = (Group) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Attribute values are simple values, not child objects, so no instance is built for
            // them. The two element handlers further down return new objects instead.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // The descriptor is registered before its validator is attached. This still takes effect
        // because desc refers to the same object that was just added.
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The FieldValidator gets no further settings here; the same holds for every field in this
        // constructor.
        desc.setValidator(fieldValidator);
        
        //-- _alias
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_alias", "alias", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Same pattern as the name handler, reading and writing the alias attribute through
        // getAlias and setAlias.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Group target = (Group) object;
                return target.getAlias();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Group target = (Group) object;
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
        
        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "description", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Same pattern for the description attribute, through getDescription and setDescription.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Group target = (Group) object;
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Group target = (Group) object;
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
        
        //-- _counterName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_counterName", "counterName", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Same pattern for the counterName attribute, through getCounterName and setCounterName.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Group target = (Group) object;
                return target.getCounterName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Group target = (Group) object;
                    target.setCounterName( (java.lang.String) value);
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
        
        //-- validation code for: _counterName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _arrayPolicy
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayPolicy.class, "_arrayPolicy", "arrayPolicy", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler works with ArrayPolicy objects, not text; the cast in setValue is to
        // ArrayPolicy for that reason.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Group target = (Group) object;
                return target.getArrayPolicy();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Group target = (Group) object;
                    target.setArrayPolicy( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayPolicy) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // The inner handler is wrapped in an EnumFieldHandler for ArrayPolicy, so the attribute's
        // text is converted to and from ArrayPolicy values. Only the wrapper is installed on the
        // descriptor.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayPolicy.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _arrayPolicy
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _dimension1
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_dimension1", "dimension1", org.exolab.castor.xml.NodeType.Attribute);
        // Field type is primitive int (Integer.TYPE), so the handler boxes on read and unboxes on
        // write. Whether the value was ever set is tracked separately through hasDimension1.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Group target = (Group) object;
                // An unset dimension reads as null rather than 0, so no attribute is written for
                // it. For example, a Group with only setDimension2(3) called marshals
                // dimension2="3" and has no dimension1 attribute.
                if (!target.hasDimension1()) { return null; }
                return java.lang.Integer.valueOf(target.getDimension1());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Group target = (Group) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // A value that is not an Integer fails the cast and is rethrown as
                    // IllegalStateException. An Integer 5 ends up as setDimension1(5).
                    target.setDimension1( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _dimension1
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _dimension2
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_dimension2", "dimension2", org.exolab.castor.xml.NodeType.Attribute);
        // Same shape as the dimension1 handler, using hasDimension2, getDimension2 and
        // setDimension2.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Group target = (Group) object;
                if (!target.hasDimension2()) { return null; }
                return java.lang.Integer.valueOf(target.getDimension2());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Group target = (Group) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    target.setDimension2( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _dimension2
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _offset
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_offset", "offset", org.exolab.castor.xml.NodeType.Attribute);
        // Same shape for offset, through hasOffset, getOffset and setOffset.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Group target = (Group) object;
                // A never-set offset is reported as absent, while an explicit setOffset(0) is
                // reported as 0. The has check is what tells the two apart.
                if (!target.hasOffset()) { return null; }
                return java.lang.Integer.valueOf(target.getOffset());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Group target = (Group) object;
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
        // Same shape for calcOffset, through hasCalcOffset, getCalcOffset and setCalcOffset.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Group target = (Group) object;
                if (!target.hasCalcOffset()) { return null; }
                return java.lang.Integer.valueOf(target.getCalcOffset());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Group target = (Group) object;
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
        
        //-- _compressedArray
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_compressedArray", "compressedArray", org.exolab.castor.xml.NodeType.Attribute);
        // Field type is primitive boolean (Boolean.TYPE), handled like the int attributes: boxed
        // on read, unboxed on write, with the has check deciding presence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Group target = (Group) object;
                // Unset and false are kept apart. After setCompressedArray(false) this returns
                // Boolean.FALSE and the attribute is written as "false"; if it was never set, null
                // is returned and the attribute is left out.
                if (!target.hasCompressedArray()) { return null; }
                return java.lang.Boolean.valueOf(target.getCompressedArray());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Group target = (Group) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // A value that is not a Boolean fails the cast and is rethrown as
                    // IllegalStateException.
                    target.setCompressedArray( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _compressedArray
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _flattenArray
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_flattenArray", "flattenArray", org.exolab.castor.xml.NodeType.Attribute);
        // Same shape as compressedArray, through hasFlattenArray, getFlattenArray and
        // setFlattenArray.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Group target = (Group) object;
                if (!target.hasFlattenArray()) { return null; }
                return java.lang.Boolean.valueOf(target.getFlattenArray());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Group target = (Group) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    target.setFlattenArray( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _flattenArray
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _groupEntry
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_groupEntry", "groupEntry", org.exolab.castor.xml.NodeType.Attribute);
        // Same shape for groupEntry, through hasGroupEntry, getGroupEntry and setGroupEntry.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Group target = (Group) object;
                if (!target.hasGroupEntry()) { return null; }
                return java.lang.Boolean.valueOf(target.getGroupEntry());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Group target = (Group) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    target.setGroupEntry( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _groupEntry
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _dbCommand
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(DbCommand.class, "_dbCommand", "dbCommand", org.exolab.castor.xml.NodeType.Element);
        // First element field. Unlike the attribute handlers, it has no has check: getValue
        // returns whatever getDbCommand holds, including null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Group target = (Group) object;
                return target.getDbCommand();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Group target = (Group) object;
                    target.setDbCommand( (DbCommand) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies the DbCommand object that a dbCommand child element is read into. The
                // filled object then reaches Group through setValue.
                return new DbCommand();
            }
        };
        desc.setHandler(handler);
        // Marked single-valued, so setDbCommand receives one DbCommand object rather than a
        // collection entry.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _dbCommand
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _fields
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Fields.class, "_fields", "fields", org.exolab.castor.xml.NodeType.Element);
        // Second element field, placed after dbCommand in the sequence. It follows the same shape
        // as the dbCommand handler.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Group target = (Group) object;
                return target.getFields();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Group target = (Group) object;
                    target.setFields( (Fields) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies the Fields object that a fields child element is read into.
                return new Fields();
            }
        };
        desc.setHandler(handler);
        // Single-valued like dbCommand: setFields receives one Fields object.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _fields
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // Attributes not matched by the descriptors above are read back through
            // getAnyAttribute and stored one AnyNode at a time through addAnyAttribute. Both
            // methods cast the object to Group.
            public java.lang.Object[] get(java.lang.Object object) {
                return ((Group) object).getAnyAttribute();
            }
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((Group) object).addAnyAttribute(attribute);
            }
        });
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null; no access mode is given for Group.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Returns null, so no parent descriptor adds fields; only those registered in the
        // constructor describe Group.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // Always null here, since identity is never assigned in this class.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Ties this descriptor to Group. Every handler cast in the constructor depends on the
        // objects belonging to this class.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        // Returns null, since nsPrefix is never assigned in this class.
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        // Returns null, since nsURI is never assigned in this class.
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor is its own TypeValidator, so validating a Group goes through this
        // descriptor and the field descriptors and FieldValidators attached in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns "group", as assigned in the constructor.
        return xmlName;
    }

}

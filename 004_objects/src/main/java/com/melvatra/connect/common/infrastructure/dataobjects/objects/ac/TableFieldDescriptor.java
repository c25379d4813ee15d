/*
 * Describes to Castor's XML binding how a TableField maps to a "field" XML element. The
 * constructor registers one field descriptor per XML attribute, one for a single dbCommand child
 * element, and an access hook for any remaining attributes. Each descriptor pairs an XML name and
 * Java type with an anonymous handler that casts the target to TableField. Marshalling reads
 * through the handler's getValue, and unmarshalling writes through its setValue. Optional int and
 * boolean attributes use TableField's has and delete methods, so an absent attribute maps to null
 * instead of 0 or false. The methods at the end report the mapped class, element name and
 * validator; the namespace and identity fields are never assigned, so their getters yield null.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class TableFieldDescriptor.
 */
public class TableFieldDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Returned by getNameSpaceURI. Nothing in this class assigns it and it is private, so it stays
     * null for every instance, like nsPrefix.
     */
    private java.lang.String nsURI;

    /**
     * The element name reported by getXMLName. It is assigned once in the constructor and never
     * changed afterwards.
     */
    private java.lang.String xmlName;

    /**
     * Returned by getIdentity. It is private and never assigned in this class, so no identity
     * field is ever reported for TableField.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public TableFieldDescriptor() {
        // The base XMLClassDescriptorImpl holds the descriptor list that every addFieldDescriptor
        // call below adds to, so it must exist before any registration.
        super();
        // This name is what TableField is written as and matched against when reading XML.
        // Changing it changes the element name of every marshalled TableField.
        xmlName = "field";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // desc, handler and fieldValidator are reused by every block below. Each block creates
        // fresh objects before reassigning them, so a descriptor that is already registered keeps
        // the handler and validator it was given.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // Only the String and ArrayPolicy descriptors get the immutable flag. The int and boolean
        // descriptors and the dbCommand element never call setImmutable.
        desc.setImmutable(true);
        // Handler for the name attribute. getValue supplies the value when writing XML, setValue
        // stores the parsed value when reading, and newInstance is never needed for a plain
        // String.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // This cast is outside any try block, so a non-TableField target throws
                // ClassCastException straight out of getValue. Only setValue converts failures to
                // IllegalStateException.
                TableField target = (TableField) object;
                // Returned with no null check, so whatever getName yields, including null, goes to
                // the marshaller unchanged.
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // The try covers both the cast of the target and the cast of the value, so a wrong
                // type in either place ends in the same IllegalStateException.
                try {
                    TableField target = (TableField) object;
                    // A value that is not a String, for example an Integer 5, fails this cast. The
                    // resulting ClassCastException is rethrown below.
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Only ex.toString() becomes the message, for example
                    // "java.lang.ClassCastException: " followed by the JVM's detail text. The
                    // original exception is not passed on as a cause, so its stack trace does not
                    // survive.
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Returns null because an attribute value is a simple String with no child object for
            // Castor to construct. Only the dbCommand element handler creates an instance.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Binds this particular anonymous handler to desc. Reassigning the handler variable in the
        // next block leaves this binding intact.
        desc.setHandler(handler);
        // Registers the descriptor with the base class. The attribute descriptors are added in the
        // order written here, followed by dbCommand.
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator is attached after registration and works because desc still refers to the
        // same registered object. No occurrence limits or type validator are set, so the
        // FieldValidator keeps its defaults.
        desc.setValidator(fieldValidator);
        
        //-- _datatype
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_datatype", "datatype", org.exolab.castor.xml.NodeType.Attribute);
        // The datatype attribute follows the name pattern: a String type, the immutable flag, and
        // a pass-through handler.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // A String can itself be null, so there is no has check here. Contrast this with
                // the int and boolean getters, which need hasX to signal absence.
                return target.getDatatype();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // Casting null to String succeeds in Java, so a null value reaches setDatatype
                    // as null rather than triggering a delete call as the primitive fields do.
                    target.setDatatype( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // desc now refers to the datatype descriptor, so this setHandler does not touch the name
        // descriptor registered earlier.
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _datatype
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This is another default FieldValidator; every descriptor in this class gets its own
        // instance rather than a shared one.
        desc.setValidator(fieldValidator);
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        // The type attribute uses the same String mapping: immutable, pass-through get and set,
        // and a null newInstance.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // Returns getType directly; a missing type attribute shows up as whatever
                // TableField holds for it.
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // A wrong value type, such as a Boolean, is caught and rethrown as
                    // IllegalStateException carrying the ClassCastException text.
                    target.setType( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Must precede addFieldDescriptor only by convention here; both configure the same desc
        // object.
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _type
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _size
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_size", "size", org.exolab.castor.xml.NodeType.Attribute);
        // size is a primitive int. The descriptor therefore uses Integer.TYPE, the handler boxes
        // and unboxes, and no immutable flag is set.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // Returns null while hasSize() is false, so an unset size is not written as 0.
                // Otherwise an int such as 12 is boxed to Integer 12.
                if (!target.hasSize()) { return null; }
                return java.lang.Integer.valueOf(target.getSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value calls deleteSize and returns before the unboxing below,
                        // which would otherwise throw NullPointerException on null.
                        target.deleteSize();
                        return;
                    }
                    // Unboxes the value: Integer 12 stores 12. A Long or a String here fails the
                    // cast and is rethrown as IllegalStateException.
                    target.setSize( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null like every attribute handler, because an int value needs no
                // constructed object.
                return null;
            }
        };
        desc.setHandler(handler);
        // From here on, int and boolean attributes alternate with String ones. The int and boolean
        // ones all follow this size pattern of has, get, delete and set.
        addFieldDescriptor(desc);
        
        //-- validation code for: _size
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The size validator has no range set, so any int that parses is accepted at this level.
        desc.setValidator(fieldValidator);
        
        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "description", org.exolab.castor.xml.NodeType.Attribute);
        // The description attribute is a String, immutable, with no has or delete step.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // Pass-through read: the value written to XML is exactly what getDescription
                // returns.
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // Stores the parsed String directly. Null is passed through rather than
                    // translated into a delete.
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
        
        //-- _alias
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_alias", "alias", org.exolab.castor.xml.NodeType.Attribute);
        // The alias attribute is another String mapping with the immutable flag.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // Returned unchanged; no default or trimming is applied in this handler.
                return target.getAlias();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // A non-String value fails the cast inside the try and surfaces as
                    // IllegalStateException.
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
        
        //-- _scale
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_scale", "scale", org.exolab.castor.xml.NodeType.Attribute);
        // The scale attribute is an optional int, handled like size.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // Reports absence as null when hasScale() is false. An int of 2 is returned as
                // Integer 2, and 0 is returned as Integer 0 whenever hasScale() is true.
                if (!target.hasScale()) { return null; }
                return java.lang.Integer.valueOf(target.getScale());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // null clears scale via deleteScale instead of setting it to 0, keeping
                        // "not given" distinct from "given as 0".
                        target.deleteScale();
                        return;
                    }
                    // intValue() unboxes; for Integer 2 the stored scale is 2.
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
        
        //-- _blob
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_blob", "blob", org.exolab.castor.xml.NodeType.Attribute);
        // The blob attribute is an optional boolean, so the descriptor uses Boolean.TYPE.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // A boolean with hasBlob() false returns null rather than Boolean.FALSE, so
                // "unset" and "false" stay distinguishable.
                if (!target.hasBlob()) { return null; }
                return java.lang.Boolean.valueOf(target.getBlob());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // null calls deleteBlob and returns early, avoiding a NullPointerException
                        // from booleanValue().
                        target.deleteBlob();
                        return;
                    }
                    // Boolean.TRUE stores true. A String such as "true" fails the cast and becomes
                    // IllegalStateException, so conversion from text must already have happened.
                    target.setBlob( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _blob
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _chapterOf
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_chapterOf", "chapterOf", org.exolab.castor.xml.NodeType.Attribute);
        // The chapterOf attribute is a String with the immutable flag, using the same pass-through
        // handler shape as name.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // No has check: a null from getChapterOf is handed to the marshaller as is.
                return target.getChapterOf();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    target.setChapterOf( (java.lang.String) value);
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
        
        //-- validation code for: _chapterOf
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _offset
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_offset", "offset", org.exolab.castor.xml.NodeType.Attribute);
        // The offset attribute is an optional int, following the has, get, delete and set pattern.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // hasOffset() false yields null; an offset of 40 is returned as Integer 40.
                if (!target.hasOffset()) { return null; }
                return java.lang.Integer.valueOf(target.getOffset());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clears offset on null rather than storing 0.
                        target.deleteOffset();
                        return;
                    }
                    // Unboxes the Integer and passes the int to setOffset; any other value type
                    // ends in IllegalStateException.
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
        // The calcOffset attribute is a separate optional int from offset, with its own has and
        // delete methods.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasCalcOffset()) { return null; }
                // Returns null until a calcOffset has been set; the value is independent of the
                // offset attribute in this handler.
                return java.lang.Integer.valueOf(target.getCalcOffset());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteCalcOffset();
                        return;
                    }
                    // Unboxing here throws only for non-Integer values, because null was already
                    // handled by deleteCalcOffset above.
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
        
        //-- _onBit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_onBit", "onBit", org.exolab.castor.xml.NodeType.Attribute);
        // The onBit attribute is an optional int, mapped the same way as offset.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasOnBit()) { return null; }
                // null when hasOnBit() is false, otherwise the boxed int.
                return java.lang.Integer.valueOf(target.getOnBit());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteOnBit();
                        return;
                    }
                    target.setOnBit( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _onBit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _emptyValue
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_emptyValue", "emptyValue", org.exolab.castor.xml.NodeType.Attribute);
        // The emptyValue attribute is a String, immutable, and stored as given.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // The String is read back unchanged, so an empty string set earlier is written as
                // an empty attribute value.
                return target.getEmptyValue();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // A null value is stored as null rather than deleted.
                    target.setEmptyValue( (java.lang.String) value);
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
        
        //-- validation code for: _emptyValue
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nullValue
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_nullValue", "nullValue", org.exolab.castor.xml.NodeType.Attribute);
        // The nullValue attribute is a separate String attribute with the same immutable,
        // pass-through mapping as emptyValue.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // Returns getNullValue with no check; null and non-null values are both passed on.
                return target.getNullValue();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // setNullValue receives the cast String; a failure in the cast or the setter
                    // becomes IllegalStateException.
                    target.setNullValue( (java.lang.String) value);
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
        
        //-- validation code for: _nullValue
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nullable
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_nullable", "nullable", org.exolab.castor.xml.NodeType.Attribute);
        // The nullable attribute is an optional boolean, mapped like blob.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasNullable()) { return null; }
                // An unset nullable reads as null and a set one as Boolean.TRUE or Boolean.FALSE.
                return java.lang.Boolean.valueOf(target.getNullable());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // null clears the value through deleteNullable and skips the
                        // booleanValue() call.
                        target.deleteNullable();
                        return;
                    }
                    // Boolean.FALSE stores false, which differs from the deleted state produced by
                    // null above.
                    target.setNullable( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _nullable
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _hidden
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_hidden", "hidden", org.exolab.castor.xml.NodeType.Attribute);
        // The hidden attribute is an optional boolean with its own has and delete pair.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasHidden()) { return null; }
                // null when hasHidden() is false; otherwise the boxed boolean.
                return java.lang.Boolean.valueOf(target.getHidden());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteHidden();
                        return;
                    }
                    target.setHidden( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _hidden
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nonUpdateable
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_nonUpdateable", "nonUpdateable", org.exolab.castor.xml.NodeType.Attribute);
        // The nonUpdateable attribute is an optional boolean, following the same three-state
        // pattern of unset, true and false.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasNonUpdateable()) { return null; }
                // Returns null only when hasNonUpdateable() is false.
                return java.lang.Boolean.valueOf(target.getNonUpdateable());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteNonUpdateable();
                        return;
                    }
                    target.setNonUpdateable( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _nonUpdateable
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _autoincrement
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_autoincrement", "autoincrement", org.exolab.castor.xml.NodeType.Attribute);
        // The autoincrement attribute is an optional boolean mapped via Boolean.TYPE.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasAutoincrement()) { return null; }
                // The boxed value comes from getAutoincrement once hasAutoincrement() is true.
                return java.lang.Boolean.valueOf(target.getAutoincrement());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteAutoincrement();
                        return;
                    }
                    target.setAutoincrement( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _autoincrement
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _explicitSelect
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_explicitSelect", "explicitSelect", org.exolab.castor.xml.NodeType.Attribute);
        // The explicitSelect attribute is an optional boolean.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasExplicitSelect()) { return null; }
                // An unset explicitSelect is reported as null, never as false.
                return java.lang.Boolean.valueOf(target.getExplicitSelect());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteExplicitSelect();
                        return;
                    }
                    target.setExplicitSelect( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _explicitSelect
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nullSuppressed
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_nullSuppressed", "nullSuppressed", org.exolab.castor.xml.NodeType.Attribute);
        // The nullSuppressed attribute is an optional boolean.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasNullSuppressed()) { return null; }
                // Absence is signalled by null, driven by hasNullSuppressed().
                return java.lang.Boolean.valueOf(target.getNullSuppressed());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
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
        
        //-- _groupEntry
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_groupEntry", "groupEntry", org.exolab.castor.xml.NodeType.Attribute);
        // The groupEntry attribute is an optional boolean.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasGroupEntry()) { return null; }
                // null when hasGroupEntry() is false; otherwise true or false boxed.
                return java.lang.Boolean.valueOf(target.getGroupEntry());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteGroupEntry();
                        return;
                    }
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
        
        //-- _nRows
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_nRows", "nRows", org.exolab.castor.xml.NodeType.Attribute);
        // The nRows attribute is an optional int, using Integer.TYPE.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasNRows()) { return null; }
                // An nRows of 3 is returned as Integer 3, and an unset nRows as null.
                return java.lang.Integer.valueOf(target.getNRows());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteNRows();
                        return;
                    }
                    // Unboxes and stores the int; a null value never reaches this line.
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
        
        //-- _rowid
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_rowid", "rowid", org.exolab.castor.xml.NodeType.Attribute);
        // The rowid attribute is an optional boolean.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasRowid()) { return null; }
                // null when hasRowid() is false.
                return java.lang.Boolean.valueOf(target.getRowid());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteRowid();
                        return;
                    }
                    target.setRowid( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _rowid
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _dimension1
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_dimension1", "dimension1", org.exolab.castor.xml.NodeType.Attribute);
        // The dimension1 attribute is an optional int, independent of dimension2.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasDimension1()) { return null; }
                // Returns null while unset, otherwise the boxed int, for example Integer 5 for 5.
                return java.lang.Integer.valueOf(target.getDimension1());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDimension1();
                        return;
                    }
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
        // The dimension2 attribute is an optional int with its own has and delete methods.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasDimension2()) { return null; }
                // Setting dimension1 does not affect this check; each handler consults only its
                // own has method.
                return java.lang.Integer.valueOf(target.getDimension2());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDimension2();
                        return;
                    }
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
        
        //-- _subfieldOf
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_subfieldOf", "subfieldOf", org.exolab.castor.xml.NodeType.Attribute);
        // The subfieldOf attribute is a String, immutable, using the pass-through mapping.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // Returned as is; null is not replaced by a default.
                return target.getSubfieldOf();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    target.setSubfieldOf( (java.lang.String) value);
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
        
        //-- validation code for: _subfieldOf
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _subfieldStart
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_subfieldStart", "subfieldStart", org.exolab.castor.xml.NodeType.Attribute);
        // The subfieldStart attribute is an optional int.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasSubfieldStart()) { return null; }
                // An unset subfieldStart is reported as null, so 0 is written only when it was
                // actually set.
                return java.lang.Integer.valueOf(target.getSubfieldStart());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteSubfieldStart();
                        return;
                    }
                    target.setSubfieldStart( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _subfieldStart
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nativeType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_nativeType", "nativeType", org.exolab.castor.xml.NodeType.Attribute);
        // The nativeType attribute is a String, immutable.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // Pass-through read of getNativeType.
                return target.getNativeType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    target.setNativeType( (java.lang.String) value);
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
        
        //-- validation code for: _nativeType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _length
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_length", "length", org.exolab.castor.xml.NodeType.Attribute);
        // The length attribute is an optional int, separate from the size attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasLength()) { return null; }
                // null when hasLength() is false; otherwise the boxed int.
                return java.lang.Integer.valueOf(target.getLength());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteLength();
                        return;
                    }
                    target.setLength( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _length
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nonSelectable
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_nonSelectable", "nonSelectable", org.exolab.castor.xml.NodeType.Attribute);
        // The nonSelectable attribute is an optional boolean.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasNonSelectable()) { return null; }
                // The three states are preserved: null, Boolean.TRUE or Boolean.FALSE.
                return java.lang.Boolean.valueOf(target.getNonSelectable());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteNonSelectable();
                        return;
                    }
                    target.setNonSelectable( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _nonSelectable
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _counterName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_counterName", "counterName", org.exolab.castor.xml.NodeType.Attribute);
        // The counterName attribute is a String, immutable, and distinct from the boolean counter
        // attribute further down.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // Returned unchanged, with no has check.
                return target.getCounterName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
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
        
        //-- _compressedArray
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_compressedArray", "compressedArray", org.exolab.castor.xml.NodeType.Attribute);
        // The compressedArray attribute is an optional boolean.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasCompressedArray()) { return null; }
                // null until set, then the boxed boolean.
                return java.lang.Boolean.valueOf(target.getCompressedArray());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteCompressedArray();
                        return;
                    }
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
        
        //-- _dataNotCompressed
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_dataNotCompressed", "dataNotCompressed", org.exolab.castor.xml.NodeType.Attribute);
        // The dataNotCompressed attribute is an optional boolean, independent of compressedArray
        // in this handler.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasDataNotCompressed()) { return null; }
                // Reads only hasDataNotCompressed and getDataNotCompressed; compressedArray is not
                // consulted.
                return java.lang.Boolean.valueOf(target.getDataNotCompressed());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDataNotCompressed();
                        return;
                    }
                    target.setDataNotCompressed( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _dataNotCompressed
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _arrayPolicy
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayPolicy.class, "_arrayPolicy", "arrayPolicy", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler works with ArrayPolicy objects. Text conversion is left to the
        // wrapper installed below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // Returns the ArrayPolicy object itself; there is no has check because an object
                // reference can be null.
                return target.getArrayPolicy();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // The value must already be an ArrayPolicy. A raw String here fails the cast
                    // and becomes IllegalStateException, so the wrapper below has to do the
                    // conversion first.
                    target.setArrayPolicy( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayPolicy) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null, as for the other attributes; ArrayPolicy values are not
                // constructed here.
                return null;
            }
        };
        // Unlike every other attribute, the handler is wrapped in Castor's EnumFieldHandler for
        // ArrayPolicy. The wrapper converts between the attribute's text and ArrayPolicy values
        // and delegates the actual get and set to the inner handler.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayPolicy.class, handler));
        // The immutable flag is set after the handler here, unlike the String blocks. Both calls
        // act on the same desc before registration, so the order does not change the result.
        desc.setImmutable(true);
        // Registers the descriptor, which now carries the wrapping EnumFieldHandler rather than
        // the plain handler.
        addFieldDescriptor(desc);
        
        //-- validation code for: _arrayPolicy
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator is attached to the same desc, whose handler is the enum wrapper.
        desc.setValidator(fieldValidator);
        
        //-- _counter
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_counter", "counter", org.exolab.castor.xml.NodeType.Attribute);
        // The counter attribute is an optional boolean; the String counterName attribute above is
        // a separate attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasCounter()) { return null; }
                // null when hasCounter() is false; otherwise the boxed boolean.
                return java.lang.Boolean.valueOf(target.getCounter());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteCounter();
                        return;
                    }
                    target.setCounter( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _counter
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _flattenArray
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_flattenArray", "flattenArray", org.exolab.castor.xml.NodeType.Attribute);
        // The flattenArray attribute is an optional boolean.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasFlattenArray()) { return null; }
                // An unset flattenArray reads as null and is not reported as false.
                return java.lang.Boolean.valueOf(target.getFlattenArray());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteFlattenArray();
                        return;
                    }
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
        
        //-- _primaryKeyColumn
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_primaryKeyColumn", "primaryKeyColumn", org.exolab.castor.xml.NodeType.Attribute);
        // The primaryKeyColumn attribute is the last attribute descriptor and follows the same
        // optional boolean pattern.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                if (!target.hasPrimaryKeyColumn()) { return null; }
                // null when hasPrimaryKeyColumn() is false; otherwise Boolean.TRUE or
                // Boolean.FALSE.
                return java.lang.Boolean.valueOf(target.getPrimaryKeyColumn());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deletePrimaryKeyColumn();
                        return;
                    }
                    target.setPrimaryKeyColumn( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _primaryKeyColumn
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _dbCommand
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand.class, "_dbCommand", "dbCommand", org.exolab.castor.xml.NodeType.Element);
        // The only element descriptor: dbCommand is mapped as a child element of type DbCommand
        // rather than as an attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TableField target = (TableField) object;
                // Returns the child object, which may be null when no dbCommand was set.
                return target.getDbCommand();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TableField target = (TableField) object;
                    // Stores the DbCommand produced for the child element; a value of any other
                    // type is rethrown as IllegalStateException.
                    target.setDbCommand( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Unlike the attribute handlers, newInstance creates an empty DbCommand, giving
                // the unmarshaller an object to fill from the child element before it is passed to
                // setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand();
            }
        };
        desc.setHandler(handler);
        // Single-valued, so the handler gets and sets one DbCommand directly instead of adding to
        // a collection.
        desc.setMultivalued(false);
        // Added after all attribute descriptors, within the sequence compositor set at the start
        // of the constructor.
        addFieldDescriptor(desc);
        
        //-- validation code for: _dbCommand
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A default FieldValidator with no minimum or maximum occurrence set explicitly here.
        desc.setValidator(fieldValidator);
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // The access object passed to AnyAttributes reads and writes TableField's extra
            // attributes through these two methods.
            public java.lang.Object[] get(java.lang.Object object) {
                // Returns the array from getAnyAttribute on the cast TableField.
                return ((TableField) object).getAnyAttribute();
            }
            // Hands one AnyNode at a time to addAnyAttribute on the cast TableField.
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((TableField) object).addAnyAttribute(attribute);
            }
        });
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null, so no Castor access mode is specified for TableField.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Returns null, so this descriptor reports no parent class descriptor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // Always null, because identity is never assigned.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // The handlers' casts to TableField rely on Castor pairing this descriptor with that
        // class.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        // Always null, because nsPrefix is never assigned.
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        // Always null, because nsURI is never assigned.
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor serves as its own TypeValidator, so validating a TableField runs through
        // this object and the FieldValidators registered in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns "field", the name set in the constructor.
        return xmlName;
    }

}

/*
 * Describes how a Tuning object maps to a tuning XML element for Castor, using only attributes.
 * There are nine integer settings, four boolean flags, and a catch-all for attributes not named
 * here. Each attribute gets a descriptor holding its Java field name, XML name and a handler. The
 * handler reads through Tuning's has/get pair and writes through set or delete, so an unset
 * primitive crosses the handler as null rather than as 0 or false. Castor calls getValue on each
 * handler when writing and setValue when reading. The accessor methods at the end report the
 * mapped class, element name and namespace.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class TuningDescriptor.
 */
public class TuningDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Neither namespace field is assigned in this class, so getNameSpacePrefix and getNameSpaceURI
     * return null.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public TuningDescriptor() {
        super();
        // Element name used for output and for matching incoming elements; every attribute
        // registered below is read from and written to this element.
        xmlName = "tuning";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These locals are reused for every attribute in turn. Each block must reassign desc and
        // handler before calling addFieldDescriptor, or the previous attribute's handler would be
        // attached to the new descriptor.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _dsmMaxBufferSize
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_dsmMaxBufferSize", "dsmMaxBufferSize", org.exolab.castor.xml.NodeType.Attribute);
        // The descriptor declares primitive int (Integer.TYPE), but values cross the handler boxed
        // as Integer. They are unwrapped only inside setValue, which leaves null free to mean
        // absent.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Tuning target = (Tuning) object;
                // Returns null when the value is not present according to hasDsmMaxBufferSize, so
                // Castor has no value to write. For example, if has reports false, the result is
                // null rather than Integer 0.
                if (!target.hasDsmMaxBufferSize()) { return null; }
                return java.lang.Integer.valueOf(target.getDsmMaxBufferSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Tuning target = (Tuning) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A primitive int cannot hold null, so a null value is handled by calling
                        // deleteDsmMaxBufferSize instead of storing a number.
                        target.deleteDsmMaxBufferSize();
                        // The early return keeps the Integer cast and intValue call below from
                        // running on null.
                        return;
                    }
                    // Unboxes the value. For dsmMaxBufferSize="512", Castor converts the text to
                    // the declared int type and passes Integer 512, so the field becomes 512. A
                    // value of any other type throws ClassCastException here.
                    target.setDsmMaxBufferSize( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // The wrapped exception survives only as text (class name plus message), not
                    // as a cause, so its stack trace is not reachable from the
                    // IllegalStateException.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // No object needs constructing for a primitive attribute, so the handler offers
                // none and returns null.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _dsmMaxBufferSize
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A FieldValidator with no bounds configured here is attached after registration; desc
        // still refers to the registered descriptor, so it applies.
        desc.setValidator(fieldValidator);
        
        //-- _dsmMaxSortBufferSize
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_dsmMaxSortBufferSize", "dsmMaxSortBufferSize", org.exolab.castor.xml.NodeType.Attribute);
        // Same pattern as dsmMaxBufferSize: primitive int field, boxed Integer at the handler
        // boundary, and null meaning not present.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Tuning target = (Tuning) object;
                // The has check decides between null and a boxed value, so an explicit 0 that is
                // present is still written, while an absent one is not.
                if (!target.hasDsmMaxSortBufferSize()) { return null; }
                return java.lang.Integer.valueOf(target.getDsmMaxSortBufferSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Tuning target = (Tuning) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null from Castor clears the sort buffer size through delete, keeping the
                        // null case apart from a real value of 0.
                        target.deleteDsmMaxSortBufferSize();
                        return;
                    }
                    target.setDsmMaxSortBufferSize( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _dsmMaxSortBufferSize
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _dsmMidBufferSize
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_dsmMidBufferSize", "dsmMidBufferSize", org.exolab.castor.xml.NodeType.Attribute);
        // dsmMidBufferSize follows the same int contract; only the Tuning methods it calls differ.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Tuning target = (Tuning) object;
                if (!target.hasDsmMidBufferSize()) { return null; }
                return java.lang.Integer.valueOf(target.getDsmMidBufferSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Tuning target = (Tuning) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDsmMidBufferSize();
                        return;
                    }
                    // Unboxing happens only after the null test above, so intValue never sees
                    // null.
                    target.setDsmMidBufferSize( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _dsmMidBufferSize
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _dsmMaxHashFileSize
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_dsmMaxHashFileSize", "dsmMaxHashFileSize", org.exolab.castor.xml.NodeType.Attribute);
        // dsmMaxHashFileSize uses the same has/get/set/delete quartet on Tuning; renaming any of
        // those methods means editing this handler too.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Tuning target = (Tuning) object;
                if (!target.hasDsmMaxHashFileSize()) { return null; }
                return java.lang.Integer.valueOf(target.getDsmMaxHashFileSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Tuning target = (Tuning) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDsmMaxHashFileSize();
                        return;
                    }
                    // For hashMaxFileSize-style input such as "100", Castor supplies Integer 100
                    // and this stores 100; a Long or String would fail the cast and surface as
                    // IllegalStateException.
                    target.setDsmMaxHashFileSize( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _dsmMaxHashFileSize
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _hashBufferSize
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_hashBufferSize", "hashBufferSize", org.exolab.castor.xml.NodeType.Attribute);
        // hashBufferSize is another optional int attribute handled exactly like the ones above.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Tuning target = (Tuning) object;
                if (!target.hasHashBufferSize()) { return null; }
                return java.lang.Integer.valueOf(target.getHashBufferSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Tuning target = (Tuning) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteHashBufferSize();
                        return;
                    }
                    target.setHashBufferSize( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _hashBufferSize
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _hashEnableParallelism
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_hashEnableParallelism", "hashEnableParallelism", org.exolab.castor.xml.NodeType.Attribute);
        // First boolean attribute. The descriptor declares Boolean.TYPE, and values cross the
        // handler as boxed Boolean.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Tuning target = (Tuning) object;
                // When hasHashEnableParallelism is false the handler yields null, so an unset flag
                // is not written as false.
                if (!target.hasHashEnableParallelism()) { return null; }
                return java.lang.Boolean.valueOf(target.getHashEnableParallelism());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Tuning target = (Tuning) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteHashEnableParallelism();
                        return;
                    }
                    // Unboxes the Boolean. For hashEnableParallelism="true", Castor passes
                    // Boolean.TRUE and the flag becomes true; an Integer here would throw
                    // ClassCastException, which is caught below.
                    target.setHashEnableParallelism( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _hashEnableParallelism
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _hashEnableR0
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_hashEnableR0", "hashEnableR0", org.exolab.castor.xml.NodeType.Attribute);
        // hashEnableR0 is the second boolean flag and follows the same null-means-absent contract
        // as hashEnableParallelism.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Tuning target = (Tuning) object;
                if (!target.hasHashEnableR0()) { return null; }
                return java.lang.Boolean.valueOf(target.getHashEnableR0());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Tuning target = (Tuning) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null deletes the flag instead of setting it to false, keeping absent
                        // apart from false.
                        target.deleteHashEnableR0();
                        return;
                    }
                    target.setHashEnableR0( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _hashEnableR0
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _hashMaxDiskSpace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_hashMaxDiskSpace", "hashMaxDiskSpace", org.exolab.castor.xml.NodeType.Attribute);
        // hashMaxDiskSpace returns to the int pattern: boxed Integer in and out, null for absent.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Tuning target = (Tuning) object;
                if (!target.hasHashMaxDiskSpace()) { return null; }
                return java.lang.Integer.valueOf(target.getHashMaxDiskSpace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Tuning target = (Tuning) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteHashMaxDiskSpace();
                        return;
                    }
                    // The value is stored as a Java int, so it is limited to the int range.
                    target.setHashMaxDiskSpace( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _hashMaxDiskSpace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _hashMaxOpenFiles
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_hashMaxOpenFiles", "hashMaxOpenFiles", org.exolab.castor.xml.NodeType.Attribute);
        // hashMaxOpenFiles: same optional-int handling; the has check again decides whether the
        // attribute has a value to write.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Tuning target = (Tuning) object;
                if (!target.hasHashMaxOpenFiles()) { return null; }
                return java.lang.Integer.valueOf(target.getHashMaxOpenFiles());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Tuning target = (Tuning) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteHashMaxOpenFiles();
                        return;
                    }
                    target.setHashMaxOpenFiles( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _hashMaxOpenFiles
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _filepoolSize
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_filepoolSize", "filepoolSize", org.exolab.castor.xml.NodeType.Attribute);
        // filepoolSize and filepoolSizePerFile are two separate optional ints; each has its own
        // has/delete state, so setting one leaves the other absent.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Tuning target = (Tuning) object;
                if (!target.hasFilepoolSize()) { return null; }
                return java.lang.Integer.valueOf(target.getFilepoolSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Tuning target = (Tuning) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteFilepoolSize();
                        return;
                    }
                    target.setFilepoolSize( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _filepoolSize
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _filepoolSizePerFile
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_filepoolSizePerFile", "filepoolSizePerFile", org.exolab.castor.xml.NodeType.Attribute);
        // filepoolSizePerFile uses its own accessors and does not read filepoolSize.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Tuning target = (Tuning) object;
                if (!target.hasFilepoolSizePerFile()) { return null; }
                return java.lang.Integer.valueOf(target.getFilepoolSizePerFile());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Tuning target = (Tuning) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteFilepoolSizePerFile();
                        return;
                    }
                    target.setFilepoolSizePerFile( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _filepoolSizePerFile
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _filepoolCloseOnTransaction
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_filepoolCloseOnTransaction", "filepoolCloseOnTransaction", org.exolab.castor.xml.NodeType.Attribute);
        // filepoolCloseOnTransaction is the third boolean flag; like the others it can be true,
        // false or absent.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Tuning target = (Tuning) object;
                if (!target.hasFilepoolCloseOnTransaction()) { return null; }
                return java.lang.Boolean.valueOf(target.getFilepoolCloseOnTransaction());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Tuning target = (Tuning) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteFilepoolCloseOnTransaction();
                        return;
                    }
                    // For filepoolCloseOnTransaction="false", Castor passes Boolean.FALSE and the
                    // flag is set to false, which is distinct from the deleted state reached
                    // through null.
                    target.setFilepoolCloseOnTransaction( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _filepoolCloseOnTransaction
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _useGlobalFilepool
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_useGlobalFilepool", "useGlobalFilepool", org.exolab.castor.xml.NodeType.Attribute);
        // useGlobalFilepool is the last named attribute and the fourth boolean flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Tuning target = (Tuning) object;
                if (!target.hasUseGlobalFilepool()) { return null; }
                return java.lang.Boolean.valueOf(target.getUseGlobalFilepool());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Tuning target = (Tuning) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteUseGlobalFilepool();
                        return;
                    }
                    // Same unboxing as the other flags. Any exception from the cast or the setter
                    // is rethrown as IllegalStateException.
                    target.setUseGlobalFilepool( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _useGlobalFilepool
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // AnyAttributes.addTo is given this descriptor and a pair of callbacks. This one
            // returns Tuning's stored any-attribute array, cast from the raw Object.
            public java.lang.Object[] get(java.lang.Object object) {
                return ((Tuning) object).getAnyAttribute();
            }
            // Appends one attribute node to the Tuning instance. The cast assumes Castor passes a
            // Tuning, as in the handlers above.
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((Tuning) object).addAnyAttribute(attribute);
            }
        });
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Null: no access mode is declared for Tuning.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Null: Tuning is described with no parent class descriptor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // Returns the private identity field, which this class never assigns, so the result is
        // null.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // The class Castor instantiates on read and expects on write when using this descriptor.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Tuning.class;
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
        // The descriptor itself serves as the type validator, relying on XMLClassDescriptorImpl
        // implementing TypeValidator.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns the tuning element name set in the constructor.
        return xmlName;
    }

}

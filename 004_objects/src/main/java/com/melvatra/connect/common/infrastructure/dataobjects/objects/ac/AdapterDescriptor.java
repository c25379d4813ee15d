/*
 * Tells Castor XML how an Adapter object maps to an adapter element. The mapping has seven string
 * attributes, two optional boolean attributes, an enumerated transactionType, and three single
 * child elements: config, queueConfig and objectStoreConfig, in that sequence. Each property gets
 * a field descriptor with an anonymous handler that casts the object to Adapter and calls the
 * matching getter or setter. When writing XML, Castor calls getValue; when reading, it calls
 * newInstance for child elements and then setValue. All setup happens in the constructor, and the
 * accessor methods report the Java class, element name, namespace and validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class AdapterDescriptor.
 */
public class AdapterDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Never assigned in this class, so getNameSpaceURI returns null.
     */
    private java.lang.String nsURI;

    /**
     * Set to adapter in the constructor; this is the element name matched on input and used on
     * output.
     */
    private java.lang.String xmlName;

    /**
     * Never assigned here, so getIdentity returns null and no Adapter property is marked as an
     * identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public AdapterDescriptor() {
        super();
        // An element named anything other than adapter is not handled by this descriptor.
        xmlName = "adapter";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Shared working variables. Each property block below reassigns all three, so a descriptor
        // must be fully configured and registered before the next block starts.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // Immutable string: Castor replaces the value through setValue rather than modifying it in
        // place.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // Only setValue wraps exceptions, so an object that is not an Adapter makes this
                // cast throw ClassCastException directly.
                Adapter target = (Adapter) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Adapter target = (Adapter) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Cast or setter failures become IllegalStateException carrying only the
                    // original exception's toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Attribute values are built by Castor from text, so the handler creates no object
                // and returns null.
                return null;
            }
        };
        desc.setHandler(handler);
        // Without this registration, the name attribute would be ignored in both directions.
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Adapter target = (Adapter) object;
                // Adapter's type is free text, with no enumeration check in this mapping.
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Adapter target = (Adapter) object;
                    target.setType( (java.lang.String) value);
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
        
        //-- validation code for: _type
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _connect
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_connect", "connect", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Adapter target = (Adapter) object;
                // Connect is carried as an unparsed string.
                return target.getConnect();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Adapter target = (Adapter) object;
                    target.setConnect( (java.lang.String) value);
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
        
        //-- validation code for: _connect
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _definition
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_definition", "definition", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Adapter target = (Adapter) object;
                // The definition attribute is stored as given; this descriptor does not resolve or
                // check what it refers to.
                return target.getDefinition();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Adapter target = (Adapter) object;
                    target.setDefinition( (java.lang.String) value);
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
        
        //-- validation code for: _definition
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _preloaded
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_preloaded", "preloaded", org.exolab.castor.xml.NodeType.Attribute);
        // preloaded is a primitive boolean (Boolean.TYPE), so Adapter tracks presence with
        // hasPreloaded and deletePreloaded. This handler maps that onto null or a boxed Boolean.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Adapter target = (Adapter) object;
                // Unset gives null, so the attribute is not written as false. For example, after
                // setPreloaded(true) this returns Boolean.TRUE; on a fresh Adapter it returns
                // null.
                if (!target.hasPreloaded()) { return null; }
                return java.lang.Boolean.valueOf(target.getPreloaded());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Adapter target = (Adapter) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null clears the flag instead of storing false, keeping absent and false
                        // distinct.
                        target.deletePreloaded();
                        return;
                    }
                    // Attribute text has already been converted to Boolean; for example, true
                    // arrives as Boolean.TRUE and is unboxed here.
                    target.setPreloaded( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _preloaded
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _loopback
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_loopback", "loopback", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Adapter target = (Adapter) object;
                // Same optional-boolean rule as preloaded: hasLoopback decides, not the value.
                if (!target.hasLoopback()) { return null; }
                return java.lang.Boolean.valueOf(target.getLoopback());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Adapter target = (Adapter) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // deleteLoopback restores the unset state, so the next getValue returns
                        // null.
                        target.deleteLoopback();
                        return;
                    }
                    target.setLoopback( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _loopback
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _twinAdapter
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_twinAdapter", "twinAdapter", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Adapter target = (Adapter) object;
                // twinAdapter is held as a string; nothing here checks whether another adapter by
                // that name exists.
                return target.getTwinAdapter();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Adapter target = (Adapter) object;
                    target.setTwinAdapter( (java.lang.String) value);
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
        
        //-- validation code for: _twinAdapter
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _transactionType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport.class, "_transactionType", "transactionType", org.exolab.castor.xml.NodeType.Attribute);
        // transactionType reuses the TrnLevelSupport type. The inner handler only ever sees
        // converted TrnLevelSupport values.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Adapter target = (Adapter) object;
                return target.getTransactionType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Adapter target = (Adapter) object;
                    // The cast relies on the EnumFieldHandler wrapper installed below having
                    // converted the text first.
                    target.setTransactionType( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // The wrapper converts between attribute text and TrnLevelSupport before delegating to the
        // inner handler. Without it, the cast in setValue would receive a String and fail.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _transactionType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _objectStoreName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_objectStoreName", "objectStoreName", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Adapter target = (Adapter) object;
                // objectStoreName is written only when the getter returns a non-null value.
                return target.getObjectStoreName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Adapter target = (Adapter) object;
                    target.setObjectStoreName( (java.lang.String) value);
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
        
        //-- validation code for: _objectStoreName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _objectStoreDir
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_objectStoreDir", "objectStoreDir", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Adapter target = (Adapter) object;
                // objectStoreDir is kept as a plain string; no path handling is done in this
                // mapping.
                return target.getObjectStoreDir();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Adapter target = (Adapter) object;
                    target.setObjectStoreDir( (java.lang.String) value);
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
        
        //-- validation code for: _objectStoreDir
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _config
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config.class, "_config", "config", org.exolab.castor.xml.NodeType.Element);
        // Handler for the single config child element. It is the first element in the sequence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Adapter target = (Adapter) object;
                return target.getConfig();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Adapter target = (Adapter) object;
                    // Each config element read replaces the previous value through setConfig.
                    target.setConfig( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A fresh Config is created for Castor to fill from the element before setValue
                // receives it.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config();
            }
        };
        desc.setHandler(handler);
        // Single-valued: Adapter holds one Config, not a list.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _config
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _queueConfig
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueueConfig.class, "_queueConfig", "queueConfig", org.exolab.castor.xml.NodeType.Element);
        // Handler for queueConfig, the second element in the sequence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Adapter target = (Adapter) object;
                return target.getQueueConfig();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Adapter target = (Adapter) object;
                    target.setQueueConfig( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueueConfig) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Castor fills this new QueueConfig from the queueConfig element before passing it
                // to setQueueConfig.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueueConfig();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _queueConfig
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _objectStoreConfig
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ObjectStoreConfig.class, "_objectStoreConfig", "objectStoreConfig", org.exolab.castor.xml.NodeType.Element);
        // Handler for objectStoreConfig, the last child element.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Adapter target = (Adapter) object;
                return target.getObjectStoreConfig();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Adapter target = (Adapter) object;
                    target.setObjectStoreConfig( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ObjectStoreConfig) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A new ObjectStoreConfig is created for Castor to fill before it is handed to
                // setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ObjectStoreConfig();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        // As the last element descriptor added, objectStoreConfig completes the expected child
        // order: config, queueConfig, objectStoreConfig.
        addFieldDescriptor(desc);
        
        //-- validation code for: _objectStoreConfig
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null, so no access mode is declared for Adapter.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // No parent class descriptor; every mapped Adapter property is described in this class.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Must agree with the Adapter casts in every handler above; Castor uses it for objects
        // bound to an adapter element.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter.class;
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
        // The descriptor serves as its own validator, so checking an Adapter runs the field
        // validators registered in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns adapter, as set in the constructor.
        return xmlName;
    }

}

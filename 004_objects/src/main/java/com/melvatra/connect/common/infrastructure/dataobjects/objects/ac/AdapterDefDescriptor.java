/*
 * Tells Castor XML how an AdapterDef object maps to an adapterDef element. The mapping has six
 * string attributes, two enumerated attributes, five optional int attributes, and three child
 * elements: a repeatable interaction, then a single adapterSpec and a single schema. The
 * constructor builds one field descriptor per property and registers it with the base class. Each
 * descriptor has an anonymous handler that casts the target to AdapterDef and calls its matching
 * getter or setter. When reading XML, Castor calls newInstance for child elements and setValue for
 * each value read; when writing, it calls getValue.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class AdapterDefDescriptor.
 */
public class AdapterDefDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Never assigned in this class, so getNameSpaceURI always returns null.
     */
    private java.lang.String nsURI;

    /**
     * Assigned once in the constructor and returned by getXMLName as the element name this
     * descriptor reads and writes.
     */
    private java.lang.String xmlName;

    /**
     * Nothing in this class assigns it, so getIdentity returns null and no AdapterDef property is
     * declared as an identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public AdapterDefDescriptor() {
        super();
        // Must match the element name used in the XML: an element with any other name is not
        // described by this class, and every AdapterDef written out uses this name.
        xmlName = "adapterDef";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // The three locals are reused by every property block below. Each block overwrites desc,
        // handler and fieldValidator, so a block must finish configuring its own descriptor before
        // the next block reassigns them.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // The string value is marked immutable, so Castor sets a whole new value through setValue
        // instead of modifying an existing instance in place.
        desc.setImmutable(true);
        // This handler is the only link between Castor and AdapterDef's name property. getValue
        // supplies the attribute text when writing. setValue receives the attribute text, already
        // typed as String, when reading.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // Only setValue wraps failures. A non-AdapterDef argument here throws
                // ClassCastException directly to the caller.
                AdapterDef target = (AdapterDef) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure in the cast or in the setter, such as a non-String value, is
                    // rethrown as IllegalStateException. Only the original exception's toString
                    // text is carried over, not the exception itself as a cause.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // An attribute value is built by Castor from text, so there is no object for the
                // handler to construct and it returns null.
                return null;
            }
        };
        desc.setHandler(handler);
        // Registering the descriptor is what makes the name attribute part of the mapping. Without
        // this call, name would be neither read nor written even though the handler exists.
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence limits are set on this validator, unlike the one on the interaction list
        // further down.
        desc.setValidator(fieldValidator);
        
        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "description", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Same pattern as name: description text flows directly into setDescription, and whatever
        // getDescription returns is written back as the attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdapterDef target = (AdapterDef) object;
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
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
        
        //-- _version
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_version", "version", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdapterDef target = (AdapterDef) object;
                // Version is handled as plain text. A value such as 2.1 is stored and written back
                // exactly as the string, with no numeric parsing or ordering.
                return target.getVersion();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
                    target.setVersion( (java.lang.String) value);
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
        
        //-- validation code for: _version
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdapterDef target = (AdapterDef) object;
                // Type is free text here, unlike transactionLevelSupport below, whose values are
                // limited to what TrnLevelSupport can represent.
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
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
        
        //-- _operatingSystem
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_operatingSystem", "operatingSystem", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdapterDef target = (AdapterDef) object;
                // A null from getOperatingSystem means there is no value to write for this
                // attribute.
                return target.getOperatingSystem();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
                    target.setOperatingSystem( (java.lang.String) value);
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
        
        //-- validation code for: _operatingSystem
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _vendor
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_vendor", "vendor", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdapterDef target = (AdapterDef) object;
                // Vendor is another plain string attribute. Like the others, a setter failure
                // surfaces as IllegalStateException.
                return target.getVendor();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
                    target.setVendor( (java.lang.String) value);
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
        
        //-- validation code for: _vendor
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _transactionLevelSupport
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport.class, "_transactionLevelSupport", "transactionLevelSupport", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler deals only in TrnLevelSupport objects. It is not installed on the
        // descriptor directly but wrapped further down, so it never sees the raw attribute text.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdapterDef target = (AdapterDef) object;
                return target.getTransactionLevelSupport();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
                    // The cast relies on the wrapper having already converted the attribute text
                    // into a TrnLevelSupport value.
                    target.setTransactionLevelSupport( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler converts between the attribute string and a TrnLevelSupport instance,
        // then delegates to the inner handler. If the inner handler were installed directly,
        // setValue would receive a String and the cast above would fail.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport.class, handler));
        // Here immutability is set after the handler is installed, whereas the string attributes
        // set it before; both orders only set properties on the same descriptor.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _transactionLevelSupport
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _authenticationMechanism
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthMechs.class, "_authenticationMechanism", "authenticationMechanism", org.exolab.castor.xml.NodeType.Attribute);
        // Same wrapping scheme as transactionLevelSupport, but for the AuthMechs type.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdapterDef target = (AdapterDef) object;
                return target.getAuthenticationMechanism();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
                    target.setAuthenticationMechanism( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthMechs) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Text-to-AuthMechs conversion happens in EnumFieldHandler, before
        // setAuthenticationMechanism is reached.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthMechs.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _authenticationMechanism
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _maxActiveConnections
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_maxActiveConnections", "maxActiveConnections", org.exolab.castor.xml.NodeType.Attribute);
        // The type is Integer.TYPE, meaning primitive int. AdapterDef therefore tracks presence
        // with separate has and delete methods, and this handler translates between that flag and
        // a nullable Integer.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdapterDef target = (AdapterDef) object;
                // When the flag is unset, null is returned, so an absent value is not written as
                // 0. For example, a fresh AdapterDef gives null here; after
                // setMaxActiveConnections(10) it gives Integer 10.
                if (!target.hasMaxActiveConnections()) { return null; }
                return java.lang.Integer.valueOf(target.getMaxActiveConnections());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears the has flag instead of storing 0, so a later
                        // getValue returns null again.
                        target.deleteMaxActiveConnections();
                        return;
                    }
                    // The value arrives already converted to Integer; for example, attribute text
                    // 10 becomes Integer 10 and is unboxed for the setter. A non-Integer value
                    // fails the cast and becomes IllegalStateException.
                    target.setMaxActiveConnections( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _maxActiveConnections
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _maxIdleTimeout
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_maxIdleTimeout", "maxIdleTimeout", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdapterDef target = (AdapterDef) object;
                // Whether this value exists is decided by hasMaxIdleTimeout, not by the value
                // itself, so 0 and unset remain distinct.
                if (!target.hasMaxIdleTimeout()) { return null; }
                return java.lang.Integer.valueOf(target.getMaxIdleTimeout());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clearing through deleteMaxIdleTimeout lets a null from Castor mean the
                        // attribute is absent.
                        target.deleteMaxIdleTimeout();
                        return;
                    }
                    target.setMaxIdleTimeout( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _maxIdleTimeout
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _maxRequestSize
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_maxRequestSize", "maxRequestSize", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdapterDef target = (AdapterDef) object;
                // Same optional-int pattern. maxRequestSize is written only after
                // setMaxRequestSize or a successful read has set the flag.
                if (!target.hasMaxRequestSize()) { return null; }
                return java.lang.Integer.valueOf(target.getMaxRequestSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null unsets the value instead of passing 0 to setMaxRequestSize.
                        target.deleteMaxRequestSize();
                        return;
                    }
                    target.setMaxRequestSize( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _maxRequestSize
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _connectionPoolingSize
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_connectionPoolingSize", "connectionPoolingSize", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdapterDef target = (AdapterDef) object;
                // connectionPoolingSize follows the same presence rule: no flag, no attribute.
                if (!target.hasConnectionPoolingSize()) { return null; }
                return java.lang.Integer.valueOf(target.getConnectionPoolingSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // The delete call restores the unset state, so a round trip of a document
                        // without this attribute leaves it absent.
                        target.deleteConnectionPoolingSize();
                        return;
                    }
                    target.setConnectionPoolingSize( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _connectionPoolingSize
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _poolingTimeout
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_poolingTimeout", "poolingTimeout", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdapterDef target = (AdapterDef) object;
                // The last optional int attribute. poolingTimeout is reported only when
                // hasPoolingTimeout is true.
                if (!target.hasPoolingTimeout()) { return null; }
                return java.lang.Integer.valueOf(target.getPoolingTimeout());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deletePoolingTimeout();
                        return;
                    }
                    // Unboxing here runs only after the null check above, so a null never reaches
                    // intValue.
                    target.setPoolingTimeout( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _poolingTimeout
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _interactionList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction.class, "_interactionList", "interaction", org.exolab.castor.xml.NodeType.Element);
        // Handler for the repeatable interaction child element. Unlike the attributes, it creates
        // its own child objects through newInstance.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdapterDef target = (AdapterDef) object;
                // Returns the whole interaction collection. Because the descriptor is multivalued,
                // Castor writes one interaction element per entry.
                return target.getInteraction();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
                    // setValue appends instead of replacing. Each interaction element read calls
                    // addInteraction once, so three elements give three entries in document order.
                    target.addInteraction( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // When an interaction element starts, Castor asks for a fresh Interaction, fills
                // it from that element's content, and then passes it to setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction();
            }
        };
        desc.setHandler(handler);
        // Marks the property as repeatable, which matches setValue using addInteraction rather
        // than a setter.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _interactionList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero interaction elements are allowed, so an adapterDef with no interactions still
        // passes this validator. No upper limit is set.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _adapterSpec
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterSpec.class, "_adapterSpec", "adapterSpec", org.exolab.castor.xml.NodeType.Element);
        // Handler for the single adapterSpec child element.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdapterDef target = (AdapterDef) object;
                return target.getAdapterSpec();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
                    // Each call replaces the current spec through setAdapterSpec, rather than
                    // adding to a list.
                    target.setAdapterSpec( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterSpec) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A new AdapterSpec is created for Castor to fill from the adapterSpec element
                // before it is handed to setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterSpec();
            }
        };
        desc.setHandler(handler);
        // Single-valued, unlike the interaction list above.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _adapterSpec
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _schema
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema.class, "_schema", "schema", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                AdapterDef target = (AdapterDef) object;
                // getSchema supplies the object that Castor writes as the schema child element.
                return target.getSchema();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    AdapterDef target = (AdapterDef) object;
                    target.setSchema( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A new Schema is created for Castor to fill from the schema element's content.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        // Schema is the last element descriptor added. Under the sequence compositor, the children
        // are therefore expected in the order interaction, adapterSpec, schema.
        addFieldDescriptor(desc);
        
        //-- validation code for: _schema
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null, so this descriptor declares no access mode for AdapterDef.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Null means no parent class descriptor; every mapped AdapterDef property is described in
        // this class alone.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // Returns the identity field, which is null because the constructor never assigns one.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // This class must agree with the casts to AdapterDef in every handler. Castor uses it when
        // matching or creating objects for an adapterDef element.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        // Returns null because nsPrefix is never assigned.
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor acts as its own validator, so validating an AdapterDef runs through the
        // field validators registered in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns the name set in the constructor, adapterDef.
        return xmlName;
    }

}

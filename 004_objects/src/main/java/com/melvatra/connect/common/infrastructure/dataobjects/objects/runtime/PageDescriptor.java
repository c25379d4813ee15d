/*
 * Tells Castor XML how to map a runtime Page object to a page element that carries all of its data
 * as attributes and has no mapped child content. Four attributes are enumerations (type, nodeType,
 * logLevel, auditLevel). Each of these is converted between text and enum value by an
 * EnumFieldHandler wrapped around a handler that only casts. Four attributes are plain strings,
 * and four are optional booleans whose getters report an unset value as null. All descriptors are
 * built once in the constructor and registered in order, and Castor reaches them through the
 * lookup methods at the end.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime;

/**
 * Class PageDescriptor.
 */
public class PageDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public PageDescriptor() {
        super();
        // Same element name as the query Page mapping. The two mappings are told apart by the Java
        // class that getJavaClass returns, not by this name.
        xmlName = "page";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reassigned for each of the twelve attributes. Each pass creates
        // new objects, so earlier registered descriptors are not affected.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.PageType.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        // This handler only casts to and from PageType. It is installed only inside the
        // EnumFieldHandler built below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Page target = (Page) object;
                // Returns the PageType held by the page, which may be null. The enum wrapper turns
                // it into attribute text.
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Page target = (Page) object;
                    // The wrapper has already converted the attribute text, so this cast receives
                    // a PageType and never a String.
                    target.setType( (com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.PageType) value);
                } catch (java.lang.Exception ex) {
                    // Any failure inside setValue is rethrown as IllegalStateException carrying
                    // only the original exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because an attribute value comes from its text, so the handler
                // never has to create an object for it.
                return null;
            }
        };
        // EnumFieldHandler handles the conversion between the type attribute's text and PageType
        // in both directions, then delegates to the inner handler.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.PageType.class, handler));
        // Marked immutable, so an enum value is replaced whole through setType rather than
        // modified in place.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _type
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nodeType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.NodeType.class, "_nodeType", "nodeType", org.exolab.castor.xml.NodeType.Attribute);
        // The field type above is the runtime.types NodeType enum. The last constructor argument,
        // org.exolab.castor.xml.NodeType.Attribute, is Castor's own class that marks this field as
        // an attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Page target = (Page) object;
                return target.getNodeType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Page target = (Page) object;
                    // Receives the runtime.types NodeType that the wrapper built from the nodeType
                    // attribute text.
                    target.setNodeType( (com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.NodeType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Wraps the casting handler so that the nodeType attribute text is converted to and from
        // the runtime.types NodeType.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.NodeType.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _nodeType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nodeName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_nodeName", "nodeName", org.exolab.castor.xml.NodeType.Attribute);
        // nodeName is a plain String attribute, immutable and set whole through setNodeName, with
        // no conversion step.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Page target = (Page) object;
                return target.getNodeName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Page target = (Page) object;
                    target.setNodeName( (java.lang.String) value);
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
        
        //-- validation code for: _nodeName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _logLevel
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.LogLevel.class, "_logLevel", "logLevel", org.exolab.castor.xml.NodeType.Attribute);
        // logLevel follows the same enum pattern as type and nodeType, using the LogLevel enum
        // from runtime.types.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Page target = (Page) object;
                return target.getLogLevel();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Page target = (Page) object;
                    target.setLogLevel( (com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.LogLevel) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Conversion between the logLevel text and LogLevel happens in this wrapper, not in the
        // inner handler.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.LogLevel.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _logLevel
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _auditLevel
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel.class, "_auditLevel", "auditLevel", org.exolab.castor.xml.NodeType.Attribute);
        // AuditLevel is taken from the ac.types package, not from runtime.types like the other
        // three enums on this page.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Page target = (Page) object;
                return target.getAuditLevel();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Page target = (Page) object;
                    // The cast expects an ac.types AuditLevel, because the wrapper installed below
                    // has already converted the attribute text.
                    target.setAuditLevel( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Wraps the casting handler so that the auditLevel attribute text is converted to and from
        // AuditLevel.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _auditLevel
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _serverID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_serverID", "serverID", org.exolab.castor.xml.NodeType.Attribute);
        // serverID is a plain immutable String attribute, passed straight through getServerID and
        // setServerID.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Page target = (Page) object;
                return target.getServerID();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Page target = (Page) object;
                    target.setServerID( (java.lang.String) value);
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
        
        //-- validation code for: _serverID
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _serverPort
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_serverPort", "serverPort", org.exolab.castor.xml.NodeType.Attribute);
        // serverPort is mapped as a String, so any text is accepted here and no numeric range is
        // checked at this layer.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Page target = (Page) object;
                return target.getServerPort();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Page target = (Page) object;
                    target.setServerPort( (java.lang.String) value);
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
        
        //-- validation code for: _serverPort
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _wsName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_wsName", "wsName", org.exolab.castor.xml.NodeType.Attribute);
        // wsName is a plain immutable String attribute, passed straight through getWsName and
        // setWsName.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Page target = (Page) object;
                return target.getWsName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Page target = (Page) object;
                    target.setWsName( (java.lang.String) value);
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
        
        //-- validation code for: _wsName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _serverConnect
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_serverConnect", "serverConnect", org.exolab.castor.xml.NodeType.Attribute);
        // serverConnect is a primitive boolean with a has-flag. The handler uses that flag so that
        // an unset value stays distinct from false.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Page target = (Page) object;
                // Returns null when the flag was never set, so such a Page is written without a
                // serverConnect attribute instead of with serverConnect="false".
                if (!target.hasServerConnect()) { return null; }
                return java.lang.Boolean.valueOf(target.getServerConnect());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Page target = (Page) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // No delete method is called here, unlike the isManual handler in the query
                    // mapping. A null value just returns early, so a page whose serverConnect is
                    // already true stays true.
                    target.setServerConnect( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    // A value that is not a Boolean fails the cast and is rethrown as
                    // IllegalStateException with the original exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _serverConnect
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _serverDisconnect
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_serverDisconnect", "serverDisconnect", org.exolab.castor.xml.NodeType.Attribute);
        // serverDisconnect follows the same optional-boolean pattern as serverConnect, using
        // hasServerDisconnect to detect an unset value.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Page target = (Page) object;
                // An unset flag gives null, so the serverDisconnect attribute is left out of the
                // output.
                if (!target.hasServerDisconnect()) { return null; }
                return java.lang.Boolean.valueOf(target.getServerDisconnect());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Page target = (Page) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Reached only for a non-null value. Setting true or false here makes the
                    // value present, so later reads no longer return null.
                    target.setServerDisconnect( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _serverDisconnect
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _clientConnect
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_clientConnect", "clientConnect", org.exolab.castor.xml.NodeType.Attribute);
        // clientConnect uses the same has-flag pattern, so an absent attribute and an explicit
        // false stay distinguishable after a round trip.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Page target = (Page) object;
                // Returns null when clientConnect was never set, so the attribute is omitted when
                // marshalling.
                if (!target.hasClientConnect()) { return null; }
                return java.lang.Boolean.valueOf(target.getClientConnect());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Page target = (Page) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // A null value leaves any earlier clientConnect setting in place, because only
                    // non-null values reach this setter.
                    target.setClientConnect( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _clientConnect
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _clientDisconnect
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_clientDisconnect", "clientDisconnect", org.exolab.castor.xml.NodeType.Attribute);
        // clientDisconnect is the last optional boolean and follows the same pattern as the three
        // before it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Page target = (Page) object;
                // Returns null when clientDisconnect was never set, so the attribute is not
                // written.
                if (!target.hasClientDisconnect()) { return null; }
                return java.lang.Boolean.valueOf(target.getClientDisconnect());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Page target = (Page) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Runs only for a non-null value; a null value leaves the page's current
                    // clientDisconnect state unchanged.
                    target.setClientDisconnect( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _clientDisconnect
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This is the last field. No element descriptors are added after it, so child elements of
        // page have no mapping in this descriptor.
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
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
        // There is no parent descriptor, so all twelve attributes of the runtime Page have to be
        // declared in this constructor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Binds this descriptor to the runtime Page class, which keeps it separate from the query
        // Page mapping that uses the same element name.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Page.class;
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
        // Returning itself makes the descriptor the type validator, which applies the twelve field
        // validators set above.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

/*
 * Describes to the Castor XML framework how a ServerInfo object maps to a serverInfo element that
 * carries three attributes: serverId (an int), processId and location (both strings). The
 * constructor builds one XMLFieldDescriptorImpl per attribute and gives each an anonymous
 * XMLFieldHandler that reads and writes the value through ServerInfo's getters and setters. It
 * then registers the descriptor with addFieldDescriptor and attaches a FieldValidator. When
 * writing, Castor's Marshaller calls getValue on each handler; when reading, the Unmarshaller
 * calls setValue with the converted attribute value. The getters at the end report the target
 * class, XML name and namespace that Castor uses for this mapping.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.server;

/**
 * Class ServerInfoDescriptor.
 */
public class ServerInfoDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned in this class, so getIdentity always returns null and the mapping has no
     * identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public ServerInfoDescriptor() {
        super();
        // The element name used both when writing a ServerInfo and when matching a serverInfo
        // element on reading.
        xmlName = "serverInfo";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every attribute. Each block must finish setHandler,
        // addFieldDescriptor and setValidator on the current desc before desc is pointed at the
        // next field.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _serverId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_serverId", "serverId", org.exolab.castor.xml.NodeType.Attribute);
        // The serverId handler works with an int primitive, so it relies on hasServerId to tell
        // "unset" from a real zero.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ServerInfo target = (ServerInfo) object;
                // An unset serverId yields null rather than Integer 0, so the marshaller has no
                // value to write for the attribute.
                if (!target.hasServerId()) { return null; }
                return java.lang.Integer.valueOf(target.getServerId());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ServerInfo target = (ServerInfo) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // For example, Integer 7 becomes setServerId(7). A null value returns early,
                    // so any earlier serverId stays set. A non-Integer value fails the cast and
                    // surfaces as an IllegalStateException that carries only ex.toString().
                    target.setServerId( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // An attribute value is converted from its text, so there is no child object to
                // create here.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _serverId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _processId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_processId", "processId", org.exolab.castor.xml.NodeType.Attribute);
        // processId is a plain String that is passed straight to the setter. A null value
        // therefore sets the field to null, unlike serverId, which ignores null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ServerInfo target = (ServerInfo) object;
                return target.getProcessId();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ServerInfo target = (ServerInfo) object;
                    target.setProcessId( (java.lang.String) value);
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
        
        //-- validation code for: _processId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _location
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_location", "location", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // location follows the same String pattern as processId.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ServerInfo target = (ServerInfo) object;
                return target.getLocation();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ServerInfo target = (ServerInfo) object;
                    target.setLocation( (java.lang.String) value);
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
        
        //-- validation code for: _location
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // After this descriptor is registered, the constructor ends with no element descriptors,
        // so serverInfo carries attributes only.
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is given, so Castor applies its default.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // No parent descriptor, so every mapped field comes from this constructor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Ties this descriptor to ServerInfo. Castor casts the handler's object argument to that
        // type, so the two must agree.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.server.ServerInfo.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        // nsPrefix and nsURI are never assigned, so the element is written and matched without a
        // namespace.
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // Returns the descriptor itself, so validating a ServerInfo runs the FieldValidators
        // registered in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

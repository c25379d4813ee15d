/*
 * Tells Castor how a RemoteMachine maps to a remoteMachine element whose data is carried only in
 * attributes: name, address, port, workspace, parameters, encryptionProtocol and firewallProtocol.
 * The constructor registers one attribute descriptor per property, pairing an XMLFieldHandler that
 * calls the matching getter and setter with a FieldValidator; no element descriptors are added.
 * Port is an optional primitive tracked through hasPort and deletePort, and the two protocol
 * attributes pass through EnumFieldHandler so that text converts to their types. The remaining
 * methods return fixed class-level facts that Castor queries during marshalling and validation.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class RemoteMachineDescriptor.
 */
public class RemoteMachineDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public RemoteMachineDescriptor() {
        super();
        xmlName = "remoteMachine";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every attribute. Each descriptor is registered before
        // desc is reassigned, and its validator is attached afterwards; this still takes effect
        // because the registered descriptor is the same object.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // Flags the String value as immutable, so a change is applied by setting a new value
        // rather than altering the existing one.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                RemoteMachine target = (RemoteMachine) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    RemoteMachine target = (RemoteMachine) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, such as a ClassCastException when the value is not a String, is
                    // rethrown as IllegalStateException with only the original's text and no
                    // cause.
                    throw new IllegalStateException(ex.toString());
                }
            }
            // No object is created for this attribute; its value is handed in whole through
            // setValue.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registration order here only fixes the order in which descriptors are listed; attributes
        // carry no sequence in XML.
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence limits or required flag are set on this validator, so this descriptor
        // alone does not demand a name attribute.
        desc.setValidator(fieldValidator);
        
        //-- _address
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_address", "address", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                RemoteMachine target = (RemoteMachine) object;
                return target.getAddress();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    RemoteMachine target = (RemoteMachine) object;
                    // Same pattern as name: the attribute text is cast to String and stored
                    // through setAddress.
                    target.setAddress( (java.lang.String) value);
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
        
        //-- validation code for: _address
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _port
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_port", "port", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                RemoteMachine target = (RemoteMachine) object;
                // hasPort separates unset from zero: with no port set, getValue returns null so
                // the attribute is left out, while a port set to 0 yields Integer 0 and is written
                // as port="0".
                if (!target.hasPort()) { return null; }
                return java.lang.Integer.valueOf(target.getPort());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    RemoteMachine target = (RemoteMachine) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears the port through deletePort, so hasPort becomes
                        // false again instead of unboxing null, which would throw.
                        target.deletePort();
                        return;
                    }
                    // Castor supplies the converted Integer, so for port="8080" the value 8080 is
                    // unboxed here into setPort.
                    target.setPort( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _port
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _workspace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_workspace", "workspace", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                RemoteMachine target = (RemoteMachine) object;
                // Workspace and parameters below follow the String attribute pattern, each read
                // and written through its own getter and setter.
                return target.getWorkspace();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    RemoteMachine target = (RemoteMachine) object;
                    target.setWorkspace( (java.lang.String) value);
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
        
        //-- validation code for: _workspace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _parameters
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_parameters", "parameters", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                RemoteMachine target = (RemoteMachine) object;
                return target.getParameters();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    RemoteMachine target = (RemoteMachine) object;
                    target.setParameters( (java.lang.String) value);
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
        
        //-- validation code for: _parameters
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _encryptionProtocol
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.EncryptionProtocol.class, "_encryptionProtocol", "encryptionProtocol", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler works with already converted EncryptionProtocol objects and is not
        // installed on the descriptor directly.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                RemoteMachine target = (RemoteMachine) object;
                return target.getEncryptionProtocol();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    RemoteMachine target = (RemoteMachine) object;
                    target.setEncryptionProtocol( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.EncryptionProtocol) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler wraps the typed handler: it converts the attribute text to an
        // EncryptionProtocol when reading and back to text when writing, while the inner handler
        // performs the get and set on the RemoteMachine.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.EncryptionProtocol.class, handler));
        // Marked immutable after the handler is installed, as with the String attributes.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _encryptionProtocol
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _firewallProtocol
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.FirewallProtocol.class, "_firewallProtocol", "firewallProtocol", org.exolab.castor.xml.NodeType.Attribute);
        // Typed handler for FirewallProtocol, wrapped below in the same way as the encryption
        // protocol.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                RemoteMachine target = (RemoteMachine) object;
                return target.getFirewallProtocol();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    RemoteMachine target = (RemoteMachine) object;
                    target.setFirewallProtocol( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.FirewallProtocol) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler converts between the firewallProtocol attribute text and the
        // FirewallProtocol type around the inner handler.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.FirewallProtocol.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _firewallProtocol
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode and, below, no parent class descriptor, so RemoteMachine is described
        // entirely by this class.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // Nothing in this class assigns identity, so this returns null and RemoteMachine has no
        // identity field.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // The class that Castor pairs with the remoteMachine element when it creates and fills
        // instances.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        // nsPrefix and nsURI are not assigned in this class, so both return null and the element
        // is handled without a namespace.
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor validates itself, checking each attribute against the FieldValidator
        // attached in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns "remoteMachine", the element name set in the constructor.
        return xmlName;
    }

}

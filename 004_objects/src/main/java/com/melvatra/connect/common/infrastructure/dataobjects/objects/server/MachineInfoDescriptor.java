/*
 * Tells Castor how a MachineInfo maps to XML: an element named machineInfo with seven attributes
 * and no child elements. The constructor builds one field descriptor per attribute, in the order
 * name, IP, port, firewall, username, password, bindingName. Each gets an anonymous handler that
 * reads through a MachineInfo getter and writes through the matching setter, plus a field
 * validator. Castor uses these handlers for both marshal and unmarshalMachineInfo, so the
 * attribute names here and the accessor names in MachineInfo must stay in step. The other methods
 * report the mapped class and the element name, and show that there is no namespace, identity,
 * access mode or parent descriptor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.server;

/**
 * Class MachineInfoDescriptor.
 */
public class MachineInfoDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public MachineInfoDescriptor() {
        super();
        // Element name used for both writing and reading; it must match the XML exactly, case
        // included.
        xmlName = "machineInfo";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Reused for each of the seven attributes. Every block below overwrites them, registers
        // the result with addFieldDescriptor, then attaches a new validator to the same desc
        // before moving on. That order must be kept so each validator lands on its own field.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // Flags the String value as immutable, so Castor sets a whole new value rather than
        // changing one in place.
        desc.setImmutable(true);
        // Anonymous handler tied to this one field. getValue and setValue cast the object to
        // MachineInfo, so using this descriptor on another type fails at the cast.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                MachineInfo target = (MachineInfo) object;
                // Returns the field as stored, null included when no name was set.
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MachineInfo target = (MachineInfo) object;
                    // A value that is not a String throws ClassCastException here, which is
                    // rethrown as IllegalStateException carrying only its text.
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because an attribute has no child object to create; its value comes
                // from the attribute text.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence bounds are set on this validator, so the code here does not make the
        // attribute required.
        desc.setValidator(fieldValidator);
        
        //-- _IP
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_IP", "IP", org.exolab.castor.xml.NodeType.Attribute);
        // Same pattern as name, mapping the IP attribute through getIP and setIP. The attribute
        // name is upper-case IP, and XML names are case-sensitive, so ip would not match.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                MachineInfo target = (MachineInfo) object;
                return target.getIP();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MachineInfo target = (MachineInfo) object;
                    target.setIP( (java.lang.String) value);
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
        
        //-- validation code for: _IP
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _port
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_port", "port", org.exolab.castor.xml.NodeType.Attribute);
        // port stays text on both sides, so a value such as abc unmarshals without error.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                MachineInfo target = (MachineInfo) object;
                return target.getPort();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MachineInfo target = (MachineInfo) object;
                    target.setPort( (java.lang.String) value);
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
        
        //-- _firewall
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_firewall", "firewall", org.exolab.castor.xml.NodeType.Attribute);
        // Mapped the same way, through getFirewall and setFirewall.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                MachineInfo target = (MachineInfo) object;
                return target.getFirewall();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MachineInfo target = (MachineInfo) object;
                    target.setFirewall( (java.lang.String) value);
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
        
        //-- validation code for: _firewall
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _username
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_username", "username", org.exolab.castor.xml.NodeType.Attribute);
        // Read and written as a plain attribute like the rest, via getUsername and setUsername.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                MachineInfo target = (MachineInfo) object;
                return target.getUsername();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MachineInfo target = (MachineInfo) object;
                    target.setUsername( (java.lang.String) value);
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
        
        //-- validation code for: _username
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _password
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_password", "password", org.exolab.castor.xml.NodeType.Attribute);
        // Same pattern; this class applies no transformation, so the attribute carries the value
        // exactly as the object holds it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                MachineInfo target = (MachineInfo) object;
                return target.getPassword();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MachineInfo target = (MachineInfo) object;
                    target.setPassword( (java.lang.String) value);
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
        
        //-- validation code for: _password
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _bindingName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_bindingName", "bindingName", org.exolab.castor.xml.NodeType.Attribute);
        // Same pattern for bindingName, the last attribute registered.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                MachineInfo target = (MachineInfo) object;
                return target.getBindingName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MachineInfo target = (MachineInfo) object;
                    // Calls setbindingName, the lower-case-b setter in MachineInfo.
                    target.setbindingName( (java.lang.String) value);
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
        
        //-- validation code for: _bindingName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No element descriptors follow, so machineInfo is mapped with attributes only.
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null: no access mode is set for this class.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Returns null: MachineInfo is described without a parent class descriptor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // identity is never assigned, so this returns null and MachineInfo has no identity field.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Ties this descriptor to MachineInfo.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.server.MachineInfo.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        // nsPrefix and nsURI are never assigned, so the element is written and read without a
        // namespace.
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // Returns itself as the type validator, which applies the field validators attached in the
        // constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

/*
 * Maps a Machine object to a machine element. The element has string, int and boolean attributes,
 * a repeated history child element and one optional ftpConnectionInformation child element. Each
 * attribute gets a field descriptor and an anonymous handler that casts the target to Machine and
 * delegates to its accessors. Optional primitives use has and delete methods so that an unset
 * value reads as null. The two child elements are handled differently: the handlers create fresh
 * History and FtpConnectionInformation objects, and reading and writing of their own content is
 * left to their own descriptors. History children are appended one by one through addHistory. The
 * sequence compositor makes the order in which element descriptors are added significant.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.machine;

/**
 * Class MachineDescriptor.
 */
public class MachineDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Never assigned, so the machine element is reported with a null namespace URI and prefix.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned here; getIdentity always returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public MachineDescriptor() {
        super();
        // Root name for this mapping; getXMLName returns it.
        xmlName = "machine";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Reused for every field in turn. Each block must finish setting its handler and validator
        // before desc is reassigned, or the settings would go to the next field.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // Name is an immutable string attribute, made whole from the attribute text.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Machine target = (Machine) object;
                // Returns null when no name was set.
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Machine target = (Machine) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any cast or setter failure is rethrown as IllegalStateException, with the
                    // original exception's toString() as the message.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Attribute values need no new object, so this returns null.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _ip
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_ip", "ip", org.exolab.castor.xml.NodeType.Attribute);
        // The address is held as an immutable String; nothing in this descriptor checks its
        // format.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Machine target = (Machine) object;
                // Returns the address text exactly as stored.
                return target.getIp();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Machine target = (Machine) object;
                    target.setIp( (java.lang.String) value);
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
        
        //-- validation code for: _ip
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _port
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_port", "port", org.exolab.castor.xml.NodeType.Attribute);
        // Port is a primitive int (Integer.TYPE), so the handler uses hasPort and deletePort to
        // tell an unset port from 0.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Machine target = (Machine) object;
                // For an unset port this returns null, not Integer 0; a port set to 8080 comes
                // back as Integer 8080.
                if (!target.hasPort()) { return null; }
                return java.lang.Integer.valueOf(target.getPort());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Machine target = (Machine) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value unsets the port; a later getValue returns null until
                        // setPort is called again.
                        target.deletePort();
                        return;
                    }
                    // Unboxes the Integer; for example, Integer 22 calls setPort(22). A
                    // non-Integer value fails the cast and is rethrown below.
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
        
        //-- _version
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_version", "version", org.exolab.castor.xml.NodeType.Attribute);
        // Version is kept as text and marked immutable, like the other strings.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Machine target = (Machine) object;
                return target.getVersion();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Machine target = (Machine) object;
                    // Stores the version exactly as given; no parsing or comparison happens here.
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
        
        //-- _platform
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_platform", "platform", org.exolab.castor.xml.NodeType.Attribute);
        // Platform is an immutable free-form string attribute.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Machine target = (Machine) object;
                // A null result means the platform was never set.
                return target.getPlatform();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Machine target = (Machine) object;
                    target.setPlatform( (java.lang.String) value);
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
        
        //-- validation code for: _platform
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _configDaemon
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_configDaemon", "configDaemon", org.exolab.castor.xml.NodeType.Attribute);
        // configDaemon is also a plain immutable string attribute.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Machine target = (Machine) object;
                return target.getConfigDaemon();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Machine target = (Machine) object;
                    // Any String is accepted and stored unchanged.
                    target.setConfigDaemon( (java.lang.String) value);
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
        
        //-- validation code for: _configDaemon
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isNat
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isNat", "isNat", org.exolab.castor.xml.NodeType.Attribute);
        // isNat is an optional primitive boolean tracked with hasIsNat and deleteIsNat.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Machine target = (Machine) object;
                // Returns null while unset, so no isNat value is reported instead of false.
                if (!target.hasIsNat()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsNat());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Machine target = (Machine) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null clears the has-flag rather than storing false.
                        target.deleteIsNat();
                        return;
                    }
                    target.setIsNat( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isNat
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isOnline
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isOnline", "isOnline", org.exolab.castor.xml.NodeType.Attribute);
        // isOnline uses the same optional-boolean pattern.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Machine target = (Machine) object;
                // Only a value that has actually been set is returned; otherwise the result is
                // null.
                if (!target.hasIsOnline()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsOnline());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Machine target = (Machine) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // After deleteIsOnline, getValue returns null until a Boolean is set
                        // again.
                        target.deleteIsOnline();
                        return;
                    }
                    // For example, Boolean.TRUE calls setIsOnline(true) and sets the has-flag.
                    target.setIsOnline( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isOnline
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isConnectionOk
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isConnectionOk", "isConnectionOk", org.exolab.castor.xml.NodeType.Attribute);
        // isConnectionOk is another optional primitive boolean with its own has-flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Machine target = (Machine) object;
                // An unset flag gives null, keeping it distinct from a recorded false.
                if (!target.hasIsConnectionOk()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsConnectionOk());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Machine target = (Machine) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clearing through null resets only this flag; the other boolean
                        // attributes are untouched.
                        target.deleteIsConnectionOk();
                        return;
                    }
                    target.setIsConnectionOk( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isConnectionOk
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isAuthenticationOk
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isAuthenticationOk", "isAuthenticationOk", org.exolab.castor.xml.NodeType.Attribute);
        // isAuthenticationOk follows the same optional-boolean pattern.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Machine target = (Machine) object;
                // Returns null when the flag was never set.
                if (!target.hasIsAuthenticationOk()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsAuthenticationOk());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Machine target = (Machine) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteIsAuthenticationOk();
                        return;
                    }
                    // A value that is not a Boolean fails this cast, and the failure is rethrown
                    // as IllegalStateException.
                    target.setIsAuthenticationOk( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isAuthenticationOk
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isLiveMachine
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isLiveMachine", "isLiveMachine", org.exolab.castor.xml.NodeType.Attribute);
        // isLiveMachine is the last optional boolean attribute and uses hasIsLiveMachine and
        // deleteIsLiveMachine.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Machine target = (Machine) object;
                // Returns null instead of false while unset.
                if (!target.hasIsLiveMachine()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsLiveMachine());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Machine target = (Machine) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null unsets the flag and returns immediately, so the unboxing below is
                        // never reached.
                        target.deleteIsLiveMachine();
                        return;
                    }
                    target.setIsLiveMachine( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isLiveMachine
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _solution
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_solution", "solution", org.exolab.castor.xml.NodeType.Attribute);
        // Solution is an immutable string attribute.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Machine target = (Machine) object;
                return target.getSolution();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Machine target = (Machine) object;
                    // Stores the text as given; an absent attribute leaves it null.
                    target.setSolution( (java.lang.String) value);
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
        
        //-- validation code for: _solution
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _historyList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History.class, "_historyList", "history", org.exolab.castor.xml.NodeType.Element);
        // History children are elements, not attributes, so this handler deals with whole History
        // objects built by HistoryDescriptor.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Machine target = (Machine) object;
                // Returns the whole history collection from getHistory; the marshaller writes one
                // history element for each entry.
                return target.getHistory();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Machine target = (Machine) object;
                    // Called once per history child and appends rather than replaces. For example,
                    // three history elements lead to three newInstance calls and three addHistory
                    // calls, in document order.
                    target.addHistory( (com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies an empty History for each child element; its attributes are then filled
                // in through HistoryDescriptor.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History();
            }
        };
        desc.setHandler(handler);
        // Multivalued, so repeated history elements are all accepted instead of being treated as a
        // single value.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _historyList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // minOccurs 0 lets a machine element have no history children at all.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _ftpConnectionInformation
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.FtpConnectionInformation.class, "_ftpConnectionInformation", "ftpConnectionInformation", org.exolab.castor.xml.NodeType.Element);
        // ftpConnectionInformation is a single child element whose contents are handled by
        // FtpConnectionInformationDescriptor.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Machine target = (Machine) object;
                // Returns null when no connection information is attached, in which case there is
                // no child value to write.
                return target.getFtpConnectionInformation();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Machine target = (Machine) object;
                    // Replaces any previously set object, because this field holds only one value.
                    target.setFtpConnectionInformation( (com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.FtpConnectionInformation) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Creates the empty object that the child element's attributes are read into.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.FtpConnectionInformation();
            }
        };
        desc.setHandler(handler);
        // Single-valued, unlike the history list. This field was added after the history field, so
        // under the sequence compositor its element follows the history elements.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _ftpConnectionInformation
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This validator is given no occurrence limits of its own, unlike the history field's
        // minOccurs of 0.
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null, so no access mode is declared for Machine.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // There is no parent descriptor, so all attributes and elements of Machine are listed in
        // this constructor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // The class that is created and filled when a machine element is read.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine.class;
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
        // The descriptor is returned as its own TypeValidator.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

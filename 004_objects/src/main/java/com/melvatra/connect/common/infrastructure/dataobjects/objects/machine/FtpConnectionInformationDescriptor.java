/*
 * Maps FtpConnectionInformation to a ftpConnectionInformation element with eight attributes and no
 * child elements. The constructor repeats one pattern per attribute. It creates a field descriptor
 * that links the Java field name to the XML attribute name, attaches an anonymous handler that
 * casts the target and calls its getter or setter, registers the descriptor, and then gives it a
 * validator. Optional primitive booleans use has and delete methods so that an unset value can be
 * told apart from false. The transferType attribute goes through an enum wrapper handler.
 * MachineDescriptor refers to this element as a child of machine.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.machine;

/**
 * Class FtpConnectionInformationDescriptor.
 */
public class FtpConnectionInformationDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Never assigned, so the namespace URI and prefix reported for this element are always null.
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

    public FtpConnectionInformationDescriptor() {
        super();
        // The element name written when marshalling and matched when unmarshalling; it must match
        // the name MachineDescriptor uses for its child element.
        xmlName = "ftpConnectionInformation";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused by every attribute block. Each block must attach its
        // validator before desc is reassigned to the next field, otherwise the validator would
        // land on the wrong descriptor.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _ftpServer
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_ftpServer", "ftpServer", org.exolab.castor.xml.NodeType.Attribute);
        // String attributes are marked immutable so that their value is made from the attribute
        // text in one step.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                FtpConnectionInformation target = (FtpConnectionInformation) object;
                // Returns whatever the getter holds, so an unset server name comes back as null.
                return target.getFtpServer();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    FtpConnectionInformation target = (FtpConnectionInformation) object;
                    target.setFtpServer( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Cast or setter failures are turned into IllegalStateException, with the
                    // original exception's toString() as the message.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Attributes never need a new child object, so this returns null.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _ftpServer
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isAnonymous
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isAnonymous", "isAnonymous", org.exolab.castor.xml.NodeType.Attribute);
        // isAnonymous is a primitive boolean (Boolean.TYPE), so the handler uses hasIsAnonymous
        // and deleteIsAnonymous to track whether it was ever set.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                FtpConnectionInformation target = (FtpConnectionInformation) object;
                // Returns null instead of the primitive default. A bean whose flag was never set
                // yields null here, not Boolean.FALSE.
                if (!target.hasIsAnonymous()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsAnonymous());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    FtpConnectionInformation target = (FtpConnectionInformation) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears the has-flag instead of storing false. After this
                        // call, getValue returns null again until a real Boolean arrives.
                        target.deleteIsAnonymous();
                        return;
                    }
                    // Unboxes the value; for example, Boolean.TRUE calls setIsAnonymous(true). A
                    // value of any other type fails the cast and is rethrown below.
                    target.setIsAnonymous( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isAnonymous
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _username
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_username", "username", org.exolab.castor.xml.NodeType.Attribute);
        // Same immutable string handling as ftpServer.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                FtpConnectionInformation target = (FtpConnectionInformation) object;
                // Returns the stored username unchanged, or null if none was set.
                return target.getUsername();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    FtpConnectionInformation target = (FtpConnectionInformation) object;
                    // Any String, including an empty one, is stored as given; nothing in this
                    // descriptor restricts its content.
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
        // Marked immutable like the other string attributes.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                FtpConnectionInformation target = (FtpConnectionInformation) object;
                // Hands the stored value to the marshaller unchanged, as attribute text.
                return target.getPassword();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    FtpConnectionInformation target = (FtpConnectionInformation) object;
                    // A non-String value raises ClassCastException here, which the catch below
                    // converts.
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
        
        //-- _lastOpenedPath
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_lastOpenedPath", "lastOpenedPath", org.exolab.castor.xml.NodeType.Attribute);
        // Immutable string attribute; its value is taken from the attribute text as a whole.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                FtpConnectionInformation target = (FtpConnectionInformation) object;
                // A null result means the path was never set.
                return target.getLastOpenedPath();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    FtpConnectionInformation target = (FtpConnectionInformation) object;
                    // Stores the path exactly as given; no normalisation or checking happens in
                    // this handler.
                    target.setLastOpenedPath( (java.lang.String) value);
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
        
        //-- validation code for: _lastOpenedPath
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _serverType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_serverType", "serverType", org.exolab.castor.xml.NodeType.Attribute);
        // serverType is kept as a free String, unlike transferType below, which is restricted to
        // the TransferType type.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                FtpConnectionInformation target = (FtpConnectionInformation) object;
                // Returns the stored server type text, or null when unset.
                return target.getServerType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    FtpConnectionInformation target = (FtpConnectionInformation) object;
                    // Accepts any String value; its content is not checked against a list of types
                    // here.
                    target.setServerType( (java.lang.String) value);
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
        
        //-- validation code for: _serverType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _transferType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.TransferType.class, "_transferType", "transferType", org.exolab.castor.xml.NodeType.Attribute);
        // This raw handler works only with TransferType objects; the EnumFieldHandler registered
        // below converts between them and attribute text.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                FtpConnectionInformation target = (FtpConnectionInformation) object;
                // Returns the TransferType object; the wrapping handler turns it into text when
                // marshalling.
                return target.getTransferType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    FtpConnectionInformation target = (FtpConnectionInformation) object;
                    // The cast succeeds because the wrapper has already converted the attribute
                    // text into a TransferType before this setter sees it.
                    target.setTransferType( (com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.TransferType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Wraps the raw handler instead of registering it directly. Registering it directly would
        // pass the attribute's String to the TransferType cast, which would fail with
        // IllegalStateException.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.TransferType.class, handler));
        // The enum value is treated as immutable, like the string attributes.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _transferType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isFtp
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isFtp", "isFtp", org.exolab.castor.xml.NodeType.Attribute);
        // isFtp follows the same optional-boolean pattern as isAnonymous, using hasIsFtp and
        // deleteIsFtp.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                FtpConnectionInformation target = (FtpConnectionInformation) object;
                // An isFtp that was never set reads as null, so it stays distinct from an explicit
                // false.
                if (!target.hasIsFtp()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsFtp());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    FtpConnectionInformation target = (FtpConnectionInformation) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null clears the flag; a later getValue returns null rather than false.
                        target.deleteIsFtp();
                        return;
                    }
                    // For example, Boolean.FALSE stores false and sets the has-flag, so getValue
                    // then returns Boolean.FALSE rather than null.
                    target.setIsFtp( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isFtp
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null, so no access mode is declared for this class.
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
        // The Java class that is instantiated and filled when a ftpConnectionInformation element
        // is read.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.FtpConnectionInformation.class;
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
        // Returns the descriptor itself as the type validator.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

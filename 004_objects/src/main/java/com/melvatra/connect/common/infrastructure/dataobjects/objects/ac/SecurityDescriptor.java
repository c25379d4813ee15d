/*
 * Describes to Castor how a Security object maps to a security element carried entirely in
 * attributes, with no child elements. administrator and encryptionMethods are strings, and
 * anonymousClientAllowed and cachedPassword are booleans. Each attribute gets a field descriptor
 * and an anonymous handler that calls the Security getters and setters. For the two booleans, the
 * handlers consult the has-flags. An unset value therefore produces no attribute on output, and an
 * absent attribute leaves the flag unset on input. The accessor methods give the element name, no
 * namespace and Security as the Java class.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class SecurityDescriptor.
 */
public class SecurityDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Never assigned, so the namespace URI and prefix reported below are null.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned, so getIdentity returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public SecurityDescriptor() {
        super();
        // The name of the element this descriptor reads and writes.
        xmlName = "security";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Reused for each attribute; each registered descriptor keeps its own handler and
        // validator.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _administrator
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_administrator", "administrator", org.exolab.castor.xml.NodeType.Attribute);
        // A whole-string attribute set through setValue, so newInstance returns null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Security target = (Security) object;
                return target.getAdministrator();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Security target = (Security) object;
                    target.setAdministrator( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Wraps any failure, including a wrong target type, as IllegalStateException
                    // with the original toString as its message.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _administrator
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _encryptionMethods
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_encryptionMethods", "encryptionMethods", org.exolab.castor.xml.NodeType.Attribute);
        // Same whole-string pattern as administrator, applied to encryptionMethods.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Security target = (Security) object;
                return target.getEncryptionMethods();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Security target = (Security) object;
                    target.setEncryptionMethods( (java.lang.String) value);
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
        
        //-- validation code for: _encryptionMethods
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _anonymousClientAllowed
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_anonymousClientAllowed", "anonymousClientAllowed", org.exolab.castor.xml.NodeType.Attribute);
        // The field is a primitive boolean, so this handler boxes and unboxes the value and uses
        // the has-flag to represent absence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Security target = (Security) object;
                // Returning null when the flag is down keeps a never-set value from being written
                // as anonymousClientAllowed="false".
                if (!target.hasAnonymousClientAllowed()) { return null; }
                // Boxes the primitive; a value explicitly set to false still yields Boolean.FALSE
                // and is written.
                return java.lang.Boolean.valueOf(target.getAnonymousClientAllowed());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Security target = (Security) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Unboxes and calls the setter, which also raises hasAnonymousClientAllowed; a
                    // non-Boolean value ends as IllegalStateException.
                    target.setAnonymousClientAllowed( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _anonymousClientAllowed
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _cachedPassword
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_cachedPassword", "cachedPassword", org.exolab.castor.xml.NodeType.Attribute);
        // Same absent-versus-false handling, applied to cachedPassword.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Security target = (Security) object;
                // An unset cachedPassword gives null, so no attribute is emitted; after
                // setCachedPassword(false) it gives Boolean.FALSE.
                if (!target.hasCachedPassword()) { return null; }
                return java.lang.Boolean.valueOf(target.getCachedPassword());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Security target = (Security) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Goes through the setter, which raises hasCachedPassword, so a value read
                    // from XML is written again on the next marshal.
                    target.setCachedPassword( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _cachedPassword
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A default validator; no required or occurrence rule is set here for any of the four
        // attributes.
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
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Ties the descriptor to Security, the type the handlers cast their targets to.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Security.class;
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
        // The descriptor validates Security objects itself, using the field validators set in the
        // constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

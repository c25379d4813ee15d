/*
 * Tells Castor how an Authenticator maps to and from an XML element named authenticator. Its
 * content is four attributes (authenticatorType, username, password and resource) and no child
 * elements. Each is bound to an anonymous handler that calls the matching getter on write and
 * setter on read. The type attribute's handler is wrapped so the text value is turned into an
 * AuthenticatorType. The descriptor also serves as its own validator, so Authenticator.validate
 * checks against the validators attached here.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class AuthenticatorDescriptor.
 */
public class AuthenticatorDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public AuthenticatorDescriptor() {
        super();
        // getXMLName reports this, so Authenticator is written as and read from an authenticator
        // element.
        xmlName = "authenticator";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Reused for each attribute in turn. Validators are attached after registration, which
        // still works because desc refers to the registered descriptor until it is reassigned.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _authenticatorType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType.class, "_authenticatorType", "authenticatorType", org.exolab.castor.xml.NodeType.Attribute);
        // The inner handler deals only in AuthenticatorType objects. The setValue cast therefore
        // relies on the wrapper below having converted the text first.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Authenticator target = (Authenticator) object;
                return target.getAuthenticatorType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Authenticator target = (Authenticator) object;
                    target.setAuthenticatorType( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler converts between the attribute text and an AuthenticatorType around the
        // inner handler. Without it, setValue would get a String and its cast would fail.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _authenticatorType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Plain FieldValidator with no occurrence bounds set here.
        desc.setValidator(fieldValidator);
        
        //-- _username
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_username", "username", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for username. newInstance is null because the attribute's text needs no object
        // built for it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Authenticator target = (Authenticator) object;
                return target.getUsername();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Authenticator target = (Authenticator) object;
                    target.setUsername( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any setter failure, such as a non-String value failing the cast, comes back
                    // as IllegalStateException with only the original exception's text.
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
        // Handler for the password attribute. It reads and writes the value through getPassword
        // and setPassword as plain attribute text.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Authenticator target = (Authenticator) object;
                return target.getPassword();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Authenticator target = (Authenticator) object;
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
        
        //-- _resource
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_resource", "resource", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for resource, the last attribute. No element descriptors follow, so an
        // authenticator element has no mapped children.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Authenticator target = (Authenticator) object;
                return target.getResource();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Authenticator target = (Authenticator) object;
                    target.setResource( (java.lang.String) value);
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
        
        //-- validation code for: _resource
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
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

    /**
     * No parent descriptor; the authenticator mapping is complete in this constructor.
     */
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
        // Castor pairs this descriptor with Authenticator, which is what Marshaller and
        // Unmarshaller in that class rely on.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator.class;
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
        // Returning itself makes this descriptor the TypeValidator used when an Authenticator is
        // validated.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

/*
 * Maps a VersionInfo object to a versionInfo element with two string attributes, version and
 * location, for the Castor XML framework. The constructor registers one field descriptor per
 * attribute. Each descriptor holds an anonymous handler: its getValue reads the object during
 * marshalling and its setValue writes it during unmarshalling, both by casting to VersionInfo and
 * calling the matching accessor. No child elements are declared. The namespace and identity fields
 * are never assigned, so their getters always return null.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class VersionInfoDescriptor.
 */
public class VersionInfoDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Never assigned, like nsPrefix and identity, so getNameSpaceURI always returns null.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public VersionInfoDescriptor() {
        super();
        // Element name handed to Castor through getXMLName. It is the same name
        // VersionsPortsDescriptor gives its list entries.
        xmlName = "versionInfo";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Scratch variables reused for each field. Each descriptor is registered before the
        // variable is reassigned, so a later assignment never alters one already added.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _version
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_version", "version", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // A target that is not a VersionInfo raises ClassCastException here, and getValue
                // lets it escape unwrapped because only setValue catches.
                VersionInfo target = (VersionInfo) object;
                return target.getVersion();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    VersionInfo target = (VersionInfo) object;
                    target.setVersion( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, including a bad cast of the target or the value, becomes an
                    // IllegalStateException built from the original's toString text. The original
                    // is not attached as its cause.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because the attribute value is a plain String, so there is no
                // nested object for Castor to create.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _version
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence limits are set on this validator, so it adds no constraint of its own.
        desc.setValidator(fieldValidator);
        
        //-- _location
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_location", "location", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                VersionInfo target = (VersionInfo) object;
                return target.getLocation();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    VersionInfo target = (VersionInfo) object;
                    // Same wrapping as for version: a non-String value or a non-VersionInfo target
                    // ends as IllegalStateException.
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
        // There is no parent descriptor, so the version and location attributes registered above
        // are the whole mapping.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionInfo.class;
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
        // The descriptor acts as its own TypeValidator, so validating a VersionInfo runs the field
        // validators attached in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

/*
 * Tells Castor how a ResourceGovernor maps to a resourceGovernor element with no attributes and at
 * most one queryRestriction child element. The constructor registers a single field descriptor.
 * Its anonymous handler reads and writes through getQueryRestriction and setQueryRestriction. The
 * accessor methods report the element name, a null namespace and ResourceGovernor as the Java
 * class.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class ResourceGovernorDescriptor.
 */
public class ResourceGovernorDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned, so getIdentity returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public ResourceGovernorDescriptor() {
        super();
        xmlName = "resourceGovernor";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- initialize element descriptors
        
        //-- _queryRestriction
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryRestriction.class, "_queryRestriction", "queryRestriction", org.exolab.castor.xml.NodeType.Element);
        // Translates between the queryRestriction child element and the ResourceGovernor property;
        // when the property is null there is no value for the marshaller to emit.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                ResourceGovernor target = (ResourceGovernor) object;
                return target.getQueryRestriction();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    ResourceGovernor target = (ResourceGovernor) object;
                    // Replaces the current value rather than adding to it, matching the
                    // single-valued setting below.
                    target.setQueryRestriction( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryRestriction) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies the empty QueryRestriction that the unmarshaller fills from the child
                // element before passing it to setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryRestriction();
            }
        };
        desc.setHandler(handler);
        // Single-valued, so the handler stores one object, not a list.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _queryRestriction
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A validator with default settings; no occurrence bound is set explicitly for this field.
        desc.setValidator(fieldValidator);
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
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ResourceGovernor.class;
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
        // The descriptor is its own type validator, so Validator checks a ResourceGovernor through
        // the field validators registered above.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

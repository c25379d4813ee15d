/*
 * Maps PrepareStatus to a <prepareStatus> element that has an optional parametersCount attribute
 * and any number of <metadata> children, each read into a new Metadata object. The constructor
 * registers two field descriptors, whose handlers move values between XML and the object's
 * getters, setParametersCount and addMetadata. The count handler converts between the primitive
 * int and an Integer and uses null to mean "absent" in both directions. As a result,
 * PrepareStatus's has-flag survives a write followed by a read.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql;

/**
 * Class PrepareStatusDescriptor.
 */
public class PrepareStatusDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Like nsPrefix, this is never assigned here, so both namespace getters return null.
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

    public PrepareStatusDescriptor() {
        super();
        xmlName = "prepareStatus";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These locals are reused for both descriptors below; each descriptor stays registered
        // after the local is reassigned.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _parametersCount
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_parametersCount", "parametersCount", org.exolab.castor.xml.NodeType.Attribute);
        // The int field needs boxing: getValue wraps the count in an Integer and setValue unwraps
        // it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                PrepareStatus target = (PrepareStatus) object;
                // When the count is unset this returns null, so a fresh PrepareStatus is written
                // without parametersCount. After setParametersCount(3), the value 3 is returned
                // and written.
                if (!target.hasParametersCount()) { return null; }
                return java.lang.Integer.valueOf(target.getParametersCount());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    PrepareStatus target = (PrepareStatus) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // A value that is not an Integer fails this cast and is rethrown below as
                    // IllegalStateException carrying only the original exception's text.
                    target.setParametersCount( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because this handler creates nothing; Castor builds the Integer
                // from the attribute text.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _parametersCount
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _metadataList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Metadata.class, "_metadataList", "metadata", org.exolab.castor.xml.NodeType.Element);
        // For this collection, getValue returns a fresh array of all Metadata entries, while
        // setValue receives one Metadata per <metadata> child and appends it in document order.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                PrepareStatus target = (PrepareStatus) object;
                return target.getMetadata();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    PrepareStatus target = (PrepareStatus) object;
                    target.addMetadata( (Metadata) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Castor asks for a new empty Metadata for each <metadata> child, fills it, and
                // then passes it to setValue.
                return new Metadata();
            }
        };
        desc.setHandler(handler);
        // Because the field is multivalued, setValue is called once per child rather than once
        // with a collection.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _metadata
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero lets a prepareStatus with no <metadata> children still validate.
        fieldValidator.setMinOccurs(0);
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
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareStatus.class;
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
        // The descriptor serves as its own type validator for PrepareStatus.validate.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

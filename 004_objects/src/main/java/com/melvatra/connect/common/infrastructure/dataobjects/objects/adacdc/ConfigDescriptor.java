/*
 * Maps the capture Config to a config element with two attributes, datasource and getBeforeImage,
 * followed by a single pLogDatasets child element. The constructor registers one field descriptor
 * per field, in that order, each with a handler that moves values between Config's accessors and
 * Castor. The getBeforeImage handler converts between the primitive with its presence flag and a
 * nullable Boolean. As a result, a flag that was never set neither appears in output nor is set on
 * input. The descriptor returns itself as validator, so Config.validate runs the field validators
 * attached here.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc;

/**
 * Class ConfigDescriptor.
 */
public class ConfigDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public ConfigDescriptor() {
        super();
        // Uses the same element name as the acadmin Config; which class gets built depends on the
        // class that unmarshalConfig passes to the Unmarshaller.
        xmlName = "config";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _datasource
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_datasource", "datasource", org.exolab.castor.xml.NodeType.Attribute);
        // A String attribute is marked immutable, so Castor sets it whole from the attribute text,
        // and newInstance returns null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Config target = (Config) object;
                return target.getDatasource();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Config target = (Config) object;
                    target.setDatasource( (java.lang.String) value);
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
        
        //-- validation code for: _datasource
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _getBeforeImage
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_getBeforeImage", "getBeforeImage", org.exolab.castor.xml.NodeType.Attribute);
        // The field type is the primitive boolean, but this handler trades in Boolean objects so
        // that null can stand for absent.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Config target = (Config) object;
                // Returning null while the flag was never set keeps the attribute out of the
                // output; for example, a Config with only datasource set marshals without
                // getBeforeImage.
                if (!target.hasGetBeforeImage()) { return null; }
                return java.lang.Boolean.valueOf(target.getGetBeforeImage());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Config target = (Config) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Goes through setGetBeforeImage so the presence flag is raised; an attribute
                    // value of false still counts as set.
                    target.setGetBeforeImage( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    // A value that is not a Boolean ends up here as IllegalStateException holding
                    // only the cause's string.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _getBeforeImage
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _pLogDatasets
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(PLogDatasets.class, "_pLogDatasets", "pLogDatasets", org.exolab.castor.xml.NodeType.Element);
        // newInstance gives Castor an empty PLogDatasets to fill from the child element, which
        // setValue then stores on the Config.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Config target = (Config) object;
                return target.getPLogDatasets();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Config target = (Config) object;
                    target.setPLogDatasets( (PLogDatasets) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new PLogDatasets();
            }
        };
        desc.setHandler(handler);
        // Single-valued: the field holds one PLogDatasets object, not a collection.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _pLogDatasets
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No bounds are set on this validator; it runs with its default settings.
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
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc.Config.class;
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
        // Returning this makes the descriptor the TypeValidator Castor uses when validating a
        // Config.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

/*
 * Tells Castor how TempFeatures maps to XML: an element named tempFeatures whose content is a
 * sequence of zero or more tempFeature child elements, each bound to one TempFeature in the
 * object's list. The constructor registers one multivalued field descriptor. Its handler reads the
 * list as an array and adds items one at a time. The getters report the class, XML name and
 * namespace data that Castor asks for.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

public class TempFeaturesDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Like nsPrefix, this field is private and never assigned in this class, so getIdentity and
     * getNameSpacePrefix return null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public TempFeaturesDescriptor() {
        super();
        nsURI = null;
        xmlName = "tempFeatures";
        // Child elements are expected in a fixed order rather than in any order.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- _tempFeatureList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature.class, "_tempFeatureList", "tempFeature", org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object) 
                    throws java.lang.IllegalStateException
            {
                com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeatures target = (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeatures) object;
                // Returns a new array copy of the list, so Castor marshals a snapshot of the
                // entries.
                return target.getTempFeature();
            }
            public void setValue(java.lang.Object object, java.lang.Object value) 
                    throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
            {
                try {
                    com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeatures target = (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeatures) object;
                    // Castor calls this once per tempFeature it reads. Each call appends one
                    // entry, so the list grows in the order the entries are read instead of being
                    // replaced.
                    target.addTempFeature( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, such as a value that is not a TempFeature, is rethrown as
                    // IllegalStateException that carries only the original's text, not its cause
                    // or stack trace.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Gives Castor an empty TempFeature to fill before the filled object is passed to
                // setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature();
            }
        } );
        desc.setHandler(handler);
        // Multivalued makes Castor expect repeated occurrences of the field rather than one value.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _tempFeatureList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero occurrences are allowed, so an empty tempFeatures element passes validation. No
        // upper bound is set.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // No access mode and no parent class descriptor are declared; both getters return null.
        return null;
    }

    /**
     * Method getExtends
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        return null;
    }

    /**
     * Method getIdentity
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        return identity;
    }

    /**
     * Method getJavaClass
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeatures.class;
    }

    /**
     * Method getNameSpacePrefix
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return nsURI;
    }

    /**
     * Method getValidator
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor acts as its own type validator, which applies field rules such as the
        // minimum count set above.
        return this;
    }

    /**
     * Method getXMLName
     */
    public java.lang.String getXMLName(
    ) {
        return xmlName;
    }
}

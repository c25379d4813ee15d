/*
 * Supplies Castor's mapping for ProcedureColumns: an element named procedureColumns whose children
 * form a sequence, with no attribute or element fields registered, so there is no mapped content
 * and validation has nothing to check. getJavaClass binds the descriptor to ProcedureColumns, and
 * getValidator hands back the descriptor itself as the validator that ProcedureColumns.validate
 * ends up using. nsPrefix, nsURI and identity are never assigned, so their getters return null.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class ProcedureColumnsDescriptor.
 */
public class ProcedureColumnsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public ProcedureColumnsDescriptor() {
        super();
        // getXMLName returns this name, and Castor uses it as the element name on output and to
        // recognise a ProcedureColumns on input.
        xmlName = "procedureColumns";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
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
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.database.ProcedureColumns.class;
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
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

/*
 * Describes to Castor how a CDCEntry maps to a CDCEntry XML element: a name attribute, an optional
 * integer cdcType attribute, and any number of CDCElement children. The constructor registers one
 * field descriptor per mapped field, each with an anonymous handler that reads through CDCEntry
 * getters and writes through its setters. When writing XML, Castor calls getValue; when reading,
 * it calls setValue, and for children it calls newInstance first. The remaining methods report
 * fixed metadata. The namespace and identity fields are never assigned here, so their getters
 * return null.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc;

/**
 * Class CDCEntryDescriptor.
 */
public class CDCEntryDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public CDCEntryDescriptor() {
        super();
        // The element name Castor both reads and writes; the XML must use exactly this spelling
        // and case.
        xmlName = "CDCEntry";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every field below. Validators are attached after
        // addFieldDescriptor, which works only because the registered object and desc are the same
        // instance.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                CDCEntry target = (CDCEntry) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CDCEntry target = (CDCEntry) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, such as a value that is not a String, surfaces as
                    // IllegalStateException carrying only the original exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Castor converts attribute values from text, so no child object has to be
                // created.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _cdcType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_cdcType", "cdcType", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                CDCEntry target = (CDCEntry) object;
                // cdcType is a primitive int, so the has-flag tells unset apart from 0. Returning
                // null when it is unset makes Castor omit the attribute instead of writing
                // cdcType="0".
                if (!target.hasCdcType()) { return null; }
                return java.lang.Integer.valueOf(target.getCdcType());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CDCEntry target = (CDCEntry) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // For cdcType="7", Castor passes Integer 7, which is unboxed and stored
                    // through setCdcType.
                    target.setCdcType( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _cdcType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _CDCElementList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(CDCElement.class, "_CDCElementList", "CDCElement", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                CDCEntry target = (CDCEntry) object;
                // Returns the whole array; because the field is multivalued, each entry is written
                // as its own CDCElement child.
                return target.getCDCElement();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CDCEntry target = (CDCEntry) object;
                    // Runs once per CDCElement child read, so the children are appended in
                    // document order.
                    target.addCDCElement( (CDCElement) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Gives Castor an empty CDCElement to fill from the child element before it is
                // handed to setValue.
                return new CDCElement();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _CDCElement
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero children are allowed, and no maximum is set on this validator.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Null leaves the access mode to Castor's default.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // There is no parent descriptor, so only the fields registered in the constructor are
        // mapped.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCEntry.class;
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
        // The descriptor validates instances itself, applying the field validators set in the
        // constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

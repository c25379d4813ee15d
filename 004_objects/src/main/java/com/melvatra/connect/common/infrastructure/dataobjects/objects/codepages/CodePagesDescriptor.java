/*
 * Maps CodePages to a codePages element holding zero or more codePage children, each bound to a
 * CodePage. Its single field descriptor points Castor at getCodePage for writing, at newInstance
 * plus addCodePage for reading, and at a min-occurrence validator. The other methods return fixed
 * metadata, with namespace and identity left null.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.codepages;

/**
 * Class CodePagesDescriptor.
 */
public class CodePagesDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public CodePagesDescriptor() {
        super();
        // The root name that marshal writes and unmarshalCodePages expects.
        xmlName = "codePages";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- initialize element descriptors
        
        //-- _codePageList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(CodePage.class, "_codePageList", "codePage", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                CodePages target = (CodePages) object;
                // Castor iterates this array copy, writing one codePage element per entry.
                return target.getCodePage();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    CodePages target = (CodePages) object;
                    // Each parsed codePage arrives here separately and is appended, so the list
                    // keeps document order; for three children this runs three times.
                    target.addCodePage( (CodePage) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A fresh CodePage that Castor fills from the child's attributes before calling
                // setValue with it.
                return new CodePage();
            }
        };
        desc.setHandler(handler);
        // Marks the field as holding a sequence, so setValue is called per child and getValue's
        // array is written entry by entry.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _codePage
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // An empty codePages element is therefore valid and yields an empty list.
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
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.codepages.CodePages.class;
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

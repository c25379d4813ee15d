/*
 * Tells Castor how a TransactionSession maps to a transactionSession element that holds only a
 * repeated list of transactionResource child elements. When writing, the single field descriptor
 * reads the whole list through getTransactionResource. When reading, it creates a fresh
 * TransactionResource for each child, lets Castor fill it and then adds it through
 * addTransactionResource.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class TransactionSessionDescriptor.
 */
public class TransactionSessionDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public TransactionSessionDescriptor() {
        super();
        // Element name written for a TransactionSession and matched when reading one.
        xmlName = "transactionSession";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- initialize element descriptors
        
        //-- _transactionResourceList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionResource.class, "_transactionResourceList", "transactionResource", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TransactionSession target = (TransactionSession) object;
                // The returned collection is written as one transactionResource element per entry,
                // each described by TransactionResourceDescriptor.
                return target.getTransactionResource();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TransactionSession target = (TransactionSession) object;
                    // Called once per transactionResource child, so three children in the XML
                    // become three addTransactionResource calls in document order.
                    target.addTransactionResource( (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionResource) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies the empty object that Castor fills from the child element's attributes
                // before setValue adds it.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionResource();
            }
        };
        desc.setHandler(handler);
        // Multivalued makes Castor treat getValue's result as a collection of children and call
        // setValue once per item instead of once in total.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _transactionResourceList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero occurrences lets a session with no resources validate.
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
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionSession.class;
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
        // Validating a TransactionSession goes through this descriptor and its one field
        // validator.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

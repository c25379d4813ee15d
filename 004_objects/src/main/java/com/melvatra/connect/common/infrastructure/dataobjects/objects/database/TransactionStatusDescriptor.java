/*
 * Tells Castor how a TransactionStatus maps to a transactionStatus element. Its state travels as
 * an attribute, while its Xid and its sessions travel as child elements, registered in that order
 * under a sequence compositor. When reading, the state passes through an enum-converting wrapper,
 * and newInstance supplies a new Xid and new TransactionSession objects for Castor to fill before
 * each one is handed to the TransactionStatus setter or adder. When writing, the same values are
 * read back through the getters, and each session element is described in turn by
 * TransactionSessionDescriptor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class TransactionStatusDescriptor.
 */
public class TransactionStatusDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public TransactionStatusDescriptor() {
        super();
        // Name Castor writes for a TransactionStatus and matches when reading one.
        xmlName = "transactionStatus";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _transactionState
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnState.class, "_transactionState", "transactionState", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TransactionStatus target = (TransactionStatus) object;
                return target.getTransactionState();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TransactionStatus target = (TransactionStatus) object;
                    target.setTransactionState( (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnState) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // The wrapper turns the transactionState attribute text into a TrnState before the inner
        // setValue casts it, and turns the TrnState back into text when writing.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnState.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _transactionState
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _xid
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Xid.class, "_xid", "xid", org.exolab.castor.xml.NodeType.Element);
        // The descriptor for this field uses the type Xid and NodeType.Element, so the Xid is
        // written as a nested xid element rather than an attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TransactionStatus target = (TransactionStatus) object;
                return target.getXid();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TransactionStatus target = (TransactionStatus) object;
                    target.setXid( (Xid) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns a fresh Xid that Castor fills from the xid element before passing it to
                // setValue, which replaces any Xid already set.
                return new Xid();
            }
        };
        desc.setHandler(handler);
        // Single-valued, so getValue's result is written as one element rather than iterated as a
        // collection.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _xid
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _transactionSessionList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(TransactionSession.class, "_transactionSessionList", "transactionSession", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TransactionStatus target = (TransactionStatus) object;
                // Returns the copied array from getTransactionSession; Castor writes one
                // transactionSession element per entry.
                return target.getTransactionSession();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TransactionStatus target = (TransactionStatus) object;
                    // Each parsed transactionSession element arrives here separately and is
                    // appended, so document order is kept.
                    target.addTransactionSession( (TransactionSession) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // New empty session for Castor to fill, including its own transactionResource
                // children, before setValue appends it.
                return new TransactionSession();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _transactionSession
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Allows zero sessions, so a status with an empty list still validates.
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
        // Every handler in the constructor casts to this class.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionStatus.class;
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

/*
 * Tells the Castor XML framework how a TransactionResource maps to a transactionResource element
 * that carries all of its data as attributes and has no child elements. The constructor builds one
 * field descriptor per attribute. Each descriptor pairs an XML name with an anonymous handler:
 * when XML is written, the handler reads the value through a TransactionResource getter, and when
 * XML is read, it stores the value through the matching setter. Three attributes hold enumerated
 * types and are wrapped so that their text is converted to and from those types. The commit flag
 * is a primitive boolean guarded by a has-check. The getters at the end report the element name,
 * the mapped class and this descriptor as the validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class TransactionResourceDescriptor.
 */
public class TransactionResourceDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Neither this URI nor the prefix above is assigned anywhere in this class, so getNameSpaceURI
     * and getNameSpacePrefix both return null.
     */
    private java.lang.String nsURI;

    /**
     * Element name returned by getXMLName; it is assigned once, in the constructor.
     */
    private java.lang.String xmlName;

    /**
     * Not assigned in this class, so getIdentity returns null and no attribute is treated as the
     * object's identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public TransactionResourceDescriptor() {
        super();
        // The name Castor gives the element when writing a TransactionResource and matches when
        // reading one.
        xmlName = "transactionResource";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused by every field block below. Each block builds a new
        // descriptor, attaches its handler, registers it and then sets its validator. The
        // validator still takes effect after registration because the registered object is the
        // same one that desc points to.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _resourceName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_resourceName", "resourceName", org.exolab.castor.xml.NodeType.Attribute);
        // Marks the String type as immutable, so a value is always replaced whole through setValue
        // rather than changed in place.
        desc.setImmutable(true);
        // Castor calls getValue when writing XML and setValue when reading it. The object argument
        // is always cast to TransactionResource, so this handler works only with the class
        // returned by getJavaClass.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TransactionResource target = (TransactionResource) object;
                return target.getResourceName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure inside the setter, such as a ClassCastException from a value of the
                // wrong type, is rethrown as IllegalStateException holding only ex.toString(), so
                // the original stack trace is dropped.
                try {
                    TransactionResource target = (TransactionResource) object;
                    target.setResourceName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Returns null because an attribute's value is built from its text, not from a new
            // child object; only element fields, such as TransactionSession's resource list,
            // return instances here.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _resourceName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator is attached with no bounds changed, unlike the list fields in the other
        // descriptors, which call setMinOccurs(0).
        desc.setValidator(fieldValidator);
        
        //-- _username
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_username", "username", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TransactionResource target = (TransactionResource) object;
                return target.getUsername();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TransactionResource target = (TransactionResource) object;
                    target.setUsername( (java.lang.String) value);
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
        
        //-- validation code for: _username
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _transactionState
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnState.class, "_transactionState", "transactionState", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler passes TrnState objects straight through; it is not registered
        // directly but wrapped further down.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TransactionResource target = (TransactionResource) object;
                return target.getTransactionState();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TransactionResource target = (TransactionResource) object;
                    target.setTransactionState( (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnState) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler sits between Castor and the inner handler. It converts the attribute
        // text to a TrnState when reading and back to text when writing, so the setValue above
        // receives a TrnState rather than a String.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnState.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _transactionState
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _transactionStatusTimestamp
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_transactionStatusTimestamp", "transactionStatusTimestamp", org.exolab.castor.xml.NodeType.Attribute);
        // The timestamp is kept as a plain String, so this mapping applies no date parsing or
        // format check to it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TransactionResource target = (TransactionResource) object;
                return target.getTransactionStatusTimestamp();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TransactionResource target = (TransactionResource) object;
                    target.setTransactionStatusTimestamp( (java.lang.String) value);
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
        
        //-- validation code for: _transactionStatusTimestamp
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _commitConfirm
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_commitConfirm", "commitConfirm", org.exolab.castor.xml.NodeType.Attribute);
        // The field is a primitive boolean, so the value is boxed on the way out and unboxed on
        // the way in, and a has-flag stands in for null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TransactionResource target = (TransactionResource) object;
                // When the flag was never set, getValue returns null, and the commitConfirm
                // attribute is left out of the output instead of being written as false.
                if (!target.hasCommitConfirm()) { return null; }
                return java.lang.Boolean.valueOf(target.getCommitConfirm());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TransactionResource target = (TransactionResource) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Example: commitConfirm="true" arrives as Boolean.TRUE and becomes
                    // setCommitConfirm(true). A null value returns early, so a flag set earlier on
                    // the same object keeps its old value.
                    target.setCommitConfirm( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _commitConfirm
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _transactionLevelSupport
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnLevelSupport.class, "_transactionLevelSupport", "transactionLevelSupport", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TransactionResource target = (TransactionResource) object;
                return target.getTransactionLevelSupport();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TransactionResource target = (TransactionResource) object;
                    target.setTransactionLevelSupport( (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnLevelSupport) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Level support follows the TrnState pattern: the inner handler passes TrnLevelSupport
        // objects, and this EnumFieldHandler wrapper does the text conversion.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnLevelSupport.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _transactionLevelSupport
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _recoveryState
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnRecoveryState.class, "_recoveryState", "recoveryState", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TransactionResource target = (TransactionResource) object;
                return target.getRecoveryState();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TransactionResource target = (TransactionResource) object;
                    target.setRecoveryState( (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnRecoveryState) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Recovery state is wrapped the same way, so the inner setValue always receives a
        // TrnRecoveryState.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnRecoveryState.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _recoveryState
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _recoveryStatusTimestamp
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_recoveryStatusTimestamp", "recoveryStatusTimestamp", org.exolab.castor.xml.NodeType.Attribute);
        // The recovery timestamp, like the transaction timestamp, is stored as an unchecked
        // String.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TransactionResource target = (TransactionResource) object;
                return target.getRecoveryStatusTimestamp();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TransactionResource target = (TransactionResource) object;
                    target.setRecoveryStatusTimestamp( (java.lang.String) value);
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
        
        //-- validation code for: _recoveryStatusTimestamp
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null, so no access mode is declared for the mapped class.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // No base class descriptor, so TransactionResource inherits no mapped fields through this
        // descriptor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Ties this descriptor to TransactionResource; every handler above casts to that class.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionResource.class;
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
        // The descriptor acts as its own TypeValidator, so validating a TransactionResource runs
        // through the field validators attached in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

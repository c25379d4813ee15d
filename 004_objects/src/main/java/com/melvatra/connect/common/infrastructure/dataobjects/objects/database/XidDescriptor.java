/*
 * Tells Castor how to map an Xid to an XML element named "xid" and back, using three attributes
 * and no child elements. The constructor builds one field descriptor per attribute and gives each
 * an anonymous handler that reads or writes the matching Xid property. It then registers the
 * descriptor and attaches a validator. The getters at the end report the fixed class, element name
 * and validator that Castor asks for when it marshals, unmarshals or validates an Xid.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class XidDescriptor.
 */
public class XidDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Neither this nor nsPrefix is assigned anywhere in this class, so both namespace getters
     * return null.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned, so getIdentity returns null and no attribute is marked as the identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public XidDescriptor() {
        super();
        // Element name returned by getXMLName; it is the only per-instance state the constructor
        // sets besides the field descriptors.
        xmlName = "xid";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every attribute. Each block must finish with its desc,
        // including setValidator after addFieldDescriptor, before the next block reassigns it.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _formatID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_formatID", "formatID", org.exolab.castor.xml.NodeType.Attribute);
        // formatID is a primitive int, so this handler uses hasFormatID to tell an unset value
        // apart from a real 0.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Xid target = (Xid) object;
                // An unset formatID is reported as null, meaning absent, rather than as 0. If it
                // was set to 0, Integer 0 is returned instead.
                if (!target.hasFormatID()) { return null; }
                return java.lang.Integer.valueOf(target.getFormatID());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Xid target = (Xid) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // A value that is not an Integer fails this cast and ends up in the catch
                    // below.
                    target.setFormatID( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // Any failure, a ClassCastException included, is rethrown as
                    // IllegalStateException. Only the original's toString is kept, not the
                    // exception itself as the cause.
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Attributes carry simple values, so this handler never creates a child object.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _formatID
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator is applied after addFieldDescriptor, which works because it goes through
        // the same desc object that was registered. No limits are configured on it.
        desc.setValidator(fieldValidator);
        
        //-- _globalTransactionID
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_globalTransactionID", "globalTransactionID", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Xid target = (Xid) object;
                return target.getGlobalTransactionID();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Xid target = (Xid) object;
                    // A null value is passed through to the setter unchanged, unlike the formatID
                    // handler, which skips null.
                    target.setGlobalTransactionID( (java.lang.String) value);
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
        
        //-- validation code for: _globalTransactionID
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _branchQualifier
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_branchQualifier", "branchQualifier", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Follows the globalTransactionID pattern: a String attribute read and written directly
        // with no presence check.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Xid target = (Xid) object;
                return target.getBranchQualifier();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Xid target = (Xid) object;
                    target.setBranchQualifier( (java.lang.String) value);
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
        
        //-- validation code for: _branchQualifier
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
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
        // Xid is not described as extending another described class.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // The handlers above cast to this class, so objects given to this descriptor must be Xid
        // instances.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Xid.class;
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
        // The descriptor serves as its own TypeValidator, which is why every field descriptor
        // above carries a FieldValidator.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

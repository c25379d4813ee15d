/*
 * Describes to Castor XML how an UpdateStatisticsResult maps to an updateStatisticsResult element.
 * The constructor registers three attribute descriptors, datasourceName, tableName and status,
 * each with an anonymous handler whose getValue reads the property and whose setValue writes it.
 * No element descriptors are added, so the element carries only attributes. The status handler is
 * wrapped in EnumFieldHandler so that its text is converted to and from SqlStatus.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class UpdateStatisticsResultDescriptor.
 */
public class UpdateStatisticsResultDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public UpdateStatisticsResultDescriptor() {
        super();
        // Element name used both to match incoming elements and to name outgoing ones; returned by
        // getXMLName.
        xmlName = "updateStatisticsResult";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Reused for each field block; every block builds fresh objects, so the three attributes
        // share no handler or validator.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _datasourceName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_datasourceName", "datasourceName", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // An object of another type fails with ClassCastException here, because getValue
                // has no try block.
                UpdateStatisticsResult target = (UpdateStatisticsResult) object;
                return target.getDatasourceName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    UpdateStatisticsResult target = (UpdateStatisticsResult) object;
                    target.setDatasourceName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Setter or cast failures surface as IllegalStateException carrying
                    // ex.toString() as the message.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because values come from attribute text, so this handler never
                // needs to create a child object.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _datasourceName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _tableName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_tableName", "tableName", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                UpdateStatisticsResult target = (UpdateStatisticsResult) object;
                return target.getTableName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    UpdateStatisticsResult target = (UpdateStatisticsResult) object;
                    target.setTableName( (java.lang.String) value);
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
        
        //-- validation code for: _tableName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _status
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.SqlStatus.class, "_status", "status", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                UpdateStatisticsResult target = (UpdateStatisticsResult) object;
                return target.getStatus();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    UpdateStatisticsResult target = (UpdateStatisticsResult) object;
                    target.setStatus( (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.SqlStatus) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // The raw handler only deals in SqlStatus values; EnumFieldHandler turns the attribute
        // text into a SqlStatus on read and back into text on write.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.SqlStatus.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _status
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence limits are set, so only default validation applies to status.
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
        // Returns null, so no fields are inherited from another descriptor; only the three
        // attributes above are mapped.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // The class Castor instantiates when it unmarshals an updateStatisticsResult element.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.database.UpdateStatisticsResult.class;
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
        // The descriptor acts as its own TypeValidator, so validation walks the per-field
        // validators registered in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

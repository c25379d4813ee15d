/*
 * Describes to Castor how a TestDsOut maps to a testDsOut element with one optional integer
 * attribute, numberOfTables. The target field is a primitive int, so the handler tracks presence
 * through hasNumberOfTables instead of null, boxing on read and unboxing on write. The remaining
 * methods give the element name and the Java class, and return null for namespace, identity,
 * access mode and parent descriptor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class TestDsOutDescriptor.
 */
public class TestDsOutDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public TestDsOutDescriptor() {
        super();
        xmlName = "testDsOut";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _numberOfTables
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_numberOfTables", "numberOfTables", org.exolab.castor.xml.NodeType.Attribute);
        // Primitive ints cannot be null, so this handler converts between Castor's nullable
        // Integer and the int field.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TestDsOut target = (TestDsOut) object;
                // If the value was never set, this returns null, so the attribute is left out when
                // marshalling instead of being written as zero.
                if (!target.hasNumberOfTables()) { return null; }
                // Boxes the int so Castor gets an object; for example, 3 becomes Integer 3, which
                // is written as numberOfTables="3".
                return java.lang.Integer.valueOf(target.getNumberOfTables());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TestDsOut target = (TestDsOut) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Unboxes the parsed Integer; a value of any other type fails the cast and is
                    // rethrown as IllegalStateException.
                    target.setNumberOfTables( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null, since an int attribute has no child object to create.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _numberOfTables
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No bounds are set, so validation places no extra limits on numberOfTables beyond the
        // validator's defaults.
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
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TestDsOut.class;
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

/*
 * Describes to Castor how a TestDatasource maps to a testDatasource element that has a
 * datasourceName attribute and at most one dynamicBindingInfo child. Each field gets a descriptor
 * and a handler that reads through a TestDatasource getter and writes through its setter. For the
 * child element, the handler also creates the empty object for Castor to fill. The accessor
 * methods report the element name and the Java class, and return null for the namespace, identity,
 * access mode and parent descriptor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class TestDatasourceDescriptor.
 */
public class TestDatasourceDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public TestDatasourceDescriptor() {
        super();
        // This name is the element name that marshalling writes and that unmarshalling matches.
        xmlName = "testDatasource";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _datasourceName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_datasourceName", "datasourceName", org.exolab.castor.xml.NodeType.Attribute);
        // The attribute is an immutable String and is set whole from the parsed text, so
        // newInstance below is not needed for it.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TestDatasource target = (TestDatasource) object;
                return target.getDatasourceName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TestDatasource target = (TestDatasource) object;
                    // Any cast failure, whether from the object or the value, is rethrown as
                    // IllegalStateException with the original exception's text.
                    target.setDatasourceName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null, since an attribute has no child object to create.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _datasourceName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _dynamicBindingInfo
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.DynamicBindingInfo.class, "_dynamicBindingInfo", "dynamicBindingInfo", org.exolab.castor.xml.NodeType.Element);
        // This handler links the dynamicBindingInfo element to a single TestDatasource property
        // rather than a collection.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                TestDatasource target = (TestDatasource) object;
                // Returns the current child, and Castor writes one dynamicBindingInfo element for
                // it.
                return target.getDynamicBindingInfo();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    TestDatasource target = (TestDatasource) object;
                    // Uses a setter, not an adder, so each parsed element replaces any earlier
                    // value instead of accumulating.
                    target.setDynamicBindingInfo( (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.DynamicBindingInfo) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies the empty DynamicBindingInfo that Castor fills from the element and
                // then passes to setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.database.DynamicBindingInfo();
            }
        };
        desc.setHandler(handler);
        // Not multivalued, so the property holds one object rather than a list.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _dynamicBindingInfo
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence limits are set on this validator, unlike the list fields that set a
        // minimum of zero.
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
        // Castor uses this class when it creates the object during unmarshalling and when it
        // checks the type during marshalling.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TestDatasource.class;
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

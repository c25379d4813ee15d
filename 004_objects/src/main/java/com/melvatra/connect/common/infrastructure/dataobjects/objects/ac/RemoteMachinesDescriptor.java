/*
 * Describes to Castor how a RemoteMachines object maps to a remoteMachines XML element. The
 * element has one string attribute, name, and a sequence of repeated remoteMachine child elements.
 * The constructor builds one field descriptor per mapped field and registers them in order with
 * addFieldDescriptor. Each descriptor gets an anonymous handler that reads through the
 * RemoteMachines getters and writes through its setter or adder. When marshalling, Castor calls
 * getValue on each handler to produce XML. When unmarshalling, it calls newInstance to build child
 * objects and setValue to attach them. The accessor methods tie this descriptor to its element
 * name, namespace and Java class.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class RemoteMachinesDescriptor.
 */
public class RemoteMachinesDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Never assigned here, so getNameSpaceURI returns null and the element carries no namespace.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned in this class, so getIdentity always returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public RemoteMachinesDescriptor() {
        super();
        // The element name matched when reading and written when marshalling, returned by
        // getXMLName.
        xmlName = "remoteMachines";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every field in turn. Each registered descriptor keeps
        // its own handler and validator, so reassigning the locals after addFieldDescriptor does
        // not touch earlier fields.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // The String value is replaced as a whole through setValue, which is why this handler's
        // newInstance returns null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                RemoteMachines target = (RemoteMachines) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    RemoteMachines target = (RemoteMachines) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, such as a ClassCastException when the target is not a
                    // RemoteMachines, reaches the caller as an IllegalStateException whose message
                    // is the original exception's toString.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _remoteMachineList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine.class, "_remoteMachineList", "remoteMachine", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                RemoteMachines target = (RemoteMachines) object;
                // Returns the array from getRemoteMachine, so the marshaller writes one
                // remoteMachine element per entry, in list order.
                return target.getRemoteMachine();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    RemoteMachines target = (RemoteMachines) object;
                    // Called once per parsed remoteMachine element, so it appends rather than
                    // replaces; reading three such elements leaves three entries in the list.
                    target.addRemoteMachine( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Gives the unmarshaller an empty RemoteMachine to fill from the child element
                // before setValue adds it.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _remoteMachineList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero remoteMachine children is allowed, so an element with only the name attribute
        // passes validation.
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
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachines.class;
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
        // The descriptor itself serves as the type validator and checks each field against the
        // validators set in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

/*
 * Maps an InteractionSpec to and from an XML element named interactionSpec, with one
 * startTimestamp attribute followed by any number of capturedTable child elements. The constructor
 * builds one field descriptor per mapped member and gives each an anonymous handler, which reads
 * through the bean's getter and writes through its setter or adder, plus a validator. The
 * overridden accessors expose the element name, the mapped class and this object as its own type
 * validator. When reading XML, Castor calls newInstance to get a CapturedTable to fill, then calls
 * setValue once per element, which appends it to the target.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc;

/**
 * Class InteractionSpecDescriptor.
 */
public class InteractionSpecDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Like nsPrefix, this is never assigned in this class, so the namespace accessors below return
     * null.
     */
    private java.lang.String nsURI;

    /**
     * Set once in the constructor; getXMLName hands it to Castor as the element name to match when
     * reading and to write when marshalling.
     */
    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public InteractionSpecDescriptor() {
        super();
        xmlName = "interactionSpec";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for each field in turn, so each descriptor must receive
        // its handler and validator before desc is reassigned for the next field.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _startTimestamp
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_startTimestamp", "startTimestamp", org.exolab.castor.xml.NodeType.Attribute);
        // Marks the String value as immutable, so Castor replaces the value through setValue
        // rather than changing it in place.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                InteractionSpec target = (InteractionSpec) object;
                return target.getStartTimestamp();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    InteractionSpec target = (InteractionSpec) object;
                    target.setStartTimestamp( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure in the setter, including a ClassCastException when the value is
                    // not a String, comes back as an IllegalStateException that carries only the
                    // cause's toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because an attribute value is a plain String that Castor builds
                // itself, so no object has to be created for it.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _startTimestamp
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator is attached after addFieldDescriptor, which still works because desc
        // refers to the same object that was registered; no occurrence limits are set on it here.
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _capturedTableList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(CapturedTable.class, "_capturedTableList", "capturedTable", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                InteractionSpec target = (InteractionSpec) object;
                return target.getCapturedTable();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    InteractionSpec target = (InteractionSpec) object;
                    // Each capturedTable element arrives separately and goes through
                    // addCapturedTable, so three such elements produce three appended entries in
                    // document order.
                    target.addCapturedTable( (CapturedTable) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies an empty CapturedTable that Castor fills from the child element before
                // passing it to setValue.
                return new CapturedTable();
            }
        };
        desc.setHandler(handler);
        // Multivalued tells Castor this field repeats, so setValue runs once per occurrence
        // instead of once for the whole field.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _capturedTable
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // With a minimum of zero, an interactionSpec that has no capturedTable children still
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
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc.InteractionSpec.class;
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
        // The descriptor acts as its own type validator, so validation uses the field validators
        // attached in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

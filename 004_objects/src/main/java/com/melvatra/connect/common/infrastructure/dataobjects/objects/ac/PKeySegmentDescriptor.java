/*
 * Tells the Castor XML binding how to map a PKeySegment object to and from a pKeySegment element.
 * The constructor registers a String attribute named segment and a hook for arbitrary extra
 * attributes. Marshalling reads values through each handler's getValue, and unmarshalling stores
 * them through setValue. The accessor methods then answer Castor's questions about the class: the
 * fixed element name, the PKeySegment class, and null wherever no value is assigned here.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class PKeySegmentDescriptor.
 */
public class PKeySegmentDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Neither nsPrefix nor nsURI is assigned anywhere in this class, so both namespace getters
     * return null.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned, so getIdentity always returns null and no field serves as the object's
     * identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public PKeySegmentDescriptor() {
        super();
        // Element name that Castor matches when reading and writes when marshalling; changing it
        // changes the XML this class accepts.
        xmlName = "pKeySegment";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _segment
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_segment", "segment", org.exolab.castor.xml.NodeType.Attribute);
        // A String cannot be changed in place, so the value is flagged immutable and Castor sets
        // it as a whole.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                PKeySegment target = (PKeySegment) object;
                // Returns the stored value as is; an unset segment comes back as null.
                return target.getSegment();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    PKeySegment target = (PKeySegment) object;
                    target.setSegment( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure in the cast or the setter, for instance a value that is not a
                    // String, is rethrown as IllegalStateException carrying only the original
                    // exception's toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // An attribute value is built from text, so there is no child object for Castor to
                // create and null is returned.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _segment
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence bounds are set on this validator; it is attached so validation has one for
        // the segment field.
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            public java.lang.Object[] get(java.lang.Object object) {
                // Both callbacks cast to PKeySegment, so this hook works only for that class; get
                // returns the collected attributes as an array.
                return ((PKeySegment) object).getAnyAttribute();
            }
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((PKeySegment) object).addAnyAttribute(attribute);
            }
        });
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
        // Null: there is no parent class descriptor, so Castor looks up no inherited fields.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.PKeySegment.class;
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
        // The descriptor is its own type validator, checking each registered field through the
        // FieldValidator attached to it.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

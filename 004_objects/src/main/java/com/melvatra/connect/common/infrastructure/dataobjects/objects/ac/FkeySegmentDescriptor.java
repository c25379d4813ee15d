/*
 * Describes to Castor how an FkeySegment maps to an fkeySegment element whose data lives in
 * attributes. The attributes fName and pName are bound to the String getters and setters of
 * FkeySegment, and any further attributes are sent to its any-attribute list through
 * AnyAttributes. During unmarshalling Castor calls each handler's setValue with the attribute
 * value. During marshalling it calls getValue and writes the result. The constructor itself
 * registers no element descriptors.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class FkeySegmentDescriptor.
 */
public class FkeySegmentDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Like nsPrefix and identity, this field is never assigned, so its getter always returns null.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public FkeySegmentDescriptor() {
        super();
        xmlName = "fkeySegment";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _fName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_fName", "fName", org.exolab.castor.xml.NodeType.Attribute);
        // Marks the String value as immutable, so Castor supplies a whole new value through
        // setValue instead of changing one in place.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                FkeySegment target = (FkeySegment) object;
                return target.getFName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    FkeySegment target = (FkeySegment) object;
                    // Any failure inside the setter, including a ClassCastException when the value
                    // is not a String, is rethrown as IllegalStateException holding only the
                    // original message text.
                    target.setFName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because there is no child object to construct for a String
                // attribute; the value arrives complete in setValue.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _fName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A FieldValidator with no limits set, attached so that validation passes through this
        // attribute with the validator's defaults.
        desc.setValidator(fieldValidator);
        
        //-- _pName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_pName", "pName", org.exolab.castor.xml.NodeType.Attribute);
        // Same pattern as fName, reusing desc, handler and fieldValidator. The first field keeps
        // its own objects because they were attached before the variables were reassigned, and
        // this handler differs only in calling getPName and setPName.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                FkeySegment target = (FkeySegment) object;
                return target.getPName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    FkeySegment target = (FkeySegment) object;
                    target.setPName( (java.lang.String) value);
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
        
        //-- validation code for: _pName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence limits are set here either, so pName is checked only with the validator's
        // defaults.
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // Bridges AnyAttributes to the object's own list. get returns the array from
            // getAnyAttribute, and add passes each AnyNode to addAnyAttribute.
            public java.lang.Object[] get(java.lang.Object object) {
                return ((FkeySegment) object).getAnyAttribute();
            }
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((FkeySegment) object).addAnyAttribute(attribute);
            }
        });
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode, superclass descriptor or identity is declared for this class; all three
        // getters return null.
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
        // The class Castor instantiates for an fkeySegment element, and the one this descriptor
        // applies to when marshalling.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FkeySegment.class;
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
        // The descriptor acts as its own type validator through the implementation it extends.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}

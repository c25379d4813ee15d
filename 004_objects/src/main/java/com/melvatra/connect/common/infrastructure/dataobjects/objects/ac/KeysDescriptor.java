package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class KeysDescriptor.
 */
@SuppressWarnings("serial")
public class KeysDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private String nsPrefix;

    private String nsURI;

    private String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


    static Class keyClass;

    //----------------/
    //- Constructors -/
    //----------------/

    public KeysDescriptor() {
        super();
        // This name is used both to write the element and to match it on unmarshalling.
        xmlName = "keys";
        // Child elements are expected and written in the order their fields are added below.
        setCompositorAsSequence();

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- initialize element descriptors

        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            public Object[] get(Object object) {
                return ((Keys) object).getAnyAttribute();
            }
            public void add(Object object, org.exolab.castor.types.AnyNode attribute) {
                ((Keys) object).addAnyAttribute(attribute);
            }
        });
        //-- _keyList
        desc = new XMLFieldDescriptorImpl(
                (keyClass == null) ? (keyClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key")) : keyClass,
                "_keyList", "key", org.exolab.castor.xml.NodeType.Element);
        desc.setHandler(new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                Keys target = (Keys) object;
                return target.getKey();
            }

            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    Keys target = (Keys) object;
                    target.addKey((Key) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(final Object parent) {
                // A fresh Key is created for each key element and then filled from that element's
                // content.
                return new Key();
            }
        });
        // Marks the field as a list, so each key element is passed to setValue and appended.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _keyList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // Zero keys are allowed, so an empty keys element still validates.
            fieldValidator.setMinOccurs(0);
        }
        desc.setValidator(fieldValidator);
    } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.KeysDescriptor()

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extends of this class.
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no identity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so this always returns null.
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
    public Class getJavaClass() {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Keys.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    @Override
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor itself serves as the type validator for Keys.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override
    public java.lang.String getXMLName() {
        return xmlName;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}

/*
 * Tells the Castor XML framework how a Licenses object maps to a "licenses" element. The
 * constructor registers a "name" attribute and a repeated "license" child element, each with a
 * handler that reads and writes through the Licenses accessors and with its own field validator.
 * The getters then report the element name, the described class and this descriptor as its own
 * validator. The namespace and identity fields are never assigned, so they stay null.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class LicensesDescriptor.
 */
@SuppressWarnings("serial")
public class LicensesDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private String nsPrefix;

    private String nsURI;

    private String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * Filled on first use by classForName inside the constructor and reused by later instances.
     */
    static Class stringClass;

    static Class licenseClass;

    //----------------/
    //- Constructors -/
    //----------------/

    public LicensesDescriptor() {
        super();
        xmlName = "licenses";
        // Child descriptors are treated as a sequence, in the order they are added below.
        setCompositorAsSequence();

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- initialize element descriptors

        //-- _name
        desc = new XMLFieldDescriptorImpl(
                (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass,
                "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // The String attribute value is replaced as a whole through setValue rather than changed
        // in place.
        desc.setImmutable(true);
        desc.setHandler(new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                Licenses target = (Licenses) object;
                return target.getName();
            }

            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    Licenses target = (Licenses) object;
                    // Any failure here, such as a value that is not a String, surfaces as
                    // IllegalStateException carrying only the original exception's text.
                    target.setName((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(final Object parent) {
                // No instance is created here, since the attribute's String value comes from the
                // XML text itself.
                return null;
            }
        });
        addFieldDescriptor(desc);

        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            // "preserve" keeps the attribute's spaces, tabs and line breaks exactly as written.
            typeValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _licenseList
        desc = new XMLFieldDescriptorImpl(
                (licenseClass == null) ? (licenseClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.License")) : licenseClass,
                "_licenseList", "license", org.exolab.castor.xml.NodeType.Element);
        desc.setHandler(new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                Licenses target = (Licenses) object;
                // Hands the marshaller a new array built from the current list, so it can write
                // one "license" element per entry.
                return target.getLicense();
            }

            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    Licenses target = (Licenses) object;
                    // Called once per unmarshalled "license" element and appends it, so three
                    // elements in the document give a list of size 3 in the same order.
                    target.addLicense((License) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(final Object parent) {
                // Supplies the empty License that the unmarshaller fills from the element before
                // passing it to setValue.
                return new License();
            }
        });
        // Marks the field as repeatable, so each value goes through addLicense instead of
        // replacing a single value.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _licenseList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            // A "licenses" element with no "license" children still validates, and no upper bound
            // is set.
            fieldValidator.setMinOccurs(0);
        }
        desc.setValidator(fieldValidator);
    } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.LicensesDescriptor()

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
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
    public Class getJavaClass() {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Licenses.class;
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
        // This descriptor serves as its own TypeValidator, so validation runs the field validators
        // registered in the constructor.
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
            // The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError that
            // keeps it as the cause, so the constructor declares no checked exception.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}

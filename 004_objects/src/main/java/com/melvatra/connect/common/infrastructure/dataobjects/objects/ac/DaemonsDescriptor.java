package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class DaemonsDescriptor.
 */
public class DaemonsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /** Field nsPrefix */
    private java.lang.String nsPrefix;

    /** Field nsURI */
    private java.lang.String nsURI;

    /** Field xmlName */
    private java.lang.String xmlName;

    /** Field identity */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * Cached Daemon class object. It is filled lazily the first time a descriptor is built and
     * reused after that.
     */
    static Class daemonClass;

    static Class daemonsClass;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public DaemonsDescriptor() {
        super();
        xmlName = "daemons";
        // Sequence compositor: the child elements of "daemons" are expected in declared order.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        // -- initialize element descriptors

        // -- _daemonList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                daemonClass == null
                        ? daemonClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon")
                        : daemonClass, "_daemonList", "daemon",
                org.exolab.castor.xml.NodeType.Element);
        // Connects Castor to Daemons. getValue returns the whole daemon collection. setValue
        // appends one Daemon per call, so each unmarshalled daemon element adds to the list and
        // never replaces it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
                Daemons target = (Daemons) object;
                return target.getDaemon();
            }

            public void setValue(java.lang.Object object, java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    Daemons target = (Daemons) object;
                    target.addDaemon((Daemon) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, including a ClassCastException when the value is not a Daemon,
                    // is rethrown as IllegalStateException that carries only the message text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(java.lang.Object parent) {
                return new Daemon();
            }
        };
        desc.setHandler(handler);
        // Multivalued, so Castor calls setValue once for every daemon element.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        // -- validation code for: _daemonList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of 0 lets an empty daemons element pass validation.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extends
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity descriptor.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return daemonsClass == null
                ? daemonsClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemons")
                : daemonsClass;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own type validator.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        return xmlName;
    }
    /**
     * Turns a missing class into an unchecked NoClassDefFoundError with the original exception as
     * its cause. This lets the lazy class caches call it inside expressions.
     */
    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}

}

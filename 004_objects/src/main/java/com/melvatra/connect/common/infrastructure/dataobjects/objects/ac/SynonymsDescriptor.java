package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class SynonymsDescriptor.
 */
public class SynonymsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public SynonymsDescriptor() {
		super();
		// Name of the root element. nsPrefix and nsURI are never assigned, so both stay null and
		// no namespace is used.
		xmlName = "synonyms";
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.xml.XMLFieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		// -- set grouping compositor
		setCompositorAsSequence();
		// -- initialize element descriptors

		// -- _synonymList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym.class,
				"_synonymList", "synonym", org.exolab.castor.xml.NodeType.Element);
		// Castor reads the list through getValue, which returns a fresh array, and writes it
		// through setValue, once for each element it reads.
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			public java.lang.Object getValue(java.lang.Object object)
					throws java.lang.IllegalStateException {
				Synonyms target = (Synonyms) object;
				return target.getSynonym();
			}

			public void setValue(java.lang.Object object, java.lang.Object value)
					throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
				try {
					Synonyms target = (Synonyms) object;
					target
							.addSynonym((Synonym) value);
				} catch (Exception ex) {
					// Any failure in the cast or the add comes back as IllegalStateException with
					// only the message text. The original exception is not chained.
					throw new IllegalStateException(ex.toString());
				}
			}

			// Castor fills this empty Synonym from the element before passing it to setValue.
			public java.lang.Object newInstance(java.lang.Object parent) {
				return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym();
			}
		};
		desc.setHandler(handler);
		// Marks the field as a repeating element, so zero or more synonym elements map to the
		// list.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _synonymList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// With minOccurs 0 an empty list passes validation. No upper bound is set.
		fieldValidator.setMinOccurs(0);
		desc.setValidator(fieldValidator);
	} // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.SynonymsDescriptor()

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		// Returning null from this and getExtends means no access mode and no parent class
		// descriptor.
		return null;
	} // -- org.exolab.castor.mapping.AccessMode getAccessMode()

	/**
	 * Method getExtends.
	 * 
	 * @return the class descriptor of the class extended by this class.
	 */
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return null;
	} // -- org.exolab.castor.mapping.ClassDescriptor getExtends()

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no identity.
	 */
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// identity is never assigned in this class, so this returns null.
		return identity;
	} // -- org.exolab.castor.mapping.FieldDescriptor getIdentity()

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	public java.lang.Class getJavaClass() {
		return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonyms.class;
	} // -- java.lang.Class getJavaClass()

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	} // -- java.lang.String getNameSpacePrefix()

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and unmarshaling as XML.
	 */
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	} // -- java.lang.String getNameSpaceURI()

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 *         ClassDescriptor.
	 */
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor acts as its own type validator for Synonyms.
		return this;
	} // -- org.exolab.castor.xml.TypeValidator getValidator()

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	public java.lang.String getXMLName() {
		return xmlName;
	} // -- java.lang.String getXMLName()

}

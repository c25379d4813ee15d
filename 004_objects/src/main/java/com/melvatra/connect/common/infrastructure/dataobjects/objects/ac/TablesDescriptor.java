package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class TablesDescriptor.
 */
public class TablesDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	private java.lang.String nsPrefix;

	/**
	 * Never assigned, so getNameSpaceURI returns null and the element is written without a
	 * namespace.
	 */
	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public TablesDescriptor() {
		super();
		// Element name written when marshaling and matched when unmarshaling.
		xmlName = "tables";

		// -- set grouping compositor
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.xml.XMLFieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		// -- initialize element descriptors

		// -- _tableList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Table.class, "_tableList", "table",
				org.exolab.castor.xml.NodeType.Element);
		handler = new org.exolab.castor.xml.XMLFieldHandler() {
			public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
				Tables target = (Tables) object;
				// Returns a copied array; Castor writes one <table> element per entry.
				return target.getTable();
			}

			public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException,
					IllegalArgumentException {
				try {
					Tables target = (Tables) object;
					// Called once per <table> element read, so tables are appended in document
					// order.
					target.addTable((Table) value);
				} catch (java.lang.Exception ex) {
					// Any failure, including a ClassCastException for a value that is not a Table,
					// is rethrown as IllegalStateException carrying only the message text.
					throw new IllegalStateException(ex.toString());
				}
			}

			public java.lang.Object newInstance(java.lang.Object parent) {
				// Castor fills this new Table from the element before passing it to setValue.
				return new Table();
			}
		};
		desc.setHandler(handler);
		// Multivalued makes Castor call setValue once per element instead of once overall.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _tableList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// Zero tables are allowed, so an empty <tables/> element passes validation; no maximum is
		// set.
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
	 * @return the extended ClassDescriptor
	 */
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// No parent descriptor, since Tables extends only Object.
		return null;
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity descriptor
	 */
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// identity is never assigned, so this returns null.
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor
	 */
	public java.lang.Class getJavaClass() {
		return Tables.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling/unmarshaling
	 *         this class
	 */
	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling/unmarshaling this
	 *         class
	 */
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 *         ClassDescriptor
	 */
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor serves as its own validator.
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described
	 */
	public java.lang.String getXMLName() {
		return xmlName;
	}
}

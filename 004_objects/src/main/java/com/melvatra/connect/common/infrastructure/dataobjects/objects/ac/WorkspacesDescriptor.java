package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

/**
 * Class WorkspacesDescriptor.
 * 
 */
public class WorkspacesDescriptor extends XMLClassDescriptorImpl {
	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field nsPrefix
	 */
	private String nsPrefix;

	/**
	 * Field nsURI
	 */
	private String nsURI;

	/**
	 * Field xmlName
	 */
	private String xmlName;

	/**
	 * Field identity
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public WorkspacesDescriptor() {
		// Builds the Castor mapping for the "workspaces" element, whose only content is a list of
		// "workspace" child elements.
		super();
		xmlName = "workspaces";
		// Child elements must follow the declared field order; with a single field this fixes only
		// where the list sits.
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.xml.XMLFieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		// -- initialize element descriptors

		// -- _workspaceList
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				workspaceClass == null ? (workspaceClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace")) : workspaceClass, "_workspaceList",
				"workspace", org.exolab.castor.xml.NodeType.Element);
		// Marshalling reads the whole workspace collection from Workspaces in one call.
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			public Object getValue(Object object) throws IllegalStateException {
				Workspaces target = (Workspaces) object;
				return target.getWorkspace();
			}

			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
				try {
					Workspaces target = (Workspaces) object;
					// Called once per unmarshalled workspace element, so items are appended in
					// document order.
					target.addWorkspace((Workspace) value);
				} catch (Exception ex) {
					// The wrapper carries only ex.toString(), not ex as its cause, so stack traces
					// show just the message.
					throw new IllegalStateException(ex.toString());
				}
			}

			// Each workspace element starts as an empty Workspace before its own content is filled
			// in.
			public Object newInstance(Object parent) {
				return new Workspace();
			}
		});
		desc.setHandler(handler);
		// Repeated workspace elements collect into one list instead of replacing each other.
		desc.setMultivalued(true);
		addFieldDescriptor(desc);

		// -- validation code for: _workspaceList
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// Zero workspace elements still validate, so an empty workspaces element is accepted.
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
	 * @return the extends describes the extends of this class.
	 */
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return null;
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return final the identity describes the identity of this class.
	 */
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// identity is not assigned in this class, so this returns null.
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return a Class which describes the java type of the class.
	 */
	public Class getJavaClass() {
		// Looked up on first call and then kept in the static field.
		return workspacesClass == null ? (workspacesClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspaces")) : workspacesClass;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	public String getNameSpacePrefix() {
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and unmarshaling as XML.
	 */
	public String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 *         ClassDescriptor.
	 */
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// This descriptor acts as its own type validator.
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	public String getXMLName() {
		return xmlName;
	}

	/**
	 * Field workspaceClass
	 */

	static Class workspaceClass;
	/**
	 * Field workspacesClass
	 */

	static Class workspacesClass;

	/**
	 * Loads the named class, failing with NoClassDefFoundError if it is
	 * missing.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A missing class surfaces as an Error, with the ClassNotFoundException kept as its
			// cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}

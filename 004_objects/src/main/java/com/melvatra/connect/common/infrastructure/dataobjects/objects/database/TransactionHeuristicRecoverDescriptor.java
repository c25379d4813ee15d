/*
 * Tells Castor how TransactionHeuristicRecover maps to XML. The constructor names the element
 * "transactionHeuristicRecover" and declares its children as a sequence. It then registers one
 * field descriptor whose handler reads and writes the Xid through the bean's getter and setter.
 * The accessors below report the mapped class, the element name and the namespace, and the
 * descriptor returns itself as the TypeValidator. The field and accessor names used here must
 * match the bean.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

public class TransactionHeuristicRecoverDescriptor extends
		org.exolab.castor.xml.util.XMLClassDescriptorImpl {
	
	/**
	 * Never assigned, so the namespace prefix and URI reported below are always null.
	 */
	private java.lang.String nsPrefix;
	
	private java.lang.String nsURI;
	
	private java.lang.String xmlName;
	
	/**
	 * Never assigned, so getIdentity always returns null.
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;
	
	public TransactionHeuristicRecoverDescriptor() {
		super();
		xmlName = "transactionHeuristicRecover";
		// Sequence compositor: child elements are taken in the order their descriptors are added,
		// which here is only xid.
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.xml.XMLFieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		//-- _xid
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				(xidClass == null) ? xidClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Xid")
						: xidClass, "_xid", "xid",
				org.exolab.castor.xml.NodeType.Element);
		// Castor reaches the field through this handler: getValue calls getXid when marshalling,
		// and setValue calls setXid when unmarshalling.
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			public Object getValue(Object object) throws IllegalStateException {
				TransactionHeuristicRecover target = (TransactionHeuristicRecover) object;
				return target.getXid();
			}
			public void setValue(Object object, Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					TransactionHeuristicRecover target = (TransactionHeuristicRecover) object;
					target.setXid((Xid) value);
				} catch (Exception ex) {
					// Any failure in the cast or the setter, for example a value that is not an
					// Xid, is rethrown as IllegalStateException carrying only the original message
					// text.
					throw new IllegalStateException(ex.toString());
				}
			}
			// Gives Castor an empty Xid to fill in when it meets an xid element during
			// unmarshalling.
			public Object newInstance(Object parent) {
				return new Xid();
			}
		});
		desc.setHandler(handler);
		// Single-valued: at most one xid element maps to the one field.
		desc.setMultivalued(false);
		addFieldDescriptor(desc);
		
		//-- validation code for: _xid
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		desc.setValidator(fieldValidator);
	}
	
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}
	
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return null;
	}
	
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return identity;
	}
	
	public Class getJavaClass() {
		return (transactionHeuristicRecoverClass == null) ? transactionHeuristicRecoverClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionHeuristicRecover")
				: transactionHeuristicRecoverClass;
	}
	
	public String getNameSpacePrefix() {
		return nsPrefix;
	}
	
	public String getNameSpaceURI() {
		return nsURI;
	}
	
	public org.exolab.castor.xml.TypeValidator getValidator() {
		return this;
	}
	
	public String getXMLName() {
		return xmlName;
	}
	
	static Class xidClass;
	
	static Class transactionHeuristicRecoverClass;
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
			
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	
}

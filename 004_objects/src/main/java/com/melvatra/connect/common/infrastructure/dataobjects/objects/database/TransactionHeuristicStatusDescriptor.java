/*
 * Describes to Castor how TransactionHeuristicStatus maps to XML: the element is named
 * "transactionHeuristicStatus", and its only field, the status, is written as an attribute named
 * "status". The constructor builds a plain handler that calls the bean's getter and setter. It
 * then wraps that handler in an EnumFieldHandler for TrnHeuristicStatus, so the attribute text and
 * the typed value are converted into each other. The remaining methods report the mapped class,
 * the element name and the namespace, which stays null because nsPrefix and nsURI are never set.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnHeuristicStatus;

public class TransactionHeuristicStatusDescriptor extends
		org.exolab.castor.xml.util.XMLClassDescriptorImpl {
	
	private java.lang.String nsPrefix;
	
	private java.lang.String nsURI;
	
	private java.lang.String xmlName;
	
	private org.exolab.castor.xml.XMLFieldDescriptor identity;
	
	public TransactionHeuristicStatusDescriptor() {
		super();
		xmlName = "transactionHeuristicStatus";
		// Unlike TransactionHeuristicRecoverDescriptor, no sequence compositor is set here; the
		// single field is an attribute, not a child element.
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.xml.XMLFieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;
		//-- _status
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				(trnHeuristicStatusClass == null) ? trnHeuristicStatusClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnHeuristicStatus")
						: trnHeuristicStatusClass,
				"_status",
				"status",
				org.exolab.castor.xml.NodeType.Attribute);
		// getValue and setValue reach the field through getStatus and setStatus; this handler is
		// not installed directly but is wrapped below.
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			public Object getValue(Object object) throws IllegalStateException {
				TransactionHeuristicStatus target = (TransactionHeuristicStatus) object;
				return target.getStatus();
			}
			public void setValue(Object object, Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					TransactionHeuristicStatus target = (TransactionHeuristicStatus) object;
					target.setStatus((TrnHeuristicStatus) value);
				} catch (Exception ex) {
					// A failed cast or setter error becomes an IllegalStateException that keeps
					// only the original message text.
					throw new IllegalStateException(ex.toString());
				}
			}
			// Returns null because no object is built for this field; the value comes from the
			// attribute text through the EnumFieldHandler below.
			public Object newInstance(Object parent) {
				return null;
			}
		});
		// The EnumFieldHandler sits between Castor and the plain handler and converts between the
		// attribute string and TrnHeuristicStatus.
		desc.setHandler(new org.exolab.castor.xml.handlers.EnumFieldHandler(
				(trnHeuristicStatusClass == null) ? trnHeuristicStatusClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnHeuristicStatus")
						: trnHeuristicStatusClass,
				handler));
		// Marks the field's value as immutable, so Castor sets it as a whole rather than filling
		// in an existing object.
		desc.setImmutable(true);
		addFieldDescriptor(desc);
		
		//-- validation code for: _status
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
		return (transactionHeuristicStatusClass == null) ? transactionHeuristicStatusClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionHeuristicStatus")
				: transactionHeuristicStatusClass;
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
	
	static Class trnHeuristicStatusClass;
	
	/**
	 * This cache is separate from the field of the same name in TransactionHeuristicStatus; each
	 * class keeps its own lookup.
	 */
	static Class transactionHeuristicStatusClass;
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
			
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	
}

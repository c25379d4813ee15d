/*
 * Castor class descriptor that maps TransactionGetStatus to a transactionGetStatus element, with
 * no namespace prefix or URI assigned. The constructor registers two field descriptors in sequence
 * order: extendedStatus as an attribute, then each Xid as a repeated xid child element. Each field
 * gets an anonymous handler that reads and writes through the TransactionGetStatus accessors, and
 * a FieldValidator that Castor applies during validation.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class TransactionGetStatusDescriptor.
 * 
 */
public class TransactionGetStatusDescriptor extends XMLClassDescriptorImpl {
	private String nsPrefix;
	private String nsURI;
	private String xmlName;
	private XMLFieldDescriptor identity;

	public TransactionGetStatusDescriptor() {
		super();
		xmlName = "transactionGetStatus";
		// Children are treated as a sequence, so the field descriptors registered below keep this
		// order.
		setCompositorAsSequence();
		{
			{ // -- _extendedStatus
				XMLFieldDescriptorImpl desc = null;
				XMLFieldHandler handler = null;
				FieldValidator fieldValidator = null;
				// Maps the boolean property to an XML attribute named extendedStatus.
				desc = new XMLFieldDescriptorImpl(boolean.class,
						"_extendedStatus", "extendedStatus",
						NodeType.Attribute);
				handler = new XMLFieldHandler() {
					// Returns null, so no attribute is written, when the flag is unset or false;
					// only a set true value yields a Boolean. For example, after
					// setExtendedStatus(false) the attribute is left out of the output.
					public Object getValue(Object object)
							throws IllegalStateException {
						TransactionGetStatus target = (TransactionGetStatus) object;
						if (!target.hasExtendedStatus())
							return null;
						if (!target.getExtendedStatus())
							return null;
						return new Boolean(target.getExtendedStatus());
					}

					// A null value clears presence through deleteExtendedStatus; any other value
					// is cast to Boolean, and every failure, including a ClassCastException, is
					// rethrown as IllegalStateException carrying the original exception's text.
					public void setValue(Object object, Object value)
							throws IllegalStateException,
							IllegalArgumentException {
						try {
							TransactionGetStatus target = (TransactionGetStatus) object;
							if (value == null) {
								target.deleteExtendedStatus();
								return;
							}
							target
									.setExtendedStatus(((Boolean) value)
											.booleanValue());
						} catch (Exception ex) {
							throw new IllegalStateException(ex.toString());
						}
					}
					// Returns null; a boolean attribute has no child object for Castor to create.
					public Object newInstance(Object parent) {
						return null;
					}
				};
				desc.setHandler(handler);
				addFieldDescriptor(desc);
				// validation code for: _extendedStatus
				fieldValidator = new FieldValidator();
				// BooleanValidator checks the attribute value as a boolean during validation.
				org.exolab.castor.xml.validators.BooleanValidator typeValidator = new org.exolab.castor.xml.validators.BooleanValidator();
				fieldValidator.setValidator(typeValidator);
				desc.setValidator(fieldValidator);
			}
			{ // -- _xidList
				XMLFieldDescriptorImpl desc = null;
				XMLFieldHandler handler = null;
				FieldValidator fieldValidator = null;
				// The Xid Class is resolved by name on first use and cached in a static field.
				desc = new XMLFieldDescriptorImpl(
						class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$Xid == null ? (class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$Xid = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Xid"))
								: class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$Xid,
						"_xidList", "xid", NodeType.Element);
				handler = new XMLFieldHandler() {
					// Hands Castor a new array of all Xid entries, from which it writes one xid
					// element per entry.
					public Object getValue(Object object)
							throws IllegalStateException {
						TransactionGetStatus target = (TransactionGetStatus) object;
						return target.getXid();
					}

					// Called for each xid element read, appending it, so entries keep document
					// order; errors are rethrown as IllegalStateException.
					public void setValue(Object object, Object value)
							throws IllegalStateException,
							IllegalArgumentException {
						try {
							TransactionGetStatus target = (TransactionGetStatus) object;
							target.addXid((Xid) value);
						} catch (Exception ex) {
							throw new IllegalStateException(ex.toString());
						}
					}
					public Object newInstance(Object parent) {
						// Gives Castor an empty Xid to fill from each xid element before setValue
						// appends it.
						return new Xid();
					}
				};
				desc.setHandler(handler);
				// Marks the field as a list, so Castor handles each element as one entry of the
				// collection.
				desc.setMultivalued(true);
				addFieldDescriptor(desc);
				// validation code for: _xidList
				fieldValidator = new FieldValidator();
				// A minimum of 0 lets the xid list be empty; no maximum is set.
				fieldValidator.setMinOccurs(0);
				desc.setValidator(fieldValidator);
			}
		}
	}

	/**
	 * No access mode is given, and getExtends reports no parent descriptor.
	 */
	public AccessMode getAccessMode() {
		return null;
	}

	public ClassDescriptor getExtends() {
		return null;
	}

	/**
	 * identity is never assigned, so this returns null.
	 */
	public FieldDescriptor getIdentity() {
		return identity;
	}

	/**
	 * Resolves the TransactionGetStatus Class on first call and caches it in a static field.
	 */
	public Class getJavaClass() {
		return class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatus == null ? (class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatus = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionGetStatus"))
				: class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatus;
	}

	public String getNameSpacePrefix() {
		return nsPrefix;
	}

	public String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * The descriptor serves as its own type validator.
	 */
	public TypeValidator getValidator() {
		return this;
	}

	public String getXMLName() {
		return xmlName;
	}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError with the original as cause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}

	static Class class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$Xid;
	static Class class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatus;
}

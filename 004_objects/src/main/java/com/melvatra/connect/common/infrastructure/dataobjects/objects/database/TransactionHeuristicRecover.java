/*
 * Holds a single Xid and converts it to and from XML with Castor. marshal writes this object to a
 * Writer or a SAX ContentHandler, and the static unmarshal method rebuilds one from a Reader.
 * validate and isValid check the object against the rules Castor finds for the class, which
 * TransactionHeuristicRecoverDescriptor supplies with the Xid as a child element named "xid".
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

public class TransactionHeuristicRecover implements java.io.Serializable {
	
	private Xid _xid;
	
	public Xid getXid() {
		return _xid;
	}
	
	/**
	 * Turns the ValidationException from validate into false, so callers get a yes or no answer
	 * without the reason.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}
	
	public void marshal(java.io.Writer out) throws MarshalException,
			ValidationException {
		Marshaller.marshal(this, out);
	}
	
	public void marshal(org.xml.sax.ContentHandler handler)
			throws java.io.IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}
	
	public void setXid(Xid xid) {
		_xid = xid;
	}
	
	public static TransactionHeuristicRecover unmarshalTransactionHeuristicRecover(java.io.Reader reader)
			throws MarshalException, ValidationException {
		// The Class object is looked up once with Class.forName and kept in the static field, so
		// later calls skip the lookup.
		return (TransactionHeuristicRecover) Unmarshaller.unmarshal(
				(transactionHeuristicRecoverClass == null) ? transactionHeuristicRecoverClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionHeuristicRecover")
						: transactionHeuristicRecoverClass, reader);
	}
	
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}
	
	static Class transactionHeuristicRecoverClass;
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
			
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as NoClassDefFoundError, an Error that needs no throws
			// clause, with the ClassNotFoundException kept as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	
}

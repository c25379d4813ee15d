/*
 * Holds one TrnHeuristicStatus value and converts it to and from XML with Castor, using marshal,
 * unmarshalTransactionHeuristicStatus and validate. TransactionHeuristicStatusDescriptor maps the
 * value to an attribute named "status" on a "transactionHeuristicStatus" element, so the status
 * travels as attribute text rather than as a nested element.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnHeuristicStatus;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

public class TransactionHeuristicStatus implements java.io.Serializable {
	
	private TrnHeuristicStatus _status;
	
	public TrnHeuristicStatus getStatus() {
		return _status;
	}
	
	/**
	 * Returns false instead of throwing when validate finds a problem, and drops the details of
	 * which rule failed.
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
	
	public void setStatus(TrnHeuristicStatus status) {
		_status = status;
	}
	
	public static TransactionHeuristicStatus unmarshalTransactionHeuristicStatus(java.io.Reader reader)
			throws MarshalException, ValidationException {
		// The Class is looked up once with Class.forName and kept in
		// transactionHeuristicStatusClass for later calls.
		return (TransactionHeuristicStatus) Unmarshaller
				.unmarshal(
						(transactionHeuristicStatusClass == null) ? transactionHeuristicStatusClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionHeuristicStatus")
								: transactionHeuristicStatusClass, reader);
	}
	
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}
	
	static Class transactionHeuristicStatusClass;
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
			
		} catch (ClassNotFoundException e) {
			// A missing class surfaces as NoClassDefFoundError, with the ClassNotFoundException
			// attached as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	
}

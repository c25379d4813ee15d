/*
 * Response object holding an ordered list of TransactionStatus entries, converted to and from XML
 * by Castor. All list methods work on one Vector created in the constructor, so the list starts
 * empty and is never null. When reading, Castor's descriptor appends entries through
 * addTransactionStatus; when writing, it reads them back through the array getter.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

public class TransactionGetStatusResponse implements Serializable {
	private Vector _transactionStatusList;

	public TransactionGetStatusResponse() {
		super();
		_transactionStatusList = new Vector();
	}
	/**
	 * Appends at the end; Vector accepts null, so a null entry is stored as given.
	 */
	public void addTransactionStatus(TransactionStatus vTransactionStatus)
			throws IndexOutOfBoundsException {
		_transactionStatusList.addElement(vTransactionStatus);
	}
	/**
	 * Inserts at index and shifts later entries up; Vector throws if index is negative or greater
	 * than the size.
	 */
	public void addTransactionStatus(int index,
			TransactionStatus vTransactionStatus)
			throws IndexOutOfBoundsException {
		_transactionStatusList.insertElementAt(vTransactionStatus, index);
	}
	public Enumeration enumerateTransactionStatus() {
		return _transactionStatusList.elements();
	}
	/**
	 * Returns the entry at index, throwing an IndexOutOfBoundsException for an index outside the
	 * list.
	 */
	public TransactionStatus getTransactionStatus(int index)
			throws IndexOutOfBoundsException {
		if ((index < 0) || (index > _transactionStatusList.size())) {
			throw new IndexOutOfBoundsException();
		}
		return (TransactionStatus) _transactionStatusList.elementAt(index);
	}
	/**
	 * Copies the entries into a new array in list order; an empty list gives a zero-length array,
	 * and changes to the array do not reach the list.
	 */
	public TransactionStatus[] getTransactionStatus() {
		int size = _transactionStatusList.size();
		TransactionStatus[] mArray = new TransactionStatus[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (TransactionStatus) _transactionStatusList
					.elementAt(index);
		}
		return mArray;
	}
	public int getTransactionStatusCount() {
		return _transactionStatusList.size();
	}
    /**
     * Any ValidationException from validate becomes false; other runtime exceptions propagate.
     */
    public boolean isValid() {
        try {
            validate();
        }
        catch (ValidationException vex) {
            return false;
        }
        return true;
    }
    /**
     * Both marshal overloads pass this object to Castor's static Marshaller, which writes it as
     * XML and may throw MarshalException or ValidationException.
     */
    public void marshal(java.io.Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }
    public void marshal(org.xml.sax.ContentHandler handler)
     throws java.io.IOException, MarshalException, ValidationException
    {
        Marshaller.marshal(this, handler);
    }
	public void removeAllTransactionStatus() {
		_transactionStatusList.removeAllElements();
	}
	/**
	 * Removes and returns the entry at index and shifts later entries down; Vector throws for an
	 * out-of-range index.
	 */
	public TransactionStatus removeTransactionStatus(int index) {
		Object obj = _transactionStatusList.elementAt(index);
		_transactionStatusList.removeElementAt(index);
		return (TransactionStatus) obj;
	}
	/**
	 * Overwrites the entry at index without changing the size, throwing an
	 * IndexOutOfBoundsException for an index outside the list.
	 */
	public void setTransactionStatus(int index,
			TransactionStatus vTransactionStatus)
			throws IndexOutOfBoundsException {

		if ((index < 0) || (index > _transactionStatusList.size())) {
			throw new IndexOutOfBoundsException();
		}
		_transactionStatusList.setElementAt(vTransactionStatus, index);
	}
	/**
	 * Clears the list, then adds the array entries in order; an empty array leaves it empty.
	 */
	public void setTransactionStatus(TransactionStatus[] transactionStatusArray) {

		_transactionStatusList.removeAllElements();
		for (int i = 0; i < transactionStatusArray.length; i++) {
			_transactionStatusList.addElement(transactionStatusArray[i]);
		}
	}
	/**
	 * Parses XML from the reader into a TransactionGetStatusResponse, resolving and caching the
	 * Class on the first call.
	 */
	public static TransactionGetStatusResponse unmarshalTransactionGetStatusResponse(
			java.io.Reader reader) throws MarshalException, ValidationException {
		return (TransactionGetStatusResponse) Unmarshaller
				.unmarshal(
						class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatusResponse == null ? (class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatusResponse = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionGetStatusResponse"))
								: class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatusResponse,
						reader);
	}
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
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

	static Class class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatusResponse;
}

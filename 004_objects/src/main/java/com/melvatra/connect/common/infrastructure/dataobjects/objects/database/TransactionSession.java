/*
 * Holds an ordered list of TransactionResource entries and converts the whole list to and from XML
 * with Castor. The list is a Vector created in the constructor and never replaced, so every method
 * works on the same instance. Callers can add, insert, replace, remove, enumerate or copy out
 * entries by index. The array getter returns a new array, while enumerateTransactionResource walks
 * the live Vector.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

public class TransactionSession implements java.io.Serializable {
	
	/**
	 * Never null after construction; entries keep insertion order unless an index is given.
	 */
	private Vector _transactionResourceList;
	
	public TransactionSession() {
		super();
		_transactionResourceList = new Vector();
	}
	
	public void addTransactionResource(
			TransactionResource vTransactionResource) throws IndexOutOfBoundsException {
		// Appends to the end; a null argument is stored as a null entry, since Vector accepts
		// nulls.
		_transactionResourceList.addElement(vTransactionResource);
	}
	
	public void addTransactionResource(int index,
			TransactionResource vTransactionResource) throws IndexOutOfBoundsException {
		// Inserts at index and shifts later entries up; Vector throws
		// ArrayIndexOutOfBoundsException, a subclass of IndexOutOfBoundsException, for an index
		// below 0 or above size.
		_transactionResourceList.insertElementAt(vTransactionResource, index);
	}
	
	public Enumeration enumerateTransactionResource() {
		// The Enumeration reads the live Vector, so adding or removing entries while walking it
		// changes what it returns.
		return _transactionResourceList.elements();
	}
	
	public TransactionResource getTransactionResource(int index)
			throws IndexOutOfBoundsException {
		
		// Negative indexes are rejected here before the Vector is reached.
		if ((index < 0) || (index > _transactionResourceList.size())) {
			throw new IndexOutOfBoundsException();
		}
		
		return (TransactionResource) _transactionResourceList.elementAt(index);
	}
	
	public TransactionResource[] getTransactionResource() {
		// Copies the entries into a new array of the current size, for example a length-3 array
		// for three entries; changing the array does not change the list.
		int size = _transactionResourceList.size();
		TransactionResource[] mArray = new TransactionResource[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (TransactionResource) _transactionResourceList
					.elementAt(index);
		}
		return mArray;
	}
	
	public int getTransactionResourceCount() {
		return _transactionResourceList.size();
	}
	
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
	
	public void removeAllTransactionResource() {
		// Clears the entries but keeps the same Vector.
		_transactionResourceList.removeAllElements();
	}
	
	public TransactionResource removeTransactionResource(int index) {
		// Reads the entry before removing it so it can be returned; an invalid index throws from
		// elementAt before anything is removed.
		Object obj = _transactionResourceList.elementAt(index);
		_transactionResourceList.removeElementAt(index);
		return (TransactionResource) obj;
	}
	
	public void setTransactionResource(int index,
			TransactionResource vTransactionResource) throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > _transactionResourceList.size())) {
			throw new IndexOutOfBoundsException();
		}
		// setElementAt replaces an entry in place and does not grow the list.
		_transactionResourceList.setElementAt(vTransactionResource, index);
	}
	
	public void setTransactionResource(TransactionResource[] transactionResourceArray) {
		
		// Replaces the whole list: it is cleared first, then each array element is appended in
		// order, so an empty array leaves the session empty. A null array throws
		// NullPointerException after the list has already been cleared.
		_transactionResourceList.removeAllElements();
		for (int i = 0; i < transactionResourceArray.length; i++) {
			_transactionResourceList.addElement(transactionResourceArray[i]);
		}
	}
	
	public static TransactionSession unmarshalTransactionSession(java.io.Reader reader)
			throws MarshalException, ValidationException {
		// The Class is looked up once and cached in transactionSessionClass for later unmarshal
		// calls.
		return (TransactionSession) Unmarshaller.unmarshal(
				(transactionSessionClass == null) ? transactionSessionClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionSession")
						: transactionSessionClass, reader);
	}
	
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}
	
	static Class transactionSessionClass;
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
			
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	
}

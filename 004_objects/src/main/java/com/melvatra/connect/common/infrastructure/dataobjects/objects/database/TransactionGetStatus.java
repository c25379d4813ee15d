/*
 * Request object holding an optional extendedStatus flag and an ordered list of Xid entries,
 * marshalled to and from XML by Castor. The list lives in one Vector created in the constructor
 * and shared by all the add, get, set, remove and enumerate methods, so it is never null. The
 * boolean is paired with a presence flag: setExtendedStatus marks it present, and
 * deleteExtendedStatus clears presence while leaving the stored value in place.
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

public class TransactionGetStatus implements Serializable {
	/**
	 * Defaults to false, and getExtendedStatus returns this value even while hasExtendedStatus is
	 * false.
	 */
	private boolean _extendedStatus = false;
	private boolean _has_extendedStatus;
	private Vector _xidList;

	public TransactionGetStatus() {
		super();
		_xidList = new Vector();
	} 
	public void addXid(Xid vXid) throws IndexOutOfBoundsException {
		_xidList.addElement(vXid);
	} 
	/**
	 * Inserts at index and shifts later entries up; Vector throws if index is negative or greater
	 * than the current size.
	 */
	public void addXid(int index, Xid vXid) throws IndexOutOfBoundsException {
		_xidList.insertElementAt(vXid, index);
	} 
	/**
	 * Clears only the presence flag; getExtendedStatus keeps returning the last value set.
	 */
	public void deleteExtendedStatus() {
		_has_extendedStatus= false;
	} 
	/**
	 * The enumeration walks the list itself, not a copy.
	 */
	public Enumeration enumerateXid() {
		return _xidList.elements();
	} 
	public boolean getExtendedStatus() {
		return _extendedStatus;
	} 
	/**
	 * Returns the entry at index, throwing an IndexOutOfBoundsException for an index outside the
	 * list.
	 */
	public Xid getXid(int index) throws IndexOutOfBoundsException {
		if ((index < 0) || (index > _xidList.size())) {
			throw new IndexOutOfBoundsException();
		}
		return (Xid) _xidList.elementAt(index);
	} 
	/**
	 * Copies the entries into a new array in list order; for an empty list the array has length 0,
	 * and resizing or refilling the array leaves the list unchanged.
	 */
	public Xid[] getXid() {
		int size = _xidList.size();
		Xid[] mArray = new Xid[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Xid) _xidList.elementAt(index);
		}
		return mArray;
	} 
	public int getXidCount() {
		return _xidList.size();
	} 
	public boolean hasExtendedStatus() {
		return _has_extendedStatus;
	} 
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	} 
	public void marshal(java.io.Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	} 
	public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	} 
	public void removeAllXid() {
		_xidList.removeAllElements();
	} 
	/**
	 * Removes and returns the entry at index and shifts later entries down; Vector throws for an
	 * out-of-range index.
	 */
	public Xid removeXid(int index) {
		Object obj = _xidList.elementAt(index);
		_xidList.removeElementAt(index);
		return (Xid) obj;
	} 
	public void setExtendedStatus(boolean extendedStatus) {
		_extendedStatus = extendedStatus;
		_has_extendedStatus = true;
	} 
	public void setXid(int index, Xid vXid) throws IndexOutOfBoundsException {
		if ((index < 0) || (index > _xidList.size())) {
			throw new IndexOutOfBoundsException();
		}
		_xidList.setElementAt(vXid, index);
	} 
	/**
	 * Replaces the whole list with the array contents in order, so an empty array leaves the list
	 * empty.
	 */
	public void setXid(Xid[] xidArray) {
		_xidList.removeAllElements();
		for (int i = 0; i < xidArray.length; i++) {
			_xidList.addElement(xidArray[i]);
		}
	} 
	/**
	 * Parses XML from the reader into a TransactionGetStatus, resolving and caching the Class on
	 * the first call.
	 */
	public static TransactionGetStatus unmarshalTransactionGetStatus(java.io.Reader reader) throws MarshalException, ValidationException {
		return (TransactionGetStatus) Unmarshaller.unmarshal(class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatus == null ? (class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatus = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionGetStatus")) : class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatus, reader);
	} 
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	} 
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}

	static Class class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatus;
}

/*
 * Holds the state of one resource taking part in a transaction: its name, its user, its
 * transaction and recovery states with a timestamp string for each, a commit-confirm flag and its
 * level of transaction support. Values are set and read through plain accessors and converted to
 * and from XML by Castor with marshal, unmarshalTransactionResource and validate.
 * TransactionSession keeps a list of these objects. The primitive commit flag is paired with a
 * second flag that records whether it was ever set, because a boolean cannot be null.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnLevelSupport;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnRecoveryState;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnState;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

public class TransactionResource implements java.io.Serializable {
	
	private String _resourceName;
	
	private String _username;
	
	private TrnState _transactionState;
	
	/**
	 * Kept as a string; this class checks no format for it, and the same holds for the recovery
	 * timestamp.
	 */
	private String _transactionStatusTimestamp;
	
	/**
	 * Defaults to false, which cannot be told apart from an explicit false without
	 * _has_commitConfirm.
	 */
	private boolean _commitConfirm;
	
	/**
	 * Becomes true on the first setCommitConfirm call and stays true, because nothing here resets
	 * it.
	 */
	private boolean _has_commitConfirm;
	
	private TrnLevelSupport _transactionLevelSupport;
	
	private TrnRecoveryState _recoveryState;
	
	private String _recoveryStatusTimestamp;
	
	/**
	 * Returns false both when the flag is unset and when it was set to false; call
	 * hasCommitConfirm to tell the two apart.
	 */
	public boolean getCommitConfirm() {
		return _commitConfirm;
	}
	
	public TrnRecoveryState getRecoveryState() {
		return _recoveryState;
	}
	
	public String getRecoveryStatusTimestamp() {
		return _recoveryStatusTimestamp;
	}
	
	public String getResourceName() {
		return _resourceName;
	}
	
	public TrnLevelSupport getTransactionLevelSupport() {
		return _transactionLevelSupport;
	}
	
	public TrnState getTransactionState() {
		return _transactionState;
	}
	
	public String getTransactionStatusTimestamp() {
		return _transactionStatusTimestamp;
	}
	
	public String getUsername() {
		return _username;
	}
	
	/**
	 * True once setCommitConfirm has been called, whatever value it was given.
	 */
	public boolean hasCommitConfirm() {
		return _has_commitConfirm;
	}
	
	/**
	 * Wraps validate and returns false on any ValidationException instead of passing the exception
	 * on.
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
	
	public void setCommitConfirm(boolean commitConfirm) {
		_commitConfirm = commitConfirm;
		// Marks the flag as present: after setCommitConfirm(false), getCommitConfirm returns false
		// and hasCommitConfirm returns true.
		_has_commitConfirm = true;
	}
	
	public void setRecoveryState(TrnRecoveryState recoveryState) {
		_recoveryState = recoveryState;
	}
	
	public void setRecoveryStatusTimestamp(String recoveryStatusTimestamp) {
		_recoveryStatusTimestamp = recoveryStatusTimestamp;
	}
	
	public void setResourceName(String resourceName) {
		_resourceName = resourceName;
	}
	
	public void setTransactionLevelSupport(TrnLevelSupport transactionLevelSupport) {
		_transactionLevelSupport = transactionLevelSupport;
	}
	
	public void setTransactionState(TrnState transactionState) {
		_transactionState = transactionState;
	}
	
	public void setTransactionStatusTimestamp(String transactionStatusTimestamp) {
		_transactionStatusTimestamp = transactionStatusTimestamp;
	}
	
	public void setUsername(String username) {
		_username = username;
	}
	
	public static TransactionResource unmarshalTransactionResource(java.io.Reader reader)
			throws MarshalException, ValidationException {
		// The Class is looked up once with Class.forName and cached in transactionResourceClass.
		return (TransactionResource) Unmarshaller.unmarshal(
				(transactionResourceClass == null) ? transactionResourceClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionResource")
						: transactionResourceClass, reader);
	}
	
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}
	
	static Class transactionResourceClass;
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
			
		} catch (ClassNotFoundException e) {
			// A missing class becomes a NoClassDefFoundError, with the original exception as its
			// cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	
}

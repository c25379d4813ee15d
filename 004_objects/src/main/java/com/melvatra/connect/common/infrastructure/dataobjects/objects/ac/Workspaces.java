/*
 * Keeps an ordered list of Workspace objects in a Vector, with append, insert, indexed get, set
 * and remove, and whole-array copy in and out. The list can be written to XML with Castor's
 * Marshaller and rebuilt from XML with unmarshalWorkspaces.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.util.Enumeration;
import java.util.Vector;

public class Workspaces
implements java.io.Serializable {

	/**
	 * Created in the constructor, so it is never null. Vector accepts both null elements and
	 * duplicates.
	 */
	private Vector _workspaceList;


	public Workspaces() {
		super();
		_workspaceList = new Vector();
	}

	public void addWorkspace(Workspace vWorkspace)
	throws IndexOutOfBoundsException {
		_workspaceList.addElement(vWorkspace);
	}


	/**
	 * Inserting shifts the element at index and every one after it up by one; Vector rejects an
	 * index above the current size.
	 */
	public void addWorkspace(int index, Workspace vWorkspace)
	throws IndexOutOfBoundsException {
		_workspaceList.insertElementAt(vWorkspace, index);
	}


	public Enumeration enumerateWorkspace() {
		return _workspaceList.elements();
	}


	public Workspace getWorkspace(int index)
	throws IndexOutOfBoundsException {
		if (index < 0 || index > _workspaceList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (Workspace) _workspaceList.elementAt(index);
	}


	/**
	 * Returns a new array each time, so resizing or reassigning the array leaves the list
	 * untouched, but its elements are the same Workspace objects.
	 */
	public Workspace[] getWorkspace() {
		int size = _workspaceList.size();
		Workspace[] mArray = new Workspace[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Workspace) _workspaceList.elementAt(index);
		}
		return mArray;
	}


	public int getWorkspaceCount() {
		return _workspaceList.size();
	}


	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}


	public void marshal(java.io.Writer out)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}


	public void marshal(org.xml.sax.ContentHandler handler)
	throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}


	public void removeAllWorkspace() {
		_workspaceList.clear();
	}


	/**
	 * Reads the element before removing it so it can be returned; later elements shift down by
	 * one.
	 */
	public Workspace removeWorkspace(int index) {
		Object obj = _workspaceList.elementAt(index);
		_workspaceList.removeElementAt(index);
		return (Workspace) obj;
	}


	public void setWorkspace(int index, Workspace vWorkspace)
	throws IndexOutOfBoundsException {
		if (index < 0 || index > _workspaceList.size()) {
			throw new IndexOutOfBoundsException();
		}
		_workspaceList.setElementAt(vWorkspace, index);
	}


	/**
	 * The list is cleared before the loop runs, so a null array empties the list and then throws
	 * NullPointerException.
	 */
	public void setWorkspace(Workspace[] workspaceArray) {
		//-- copy array
		_workspaceList.clear();
		for (int i = 0; i < workspaceArray.length; i++) {
			_workspaceList.addElement(workspaceArray[i]);
		}
	}


	/**
	 * Caches the resolved Class in workspacesClass on the first call, then has Castor's
	 * Unmarshaller build the list from XML.
	 */
	public static Workspaces unmarshalWorkspaces(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		return (Workspaces) org.exolab.castor.xml.Unmarshaller.unmarshal(workspacesClass == null ? (workspacesClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspaces")) : workspacesClass, reader);
	}


	public void validate()
	throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

	
	private static Class workspacesClass;
	static Class loadClass(String className) {
		try {
			return Class.forName(className); 
		} 
		catch (ClassNotFoundException e) { 
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); 
		} 
	}
}

/*
 * Groups a named, ordered list of RemoteMachine entries kept in a Vector. Entries are added,
 * replaced and removed by index, enumerated, or copied out to a typed array. setRemoteMachine with
 * an array replaces the whole list. The marshal methods, unmarshalRemoteMachines and validate pass
 * the object to Castor's Marshaller, Unmarshaller and Validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.io.Serializable;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class RemoteMachines implements Serializable {

    private String _name;

    /**
     * Created empty in the constructor and never reassigned, so it is never null; the typed add
     * and set methods put only RemoteMachine references in it.
     */
    private java.util.Vector _remoteMachineList;

    static Class remoteMachinesClass;

    public RemoteMachines() {
        super();
        _remoteMachineList = new java.util.Vector();
    }

    public void addRemoteMachine(RemoteMachine vRemoteMachine)
    throws IndexOutOfBoundsException {
        // Appends at the end; null and duplicate entries are accepted.
        _remoteMachineList.addElement(vRemoteMachine);
    }

    public void addRemoteMachine(int index, RemoteMachine vRemoteMachine)
    throws IndexOutOfBoundsException {
        // Shifts later entries up by one; Vector throws for an index below 0 or above the size.
        _remoteMachineList.insertElementAt(vRemoteMachine, index);
    }

    public java.util.Enumeration enumerateRemoteMachine() {
        return _remoteMachineList.elements();
    }

    public String getName() {
        return this._name;
    }

    public RemoteMachine getRemoteMachine(int index)
    throws IndexOutOfBoundsException {
        // A negative or too-large index throws IndexOutOfBoundsException, either from this check
        // or from Vector.elementAt.
        if (index < 0 || index > _remoteMachineList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (RemoteMachine) _remoteMachineList.elementAt(index);
    }

    public RemoteMachine[] getRemoteMachine() {
        int size = _remoteMachineList.size();
        // Builds a fresh array on each call: reordering it leaves the list unchanged, but the
        // RemoteMachine objects are the same instances.
        RemoteMachine[] mArray = new RemoteMachine[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (RemoteMachine) _remoteMachineList.elementAt(index);
        }
        return mArray;
    }

    public int getRemoteMachineCount() {
        return _remoteMachineList.size();
    }

    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException becomes false; other exceptions from validate reach the
            // caller.
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllRemoteMachine() {
        _remoteMachineList.removeAllElements();
    }

    public RemoteMachine removeRemoteMachine(int index) {
        // Relies on Vector for bounds checking, so an invalid index throws before anything is
        // removed.
        Object obj = _remoteMachineList.elementAt(index);
        _remoteMachineList.removeElementAt(index);
        return (RemoteMachine) obj;
    }

    public void setName(String name) {
        this._name = name;
    }

    public void setRemoteMachine(int index, RemoteMachine vRemoteMachine)
    throws IndexOutOfBoundsException {
        if (index < 0 || index > _remoteMachineList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _remoteMachineList.setElementAt(vRemoteMachine, index);
    }

    public void setRemoteMachine(RemoteMachine[] remoteMachineArray) {
        // Clears the list first and then copies the array in order, so the list ends up matching
        // the array.
        _remoteMachineList.removeAllElements();
        for (int i = 0; i < remoteMachineArray.length; i++) {
            _remoteMachineList.addElement(remoteMachineArray[i]);
        }
    }

    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachines unmarshalRemoteMachines(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Parses the reader into a new RemoteMachines; the class is loaded by name on first use
        // and cached in remoteMachinesClass.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachines) Unmarshaller.unmarshal(remoteMachinesClass == null ? (remoteMachinesClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachines")) : remoteMachinesClass, reader);
    }

    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }


    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }
}

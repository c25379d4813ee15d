/*
 * Carries the settings for one remote machine: name, address, optional port, workspace, parameter
 * string, and the encryption and firewall protocols. The port is a primitive paired with a
 * has-flag, so an absent port differs from a port of 0. Both protocols default to the values
 * looked up under "none". Castor's Marshaller, Unmarshaller and Validator convert the object to
 * and from XML and check it.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.EncryptionProtocol;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.FirewallProtocol;

import java.io.Serializable;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class RemoteMachine implements Serializable {

    private String _name;

    private String _address;

    private int _port;

    /**
     * True only after setPort; deletePort clears it.
     */
    private boolean _has_port;

    private String _workspace;

    private String _parameters;

    /**
     * The constructor assigns the same "none" defaults to both protocols again.
     */
    private EncryptionProtocol _encryptionProtocol = EncryptionProtocol.valueOf("none");

    private FirewallProtocol _firewallProtocol = FirewallProtocol.valueOf("none");

    static Class remoteMachineClass;

    public RemoteMachine() {
        super();
        setEncryptionProtocol( EncryptionProtocol.valueOf("none") );
        setFirewallProtocol( FirewallProtocol.valueOf("none"));
    }

    public void deletePort() {
        // Only the flag changes and the stored port number stays, so callers should check hasPort
        // before relying on getPort.
        this._has_port= false;
    }

    public String getAddress() {
        return this._address;
    }

    public EncryptionProtocol getEncryptionProtocol() {
        return this._encryptionProtocol;
    }

    public FirewallProtocol getFirewallProtocol() {
        return this._firewallProtocol;
    }

    public String getName() {
        return this._name;
    }

    public String getParameters() {
        return this._parameters;
    }

    public int getPort() {
        // Returns 0 if no port was ever set, or the last stored value after deletePort; hasPort
        // tells these cases apart.
        return this._port;
    }

    public String getWorkspace() {
        return this._workspace;
    }

    public boolean hasPort() {
        return this._has_port;
    }

    /**
     * Returns false only for ValidationException; other exceptions from validate reach the caller.
     */
    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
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

    public void setAddress(String address) {
        this._address = address;
    }

    public void setEncryptionProtocol(EncryptionProtocol encryptionProtocol) {
        this._encryptionProtocol = encryptionProtocol;
    }

    public void setFirewallProtocol(FirewallProtocol firewallProtocol) {
        this._firewallProtocol = firewallProtocol;
    }

    public void setName(String name) {
        this._name = name;
    }

    public void setParameters(String parameters) {
        this._parameters = parameters;
    }

    public void setPort(int port) {
        // Storing a value also marks it present, and this is the only place _has_port becomes
        // true.
        this._port = port;
        this._has_port = true;
    }

    public void setWorkspace(String workspace) {
        this._workspace = workspace;
    }

    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine unmarshalRemoteMachine(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Reads XML from the reader into a new RemoteMachine, loading the class by name on first
        // use and caching it in remoteMachineClass.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine) Unmarshaller.unmarshal(remoteMachineClass == null ? (remoteMachineClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine")) : remoteMachineClass, reader);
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

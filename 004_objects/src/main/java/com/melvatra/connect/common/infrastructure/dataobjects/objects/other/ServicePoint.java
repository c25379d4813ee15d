/*
 * Castor-bound pair of a Workspace and a Binding, written as XML to a Writer or SAX handler and
 * rebuilt from a Reader by unmarshalServicePoint. ServicePointDescriptor maps the two fields to
 * the child elements workspace and binding, in that order, under a servicePoint element. validate
 * and isValid apply a Castor Validator to the current field values.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.other;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class ServicePoint
implements Serializable {
    /**
     * Both fields start null, and validation expects each one to be set, since
     * ServicePointDescriptor marks both as required.
     */
    private Workspace _workspace;
    private Binding _binding;
    // Lazily resolved class reference
    static Class servicePointClass;

    public Binding getBinding() {
        return this._binding;
    }

    public Workspace getWorkspace() {
        return this._workspace;
    }

    public boolean isValid() {
        try {
            this.validate();
            return true;
        }
        catch (ValidationException vex) {
            // Returns false only for a ValidationException; any other exception thrown by validate
            // propagates.
            return false;
        }
    }

    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void setBinding(Binding binding) {
        this._binding = binding;
    }

    public void setWorkspace(Workspace workspace) {
        this._workspace = workspace;
    }

    public static ServicePoint unmarshalServicePoint(Reader reader) throws MarshalException, ValidationException {
        // Caches the ServicePoint Class in a static field on the first call; the Reader must hold
        // a servicePoint element laid out as ServicePointDescriptor describes.
        return (ServicePoint)Unmarshaller.unmarshal(servicePointClass == null ? (servicePointClass = ServicePoint.classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.other.ServicePoint")) : servicePointClass, reader);
    }

    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

    static Class classForName(String string) {
        try {
            return Class.forName(string);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}

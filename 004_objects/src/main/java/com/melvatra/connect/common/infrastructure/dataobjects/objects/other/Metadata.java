/*
 * Castor-bound bean holding a name and a type as strings. marshal writes it as XML to a Writer or
 * a SAX ContentHandler, and unmarshalMetadata builds one from a Reader. validate checks it with a
 * Castor Validator, and isValid turns that check into a boolean.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.other;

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

public class Metadata
implements Serializable {
    private String _name;
    private String _type;
    // Lazily resolved class reference
    static Class metadataClass;

    public String getName() {
        return this._name;
    }

    public String getType() {
        return this._type;
    }

    public boolean isValid() {
        try {
            this.validate();
            return true;
        }
        catch (ValidationException vex) {
            return false;
        }
    }

    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void setName(String name) {
        this._name = name;
    }

    public void setType(String type) {
        this._type = type;
    }

    public static Metadata unmarshalMetadata(Reader reader) throws MarshalException, ValidationException {
        // The Class is resolved by name on the first call and kept in the static field for later
        // calls; a failed lookup surfaces as NoClassDefFoundError from classForName.
        return (Metadata)Unmarshaller.unmarshal(metadataClass == null ? (metadataClass = Metadata.classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.other.Metadata")) : metadataClass, reader);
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
            // Converts the checked exception into an Error so callers need not declare it, and
            // keeps the original exception as the cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}

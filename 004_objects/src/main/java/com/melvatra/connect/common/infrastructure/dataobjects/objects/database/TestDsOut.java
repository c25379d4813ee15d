/*
 * Carries a single table count and converts it to and from XML through Castor, with the same
 * marshal, unmarshal and validate entry points as the other data objects in this package. Because
 * an int cannot be null, a separate flag records whether the count was ever set.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import java.io.Serializable;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

public class TestDsOut implements Serializable {
    private int _numberOfTables;
    /**
     * Set to true only by setNumberOfTables, so a count of 0 with this flag false means no value
     * was given, while 0 with it true is a real zero.
     */
    private boolean _has_numberOfTables;
    public int getNumberOfTables() {
        return _numberOfTables;
    }
    public boolean hasNumberOfTables() {
        return _has_numberOfTables;
    }
    public boolean isValid() {
        // Any ValidationException from validate becomes false; a passing validation gives true.
        try { validate(); } catch (ValidationException vex) { return false; }
        return true;
    }
    public void marshal(java.io.Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }
    /**
     * Stores the count and marks it present in one step, so hasNumberOfTables is true from here
     * on; no method shown clears it again.
     */
    public void setNumberOfTables(int numberOfTables) {
        _numberOfTables = numberOfTables;
        _has_numberOfTables = true;
    }
    /**
     * Parses XML from the reader into a TestDsOut, resolving the Class by name on the first call
     * and reusing the cached one after that.
     */
    public static TestDsOut unmarshalTestDsOut(java.io.Reader reader) throws MarshalException, ValidationException {
        return (TestDsOut) Unmarshaller.unmarshal(class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TestDsOut == null ? (class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TestDsOut = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TestDsOut")) : class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TestDsOut, reader);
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

    static Class class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TestDsOut;
}

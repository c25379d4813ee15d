/*
 * Holds a datasource name and a DynamicBindingInfo, and converts itself to and from XML through
 * Castor. Callers fill it with the setters, then marshal it to a Writer or SAX handler, or build
 * one from a Reader with the static unmarshal method. validate and isValid run Castor's Validator
 * over the current field values, and both marshal overloads declare ValidationException as well.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import java.io.Serializable;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

public class TestDatasource implements Serializable {
	private java.lang.String _datasourceName;
	private DynamicBindingInfo _dynamicBindingInfo;
	public java.lang.String getDatasourceName() {
		return _datasourceName;
	} // -- java.lang.String getDatasourceName() 
	public DynamicBindingInfo getDynamicBindingInfo() {
		return _dynamicBindingInfo;
	} // -- DynamicBindingInfo getDynamicBindingInfo() 
	/**
	 * Turns the outcome of validate into a boolean: any ValidationException gives false, while
	 * other runtime exceptions still propagate to the caller.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	} // -- boolean isValid() 
	/**
	 * Hands this object to Castor's static Marshaller, which writes it as XML to the writer and
	 * may throw MarshalException or ValidationException.
	 */
	public void marshal(java.io.Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	} // -- void marshal(java.io.Writer) 
	public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	} // -- void marshal(org.xml.sax.ContentHandler) 
	public void setDatasourceName(java.lang.String datasourceName) {
		_datasourceName = datasourceName;
	} // -- void setDatasourceName(java.lang.String) 
	public void setDynamicBindingInfo(DynamicBindingInfo dynamicBindingInfo) {
		_dynamicBindingInfo = dynamicBindingInfo;
	} // -- void setDynamicBindingInfo(DynamicBindingInfo) 
	/**
	 * Parses XML from the reader and casts the result to TestDatasource; the Class passed to
	 * Castor is resolved through loadClass on the first call and cached in the static field below.
	 */
	public static TestDatasource unmarshalTestDatasource(java.io.Reader reader) throws MarshalException, ValidationException {
		return (TestDatasource) Unmarshaller.unmarshal(class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TestDatasource == null ? (class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TestDatasource = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TestDatasource")) : class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TestDatasource, reader);
	} // -- TestDatasource unmarshalTestDatasource(java.io.Reader) 
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	} // -- void validate() 
	/**
	 * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError with
	 * the original as its cause, so callers handle no checked exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * Cached TestDatasource Class; it stays null until unmarshalTestDatasource first needs it.
	 */
	static Class class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TestDatasource;
}

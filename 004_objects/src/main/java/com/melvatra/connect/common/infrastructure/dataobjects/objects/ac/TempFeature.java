/*
 * Holds one pair of strings, an id and a value, and moves it to and from XML through Castor.
 * marshal writes the current fields, unmarshalTempFeature builds a new instance from a Reader, and
 * validate and isValid check the object with Castor's Validator. The class reference Castor needs
 * for unmarshalling is resolved by name once and then kept in a static field.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

public class TempFeature implements java.io.Serializable {
    private java.lang.String _id;

    private java.lang.String _value;

    /**
     * Null until the first unmarshalTempFeature call stores the resolved class here for later
     * calls.
     */
    static java.lang.Class tempFeatureClass;

    public java.lang.String getId() {
        return this._id;
    }

    public java.lang.String getValue() {
        return this._value;
    }

    /**
     * A ValidationException from validate becomes false; any other exception still reaches the
     * caller.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void setId(java.lang.String id) {
        this._id = id;
    }

    public void setValue(java.lang.String value) {
        this._value = value;
    }

    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature unmarshalTempFeature(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The first call resolves the class through loadClass and caches it in tempFeatureClass;
        // later calls reuse the cached value.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature) org.exolab.castor.xml.Unmarshaller.unmarshal(((tempFeatureClass == null)?(tempFeatureClass = TempFeature.loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeature")):tempFeatureClass), reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e) {
            // A missing class is rethrown as an Error whose cause is the original
            // ClassNotFoundException, so callers need not catch a checked exception.
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
        }
    }
}

/*
 * Holds at most one QueryRestriction for a resource governor configuration. Castor's Marshaller,
 * Unmarshaller and Validator convert it to and from XML and check it.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.io.Serializable;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class ResourceGovernor implements Serializable {

    /**
     * Null until setQueryRestriction is called, so callers of getQueryRestriction must allow for
     * null.
     */
    private QueryRestriction _queryRestriction;

    static Class resourceGovernorClass;

    public ResourceGovernor() {
        super();
    }

    public QueryRestriction getQueryRestriction() {
        return this._queryRestriction;
    }

    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Reports false only for ValidationException; any other exception from validate
            // reaches the caller.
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

    public void setQueryRestriction(QueryRestriction queryRestriction) {
        // Stores the reference itself, so later changes to that QueryRestriction object show
        // through this governor.
        this._queryRestriction = queryRestriction;
    }

    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ResourceGovernor unmarshalResourceGovernor(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Parses the reader into a new ResourceGovernor; the class is loaded by name on first use
        // and cached in resourceGovernorClass.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ResourceGovernor) Unmarshaller.unmarshal(resourceGovernorClass == null ? (resourceGovernorClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ResourceGovernor")) : resourceGovernorClass, reader);
    }

    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A new Castor Validator checks this object on each call and throws ValidationException if
        // a check fails.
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

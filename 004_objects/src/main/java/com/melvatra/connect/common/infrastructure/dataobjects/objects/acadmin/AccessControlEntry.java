/*
 * Holds the three string properties of an access control entry (identity, permission and resource
 * path) as a Castor XML data object. Callers fill it through setters or build it with
 * unmarshalAccessControlEntry, then write it with either marshal overload. Castor maps the
 * properties using the companion AccessControlEntryDescriptor. validate checks the object against
 * that descriptor, and isValid turns the outcome into a boolean. All fields start null, and the
 * setters accept null.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class AccessControlEntry.
 */
public class AccessControlEntry implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _identity;

    private java.lang.String _permission;

    private java.lang.String _resourcePath;


      //----------------/
     //- Constructors -/
    //----------------/

    public AccessControlEntry() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public java.lang.String getIdentity()
    {
        return this._identity;
    }

    public java.lang.String getPermission()
    {
        return this._permission;
    }

    public java.lang.String getResourcePath()
    {
        return this._resourcePath;
    }

    /**
     * Only ValidationException is turned into false; any other exception thrown from validate
     * propagates to the caller.
     */
    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // ValidationException is declared because Castor may validate the object while marshalling
        // it.
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void setIdentity(java.lang.String identity)
    {
        this._identity = identity;
    }

    public void setPermission(java.lang.String permission)
    {
        this._permission = permission;
    }

    public void setResourcePath(java.lang.String resourcePath)
    {
        this._resourcePath = resourcePath;
    }

    public static AccessControlEntry unmarshalAccessControlEntry(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Passing the class tells Castor which type to build from the XML, so the cast matches the
        // object it returns.
        return (AccessControlEntry) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.AccessControlEntry.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is created per call, so validate holds no shared state; it applies the
        // field validators that the descriptor registers.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

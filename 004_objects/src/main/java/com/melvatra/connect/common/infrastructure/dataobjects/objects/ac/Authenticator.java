/*
 * A serializable bean holding an authenticator type, username, password and resource. Through
 * AuthenticatorDescriptor it maps to an XML element named authenticator. marshal and
 * unmarshalAuthenticator go through Castor's static Marshaller and Unmarshaller. validate and
 * isValid check the bean with Castor's Validator against that descriptor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Authenticator.
 */
public class Authenticator implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType _authenticatorType;

    private java.lang.String _username;

    private java.lang.String _password;

    private java.lang.String _resource;


      //----------------/
     //- Constructors -/
    //----------------/

    public Authenticator() {
        // The other three fields stay null until set or unmarshalled. A null value leaves its
        // attribute out when written.
        super();
        // The schema's default type: a new entry of the studio profile is encrypted by its type.
        setAuthenticatorType(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType.valueOf("datasource"));
    }


      //-----------/
     //- Methods -/
    //-----------/

    public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType getAuthenticatorType()
    {
        return this._authenticatorType;
    }

    public java.lang.String getPassword()
    {
        return this._password;
    }

    public java.lang.String getResource()
    {
        return this._resource;
    }

    public java.lang.String getUsername()
    {
        return this._username;
    }

    /**
     * Turns validation into a boolean. Any ValidationException gives false, and its detail is
     * lost.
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
        // Writes this bean as an authenticator element; the signature lets a ValidationException
        // from Castor propagate to the caller.
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void setAuthenticatorType(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType authenticatorType)
    {
        this._authenticatorType = authenticatorType;
    }

    public void setPassword(java.lang.String password)
    {
        this._password = password;
    }

    public void setResource(java.lang.String resource)
    {
        this._resource = resource;
    }

    public void setUsername(java.lang.String username)
    {
        this._username = username;
    }

    public static Authenticator unmarshalAuthenticator(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Reads an authenticator element from the reader and casts Castor's result back to
        // Authenticator.
        return (Authenticator) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator checks this object against the descriptor's field validators and throws
        // ValidationException on the first failure.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

/*
 * Holds a user's name and an Authenticators child and converts itself to and from XML through
 * Castor's static Marshaller and Unmarshaller, with UserDescriptor mapping name to an attribute
 * and authenticators to a child element. validate checks the object against that mapping, and
 * isValid turns the check into a boolean.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class User.
 */
public class User implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    /**
     * Stays null until setAuthenticators is called or the unmarshaller fills it from an
     * authenticators element.
     */
    private Authenticators _authenticators;


      //----------------/
     //- Constructors -/
    //----------------/

    public User() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public Authenticators getAuthenticators()
    {
        return this._authenticators;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public boolean isValid()
    {
        try {
            // Only ValidationException is turned into false; any other runtime failure from the
            // validator still propagates to the caller.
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
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void setAuthenticators(Authenticators authenticators)
    {
        this._authenticators = authenticators;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public static User unmarshalUser(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because the User class itself is passed as the type to build.
        return (User) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.User.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator is made on every call, so calls share no validator state.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

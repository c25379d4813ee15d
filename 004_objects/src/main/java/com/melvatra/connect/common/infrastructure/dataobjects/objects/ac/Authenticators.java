/*
 * Holds an ordered list of Authenticator objects and converts it to and from XML with Castor.
 * unmarshalAuthenticators builds an instance from a Reader, and the two marshal methods write it
 * out. validate and isValid check it against the rules AuthenticatorsDescriptor registers. The
 * list in _authenticatorList is the only state. The descriptor's field handler reads it through
 * getAuthenticator() and fills it through addAuthenticator, one call per child element, so list
 * order follows document order.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Authenticators.
 */
public class Authenticators implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _authenticatorList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Authenticators() {
        super();
        // Created here so the list is empty rather than null; with no children, getAuthenticator()
        // returns a zero-length array.
        this._authenticatorList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addAuthenticator(Authenticator vAuthenticator)
        throws java.lang.IndexOutOfBoundsException
    {
        this._authenticatorList.addElement(vAuthenticator);
    }

    public Authenticator[] getAuthenticator()
    {
        // Copies into a new array sized to the current count, so callers and the marshaller get a
        // snapshot; writing into that array does not change the list.
        int size = this._authenticatorList.size();
        Authenticator[] mArray = new Authenticator[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Authenticator) this._authenticatorList.elementAt(index);
        }
        return mArray;
    }

    public Authenticator getAuthenticator(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= this._authenticatorList.size()) {
            // Rejects a negative index or one at or past the count, e.g. index 3 on a
            // three-element list, before elementAt is reached.
            throw new IndexOutOfBoundsException();
        }
        
        return (Authenticator) this._authenticatorList.elementAt(index);
    }

    public int getAuthenticatorCount()
    {
        return this._authenticatorList.size();
    }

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
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public Authenticator removeAuthenticator(int index)
    {
        // An out-of-range index makes Vector.elementAt throw ArrayIndexOutOfBoundsException before
        // removeElementAt runs, so the list is left unchanged; on success, elements after the
        // index shift down by one.
        java.lang.Object obj = this._authenticatorList.elementAt(index);
        this._authenticatorList.removeElementAt(index);
        return (Authenticator) obj;
    }

    public static Authenticators unmarshalAuthenticators(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Authenticators) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticators.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

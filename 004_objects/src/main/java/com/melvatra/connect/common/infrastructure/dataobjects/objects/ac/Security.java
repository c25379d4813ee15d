/*
 * Holds security settings as two strings and two booleans, each boolean paired with a flag that
 * records whether it was ever set. The boolean setters raise that flag. SecurityDescriptor's
 * handlers read the flag to tell an unset value from an explicit false. marshal, unmarshalSecurity
 * and validate all go through Castor and that descriptor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Security.
 */
public class Security implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _administrator;

    private java.lang.String _encryptionMethods;

    /**
     * The primitive defaults to false, so on its own it cannot show whether a value was given;
     * _has_anonymousClientAllowed records that.
     */
    private boolean _anonymousClientAllowed;

    /**
     * False until setAnonymousClientAllowed runs; nothing in this class clears it again.
     */
    private boolean _has_anonymousClientAllowed;

    private boolean _cachedPassword;

    private boolean _has_cachedPassword;


      //----------------/
     //- Constructors -/
    //----------------/

    public Security() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public java.lang.String getAdministrator()
    {
        return this._administrator;
    }

    public boolean getAnonymousClientAllowed()
    {
        // Returns false both when unset and when set to false; call hasAnonymousClientAllowed to
        // tell the two apart.
        return this._anonymousClientAllowed;
    }

    public boolean getCachedPassword()
    {
        return this._cachedPassword;
    }

    public java.lang.String getEncryptionMethods()
    {
        return this._encryptionMethods;
    }

    public boolean hasAnonymousClientAllowed()
    {
        return this._has_anonymousClientAllowed;
    }

    public boolean hasCachedPassword()
    {
        return this._has_cachedPassword;
    }

    public boolean isValid()
    {
        try {
            // Any ValidationException from validate becomes false here.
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

    public void setAdministrator(java.lang.String administrator)
    {
        this._administrator = administrator;
    }

    public void setAnonymousClientAllowed(boolean anonymousClientAllowed)
    {
        this._anonymousClientAllowed = anonymousClientAllowed;
        // Raised even when the value is false: after setAnonymousClientAllowed(false),
        // hasAnonymousClientAllowed is true and the attribute is written as false.
        this._has_anonymousClientAllowed = true;
    }

    public void setCachedPassword(boolean cachedPassword)
    {
        this._cachedPassword = cachedPassword;
        this._has_cachedPassword = true;
    }

    public void setEncryptionMethods(java.lang.String encryptionMethods)
    {
        this._encryptionMethods = encryptionMethods;
    }

    public static Security unmarshalSecurity(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Parses the reader into a new Security; booleans absent from the XML keep their has-flags
        // false.
        return (Security) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Security.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

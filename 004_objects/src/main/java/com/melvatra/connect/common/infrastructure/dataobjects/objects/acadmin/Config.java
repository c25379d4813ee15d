/*
 * Root object for the config element in this package: holds at most one AccessControlList, set and
 * read through its accessor pair. It is converted to and from XML through Castor's Marshaller and
 * Unmarshaller, while isValid and validate check it against the rules in ConfigDescriptor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Config.
 */
public class Config implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private AccessControlList _accessControlList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Config() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public AccessControlList getAccessControlList()
    {
        // Null until setAccessControlList is called or an unmarshalled document supplies the
        // element.
        return this._accessControlList;
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Turns any validation failure into false without its reason; validate gives the
            // exception.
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

    public void setAccessControlList(AccessControlList accessControlList)
    {
        // Replaces any earlier list rather than merging into it; passing null clears it.
        this._accessControlList = accessControlList;
    }

    public static Config unmarshalConfig(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Config) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.Config.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

/*
 * Holds the contents of a config element whose attributes and children are not fixed in advance.
 * Attributes are kept as AnyNode objects and child content as plain objects, each in its own
 * Vector created in the constructor. Callers and Castor add items one at a time and read them back
 * as array copies. Marshalling, unmarshalling and validation are passed to Castor through the
 * static Marshaller, Unmarshaller and a new Validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

import org.exolab.castor.types.AnyNode;

/**
 * Class Config.
 */
public class Config implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _anyAttribute;

    private java.util.Vector _anyObject;


      //----------------/
     //- Constructors -/
    //----------------/

    public Config() {
        super();
        // Both lists exist from construction on, so getAnyAttribute and getAnyObject never return
        // null.
        this._anyAttribute = new java.util.Vector();
        this._anyObject = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addAnyAttribute(java.lang.Object vAnyAttribute)
        throws java.lang.IndexOutOfBoundsException
    {
        // The argument must be an AnyNode; anything else fails this cast with ClassCastException.
        AnyNode inputNode = (AnyNode) vAnyAttribute;
        for (int i = 0; i < this._anyAttribute.size(); i++) {
            AnyNode cur = (AnyNode) this._anyAttribute.get(i);
            // Matching ignores case. For example, adding "Mode" when "MODE" is stored removes
            // "MODE" and appends "Mode", so the newest attribute wins and moves to the end.
            if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName())) {
                this._anyAttribute.remove(i);
            }
        }
        this._anyAttribute.addElement(vAnyAttribute);
    }

    public void addAnyObject(java.lang.Object vAnyObject)
        throws java.lang.IndexOutOfBoundsException
    {
        // No duplicate check is made here, so every child object is kept in the order added.
        this._anyObject.addElement(vAnyObject);
    }

    public java.lang.Object[] getAnyAttribute()
    {
        // Returns a new array, so editing the result leaves the stored list unchanged.
        return this._anyAttribute.toArray();
    }

    public java.lang.Object[] getAnyObject()
    {
        return this._anyObject.toArray();
    }

    public boolean isValid()
    {
        try {
            // Only a ValidationException maps to false; other exceptions propagate.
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

    public static Config unmarshalConfig(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Config) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

/*
 * Holds one node of a tree: an optional name, an ordered list of PrepareAttribute children and an
 * ordered list of nested PrepareElement children. Each list is a Vector created in the
 * constructor, and nothing in this class removes entries from it. PrepareElementDescriptor fills
 * an instance by calling addAttribute and addElement once per child in document order, and it
 * reads the lists back through the array getters. marshal, unmarshalPrepareElement and validate
 * pass the whole object, including its nested children, to Castor's static Marshaller and
 * Unmarshaller or to a fresh Validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class PrepareElement.
 */
public class PrepareElement implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    /**
     * Both lists are created in the constructor and never reassigned, so no getter sees a null
     * list; a null passed to an add method is stored as an entry.
     */
    private java.util.Vector _attributeList;

    private java.util.Vector _elementList;


      //----------------/
     //- Constructors -/
    //----------------/

    public PrepareElement() {
        super();
        this._attributeList = new java.util.Vector();
        this._elementList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addAttribute(PrepareAttribute vAttribute)
        throws java.lang.IndexOutOfBoundsException
    {
        // Vector.addElement only appends to the end, so insertion order is kept and the declared
        // IndexOutOfBoundsException is not raised here.
        this._attributeList.addElement(vAttribute);
    }

    public void addElement(PrepareElement vElement)
        throws java.lang.IndexOutOfBoundsException
    {
        this._elementList.addElement(vElement);
    }

    /**
     * Builds a new array on each call, so reordering or replacing its slots leaves the list
     * unchanged, although the PrepareAttribute objects themselves are shared.
     */
    public PrepareAttribute[] getAttribute()
    {
        int size = this._attributeList.size();
        PrepareAttribute[] mArray = new PrepareAttribute[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (PrepareAttribute) this._attributeList.elementAt(index);
        }
        return mArray;
    }

    public PrepareAttribute getAttribute(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= this._attributeList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (PrepareAttribute) this._attributeList.elementAt(index);
    }

    public int getAttributeCount()
    {
        return this._attributeList.size();
    }

    public PrepareElement[] getElement()
    {
        int size = this._elementList.size();
        PrepareElement[] mArray = new PrepareElement[size];
        for (int index = 0; index < size; index++) {
            // The cast is needed because the Vector is untyped; each entry was added through
            // addElement, so each one is a PrepareElement or null.
            mArray[index] = (PrepareElement) this._elementList.elementAt(index);
        }
        return mArray;
    }

    public PrepareElement getElement(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= this._elementList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (PrepareElement) this._elementList.elementAt(index);
    }

    public int getElementCount()
    {
        return this._elementList.size();
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    /**
     * Turns a validation failure into false; only ValidationException is caught, so any other
     * exception from validate still propagates.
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
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    /**
     * Builds a PrepareElement tree from the XML in reader and fills the children through the
     * descriptor's handlers; malformed or invalid input surfaces as MarshalException or
     * ValidationException.
     */
    public static PrepareElement unmarshalPrepareElement(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (PrepareElement) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareElement.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // Each call uses a new Validator. Empty attribute and element lists pass, because the
        // descriptor sets their minimum occurrence to zero.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

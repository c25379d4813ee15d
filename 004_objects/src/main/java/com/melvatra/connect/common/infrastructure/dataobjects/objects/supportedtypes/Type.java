/*
 * Holds one supported data type's description as a Castor-bound bean: four strings, an int width
 * and two boolean flags. Each primitive is paired with a has-flag that only its setter raises, so
 * "never set" can be told from 0 or false. TypeDescriptor reads and writes the fields through
 * these getters and setters. marshal and unmarshalType convert to and from XML, and
 * validate/isValid check an instance against the descriptor's rules.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Type.
 */
public class Type implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    private java.lang.String _uiName;

    private java.lang.String _genericType;

    private int _width;

    /**
     * Raised only by setWidth and never cleared, so once a width is set, hasWidth stays true for
     * the life of the object.
     */
    private boolean _has_width;

    private java.lang.String _widthToSize;

    private boolean _isLOB;

    private boolean _has_isLOB;

    private boolean _isScaled;

    private boolean _has_isScaled;


      //----------------/
     //- Constructors -/
    //----------------/

    public Type() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public java.lang.String getGenericType()
    {
        return this._genericType;
    }

    public boolean getIsLOB()
    {
        return this._isLOB;
    }

    public boolean getIsScaled()
    {
        return this._isScaled;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public java.lang.String getUiName()
    {
        return this._uiName;
    }

    public int getWidth()
    {
        return this._width;
    }

    public java.lang.String getWidthToSize()
    {
        return this._widthToSize;
    }

    public boolean hasIsLOB()
    {
        return this._has_isLOB;
    }

    public boolean hasIsScaled()
    {
        return this._has_isScaled;
    }

    public boolean hasWidth()
    {
        return this._has_width;
    }

    /**
     * Only a ValidationException is turned into false; any other runtime failure inside validate
     * still propagates to the caller.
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

    /**
     * The declared ValidationException lets a failed check during marshalling reach the caller
     * instead of producing partial output.
     */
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

    public void setGenericType(java.lang.String genericType)
    {
        this._genericType = genericType;
    }

    public void setIsLOB(boolean isLOB)
    {
        this._isLOB = isLOB;
        this._has_isLOB = true;
    }

    public void setIsScaled(boolean isScaled)
    {
        this._isScaled = isScaled;
        this._has_isScaled = true;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void setUiName(java.lang.String uiName)
    {
        this._uiName = uiName;
    }

    /**
     * Setting the has-flag is what separates setWidth(0) from never calling it: getWidth returns 0
     * in both cases, but only the former makes hasWidth true and so gets written out.
     */
    public void setWidth(int width)
    {
        this._width = width;
        this._has_width = true;
    }

    public void setWidthToSize(java.lang.String widthToSize)
    {
        this._widthToSize = widthToSize;
    }

    /**
     * Static factory: Castor builds a Type from the reader through the field handlers that
     * TypeDescriptor defines, so the has-flags end up set only for attributes that are present.
     */
    public static Type unmarshalType(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Type) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type.class, reader);
    }

    /**
     * A fresh Validator is created on each call; it walks the descriptor's field validators and
     * throws on the first rule broken.
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

/*
 * Carries one column's attributes for Castor XML binding: name, type, maxLength, precision, scale
 * and nullable. It offers the usual marshal, unmarshalColumn, validate and isValid entry points.
 * Every attribute is a String except scale, which is an int paired with a has-flag so that an
 * absent scale can be told apart from 0.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Column.
 */
public class Column implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    private java.lang.String _type;

    /**
     * Kept as text; nothing here parses it, so non-numeric values pass through unchanged.
     */
    private java.lang.String _maxLength;

    private java.lang.String _precision;

    /**
     * Stays 0 until setScale runs; check hasScale first to know whether a 0 is real.
     */
    private int _scale;

    /**
     * Set only by setScale and never cleared in this class, so once a scale is given it stays
     * reported.
     */
    private boolean _has_scale;

    /**
     * A String, not a boolean; it holds whatever text the XML carried.
     */
    private java.lang.String _nullable;


      //----------------/
     //- Constructors -/
    //----------------/

    public Column() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public java.lang.String getMaxLength()
    {
        return this._maxLength;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public java.lang.String getNullable()
    {
        return this._nullable;
    }

    public java.lang.String getPrecision()
    {
        return this._precision;
    }

    public int getScale()
    {
        return this._scale;
    }

    public java.lang.String getType()
    {
        return this._type;
    }

    public boolean hasScale()
    {
        return this._has_scale;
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

    public void setMaxLength(java.lang.String maxLength)
    {
        this._maxLength = maxLength;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void setNullable(java.lang.String nullable)
    {
        this._nullable = nullable;
    }

    public void setPrecision(java.lang.String precision)
    {
        this._precision = precision;
    }

    public void setScale(int scale)
    {
        this._scale = scale;
        // Setting the flag here is what makes ColumnDescriptor emit scale. setScale(0) stores 0
        // and still marks the scale as present.
        this._has_scale = true;
    }

    public void setType(java.lang.String type)
    {
        this._type = type;
    }

    public static Column unmarshalColumn(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Column) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Column.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

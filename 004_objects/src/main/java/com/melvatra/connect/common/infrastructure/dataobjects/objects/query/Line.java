/*
 * Holds one query line as plain data: several names, a value, a useParameter flag and three
 * enum-typed settings. It converts itself to and from XML through Castor. Getters and setters only
 * store and return fields. marshal, unmarshalLine and validate hand the whole object to Castor's
 * Marshaller, Unmarshaller and Validator, which reach the fields through the handlers in
 * LineDescriptor. useParameter is a primitive paired with a has-flag, so an unset value can be
 * told apart from false.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.query;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Line.
 */
public class Line implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    private java.lang.String _alias;

    private java.lang.String _parentName;

    private java.lang.String _tablePath;

    private java.lang.String _value;

    private boolean _useParameter;

    /**
     * Records whether setUseParameter was ever called; it starts false and nothing in this class
     * resets it, so once set it stays true.
     */
    private boolean _has_useParameter;

    private com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Logical _logical;

    private com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Operator _operator;

    private com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Order _order;


      //----------------/
     //- Constructors -/
    //----------------/

    public Line() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public java.lang.String getAlias()
    {
        return this._alias;
    }

    public com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Logical getLogical()
    {
        return this._logical;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Operator getOperator()
    {
        return this._operator;
    }

    public com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Order getOrder()
    {
        return this._order;
    }

    public java.lang.String getParentName()
    {
        return this._parentName;
    }

    public java.lang.String getTablePath()
    {
        return this._tablePath;
    }

    public boolean getUseParameter()
    {
        // Returns false both when the flag was set to false and when it was never set;
        // hasUseParameter tells the two cases apart.
        return this._useParameter;
    }

    public java.lang.String getValue()
    {
        return this._value;
    }

    public boolean hasUseParameter()
    {
        return this._has_useParameter;
    }

    /**
     * Reports validity without throwing: a ValidationException from validate becomes false, while
     * any other runtime exception still propagates to the caller.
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
        // Castor's static Marshaller writes this object to the writer as a line element.
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void setAlias(java.lang.String alias)
    {
        this._alias = alias;
    }

    public void setLogical(com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Logical logical)
    {
        this._logical = logical;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void setOperator(com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Operator operator)
    {
        this._operator = operator;
    }

    public void setOrder(com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Order order)
    {
        this._order = order;
    }

    public void setParentName(java.lang.String parentName)
    {
        this._parentName = parentName;
    }

    public void setTablePath(java.lang.String tablePath)
    {
        this._tablePath = tablePath;
    }

    public void setUseParameter(boolean useParameter)
    {
        this._useParameter = useParameter;
        // Raising the flag here is what makes LineDescriptor write the attribute: after
        // setUseParameter(false), hasUseParameter is true and useParameter="false" is emitted.
        this._has_useParameter = true;
    }

    public void setValue(java.lang.String value)
    {
        this._value = value;
    }

    public static Line unmarshalLine(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a Line from the XML read from the reader, and the result is cast back to
        // Line.
        return (Line) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is built on every call and checks this object against the field
        // validators of its class descriptor.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

/*
 * Data holder for one case: name and value strings, two optional int offsets, an optional Fields
 * child, and a list of extra attributes kept as AnyNode objects. Each int offset has a companion
 * _has_ flag so that "not set" can be told apart from zero. The setters raise the flag, the delete
 * methods lower it, and CaseDescriptor reads the flag to decide whether to write the attribute.
 * XML conversion runs through CaseDescriptor via marshal and unmarshalCase.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

import org.exolab.castor.types.AnyNode;

/**
 * Class Case.
 */
public class Case implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    private java.lang.String _value;

    /**
     * Meaningful only while _has_offset is true; it defaults to 0 and keeps its last number after
     * deleteOffset.
     */
    private int _offset;

    private boolean _has_offset;

    private int _calcOffset;

    private boolean _has_calcOffset;

    /**
     * Extra attributes as AnyNode objects, created in the constructor so the list is never null;
     * entries added through addAnyAttribute never share a local name when compared ignoring case.
     */
    private java.util.Vector _anyAttribute;

    private Fields _fields;


      //----------------/
     //- Constructors -/
    //----------------/

    public Case() {
        super();
        this._anyAttribute = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addAnyAttribute(java.lang.Object vAnyAttribute)
        throws java.lang.IndexOutOfBoundsException
    {
        // The argument must be an AnyNode, or this cast throws ClassCastException before the list
        // changes. An existing entry whose local name equals the new one ignoring case is removed,
        // then the new node is appended. For example, adding "Mode" while "mode" is stored drops
        // the old entry and puts "Mode" at the end.
        AnyNode inputNode = (AnyNode) vAnyAttribute;
        for (int i = 0; i < this._anyAttribute.size(); i++) {
            AnyNode cur = (AnyNode) this._anyAttribute.get(i);
            if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName())) {
                this._anyAttribute.remove(i);
            }
        }
        this._anyAttribute.addElement(vAnyAttribute);
    }

    public void deleteCalcOffset()
    {
        // Only lowers the flag; _calcOffset keeps its number, so check hasCalcOffset before
        // trusting getCalcOffset.
        this._has_calcOffset = false;
    }

    public void deleteOffset()
    {
        this._has_offset = false;
    }

    public java.lang.Object[] getAnyAttribute()
    {
        // Returns a new array, so callers cannot reorder or change the stored list through it.
        return this._anyAttribute.toArray();
    }

    public int getCalcOffset()
    {
        return this._calcOffset;
    }

    public Fields getFields()
    {
        return this._fields;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public int getOffset()
    {
        return this._offset;
    }

    public java.lang.String getValue()
    {
        return this._value;
    }

    public boolean hasCalcOffset()
    {
        return this._has_calcOffset;
    }

    public boolean hasOffset()
    {
        return this._has_offset;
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

    public void removeAllAnyAttribute()
    {
        this._anyAttribute.removeAllElements();
    }

    public void setCalcOffset(int calcOffset)
    {
        this._calcOffset = calcOffset;
        // Raising the flag is what makes the value count as present, even when calcOffset is 0.
        this._has_calcOffset = true;
    }

    public void setFields(Fields fields)
    {
        this._fields = fields;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void setOffset(int offset)
    {
        this._offset = offset;
        this._has_offset = true;
    }

    public void setValue(java.lang.String value)
    {
        this._value = value;
    }

    public static Case unmarshalCase(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Case) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

/*
 * Holds one segment definition and moves it to and from XML through Castor. A segment has a name,
 * an optional row count, optional descending, null-suppressed and nulls-last flags, an optional
 * DbCommand child and any extra attributes. An int or boolean cannot be null, so each optional
 * primitive has a paired _has_ flag. The setter sets that flag and the delete method clears it.
 * SegmentDescriptor reads the flag to decide whether a value exists. marshal, unmarshalSegment and
 * validate use Castor's Marshaller, Unmarshaller and Validator for this class.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

import org.exolab.castor.types.AnyNode;

/**
 * Class Segment.
 */
public class Segment implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    /**
     * The row count has meaning only while _has_nRows is true, because 0 is also its value before
     * any set.
     */
    private int _nRows;

    private boolean _has_nRows;

    private boolean _descending;

    private boolean _has_descending;

    private boolean _nullSuppressed;

    private boolean _has_nullSuppressed;

    private boolean _nullsLast;

    private boolean _has_nullsLast;

    /**
     * Extra attributes are stored as AnyNode objects. The constructor creates the Vector, so the
     * add, get and remove methods never meet a null list.
     */
    private java.util.Vector _anyAttribute;

    private DbCommand _dbCommand;


      //----------------/
     //- Constructors -/
    //----------------/

    public Segment() {
        super();
        this._anyAttribute = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addAnyAttribute(java.lang.Object vAnyAttribute)
        throws java.lang.IndexOutOfBoundsException
    {
        // The cast makes any argument that is not an AnyNode fail with ClassCastException before
        // the list changes.
        AnyNode inputNode = (AnyNode) vAnyAttribute;
        // An earlier entry whose local name matches ignoring case is dropped first. For example,
        // adding "Width" after "width" leaves only the new node.
        for (int i = 0; i < this._anyAttribute.size(); i++) {
            AnyNode cur = (AnyNode) this._anyAttribute.get(i);
            if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName())) {
                this._anyAttribute.remove(i);
            }
        }
        this._anyAttribute.addElement(vAnyAttribute);
    }

    /**
     * This clears only the presence flag. _descending keeps its old value, and getDescending still
     * returns it, but the descriptor no longer treats it as present.
     */
    public void deleteDescending()
    {
        this._has_descending = false;
    }

    public void deleteNRows()
    {
        this._has_nRows = false;
    }

    public void deleteNullsLast()
    {
        this._has_nullsLast = false;
    }

    public void deleteNullSuppressed()
    {
        this._has_nullSuppressed = false;
    }

    public java.lang.Object[] getAnyAttribute()
    {
        // This returns a new array, so changing it does not change the stored attributes.
        return this._anyAttribute.toArray();
    }

    public DbCommand getDbCommand()
    {
        return this._dbCommand;
    }

    public boolean getDescending()
    {
        return this._descending;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public int getNRows()
    {
        return this._nRows;
    }

    public boolean getNullsLast()
    {
        return this._nullsLast;
    }

    public boolean getNullSuppressed()
    {
        return this._nullSuppressed;
    }

    public boolean hasDescending()
    {
        return this._has_descending;
    }

    public boolean hasNRows()
    {
        return this._has_nRows;
    }

    public boolean hasNullsLast()
    {
        return this._has_nullsLast;
    }

    public boolean hasNullSuppressed()
    {
        return this._has_nullSuppressed;
    }

    /**
     * A validation failure is turned into false instead of being thrown. Only ValidationException
     * is caught, so other exceptions still propagate.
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
        // The object is written as XML in the layout that SegmentDescriptor gives.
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

    public void setDbCommand(DbCommand dbCommand)
    {
        this._dbCommand = dbCommand;
    }

    public void setDescending(boolean descending)
    {
        // Setting marks the value present, so an explicit false is still treated as a real value
        // and not as unset.
        this._descending = descending;
        this._has_descending = true;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void setNRows(int nRows)
    {
        // Any int is accepted, including 0 and negatives. From here on, hasNRows returns true.
        this._nRows = nRows;
        this._has_nRows = true;
    }

    public void setNullsLast(boolean nullsLast)
    {
        this._nullsLast = nullsLast;
        this._has_nullsLast = true;
    }

    public void setNullSuppressed(boolean nullSuppressed)
    {
        this._nullSuppressed = nullSuppressed;
        this._has_nullSuppressed = true;
    }

    public static Segment unmarshalSegment(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // This is static, so a Segment can be read without an existing instance. The
        // Unmarshaller's result is cast to Segment.
        return (Segment) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segment.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // Castor's Validator checks the object against the field validators that SegmentDescriptor
        // sets up.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

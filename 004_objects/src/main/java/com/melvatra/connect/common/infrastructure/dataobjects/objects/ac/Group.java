/*
 * Holds the settings of one group: text properties, an array policy, a DbCommand, a nested Fields
 * list, a set of optional numbers and flags, and a list of arbitrary attributes. Each optional int
 * or boolean is paired with a _has_ flag. Its setter raises the flag and its delete method lowers
 * it, so callers can tell an unset value from a stored 0 or false by asking the has method first.
 * Object-valued properties need no flag, since null marks them as absent. The marshal, unmarshal
 * and validate methods hand the object to Castor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

import org.exolab.castor.types.AnyNode;

/**
 * Class Group.
 */
public class Group implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    private java.lang.String _alias;

    private java.lang.String _description;

    private java.lang.String _counterName;

    private com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayPolicy _arrayPolicy;

    /**
     * This and the other primitive properties below default to 0 or false until set. Only their
     * _has_ partner tells whether that value was ever stored deliberately.
     */
    private int _dimension1;

    /**
     * Raised by setDimension1 and lowered by deleteDimension1; check it through hasDimension1
     * before relying on getDimension1.
     */
    private boolean _has_dimension1;

    private int _dimension2;

    private boolean _has_dimension2;

    private int _offset;

    private boolean _has_offset;

    private int _calcOffset;

    private boolean _has_calcOffset;

    private boolean _compressedArray;

    private boolean _has_compressedArray;

    private boolean _flattenArray;

    private boolean _has_flattenArray;

    private boolean _groupEntry;

    private boolean _has_groupEntry;

    /**
     * Extra attributes as Castor AnyNode objects, kept by addAnyAttribute, which replaces a stored
     * entry whose local name matches regardless of case.
     */
    private java.util.Vector _anyAttribute;

    private DbCommand _dbCommand;

    /**
     * Nested list of field items. It stays null until setFields is called, unlike _anyAttribute,
     * which the constructor creates.
     */
    private Fields _fields;


      //----------------/
     //- Constructors -/
    //----------------/

    public Group() {
        super();
        // Only the attribute list is created up front. _fields, _dbCommand and the String
        // properties stay null, so callers must check them before use.
        this._anyAttribute = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addAnyAttribute(java.lang.Object vAnyAttribute)
        throws java.lang.IndexOutOfBoundsException
    {
        // Anything that is not an AnyNode fails this cast with ClassCastException before the list
        // is touched.
        AnyNode inputNode = (AnyNode) vAnyAttribute;
        for (int i = 0; i < this._anyAttribute.size(); i++) {
            AnyNode cur = (AnyNode) this._anyAttribute.get(i);
            // Case-insensitive match: adding alias while ALIAS is stored drops ALIAS, and the new
            // node is then appended at the end.
            if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName())) {
                this._anyAttribute.remove(i);
            }
        }
        this._anyAttribute.addElement(vAnyAttribute);
    }

    public void deleteCalcOffset()
    {
        // Clears only the flag and keeps the stored number. After setCalcOffset(12) and
        // deleteCalcOffset(), hasCalcOffset() is false but getCalcOffset() still returns 12.
        this._has_calcOffset = false;
    }

    public void deleteCompressedArray()
    {
        this._has_compressedArray = false;
    }

    public void deleteDimension1()
    {
        // Every delete method here follows the same rule: the value stays in place and only the
        // presence flag changes.
        this._has_dimension1 = false;
    }

    public void deleteDimension2()
    {
        this._has_dimension2 = false;
    }

    public void deleteFlattenArray()
    {
        this._has_flattenArray = false;
    }

    public void deleteGroupEntry()
    {
        this._has_groupEntry = false;
    }

    public void deleteOffset()
    {
        this._has_offset = false;
    }

    public java.lang.String getAlias()
    {
        return this._alias;
    }

    public java.lang.Object[] getAnyAttribute()
    {
        return this._anyAttribute.toArray();
    }

    public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayPolicy getArrayPolicy()
    {
        return this._arrayPolicy;
    }

    public int getCalcOffset()
    {
        return this._calcOffset;
    }

    public boolean getCompressedArray()
    {
        return this._compressedArray;
    }

    public java.lang.String getCounterName()
    {
        return this._counterName;
    }

    public DbCommand getDbCommand()
    {
        return this._dbCommand;
    }

    public java.lang.String getDescription()
    {
        return this._description;
    }

    /**
     * Returns the stored number whether or not it was ever set, which is 0 if it never was;
     * hasDimension1 tells the two cases apart.
     */
    public int getDimension1()
    {
        return this._dimension1;
    }

    public int getDimension2()
    {
        return this._dimension2;
    }

    public Fields getFields()
    {
        return this._fields;
    }

    public boolean getFlattenArray()
    {
        return this._flattenArray;
    }

    public boolean getGroupEntry()
    {
        return this._groupEntry;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public int getOffset()
    {
        return this._offset;
    }

    /**
     * True only after setCalcOffset and before any later deleteCalcOffset.
     */
    public boolean hasCalcOffset()
    {
        return this._has_calcOffset;
    }

    public boolean hasCompressedArray()
    {
        return this._has_compressedArray;
    }

    public boolean hasDimension1()
    {
        return this._has_dimension1;
    }

    public boolean hasDimension2()
    {
        return this._has_dimension2;
    }

    public boolean hasFlattenArray()
    {
        return this._has_flattenArray;
    }

    public boolean hasGroupEntry()
    {
        return this._has_groupEntry;
    }

    public boolean hasOffset()
    {
        return this._has_offset;
    }

    /**
     * Runs validate and reports false on a ValidationException instead of throwing it.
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

    /**
     * Empties the attribute list in place and keeps the same Vector.
     */
    public void removeAllAnyAttribute()
    {
        this._anyAttribute.removeAllElements();
    }

    public void setAlias(java.lang.String alias)
    {
        this._alias = alias;
    }

    public void setArrayPolicy(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayPolicy arrayPolicy)
    {
        this._arrayPolicy = arrayPolicy;
    }

    public void setCalcOffset(int calcOffset)
    {
        this._calcOffset = calcOffset;
        // Raising the flag together with the value is what makes hasCalcOffset report it, so
        // setting 0 still counts as present.
        this._has_calcOffset = true;
    }

    public void setCompressedArray(boolean compressedArray)
    {
        this._compressedArray = compressedArray;
        this._has_compressedArray = true;
    }

    public void setCounterName(java.lang.String counterName)
    {
        this._counterName = counterName;
    }

    public void setDbCommand(DbCommand dbCommand)
    {
        this._dbCommand = dbCommand;
    }

    public void setDescription(java.lang.String description)
    {
        this._description = description;
    }

    public void setDimension1(int dimension1)
    {
        this._dimension1 = dimension1;
        // A call to setDimension1(0) still marks the dimension as present, which distinguishes it
        // from never calling the setter.
        this._has_dimension1 = true;
    }

    public void setDimension2(int dimension2)
    {
        this._dimension2 = dimension2;
        this._has_dimension2 = true;
    }

    public void setFields(Fields fields)
    {
        // Stores the reference itself, so later changes to that Fields object show through this
        // group.
        this._fields = fields;
    }

    public void setFlattenArray(boolean flattenArray)
    {
        this._flattenArray = flattenArray;
        this._has_flattenArray = true;
    }

    public void setGroupEntry(boolean groupEntry)
    {
        this._groupEntry = groupEntry;
        this._has_groupEntry = true;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void setOffset(int offset)
    {
        this._offset = offset;
        // Setting the offset again after deleteOffset raises the flag anew and overwrites the kept
        // value.
        this._has_offset = true;
    }

    public static Group unmarshalGroup(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Reads XML from reader into a new Group. The cast holds because Castor is asked for this
        // exact class.
        return (Group) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // Creates a new Validator on each call and throws ValidationException when this object
        // does not meet Castor's rules for its class.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.util.Vector;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Variant.
 */
public class Variant implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _name
     */
    private java.lang.String _name;

    /**
     * Field _selector
     */
    private java.lang.String _selector;

    /**
     * Field _offset
     */
    private int _offset;

    /**
     * keeps track of state for field: _offset
     */
    private boolean _has_offset;

    /**
     * Field _calcOffset
     */
    private int _calcOffset;

    /**
     * keeps track of state for field: _calcOffset
     */
    private boolean _has_calcOffset;

    /**
     * anyAttribute elements
     */
    private java.util.Vector _anyAttribute;

    /**
     * Field _caseList
     */
    private java.util.Vector _caseList;

    /**
     * Field _dbCommand
     */
    private com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand _dbCommand;


      //----------------/
     //- Constructors -/
    //----------------/

    public Variant() {
        // Both lists start empty. _name, _selector and _dbCommand start null, and both offsets
        // start at 0 with their has-flags false.
        super();
        this._anyAttribute = new Vector();
        this._caseList = new Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addAnyAttribute
     * 
     * 
     * 
     * @param vAnyAttribute
     */
    public void addAnyAttribute( java.lang.Object vAnyAttribute)
        throws java.lang.IndexOutOfBoundsException
    {
        //replace existed attribute if same name
        {
            // Any argument that is not an AnyNode fails here with ClassCastException before the
            // list is touched. A null argument passes the cast, but throws NullPointerException
            // once there is an existing attribute to compare against.
            AnyNode inputNode = (AnyNode)vAnyAttribute;    
            // Local names are compared ignoring case. With "Len" present, adding "len" removes
            // "Len" and appends "len" at the end, so a replaced attribute moves to the last
            // position.
            for(int i=0; i<this._anyAttribute.size(); i++){
                AnyNode cur = (AnyNode)this._anyAttribute.get(i);
                if(cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName()))
                    this._anyAttribute.remove(i);
            }
        }
        // The new attribute always goes at the end, after any same-named entry has been dropped.
        this._anyAttribute.addElement(vAnyAttribute);
    }

    /**
     * Method addAnyAttribute
     * 
     * 
     * 
     * @param index
     * @param vAnyAttribute
     */
    public void addAnyAttribute( int index, java.lang.Object vAnyAttribute)
        throws java.lang.IndexOutOfBoundsException
    {
        // Unlike the single-argument form, this skips both the AnyNode cast and the same-name
        // replacement, so two attributes with the same local name can coexist.
        this._anyAttribute.insertElementAt(vAnyAttribute, index);
    }

    /**
     * Method add_case
     * 
     * 
     * 
     * @param v_case
     */
    public void add_case(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case v_case)
        throws java.lang.IndexOutOfBoundsException
    {
        // Cases keep insertion order, which is also the order in which they are marshaled.
        this._caseList.addElement(v_case);
    }

    /**
     * Method add_case
     * 
     * 
     * 
     * @param index
     * @param v_case
     */
    public void add_case(int index, com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case v_case)
        throws java.lang.IndexOutOfBoundsException
    {
        // Later cases shift up by one. An index equal to the count appends.
        this._caseList.insertElementAt(v_case, index);
    }

    public void deleteCalcOffset()
    {
        // Only the flag is cleared. getCalcOffset still returns the last value set, so callers
        // must check hasCalcOffset first.
        this._has_calcOffset= false;
    }

    public void deleteOffset()
    {
        // Only the flag is cleared. getOffset still returns the last value set, so callers must
        // check hasOffset first.
        this._has_offset= false;
    }

    /**
     * Method enumerateAnyAttribute
     * 
     * 
     * 
     * @return an Enumeration over all java.lang.Object elements
     */
    public java.util.Enumeration enumerateAnyAttribute()
    {
        return this._anyAttribute.elements();
    }

    /**
     * Method enumerate_case
     * 
     * 
     * 
     * @return an Enumeration over all Case elements
     */
    public java.util.Enumeration enumerate_case()
    {
        return this._caseList.elements();
    }

    /**
     * Method getAnyAttribute
     * 
     * 
     * 
     * @param index
     * @return the value of the java.lang.Object at the given index
     */
    public java.lang.Object getAnyAttribute(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > this._anyAttribute.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return this._anyAttribute.elementAt(index);
    }

    /**
     * Method getAnyAttribute
     * 
     * 
     * 
     * @return this collection as an Array
     */
    public java.lang.Object[] getAnyAttribute()
    {
        int size = this._anyAttribute.size();
        java.lang.Object[] mArray = new java.lang.Object[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = this._anyAttribute.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getAnyAttributeCount
     * 
     * 
     * 
     * @return the size of this collection
     */
    public int getAnyAttributeCount()
    {
        return this._anyAttribute.size();
    }

    /**
     * Returns the value of field 'calcOffset'.
     * 
     * @return the value of field 'CalcOffset'.
     */
    public int getCalcOffset()
    {
        // Returns 0 if the value was never set and the old value after deleteCalcOffset.
        // hasCalcOffset tells these cases apart.
        return this._calcOffset;
    }

    /**
     * Returns the value of field 'dbCommand'.
     * 
     * @return the value of field 'DbCommand'.
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand getDbCommand()
    {
        // Null until setDbCommand is called with a value.
        return this._dbCommand;
    }

    /**
     * Returns the value of field 'name'.
     * 
     * @return the value of field 'Name'.
     */
    public java.lang.String getName()
    {
        return this._name;
    }

    /**
     * Returns the value of field 'offset'.
     * 
     * @return the value of field 'Offset'.
     */
    public int getOffset()
    {
        // Returns 0 if the value was never set and the old value after deleteOffset. hasOffset
        // tells these cases apart.
        return this._offset;
    }

    /**
     * Returns the value of field 'selector'.
     * 
     * @return the value of field 'Selector'.
     */
    public java.lang.String getSelector()
    {
        return this._selector;
    }

    /**
     * Method get_case
     * 
     * 
     * 
     * @param index
     * @return the value of the Case at the given index
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case get_case(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > this._caseList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case) this._caseList.elementAt(index);
    }

    /**
     * Method get_case
     * 
     * 
     * 
     * @return this collection as an Array
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case[] get_case()
    {
        int size = this._caseList.size();
        com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case[] mArray = new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case) this._caseList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method get_caseCount
     * 
     * 
     * 
     * @return the size of this collection
     */
    public int get_caseCount()
    {
        return this._caseList.size();
    }

    /**
     * Method hasCalcOffset
     * 
     * 
     * 
     * @return true if CalcOffset has been set
     */
    public boolean hasCalcOffset()
    {
        return this._has_calcOffset;
    }

    /**
     * Method hasOffset
     * 
     * 
     * 
     * @return true if Offset has been set
     */
    public boolean hasOffset()
    {
        return this._has_offset;
    }

    /**
     * Method isValid
     * 
     * @return true if this object is valid according to the schema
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
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void removeAllAnyAttribute()
    {
        this._anyAttribute.removeAllElements();
    }

    /**
     * Method removeAll_case
     * 
     */
    public void removeAll_case()
    {
        this._caseList.removeAllElements();
    }

    /**
     * Method removeAnyAttribute
     * 
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public java.lang.Object removeAnyAttribute(int index)
    {
        // The element is fetched before removal so it can be returned. An out-of-range index
        // throws before anything changes.
        java.lang.Object obj = this._anyAttribute.elementAt(index);
        this._anyAttribute.removeElementAt(index);
        return obj;
    }

    /**
     * Method remove_case
     * 
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case remove_case(int index)
    {
        java.lang.Object obj = this._caseList.elementAt(index);
        this._caseList.removeElementAt(index);
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case) obj;
    }

    /**
     * Method setAnyAttribute
     * 
     * 
     * 
     * @param index
     * @param vAnyAttribute
     */
    public void setAnyAttribute(int index, java.lang.Object vAnyAttribute)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > this._anyAttribute.size()) {
            throw new IndexOutOfBoundsException();
        }
        // Replacing by index does not check for another attribute with the same local name.
        this._anyAttribute.setElementAt(vAnyAttribute, index);
    }

    /**
     * Method setAnyAttribute
     * 
     * 
     * 
     * @param anyAttributeArray
     */
    public void setAnyAttribute(java.lang.Object[] anyAttributeArray)
    {
        //-- copy array
        this._anyAttribute.removeAllElements();
        // The list is cleared first, so a null array leaves no attributes. Elements are copied as
        // given, with no cast and no same-name replacement.
        for (int i = 0; i < anyAttributeArray.length; i++) {
            this._anyAttribute.addElement(anyAttributeArray[i]);
        }
    }

    /**
     * Sets the value of field 'calcOffset'.
     * 
     * @param calcOffset the value of field 'calcOffset'.
     */
    public void setCalcOffset(int calcOffset)
    {
        this._calcOffset = calcOffset;
        // The flag is set even for 0, so an explicit 0 can be told apart from an unset value.
        this._has_calcOffset = true;
    }

    /**
     * Sets the value of field 'dbCommand'.
     * 
     * @param dbCommand the value of field 'dbCommand'.
     */
    public void setDbCommand(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand dbCommand)
    {
        this._dbCommand = dbCommand;
    }

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    /**
     * Sets the value of field 'offset'.
     * 
     * @param offset the value of field 'offset'.
     */
    public void setOffset(int offset)
    {
        this._offset = offset;
        // The flag is set even for 0, so an explicit 0 can be told apart from an unset value.
        this._has_offset = true;
    }

    /**
     * Sets the value of field 'selector'.
     * 
     * @param selector the value of field 'selector'.
     */
    public void setSelector(java.lang.String selector)
    {
        this._selector = selector;
    }

    /**
     * Method set_case
     * 
     * 
     * 
     * @param index
     * @param v_case
     */
    public void set_case(int index, com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case v_case)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > this._caseList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._caseList.setElementAt(v_case, index);
    }

    /**
     * Method set_case
     * 
     * 
     * 
     * @param _caseArray
     */
    public void set_case(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case[] _caseArray)
    {
        //-- copy array
        this._caseList.removeAllElements();
        // The list is cleared first, so a null array throws NullPointerException and leaves no
        // cases.
        for (int i = 0; i < _caseArray.length; i++) {
            this._caseList.addElement(_caseArray[i]);
        }
    }

    /**
     * Method unmarshalVariant
     * 
     * 
     * 
     * @param reader
     * @return the unmarshaled Variant
     */
    public static Variant unmarshalVariant(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because Castor builds the instance for Variant.class.
        return (Variant) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

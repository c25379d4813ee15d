package com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema;

/**
 * Serializable variant holding an ordered list of SpecField entries plus its own attributes. Each
 * int or boolean attribute has a _has_ flag, as in SpecField, to mark whether it was ever set.
 */
public class Variant

        implements java.io.Serializable
{
    private String _name;
    private int _paramNum;
    private boolean _has_paramNum;
    private String _description;
    private String _baseType;
    private int _align;
    private boolean _has_align;
    private boolean _autoSelect;
    private boolean _has_autoSelect;
    private boolean _implicit;
    private boolean _has_implicit;
    private boolean _privateHandle;
    private boolean _has_privateHandle;
    private String _toolTip;

    //----------------/
    //- Constructors -/
    //----------------/

    public Variant() {
        super();
        // Created here so every list method can rely on _fieldList being non-null.
        _fieldList = new java.util.Vector();
    } //-- Variant()



    //-----------/
    //- Methods -/
    //-----------/

    public void addField(SpecField vField)

            throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. Duplicates and null entries are kept as given.
        _fieldList.addElement(vField);

    } //-- void addField(SpecField)

    /**
     * An index equal to the count appends. A negative index or one past the count makes the Vector
     * throw.
     */
    public void addField(int index, SpecField vField)

            throws java.lang.IndexOutOfBoundsException
    {
        _fieldList.insertElementAt(vField, index);

    } //-- void addField(int, SpecField)

    /**
     * Only clears the flag; _align keeps its value. The other delete methods here behave the same
     * way.
     */
    public void deleteAlign()
    {
        this._has_align= false;
    } //-- void deleteAlign()

    public void deleteAutoSelect()
    {
        this._has_autoSelect= false;
    } //-- void deleteAutoSelect()

    public void deleteImplicit()
    {
        this._has_implicit= false;
    } //-- void deleteImplicit()

    public void deleteParamNum()
    {
        this._has_paramNum= false;
    } //-- void deleteParamNum()

    public void deletePrivateHandle()
    {
        this._has_privateHandle= false;
    } //-- void deletePrivateHandle()

    public java.util.Enumeration enumerateField()
    {
        // Enumerates the live list, not a copy, so changes made while enumerating show through.
        return _fieldList.elements();

    } //-- java.util.Enumeration enumerateField()

    /**
     * Returns the value of field 'align'.
     *
     * @return The value of field 'align'.
     */
    public int getAlign()
    {
        return this._align;
    } //-- int getAlign()

    /**
     * Returns the value of field 'autoSelect'.
     *
     * @return The value of field 'autoSelect'.
     */
    public boolean getAutoSelect()
    {
        return this._autoSelect;
    } //-- boolean getAutoSelect()

    /**
     * Returns the value of field 'baseType'.
     *
     * @return The value of field 'baseType'.
     */
    public String getBaseType()
    {
        return this._baseType;
    } //-- String getBaseType()

    /**
     * Returns the value of field 'description'.
     *
     * @return The value of field 'description'.
     */
    public String getDescription()
    {
        return this._description;
    } //-- String getDescription()

    public SpecField getField(int index)

            throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _fieldList.size())) {
            throw new IndexOutOfBoundsException();
        }

        return (SpecField) _fieldList.elementAt(index);
    } //-- SpecField getField(int)

    /**
     * Copies into a new array: changing the array leaves the list as it was. The SpecField objects
     * themselves are shared. An empty list gives a zero-length array.
     */
    public SpecField[] getField()
    {
        int size = _fieldList.size();
        SpecField[] mArray = new SpecField[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (SpecField) _fieldList.elementAt(index);
        }
        return mArray;
    } //-- SpecField[] getField()

    public int getFieldCount()
    {
        return _fieldList.size();
    } //-- int getFieldCount()

    /**
     * Returns the value of field 'implicit'.
     *
     * @return The value of field 'implicit'.
     */
    public boolean getImplicit()
    {
        return this._implicit;
    } //-- boolean getImplicit()

    /**
     * Returns the value of field 'name'.
     *
     * @return The value of field 'name'.
     */
    public String getName()
    {
        return this._name;
    } //-- String getName()

    /**
     * Returns the value of field 'paramNum'.
     *
     * @return The value of field 'paramNum'.
     */
    public int getParamNum()
    {
        return this._paramNum;
    } //-- int getParamNum()

    /**
     * Returns the value of field 'privateHandle'.
     *
     * @return The value of field 'privateHandle'.
     */
    public boolean getPrivateHandle()
    {
        return this._privateHandle;
    } //-- boolean getPrivateHandle()

    /**
     * Returns the value of field 'toolTip'.
     *
     * @return The value of field 'toolTip'.
     */
    public String getToolTip()
    {
        return this._toolTip;
    } //-- String getToolTip()

    /**
     * Method hasAlign
     *
     */
    public boolean hasAlign()
    {
        return this._has_align;
    } //-- boolean hasAlign()

    /**
     * Method hasAutoSelect
     *
     */
    public boolean hasAutoSelect()
    {
        return this._has_autoSelect;
    } //-- boolean hasAutoSelect()

    /**
     * Method hasImplicit
     *
     */
    public boolean hasImplicit()
    {
        return this._has_implicit;
    } //-- boolean hasImplicit()

    /**
     * Method hasParamNum
     *
     */
    public boolean hasParamNum()
    {
        return this._has_paramNum;
    } //-- boolean hasParamNum()

    /**
     * Method hasPrivateHandle
     *
     */
    public boolean hasPrivateHandle()
    {
        return this._has_privateHandle;
    } //-- boolean hasPrivateHandle()

    /**
     * Method isValid
     *
     */
    public boolean isValid()
    {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid()

    /**
     * Method marshal
     *
     * @param out
     */
    public void marshal(java.io.Writer out)

            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {

        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer)

    /**
     * Method marshal
     *
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)

            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {

        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler)

    public void removeAllField()
    {
        _fieldList.removeAllElements();
    } //-- void removeAllField()

    /**
     * elementAt throws for an index outside the list before anything is removed, so the list stays
     * as it was. On success, later entries shift down by one.
     */
    public SpecField removeField(int index)
    {
        java.lang.Object obj = _fieldList.elementAt(index);
        _fieldList.removeElementAt(index);
        return (SpecField) obj;
    } //-- SpecField removeField(int)

    /**
     * Sets the value of field 'align'.
     *
     * @param align the value of field 'align'.
     */
    public void setAlign(int align)
    {
        this._align = align;
        this._has_align = true;
    } //-- void setAlign(int)

    /**
     * Sets the value of field 'autoSelect'.
     *
     * @param autoSelect the value of field 'autoSelect'.
     */
    public void setAutoSelect(boolean autoSelect)
    {
        this._autoSelect = autoSelect;
        this._has_autoSelect = true;
    } //-- void setAutoSelect(boolean)

    /**
     * Sets the value of field 'baseType'.
     *
     * @param baseType the value of field 'baseType'.
     */
    public void setBaseType(String baseType)
    {
        this._baseType = baseType;
    } //-- void setBaseType(String)

    /**
     * Sets the value of field 'description'.
     *
     * @param description the value of field 'description'.
     */
    public void setDescription(String description)
    {
        this._description = description;
    } //-- void setDescription(String)

    public void setField(int index, SpecField vField)

            throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _fieldList.size())) {
            throw new IndexOutOfBoundsException();
        }
        _fieldList.setElementAt(vField, index);

    } //-- void setField(int, SpecField)

    /**
     * Empties the list before copying. Entries keep the array's order. A null array throws only
     * after the list is already empty.
     */
    public void setField(SpecField[] fieldArray)
    {
        //-- copy array
        _fieldList.removeAllElements();
        for (int i = 0; i < fieldArray.length; i++) {
            _fieldList.addElement(fieldArray[i]);
        }
    } //-- void setField(SpecField[])

    /**
     * Sets the value of field 'implicit'.
     *
     * @param implicit the value of field 'implicit'.
     */
    public void setImplicit(boolean implicit)
    {
        this._implicit = implicit;
        this._has_implicit = true;
    } //-- void setImplicit(boolean)

    /**
     * Sets the value of field 'name'.
     *
     * @param name the value of field 'name'.
     */
    public void setName(String name)
    {
        this._name = name;
    } //-- void setName(String)

    /**
     * Sets the value of field 'paramNum'.
     *
     * @param paramNum the value of field 'paramNum'.
     */
    public void setParamNum(int paramNum)
    {
        this._paramNum = paramNum;
        this._has_paramNum = true;
    } //-- void setParamNum(int)

    /**
     * Sets the value of field 'privateHandle'.
     *
     * @param privateHandle the value of field 'privateHandle'.
     */
    public void setPrivateHandle(boolean privateHandle)
    {
        this._privateHandle = privateHandle;
        this._has_privateHandle = true;
    } //-- void setPrivateHandle(boolean)

    /**
     * Sets the value of field 'toolTip'.
     *
     * @param toolTip the value of field 'toolTip'.
     */
    public void setToolTip(String toolTip)
    {
        this._toolTip = toolTip;
    } //-- void setToolTip(String)

    /**
     * Method unmarshalVariant
     *
     * @param reader
     */
    public static Variant unmarshalVariant(java.io.Reader reader)

            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Caches the looked-up class in variantClass on first use, as in
        // SpecField.unmarshalSpecField.
        return (Variant) org.exolab.castor.xml.Unmarshaller.unmarshal(variantClass == null ? (variantClass = loadClass
                ("com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Variant")) : variantClass, reader);
    } //-- Variant unmarshalVariant(java.io.Reader)

    /**
     * Method validate
     *
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate()

    /**
     * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError, keeping the original as
     * the cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static Class variantClass;
    /**
     * Raw Vector, so every read casts its elements back to SpecField. Initialized in the
     * constructor, never reassigned.
     */
    private java.util.Vector _fieldList;
}

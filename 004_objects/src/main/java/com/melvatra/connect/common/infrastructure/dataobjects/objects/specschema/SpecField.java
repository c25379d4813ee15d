/*
 * Holds one field's description in a spec schema: its name, types, numeric scale and precision,
 * string length, layout values such as sizeof, offset, alignment and array size, UI hints and
 * validator settings. Each primitive property is paired with a _has_ flag. Its setter stores the
 * value and raises the flag, and its delete method only lowers the flag, so callers should check
 * the has method before trusting the getter. String and Mechanism properties have no flag, and
 * null means unset. Instances are written to and read from XML with Castor's Marshaller and
 * Unmarshaller, and checked with Castor's Validator, which isValid wraps.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.types.Mechanism;

/**
 * Mutable bean with no synchronization, so an instance shared between threads needs outside
 * locking while it is being changed.
 */
public class SpecField implements java.io.Serializable {

    private String _name;
    private String _logicalName;
    private String _type;
    private String _nativeType;
    private int _scale;                    // for numbers
    /**
     * Tells an explicit 0 apart from a scale that was never set; setScale raises it and
     * deleteScale lowers it. The same pairing holds for every _has_ field below.
     */
    private boolean _has_scale;
    private int _precision;                // for numbers
    private boolean _has_precision;
    private int _length;                    // for strings
    private boolean _has_length;
    private int _size;
    private boolean _has_size;
    private boolean _reference;
    private boolean _has_reference;
    private boolean _required;                // hint whether member is required/optional
    private boolean _has_required;
    private boolean _private;                // hint whether member is considered private (fields/params)
    private boolean _has_private;
    private boolean _internal;                // hint whether member should be hidden from end user
    private boolean _has_internal;
    private int _filter;
    private boolean _has_filter;
    private int _align;                    // member alignment
    private boolean _has_align;
    private String _default;
    private int _sizeof;                    // 4 for Int, xx for char(xx) ...
    private boolean _has_sizeof;
    private int _baseSizeOf;
    private boolean _has_baseSizeOf;
    private int _offset;                    // offset from record start
    private boolean _has_offset;
    private int _arraySize;                // array size
    private boolean _has_arraySize;
    private String _case;
    private String _array;
    private String _counter;                // name of record counter field
    private String _selector;
    private String _uiType;                // UI specific
    private String _displayType;                // UI specific
    private String _description;
    private boolean _implicit;                // UI specific
    private boolean _has_implicit;
    private boolean _form;                    // UI specific
    private boolean _has_form;
    private boolean _defaultNotDisplayed;        // UI specific
    private boolean _has_defaultNotDisplayed;
    /**
     * An int like the other ordinals, so an unset value reads as 0 unless _has_paramNum is
     * checked.
     */
    private int _paramNum;                // passing ordinal
    private boolean _has_paramNum;
    private String _validatorClassName;
    private String _validatorPluginID;

    /**
     * Has no presence flag; null is the only sign that no mechanism was given.
     */
    private Mechanism _mechanism;

    private String _enumListName;
    private String _toolTip;

    /**
     * Leaves every _has_ flag false, every int 0, every boolean false and every reference null, so
     * nothing counts as present until a setter runs.
     */
    public SpecField() {
        super();
    }

    /**
     * Lowers only the flag and leaves _align as it was. For example, after setAlign(8) and then
     * deleteAlign(), hasAlign() returns false but getAlign() still returns 8.
     */
    public void deleteAlign() {
        this._has_align = false;
    }

    public void deleteArraySize() {
        this._has_arraySize = false;
    }

    public void deleteBaseSizeOf() {
        this._has_baseSizeOf = false;
    }

    public void deleteDefaultNotDisplayed() {
        this._has_defaultNotDisplayed = false;
    }

    public void deleteFilter() {
        this._has_filter = false;
    }

    public void deleteForm() {
        this._has_form = false;
    }

    public void deleteImplicit() {
        this._has_implicit = false;
    }

    public void deleteInternal() {
        this._has_internal = false;
    }

    public void deleteLength() {
        this._has_length = false;
    }

    public void deleteOffset() {
        this._has_offset = false;
    }

    public void deleteParamNum() {
        this._has_paramNum = false;
    }

    public void deletePrecision() {
        this._has_precision = false;
    }

    public void deletePrivate() {
        this._has_private = false;
    }

    public void deleteReference() {
        this._has_reference = false;
    }

    public void deleteRequired() {
        this._has_required = false;
    }

    public void deleteScale() {
        this._has_scale = false;
    }

    public void deleteSize() {
        this._has_size = false;
    }

    public void deleteSizeof() {
        this._has_sizeof = false;
    }

    /**
     * Returns 0 both when never set and when set to 0, so only hasAlign() tells the two cases
     * apart.
     */
    public int getAlign() {
        return this._align;
    }

    public String getArray() {
        return this._array;
    }

    public int getArraySize() {
        return this._arraySize;
    }

    public int getBaseSizeOf() {
        return this._baseSizeOf;
    }

    public String getCase() {
        return this._case;
    }

    public String getCounter() {
        return this._counter;
    }

    public String getDefault() {
        return this._default;
    }

    /**
     * Returns false both when unset and when explicitly false; hasDefaultNotDisplayed() separates
     * them.
     */
    public boolean getDefaultNotDisplayed() {
        return this._defaultNotDisplayed;
    }

    public String getDescription() {
        return _description;
    }

    public String getDisplayType() {
        return _displayType;
    }

    public String getEnumListName() {
        return _enumListName;
    }

    public int getFilter() {
        return this._filter;
    }

    public boolean getForm() {
        return this._form;
    }

    public boolean getImplicit() {
        return this._implicit;
    }

    public boolean getInternal() {
        return this._internal;
    }

    public int getLength() {
        return this._length;
    }

    public String getLogicalName() {
        return _logicalName;
    }

    public Mechanism getMechanism() {
        return _mechanism;
    }

    public String getName() {
        return this._name;
    }

    public String getNativeType() {
        return this._nativeType;
    }

    public int getOffset() {
        return this._offset;
    }

    public int getParamNum() {
        return this._paramNum;
    }

    public int getPrecision() {
        return this._precision;
    }

    public boolean getPrivate() {
        return this._private;
    }

    public boolean getReference() {
        return this._reference;
    }

    public boolean getRequired() {
        return this._required;
    }

    public int getScale() {
        return this._scale;
    }

    public String getSelector() {
        return this._selector;
    }

    public int getSize() {
        return this._size;
    }

    public int getSizeof() {
        return this._sizeof;
    }

    public String getToolTip() {
        return _toolTip;
    }

    public String getType() {
        return this._type;
    }

    public String getUiType() {
        return this._uiType;
    }

    public String getValidatorClassName() {
        return this._validatorClassName;
    }

    public String getValidatorPluginID() {
        return this._validatorPluginID;
    }

    public boolean hasAlign() {
        return this._has_align;
    }

    public boolean hasArraySize() {
        return this._has_arraySize;
    }

    public boolean hasBaseSizeOf() {
        return this._has_baseSizeOf;
    }

    public boolean hasDefaultNotDisplayed() {
        return this._has_defaultNotDisplayed;
    }

    public boolean hasFilter() {
        return this._has_filter;
    }

    public boolean hasForm() {
        return this._has_form;
    }

    public boolean hasImplicit() {
        return this._has_implicit;
    }

    public boolean hasInternal() {
        return this._has_internal;
    }

    public boolean hasLength() {
        return this._has_length;
    }

    public boolean hasOffset() {
        return this._has_offset;
    }

    public boolean hasParamNum() {
        return this._has_paramNum;
    }

    public boolean hasPrecision() {
        return this._has_precision;
    }

    public boolean hasPrivate() {
        return this._has_private;
    }

    public boolean hasReference() {
        return this._has_reference;
    }

    public boolean hasRequired() {
        return this._has_required;
    }

    public boolean hasScale() {
        return this._has_scale;
    }

    public boolean hasSize() {
        return this._has_size;
    }

    public boolean hasSizeof() {
        return this._has_sizeof;
    }

    /**
     * Turns a ValidationException from validate() into false and returns true otherwise; any other
     * runtime exception still reaches the caller.
     */
    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out)

            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {

        // Castor's static marshal writes this object as XML text to the writer. It declares
        // ValidationException, so invalid content can stop the write before it completes.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)

            throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {

        // Same marshalling as the Writer form, but it sends SAX events to the handler instead of
        // text, and it also declares IOException.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void setAlign(int align) {
        this._align = align;
        // Both assignments are needed: without the flag, hasAlign() would keep reporting false
        // even though a value was stored.
        this._has_align = true;
    }

    public void setArray(String array) {
        this._array = array;
    }

    public void setArraySize(int arraySize) {
        this._arraySize = arraySize;
        this._has_arraySize = true;
    }

    public void setBaseSizeOf(int baseSizeOf) {
        this._baseSizeOf = baseSizeOf;
        this._has_baseSizeOf = true;
    }

    /**
     * The parameter name shadows the field, so the this. qualifier is what makes the assignment
     * reach the field.
     */
    public void setCase(String _case) {
        this._case = _case;
    }

    public void setCounter(String counter) {
        this._counter = counter;
    }

    /**
     * As in setCase, the parameter shadows the field and this. selects the field.
     */
    public void setDefault(String _default) {
        this._default = _default;
    }

    public void setDefaultNotDisplayed(boolean defaultNotDisplayed) {
        this._defaultNotDisplayed = defaultNotDisplayed;
        this._has_defaultNotDisplayed = true;
    }

    public void setDescription(String description) {
        this._description = description;
    }

    public void setDisplayType(String displayType) {
        this._displayType = displayType;
    }

    public void setEnumListName(String enumListName) {
        this._enumListName = enumListName;
    }

    public void setFilter(int filter) {
        this._filter = filter;
        this._has_filter = true;
    }

    public void setForm(boolean form) {
        this._form = form;
        this._has_form = true;
    }

    public void setImplicit(boolean implicit) {
        this._implicit = implicit;
        this._has_implicit = true;
    }

    public void setInternal(boolean internal) {
        this._internal = internal;
        this._has_internal = true;
    }

    public void setLength(int length) {
        this._length = length;
        this._has_length = true;
    }

    public void setLogicalName(String logicalName) {
        this._logicalName = logicalName;
    }

    public void setMechanism(Mechanism mechanism) {
        this._mechanism = mechanism;
    }

    public void setName(String name) {
        this._name = name;
    }

    public void setNativeType(String nativeType) {
        this._nativeType = nativeType;
    }

    public void setOffset(int offset) {
        this._offset = offset;
        this._has_offset = true;
    }

    public void setParamNum(int paramNum) {
        this._paramNum = paramNum;
        this._has_paramNum = true;
    }

    public void setPrecision(int precision) {
        this._precision = precision;
        this._has_precision = true;
    }

    /**
     * The parameter shadows the field; this. keeps the assignment from only rebinding the
     * parameter.
     */
    public void setPrivate(boolean _private) {
        this._private = _private;
        this._has_private = true;
    }

    public void setReference(boolean reference) {
        this._reference = reference;
        this._has_reference = true;
    }

    public void setRequired(boolean required) {
        this._required = required;
        this._has_required = true;
    }

    public void setScale(int scale) {
        this._scale = scale;
        this._has_scale = true;
    }

    public void setSelector(String selector) {
        this._selector = selector;
    }

    public void setSize(int size) {
        this._size = size;
        this._has_size = true;
    }

    public void setSizeof(int sizeof) {
        this._sizeof = sizeof;
        this._has_sizeof = true;
    }

    public void setToolTip(String toolTip) {
        this._toolTip = toolTip;
    }

    public void setType(String type) {
        this._type = type;
    }

    public void setUiType(String uiType) {
        this._uiType = uiType;
    }

    public void setValidatorClassName(String validatorClassName) {
        this._validatorClassName = validatorClassName;
    }

    public void setValidatorPluginID(String validatorPluginID) {
        this._validatorPluginID = validatorPluginID;
    }

    public static SpecField unmarshalSpecField(java.io.Reader reader)

            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Looks up the class by name on the first call and caches it in specFieldClass for later
        // calls. The check is unsynchronized, so two first calls running at once may both call
        // loadClass and each store the same Class. The cast holds because the target class given
        // to unmarshal is SpecField itself.
        return (SpecField) org.exolab.castor.xml.Unmarshaller.unmarshal(specFieldClass == null ? (specFieldClass = loadClass
                ("com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.SpecField")) : specFieldClass, reader);
    }

    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        // Creates a new Validator on each call, so no validation state carries over between calls.
        // Any failure comes back as a ValidationException thrown from validator.validate.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, an Error that callers
     * need not declare, and keeps the original exception as its cause for diagnosis.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Package-visible static cache shared by all instances. It is null until the first
     * unmarshalSpecField call fills it.
     */
    static Class specFieldClass;
}

package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class Datasource.
 */
public class Datasource implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field _name
     */
    private java.lang.String _name;

    /**
     * Field _type
     */
    private java.lang.String _type;

    /**
     * Field _owner
     */
    private java.lang.String _owner;

    /**
     * Field _connect
     */
    private java.lang.String _connect;

    /**
     * Field _syntaxName
     */
    private java.lang.String _syntaxName;

    /**
     * Field _readOnly
     */
    private boolean _readOnly = false;

    /**
     * keeps track of state for field: _readOnly
     */
    private boolean _has_readOnly;

    /**
     * Field _localCopy
     */
    private boolean _localCopy = false;

    /**
     * keeps track of state for field: _localCopy
     */
    private boolean _has_localCopy;

    /**
     * Field _objectStoreName
     */
    private java.lang.String _objectStoreName;

    /**
     * Field _objectStoreDir
     */
    private java.lang.String _objectStoreDir;

    /**
     * Field _noExtendedMetadata
     */
    private boolean _noExtendedMetadata = true;

    /**
     * keeps track of state for field: _noExtendedMetadata
     */
    private boolean _has_noExtendedMetadata;

    /**
     * Field _transactionType
     */
    private com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport _transactionType = com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport
            .valueOf("datasourceDefault");

    /**
     * Field _remoteName
     */
    private java.lang.String _remoteName;

    /**
     * Field _preloaded
     */
    private boolean _preloaded = false;

    /**
     * keeps track of state for field: _preloaded
     */
    private boolean _has_preloaded;

    /**
     * Field _arrayViewGenerateSequentialView
     */
    private boolean _arrayViewGenerateSequentialView = true;

    /**
     * keeps track of state for field: _arrayViewGenerateSequentialView
     */
    private boolean _has_arrayViewGenerateSequentialView;

    /**
     * Field _arrayViewGenerateVirtualViews
     */
    private boolean _arrayViewGenerateVirtualViews = true;

    /**
     * keeps track of state for field: _arrayViewGenerateVirtualViews
     */
    private boolean _has_arrayViewGenerateVirtualViews;

    /**
     * Field _arrayViewInheritAllParentColumns
     */
    private boolean _arrayViewInheritAllParentColumns = false;

    /**
     * keeps track of state for field: _arrayViewInheritAllParentColumns
     */
    private boolean _has_arrayViewInheritAllParentColumns;

    /**
     * Field _arrayViewIncludeRowNumber
     */
    private boolean _arrayViewIncludeRowNumber = true;

    /**
     * keeps track of state for field: _arrayViewIncludeRowNumber
     */
    private boolean _has_arrayViewIncludeRowNumber;

    /**
     * Field _driverProperties
     */
    private DriverProperties _driverProperties;

    /**
     * Field _config
     */
    private Config _config;

    /**
     * Field _objectStoreConfig
     */
    private ObjectStoreConfig _objectStoreConfig;

    /**
     * Cached class object used for unmarshalling
     */
    static Class datasourceClass;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public Datasource() {
        super();
        // Assigns the same "datasourceDefault" transaction type that the field initializer already
        // set.
        setTransactionType(TrnLevelSupport.valueOf("datasourceDefault"));
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method deleteArrayViewGenerateSequentialView
     */
    public void deleteArrayViewGenerateSequentialView() {
        // Clears only the presence flag. The value keeps its last setting, or its default of true,
        // and the getter still returns it.
        this._has_arrayViewGenerateSequentialView = false;
    }

    /**
     * Method deleteArrayViewGenerateVirtualViews
     */
    public void deleteArrayViewGenerateVirtualViews() {
        // Presence flag only. The getter still returns the last value, or the default of true.
        this._has_arrayViewGenerateVirtualViews = false;
    }

    /**
     * Method deleteArrayViewIncludeRowNumber
     */
    public void deleteArrayViewIncludeRowNumber() {
        // Presence flag only. The getter still returns the last value, or the default of true.
        this._has_arrayViewIncludeRowNumber = false;
    }

    /**
     * Method deleteArrayViewInheritAllParentColumns
     */
    public void deleteArrayViewInheritAllParentColumns() {
        // Presence flag only. The getter still returns the last value, or the default of false.
        this._has_arrayViewInheritAllParentColumns = false;
    }

    /**
     * Method deleteLocalCopy
     */
    public void deleteLocalCopy() {
        // Presence flag only. The getter still returns the last value, or the default of false.
        this._has_localCopy = false;
    }

    /**
     * Method deleteNoExtendedMetadata
     */
    public void deleteNoExtendedMetadata() {
        // Presence flag only. The getter still returns the last value, or the default of true.
        this._has_noExtendedMetadata = false;
    }

    /**
     * Method deletePreloaded
     */
    public void deletePreloaded() {
        // Presence flag only. The getter still returns the last value, or the default of false.
        this._has_preloaded = false;
    }

    /**
     * Method deleteReadOnly
     */
    public void deleteReadOnly() {
        // Presence flag only. The getter still returns the last value, or the default of false.
        this._has_readOnly = false;
    }

    /**
     * Returns the value of field 'arrayViewGenerateSequentialView'.
     * 
     * @return the value of field 'arrayViewGenerateSequentialView'.
     */
    public boolean getArrayViewGenerateSequentialView() {
        // Returns the stored value whether or not it was ever set. Use the matching has method to
        // tell an explicit value from the initializer default.
        return this._arrayViewGenerateSequentialView;
    }

    /**
     * Returns the value of field 'arrayViewGenerateVirtualViews'.
     * 
     * @return the value of field 'arrayViewGenerateVirtualViews'.
     */
    public boolean getArrayViewGenerateVirtualViews() {
        return this._arrayViewGenerateVirtualViews;
    }

    /**
     * Returns the value of field 'arrayViewIncludeRowNumber'.
     * 
     * @return the value of field 'arrayViewIncludeRowNumber'.
     */
    public boolean getArrayViewIncludeRowNumber() {
        return this._arrayViewIncludeRowNumber;
    }

    /**
     * Returns the value of field 'arrayViewInheritAllParentColumns'.
     * 
     * @return the value of field 'arrayViewInheritAllParentColumns'.
     */
    public boolean getArrayViewInheritAllParentColumns() {
        return this._arrayViewInheritAllParentColumns;
    }

    /**
     * Returns the value of field 'config'.
     * 
     * @return the value of field 'config'.
     */
    public Config getConfig() {
        return this._config;
    }

    /**
     * Returns the value of field 'connect'.
     * 
     * @return the value of field 'connect'.
     */
    public java.lang.String getConnect() {
        return this._connect;
    }

    /**
     * Returns the value of field 'driverProperties'.
     * 
     * @return the value of field 'driverProperties'.
     */
    public DriverProperties getDriverProperties() {
        return this._driverProperties;
    }

    /**
     * Returns the value of field 'localCopy'.
     * 
     * @return the value of field 'localCopy'.
     */
    public boolean getLocalCopy() {
        return this._localCopy;
    }

    /**
     * Returns the value of field 'name'.
     * 
     * @return the value of field 'name'.
     */
    public java.lang.String getName() {
        return this._name;
    }

    /**
     * Returns the value of field 'noExtendedMetadata'.
     * 
     * @return the value of field 'noExtendedMetadata'.
     */
    public boolean getNoExtendedMetadata() {
        // Defaults to true, unlike readOnly, localCopy and preloaded, which default to false.
        return this._noExtendedMetadata;
    }

    /**
     * Returns the value of field 'objectStoreConfig'.
     * 
     * @return the value of field 'objectStoreConfig'.
     */
    public ObjectStoreConfig getObjectStoreConfig() {
        return this._objectStoreConfig;
    }

    /**
     * Returns the value of field 'objectStoreDir'.
     * 
     * @return the value of field 'objectStoreDir'.
     */
    public java.lang.String getObjectStoreDir() {
        return this._objectStoreDir;
    }

    /**
     * Returns the value of field 'objectStoreName'.
     * 
     * @return the value of field 'objectStoreName'.
     */
    public java.lang.String getObjectStoreName() {
        return this._objectStoreName;
    }

    /**
     * Returns the value of field 'owner'.
     * 
     * @return the value of field 'owner'.
     */
    public java.lang.String getOwner() {
        return this._owner;
    }

    /**
     * Returns the value of field 'preloaded'.
     * 
     * @return the value of field 'preloaded'.
     */
    public boolean getPreloaded() {
        return this._preloaded;
    }

    /**
     * Returns the value of field 'readOnly'.
     * 
     * @return the value of field 'readOnly'.
     */
    public boolean getReadOnly() {
        return this._readOnly;
    }

    /**
     * Returns the value of field 'remoteName'.
     * 
     * @return the value of field 'remoteName'.
     */
    public java.lang.String getRemoteName() {
        return this._remoteName;
    }

    /**
     * Returns the value of field 'syntaxName'.
     * 
     * @return the value of field 'syntaxName'.
     */
    public java.lang.String getSyntaxName() {
        return this._syntaxName;
    }

    /**
     * Returns the value of field 'transactionType'.
     * 
     * @return the value of field 'transactionType'.
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport getTransactionType() {
        // Returns null if setTransactionType was called with null. Otherwise it holds the
        // "datasourceDefault" value until changed.
        return this._transactionType;
    }

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'type'.
     */
    public java.lang.String getType() {
        return this._type;
    }

    /**
     * Method hasArrayViewGenerateSequentialView
     * 
     * @return true if at least one ArrayViewGenerateSequentialView
     *         has been added
     */
    public boolean hasArrayViewGenerateSequentialView() {
        // Tells whether a value was set since construction or the last delete call. It says
        // nothing about whether that value is true.
        return this._has_arrayViewGenerateSequentialView;
    }

    /**
     * Method hasArrayViewGenerateVirtualViews
     * 
     * @return true if at least one ArrayViewGenerateVirtualViews
     *         has been added
     */
    public boolean hasArrayViewGenerateVirtualViews() {
        return this._has_arrayViewGenerateVirtualViews;
    }

    /**
     * Method hasArrayViewIncludeRowNumber
     * 
     * @return true if at least one ArrayViewIncludeRowNumber has
     *         been added
     */
    public boolean hasArrayViewIncludeRowNumber() {
        return this._has_arrayViewIncludeRowNumber;
    }

    /**
     * Method hasArrayViewInheritAllParentColumns
     * 
     * @return true if at least one ArrayViewInheritAllParentColumns
     *         has been added
     */
    public boolean hasArrayViewInheritAllParentColumns() {
        return this._has_arrayViewInheritAllParentColumns;
    }

    /**
     * Method hasLocalCopy
     * 
     * @return true if at least one LocalCopy has been added
     */
    public boolean hasLocalCopy() {
        return this._has_localCopy;
    }

    /**
     * Method hasNoExtendedMetadata
     * 
     * @return true if at least one NoExtendedMetadata has been
     *         added
     */
    public boolean hasNoExtendedMetadata() {
        return this._has_noExtendedMetadata;
    }

    /**
     * Method hasPreloaded
     * 
     * @return true if at least one Preloaded has been added
     */
    public boolean hasPreloaded() {
        return this._has_preloaded;
    }

    /**
     * Method hasReadOnly
     * 
     * @return true if at least one ReadOnly has been added
     */
    public boolean hasReadOnly() {
        return this._has_readOnly;
    }

    /**
     * Method isValid
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Only a ValidationException is turned into false. Any other exception from validate
            // propagates.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Marshals through Castor's static Marshaller, which works out the mapping from this
        // object's class.
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'arrayViewGenerateSequentialView'.
     * 
     * @param arrayViewGenerateSequentialView the value of field
     *            'arrayViewGenerateSequentialView'.
     */
    public void setArrayViewGenerateSequentialView(boolean arrayViewGenerateSequentialView) {
        // The value is stored first, then the presence flag is raised. Setting the default value
        // explicitly still marks the field as present.
        this._arrayViewGenerateSequentialView = arrayViewGenerateSequentialView;
        this._has_arrayViewGenerateSequentialView = true;
    }

    /**
     * Sets the value of field 'arrayViewGenerateVirtualViews'.
     * 
     * @param arrayViewGenerateVirtualViews the value of field
     *            'arrayViewGenerateVirtualViews'.
     */
    public void setArrayViewGenerateVirtualViews(boolean arrayViewGenerateVirtualViews) {
        this._arrayViewGenerateVirtualViews = arrayViewGenerateVirtualViews;
        this._has_arrayViewGenerateVirtualViews = true;
    }

    /**
     * Sets the value of field 'arrayViewIncludeRowNumber'.
     * 
     * @param arrayViewIncludeRowNumber the value of field
     *            'arrayViewIncludeRowNumber'.
     */
    public void setArrayViewIncludeRowNumber(boolean arrayViewIncludeRowNumber) {
        this._arrayViewIncludeRowNumber = arrayViewIncludeRowNumber;
        this._has_arrayViewIncludeRowNumber = true;
    }

    /**
     * Sets the value of field 'arrayViewInheritAllParentColumns'.
     * 
     * @param arrayViewInheritAllParentColumns the value of field
     *            'arrayViewInheritAllParentColumns'.
     */
    public void setArrayViewInheritAllParentColumns(boolean arrayViewInheritAllParentColumns) {
        this._arrayViewInheritAllParentColumns = arrayViewInheritAllParentColumns;
        this._has_arrayViewInheritAllParentColumns = true;
    }

    /**
     * Sets the value of field 'config'.
     * 
     * @param config the value of field 'config'.
     */
    public void setConfig(Config config) {
        // Object fields have no presence flag. Null means absent, and passing null clears the
        // field.
        this._config = config;
    }

    /**
     * Sets the value of field 'connect'.
     * 
     * @param connect the value of field 'connect'.
     */
    public void setConnect(java.lang.String connect) {
        this._connect = connect;
    }

    /**
     * Sets the value of field 'driverProperties'.
     * 
     * @param driverProperties the value of field 'driverProperties'
     */
    public void setDriverProperties(DriverProperties driverProperties) {
        this._driverProperties = driverProperties;
    }

    /**
     * Sets the value of field 'localCopy'.
     * 
     * @param localCopy the value of field 'localCopy'.
     */
    public void setLocalCopy(boolean localCopy) {
        this._localCopy = localCopy;
        this._has_localCopy = true;
    }

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(java.lang.String name) {
        this._name = name;
    }

    /**
     * Sets the value of field 'noExtendedMetadata'.
     * 
     * @param noExtendedMetadata the value of field
     *            'noExtendedMetadata'.
     */
    public void setNoExtendedMetadata(boolean noExtendedMetadata) {
        this._noExtendedMetadata = noExtendedMetadata;
        this._has_noExtendedMetadata = true;
    }

    /**
     * Sets the value of field 'objectStoreConfig'.
     * 
     * @param objectStoreConfig the value of field
     *            'objectStoreConfig'.
     */
    public void setObjectStoreConfig(ObjectStoreConfig objectStoreConfig) {
        this._objectStoreConfig = objectStoreConfig;
    }

    /**
     * Sets the value of field 'objectStoreDir'.
     * 
     * @param objectStoreDir the value of field 'objectStoreDir'.
     */
    public void setObjectStoreDir(java.lang.String objectStoreDir) {
        this._objectStoreDir = objectStoreDir;
    }

    /**
     * Sets the value of field 'objectStoreName'.
     * 
     * @param objectStoreName the value of field 'objectStoreName'.
     */
    public void setObjectStoreName(java.lang.String objectStoreName) {
        this._objectStoreName = objectStoreName;
    }

    /**
     * Sets the value of field 'owner'.
     * 
     * @param owner the value of field 'owner'.
     */
    public void setOwner(java.lang.String owner) {
        this._owner = owner;
    }

    /**
     * Sets the value of field 'preloaded'.
     * 
     * @param preloaded the value of field 'preloaded'.
     */
    public void setPreloaded(boolean preloaded) {
        this._preloaded = preloaded;
        this._has_preloaded = true;
    }

    /**
     * Sets the value of field 'readOnly'.
     * 
     * @param readOnly the value of field 'readOnly'.
     */
    public void setReadOnly(boolean readOnly) {
        this._readOnly = readOnly;
        this._has_readOnly = true;
    }

    /**
     * Sets the value of field 'remoteName'.
     * 
     * @param remoteName the value of field 'remoteName'.
     */
    public void setRemoteName(java.lang.String remoteName) {
        this._remoteName = remoteName;
    }

    /**
     * Sets the value of field 'syntaxName'.
     * 
     * @param syntaxName the value of field 'syntaxName'.
     */
    public void setSyntaxName(java.lang.String syntaxName) {
        this._syntaxName = syntaxName;
    }

    /**
     * Sets the value of field 'transactionType'.
     * 
     * @param transactionType the value of field 'transactionType'.
     */
    public void setTransactionType(
            com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport transactionType) {
        // Null is accepted and replaces the default transaction type.
        this._transactionType = transactionType;
    }

    /**
     * Sets the value of field 'type'.
     * 
     * @param driver the value of field 'type'.
     */
    public void setType(java.lang.String driver) {
        // The parameter named driver is stored in the type field.
        this._type = driver;
    }

    /**
     * Method unmarshalDatasource
     * 
     * @param reader
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource unmarshalDatasource(
            java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Resolves the Datasource class once, caches it in datasourceClass, and reuses it on later
        // calls.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource) Unmarshaller
                .unmarshal(
                        com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource.datasourceClass == null
                                ? com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource.datasourceClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource")
                                : com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource.datasourceClass,
                        reader);
    }

    /**
     * Method validate
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Castor Validator is created on every call, so nothing is shared between
        // validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
    /**
     * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError, keeping the original as
     * its cause.
     */
    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}

}

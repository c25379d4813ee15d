package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport;

/**
 * Class Adapter.
 * 
 */

@SuppressWarnings("serial")
public class Adapter implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _name.
	 */
	private java.lang.String _name;

	/**
	 * Field _type.
	 */
	private java.lang.String _type;

	/**
	 * Field _connect.
	 */
	private java.lang.String _connect;

	/**
	 * Field _definition.
	 */
	private java.lang.String _definition;

	/**
	 * Field _preloaded.
	 */
	private boolean _preloaded = false;

	/**
	 * keeps track of state for field: _preloaded
	 */
	private boolean _has_preloaded;

	/**
	 * Field _loopback.
	 */
	private boolean _loopback = false;

	/**
	 * keeps track of state for field: _loopback
	 */
	private boolean _has_loopback;

	/**
	 * Field _twinAdapter.
	 */
	private java.lang.String _twinAdapter;

	/**
	 * Field _transactionType.
	 */
	private TrnLevelSupport _transactionType = TrnLevelSupport
			.valueOf("datasourceDefault");

	/**
	 * Field _objectStoreName.
	 */
	private java.lang.String _objectStoreName;

	/**
	 * Field _objectStoreDir.
	 */
	private java.lang.String _objectStoreDir;

	/**
	 * Field _config.
	 */
	private Config _config;

	/**
	 * Field _queueConfig.
	 */
	private QueueConfig _queueConfig;

	/**
	 * Field _objectStoreConfig.
	 */
	private ObjectStoreConfig _objectStoreConfig;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public Adapter() {
		super();
		// The transaction type starts as the "datasourceDefault" value of TrnLevelSupport. The
		// field initializer assigns the same value, so both paths leave the same default in place.
		setTransactionType(TrnLevelSupport.valueOf("datasourceDefault"));
	}

	// -----------/
	// - Methods -/
	// -----------/

	public void deleteLoopback() {
		// Only the presence flag is cleared. getLoopback still returns the last value set, so
		// check hasLoopback before relying on it.
		this._has_loopback = false;
	}

	public void deletePreloaded() {
		// Only the presence flag is cleared. getPreloaded still returns the last value set, so
		// check hasPreloaded before relying on it.
		this._has_preloaded = false;
	}

	/**
	 * Returns the value of field 'config'.
	 * 
	 * @return Config
	 * 
	 * @return the value of field 'Config'.
	 */
	public Config getConfig() {
		return this._config;
	}

	/**
	 * Returns the value of field 'connect'.
	 * 
	 * @return String
	 * 
	 * @return the value of field 'Connect'.
	 */
	public java.lang.String getConnect() {
		return this._connect;
	}

	/**
	 * Returns the value of field 'definition'.
	 * 
	 * @return String
	 * 
	 * @return the value of field 'Definition'.
	 */
	public java.lang.String getDefinition() {
		return this._definition;
	}

	/**
	 * Returns the value of field 'loopback'.
	 * 
	 * @return boolean
	 * 
	 * @return the value of field 'Loopback'.
	 */
	public boolean getLoopback() {
		return this._loopback;
	}

	/**
	 * Returns the value of field 'name'.
	 * 
	 * @return String
	 * 
	 * @return the value of field 'Name'.
	 */
	public java.lang.String getName() {
		return this._name;
	}

	/**
	 * Returns the value of field 'objectStoreConfig'.
	 * 
	 * @return ObjectStoreConfig
	 * 
	 * @return the value of field 'ObjectStoreConfig'.
	 */
	public ObjectStoreConfig getObjectStoreConfig() {
		return this._objectStoreConfig;
	}

	/**
	 * Returns the value of field 'objectStoreDir'.
	 * 
	 * @return String
	 * 
	 * @return the value of field 'ObjectStoreDir'.
	 */
	public java.lang.String getObjectStoreDir() {
		return this._objectStoreDir;
	}

	/**
	 * Returns the value of field 'objectStoreName'.
	 * 
	 * @return String
	 * 
	 * @return the value of field 'ObjectStoreName'.
	 */
	public java.lang.String getObjectStoreName() {
		return this._objectStoreName;
	}

	/**
	 * Returns the value of field 'preloaded'.
	 * 
	 * @return boolean
	 * 
	 * @return the value of field 'Preloaded'.
	 */
	public boolean getPreloaded() {
		return this._preloaded;
	}

	/**
	 * Returns the value of field 'queueConfig'.
	 * 
	 * @return QueueConfig
	 * 
	 * @return the value of field 'QueueConfig'.
	 */
	public QueueConfig getQueueConfig() {
		return this._queueConfig;
	}

	/**
	 * Returns the value of field 'transactionType'.
	 * 
	 * @return TrnLevelSupport
	 * 
	 * @return the value of field 'TransactionType'.
	 */

	public TrnLevelSupport getTransactionType() {
		return this._transactionType;
	}

	/**
	 * Returns the value of field 'twinAdapter'.
	 * 
	 * @return String
	 * 
	 * @return the value of field 'TwinAdapter'.
	 */
	public java.lang.String getTwinAdapter() {
		return this._twinAdapter;
	}

	/**
	 * Returns the value of field 'type'.
	 * 
	 * @return String
	 * 
	 * @return the value of field 'Type'.
	 */
	public java.lang.String getType() {
		return this._type;
	}

	/**
	 * Method hasLoopback.
	 * 
	 * @return boolean
	 */
	public boolean hasLoopback() {
		return this._has_loopback;
	}

	/**
	 * Method hasPreloaded.
	 * 
	 * @return boolean
	 */
	public boolean hasPreloaded() {
		return this._has_preloaded;
	}

	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		try {
			this.validate();
		} catch (final org.exolab.castor.xml.ValidationException vex) {
			// The ValidationException and its message are dropped here. Call validate to see why
			// the object fails.
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void marshal(final java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Castor writes this object as XML to the writer. A ValidationException means the object
		// did not satisfy its schema.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws java.io.IOException
	 *             if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 */
	public void marshal(final org.xml.sax.ContentHandler handler)
			throws java.io.IOException, org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// This takes the same path as the writer form, but sends SAX events to the handler instead
		// of text.
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the value of field 'config'.
	 * 
	 * @param config
	 *            the value of field 'config'.
	 */
	public void setConfig(final Config config) {
		// The reference is kept as given, so later changes to that Config object show through this
		// Adapter.
		this._config = config;
	}

	/**
	 * Sets the value of field 'connect'.
	 * 
	 * @param connect
	 *            the value of field 'connect'.
	 */
	public void setConnect(final java.lang.String connect) {
		this._connect = connect;
	}

	/**
	 * Sets the value of field 'definition'.
	 * 
	 * @param definition
	 *            the value of field 'definition'.
	 */
	public void setDefinition(final java.lang.String definition) {
		this._definition = definition;
	}

	/**
	 * Sets the value of field 'loopback'.
	 * 
	 * @param loopback
	 *            the value of field 'loopback'.
	 */
	public void setLoopback(final boolean loopback) {
		this._loopback = loopback;
		// Setting the flag lets hasLoopback tell an explicit false apart from the false the field
		// starts with.
		this._has_loopback = true;
	}

	/**
	 * Sets the value of field 'name'.
	 * 
	 * @param name
	 *            the value of field 'name'.
	 */
	public void setName(final java.lang.String name) {
		this._name = name;
	}

	/**
	 * Sets the value of field 'objectStoreConfig'.
	 * 
	 * @param objectStoreConfig
	 *            the value of field 'objectStoreConfig'.
	 */
	public void setObjectStoreConfig(
			final ObjectStoreConfig objectStoreConfig) {
		// The reference is kept as given, so later changes to that ObjectStoreConfig object show
		// through this Adapter.
		this._objectStoreConfig = objectStoreConfig;
	}

	/**
	 * Sets the value of field 'objectStoreDir'.
	 * 
	 * @param objectStoreDir
	 *            the value of field 'objectStoreDir'.
	 */
	public void setObjectStoreDir(final java.lang.String objectStoreDir) {
		this._objectStoreDir = objectStoreDir;
	}

	/**
	 * Sets the value of field 'objectStoreName'.
	 * 
	 * @param objectStoreName
	 *            the value of field 'objectStoreName'.
	 */
	public void setObjectStoreName(final java.lang.String objectStoreName) {
		this._objectStoreName = objectStoreName;
	}

	/**
	 * Sets the value of field 'preloaded'.
	 * 
	 * @param preloaded
	 *            the value of field 'preloaded'.
	 */
	public void setPreloaded(final boolean preloaded) {
		this._preloaded = preloaded;
		// As with loopback, the flag separates an explicit false from the initial false, which
		// would otherwise look the same.
		this._has_preloaded = true;
	}

	/**
	 * Sets the value of field 'queueConfig'.
	 * 
	 * @param queueConfig
	 *            the value of field 'queueConfig'.
	 */
	public void setQueueConfig(final QueueConfig queueConfig) {
		// The reference is kept as given, so later changes to that QueueConfig object show through
		// this Adapter.
		this._queueConfig = queueConfig;
	}

	/**
	 * Sets the value of field 'transactionType'.
	 * 
	 * @param transactionType
	 *            the value of field 'transactionType'.
	 */
	public void setTransactionType(final TrnLevelSupport transactionType) {
		// Any value given here, null included, replaces the default set at construction. No check
		// is made on it.
		this._transactionType = transactionType;
	}

	/**
	 * Sets the value of field 'twinAdapter'.
	 * 
	 * @param twinAdapter
	 *            the value of field 'twinAdapter'.
	 */
	public void setTwinAdapter(final java.lang.String twinAdapter) {
		this._twinAdapter = twinAdapter;
	}

	/**
	 * Sets the value of field 'type'.
	 * 
	 * @param type
	 *            the value of field 'type'.
	 */
	public void setType(final java.lang.String type) {
		this._type = type;
	}

	/**
	 * Method unmarshalAdapter.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 * @return Adapter
	 */
	public static Adapter unmarshalAdapter(final java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// The cast holds because Castor is asked for an Adapter instance. The method is static and
		// returns a new object rather than filling this one.
		return (Adapter) org.exolab.castor.xml.Unmarshaller.unmarshal(
				Adapter.class, reader);
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// A fresh Validator is built on each call, so no state is carried from one validation to
		// the next.
		validator.validate(this);
	}

}

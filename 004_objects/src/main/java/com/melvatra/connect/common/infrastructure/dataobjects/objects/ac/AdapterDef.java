package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthMechs;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport;

import java.util.Vector;

/**
 * Class AdapterDef.
 * 
 */
@SuppressWarnings({ "serial" })
public class AdapterDef implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _name.
	 */
	private java.lang.String _name;

	/**
	 * Field _description.
	 */
	private java.lang.String _description;

	/**
	 * Field _version.
	 */
	private java.lang.String _version;

	/**
	 * Field _type.
	 */
	private java.lang.String _type;

	/**
	 * Field _operatingSystem.
	 */
	private java.lang.String _operatingSystem;

	/**
	 * Field _vendor.
	 */
	private java.lang.String _vendor;

	/**
	 * Field _transactionLevelSupport.
	 */
	private TrnLevelSupport _transactionLevelSupport;

	/**
	 * Field _authenticationMechanism.
	 */
	private AuthMechs _authenticationMechanism;

	/**
	 * Field _maxActiveConnections.
	 */
	private int _maxActiveConnections;

	/**
	 * keeps track of state for field: _maxActiveConnections
	 */
	private boolean _has_maxActiveConnections;

	/**
	 * Field _maxIdleTimeout.
	 */
	private int _maxIdleTimeout;

	/**
	 * keeps track of state for field: _maxIdleTimeout
	 */
	private boolean _has_maxIdleTimeout;

	/**
	 * Field _maxRequestSize.
	 */
	private int _maxRequestSize;

	/**
	 * keeps track of state for field: _maxRequestSize
	 */
	private boolean _has_maxRequestSize;

	/**
	 * Field _connectionPoolingSize.
	 */
	private int _connectionPoolingSize;

	/**
	 * keeps track of state for field: _connectionPoolingSize
	 */
	private boolean _has_connectionPoolingSize;

	/**
	 * Field _poolingTimeout.
	 */
	private int _poolingTimeout;

	/**
	 * keeps track of state for field: _poolingTimeout
	 */
	private boolean _has_poolingTimeout;

	/**
	 * Field _interactionList.
	 */
	private java.util.Vector _interactionList;

	/**
	 * Field _adapterSpec.
	 */
	private AdapterSpec _adapterSpec;

	/**
	 * Field _schema.
	 */
	private Schema _schema;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public AdapterDef() {
		super();
		// The list is created here so every interaction method can rely on it being non-null. A
		// new object starts with zero interactions.
		_interactionList = new Vector();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * 
	 * 
	 * @param vInteraction
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index values is invalid.
	 */
	public void addInteraction(final Interaction vInteraction)
			throws java.lang.IndexOutOfBoundsException {
		_interactionList.addElement(vInteraction);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vInteraction
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index values is invalid.
	 */
	public void addInteraction(final int index, final Interaction vInteraction)
			throws java.lang.IndexOutOfBoundsException {
		// Later interactions shift up one place. The index may run from 0 to the current size, so
		// with two interactions index 2 appends.
		_interactionList.insertElementAt(vInteraction, index);
	}

	public void deleteConnectionPoolingSize() {
		// Only the presence flag is cleared. getConnectionPoolingSize still returns the last
		// number set.
		this._has_connectionPoolingSize = false;
	}

	public void deleteMaxActiveConnections() {
		// Only the presence flag is cleared. getMaxActiveConnections still returns the last number
		// set.
		this._has_maxActiveConnections = false;
	}

	public void deleteMaxIdleTimeout() {
		// Only the presence flag is cleared. getMaxIdleTimeout still returns the last number set.
		this._has_maxIdleTimeout = false;
	}

	public void deleteMaxRequestSize() {
		// Only the presence flag is cleared. getMaxRequestSize still returns the last number set.
		this._has_maxRequestSize = false;
	}

	public void deletePoolingTimeout() {
		// Only the presence flag is cleared. getPoolingTimeout still returns the last number set.
		this._has_poolingTimeout = false;
	}

	/**
	 * 
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration enumerateInteraction() {
		// The enumeration reads the live list, so interactions added or removed while iterating
		// can show up in it.
		return _interactionList.elements();
	}

	/**
	 * Returns the value of field 'adapterSpec'.
	 * 
	 * @return AdapterSpec
	 * 
	 * @return the value of field 'AdapterSpec'.
	 */
	public AdapterSpec getAdapterSpec() {
		return this._adapterSpec;
	}

	/**
	 * Returns the value of field 'authenticationMechanism'.
	 * 
	 * @return AuthMechs
	 * 
	 * @return the value of field 'AuthenticationMechanism'.
	 */
	public AuthMechs getAuthenticationMechanism() {
		return this._authenticationMechanism;
	}

	/**
	 * Returns the value of field 'connectionPoolingSize'.
	 * 
	 * @return int
	 * 
	 * @return the value of field 'ConnectionPoolingSize'.
	 */
	public int getConnectionPoolingSize() {
		return this._connectionPoolingSize;
	}

	/**
	 * Returns the value of field 'description'.
	 * 
	 * @return String
	 * 
	 * @return the value of field 'Description'.
	 */
	public java.lang.String getDescription() {
		return this._description;
	}

	/**
	 * Returns the value of field 'interaction'. The field 'interaction' has the
	 * following description: Interaction object
	 * 
	 * @param index
	 * @return Interaction
	 * 
	 * @return the value of field 'Interaction'.
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index values is invalid.
	 */
	public Interaction getInteraction(final int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > _interactionList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (Interaction) _interactionList.elementAt(index);
	}

	/**
	 * Returns the value of field 'interaction'. The field 'interaction' has the
	 * following description: Interaction object
	 * 
	 * @return Interaction[]
	 * 
	 * @return the value of field 'Interaction'.
	 */
	public Interaction[] getInteraction() {
		final int size = _interactionList.size();
		// The array is a fresh snapshot sized to the current count. An empty list gives a
		// zero-length array, never null.
		final Interaction[] mArray = new Interaction[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Interaction) _interactionList.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Method getInteractionCount.
	 * 
	 * @return int
	 */
	public int getInteractionCount() {
		return _interactionList.size();
	}

	/**
	 * Returns the value of field 'maxActiveConnections'.
	 * 
	 * @return int
	 * 
	 * @return the value of field 'MaxActiveConnections'.
	 */
	public int getMaxActiveConnections() {
		return this._maxActiveConnections;
	}

	/**
	 * Returns the value of field 'maxIdleTimeout'.
	 * 
	 * @return int
	 * 
	 * @return the value of field 'MaxIdleTimeout'.
	 */
	public int getMaxIdleTimeout() {
		return this._maxIdleTimeout;
	}

	/**
	 * Returns the value of field 'maxRequestSize'.
	 * 
	 * @return int
	 * 
	 * @return the value of field 'MaxRequestSize'.
	 */
	public int getMaxRequestSize() {
		return this._maxRequestSize;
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
	 * Returns the value of field 'operatingSystem'.
	 * 
	 * @return String
	 * 
	 * @return the value of field 'OperatingSystem'.
	 */
	public java.lang.String getOperatingSystem() {
		return this._operatingSystem;
	}

	/**
	 * Returns the value of field 'poolingTimeout'.
	 * 
	 * @return int
	 * 
	 * @return the value of field 'PoolingTimeout'.
	 */
	public int getPoolingTimeout() {
		return this._poolingTimeout;
	}

	/**
	 * Returns the value of field 'schema'.
	 * 
	 * @return Schema
	 * 
	 * @return the value of field 'Schema'.
	 */
	public Schema getSchema() {
		return this._schema;
	}

	/**
	 * Returns the value of field 'transactionLevelSupport'.
	 * 
	 * @return TrnLevelSupport
	 * 
	 * @return the value of field 'TransactionLevelSupport'.
	 */
	public TrnLevelSupport getTransactionLevelSupport() {
		return this._transactionLevelSupport;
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
	 * Returns the value of field 'vendor'.
	 * 
	 * @return String
	 * 
	 * @return the value of field 'Vendor'.
	 */
	public java.lang.String getVendor() {
		return this._vendor;
	}

	/**
	 * Returns the value of field 'version'.
	 * 
	 * @return String
	 * 
	 * @return the value of field 'Version'.
	 */
	public java.lang.String getVersion() {
		return this._version;
	}

	/**
	 * Method hasConnectionPoolingSize.
	 * 
	 * @return boolean
	 */
	public boolean hasConnectionPoolingSize() {
		return this._has_connectionPoolingSize;
	}

	/**
	 * Method hasMaxActiveConnections.
	 * 
	 * @return boolean
	 */
	public boolean hasMaxActiveConnections() {
		return this._has_maxActiveConnections;
	}

	/**
	 * Method hasMaxIdleTimeout.
	 * 
	 * @return boolean
	 */
	public boolean hasMaxIdleTimeout() {
		return this._has_maxIdleTimeout;
	}

	/**
	 * Method hasMaxRequestSize.
	 * 
	 * @return boolean
	 */
	public boolean hasMaxRequestSize() {
		return this._has_maxRequestSize;
	}

	/**
	 * Method hasPoolingTimeout.
	 * 
	 * @return boolean
	 */
	public boolean hasPoolingTimeout() {
		return this._has_poolingTimeout;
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
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	public void removeAllInteraction() {
		// Only the interactions are removed. The schema, the spec and every other field keep their
		// values.
		_interactionList.removeAllElements();
	}

	/**
	 * Method removeInteraction.
	 * 
	 * @param index
	 * @return Interaction
	 */
	public Interaction removeInteraction(final int index) {
		// The element is read first because removeElementAt returns nothing. Later interactions
		// shift down one place.
		final java.lang.Object obj = _interactionList.elementAt(index);
		_interactionList.removeElementAt(index);
		return (Interaction) obj;
	}

	/**
	 * Sets the value of field 'adapterSpec'.
	 * 
	 * @param adapterSpec
	 *            the value of field 'adapterSpec'.
	 */
	public void setAdapterSpec(final AdapterSpec adapterSpec) {
		// The reference is kept as given, so later changes to that AdapterSpec object show through
		// this definition.
		this._adapterSpec = adapterSpec;
	}

	/**
	 * Sets the value of field 'authenticationMechanism'.
	 * 
	 * @param authenticationMechanism
	 *            the value of field 'authenticationMechanism'.
	 */
	public void setAuthenticationMechanism(
			final AuthMechs authenticationMechanism) {
		// This field has no initializer either, so it stays null until set. Any value, null
		// included, is stored as given.
		this._authenticationMechanism = authenticationMechanism;
	}

	/**
	 * Sets the value of field 'connectionPoolingSize'.
	 * 
	 * @param connectionPoolingSize
	 *            the value of field 'connectionPoolingSize'.
	 */
	public void setConnectionPoolingSize(final int connectionPoolingSize) {
		this._connectionPoolingSize = connectionPoolingSize;
		// The int fields start at 0. This flag is the only way to tell a pooling size of 0 set on
		// purpose from one never set.
		this._has_connectionPoolingSize = true;
	}

	/**
	 * Sets the value of field 'description'.
	 * 
	 * @param description
	 *            the value of field 'description'.
	 */
	public void setDescription(final java.lang.String description) {
		this._description = description;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vInteraction
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index values is invalid.
	 */
	public void setInteraction(final int index, final Interaction vInteraction)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > _interactionList.size()) {
			throw new IndexOutOfBoundsException();
		}
		_interactionList.setElementAt(vInteraction, index);
	}

	/**
	 * 
	 * 
	 * @param interactionArray
	 */
	public void setInteraction(final Interaction[] interactionArray) {
		// -- copy array
		_interactionList.removeAllElements();
		for (int i = 0; i < interactionArray.length; i++) {
			// Only references are copied. Later changes to the array do not reach the list, but
			// the Interaction objects are shared.
			_interactionList.addElement(interactionArray[i]);
		}
	}

	/**
	 * Sets the value of field 'maxActiveConnections'.
	 * 
	 * @param maxActiveConnections
	 *            the value of field 'maxActiveConnections'.
	 */
	public void setMaxActiveConnections(final int maxActiveConnections) {
		this._maxActiveConnections = maxActiveConnections;
		// As with the pooling size, the flag separates a deliberate 0 from the initial 0.
		this._has_maxActiveConnections = true;
	}

	/**
	 * Sets the value of field 'maxIdleTimeout'.
	 * 
	 * @param maxIdleTimeout
	 *            the value of field 'maxIdleTimeout'.
	 */
	public void setMaxIdleTimeout(final int maxIdleTimeout) {
		this._maxIdleTimeout = maxIdleTimeout;
		// The flag separates a deliberate timeout of 0 from the initial 0, which would otherwise
		// look the same.
		this._has_maxIdleTimeout = true;
	}

	/**
	 * Sets the value of field 'maxRequestSize'.
	 * 
	 * @param maxRequestSize
	 *            the value of field 'maxRequestSize'.
	 */
	public void setMaxRequestSize(final int maxRequestSize) {
		this._maxRequestSize = maxRequestSize;
		// The flag separates a deliberate request size of 0 from the initial 0.
		this._has_maxRequestSize = true;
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
	 * Sets the value of field 'operatingSystem'.
	 * 
	 * @param operatingSystem
	 *            the value of field 'operatingSystem'.
	 */
	public void setOperatingSystem(final java.lang.String operatingSystem) {
		this._operatingSystem = operatingSystem;
	}

	/**
	 * Sets the value of field 'poolingTimeout'.
	 * 
	 * @param poolingTimeout
	 *            the value of field 'poolingTimeout'.
	 */
	public void setPoolingTimeout(final int poolingTimeout) {
		this._poolingTimeout = poolingTimeout;
		// The flag separates a deliberate timeout of 0 from the initial 0.
		this._has_poolingTimeout = true;
	}

	/**
	 * Sets the value of field 'schema'.
	 * 
	 * @param schema
	 *            the value of field 'schema'.
	 */
	public void setSchema(final Schema schema) {
		// The reference is kept as given, so later changes to that Schema object show through this
		// definition.
		this._schema = schema;
	}

	/**
	 * Sets the value of field 'transactionLevelSupport'.
	 * 
	 * @param transactionLevelSupport
	 *            the value of field 'transactionLevelSupport'.
	 */
	public void setTransactionLevelSupport(
			final TrnLevelSupport transactionLevelSupport) {
		// This field has no initializer and the constructor does not set it, so it stays null
		// until this setter is called.
		this._transactionLevelSupport = transactionLevelSupport;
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
	 * Sets the value of field 'vendor'.
	 * 
	 * @param vendor
	 *            the value of field 'vendor'.
	 */
	public void setVendor(final java.lang.String vendor) {
		this._vendor = vendor;
	}

	/**
	 * Sets the value of field 'version'.
	 * 
	 * @param version
	 *            the value of field 'version'.
	 */
	public void setVersion(final java.lang.String version) {
		this._version = version;
	}

	/**
	 * Method unmarshalAdapterDef.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 * @return AdapterDef
	 */
	public static AdapterDef unmarshalAdapterDef(final java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// The cast holds because Castor is asked for an AdapterDef instance. The result is a new
		// object, not this one.
		return (AdapterDef) org.exolab.castor.xml.Unmarshaller.unmarshal(
				AdapterDef.class, reader);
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

package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class Environment.
 */
public class Environment implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	/**
	 * Field _name.
	 */
	private java.lang.String _name;

	/**
	 * Field _misc.
	 */
	private Misc _misc;

	/**
	 * Field _debug.
	 */
	private Debug _debug;

	/**
	 * Field _queryProcessor.
	 */
	private QueryProcessor _queryProcessor;

	/**
	 * Field _optimizer.
	 */
	private Optimizer _optimizer;

	/**
	 * Field _transactions.
	 */
	private Transactions _transactions;

	/**
	 * Field _odbc.
	 */
	private Odbc _odbc;

	/**
	 * Field _oledb.
	 */
	private Oledb _oledb;

	/**
	 * Field _tuning.
	 */
	private Tuning _tuning;

	/**
	 * Field _comm.
	 */
	private Comm _comm;

	/**
	 * Field _tempFeatures.
	 */
	private TempFeatures _tempFeatures;

	// ----------------/
	// - Constructors -
	// ----------------/

	public Environment() {
		// Every section and the name start as null, and nothing here fills them in. Callers of the
		// getters must handle null until a setter or unmarshalling supplies a value.
		super();
	}

	// -----------/
	// - Methods -
	// -----------/

	/**
	 * Returns the value of field 'comm'.
	 * 
	 * @return the value of field 'Comm'.
	 */
	public Comm getComm() {
		// Returns the stored reference itself, so changes made through it alter this environment.
		return this._comm;
	}

	/**
	 * Returns the value of field 'debug'.
	 * 
	 * @return the value of field 'Debug'.
	 */
	public Debug getDebug() {
		return this._debug;
	}

	/**
	 * Returns the value of field 'misc'.
	 * 
	 * @return the value of field 'Misc'.
	 */
	public Misc getMisc() {
		return this._misc;
	}

	/**
	 * Returns the value of field 'name'.
	 * 
	 * @return the value of field 'Name'.
	 */
	public java.lang.String getName() {
		return this._name;
	}

	/**
	 * Returns the value of field 'odbc'.
	 * 
	 * @return the value of field 'Odbc'.
	 */
	public Odbc getOdbc() {
		return this._odbc;
	}

	/**
	 * Returns the value of field 'oledb'.
	 * 
	 * @return the value of field 'Oledb'.
	 */
	public Oledb getOledb() {
		return this._oledb;
	}

	/**
	 * Returns the value of field 'optimizer'.
	 * 
	 * @return the value of field 'Optimizer'.
	 */
	public Optimizer getOptimizer() {
		return this._optimizer;
	}

	/**
	 * Returns the value of field 'queryProcessor'.
	 * 
	 * @return the value of field 'QueryProcessor'.
	 */
	public QueryProcessor getQueryProcessor() {
		return this._queryProcessor;
	}

	/**
	 * Returns the value of field 'tempFeatures'.
	 * 
	 * @return the value of field 'TempFeatures'.
	 */
	public TempFeatures getTempFeatures() {
		return this._tempFeatures;
	}

	/**
	 * Returns the value of field 'transactions'.
	 * 
	 * @return the value of field 'Transactions'.
	 */
	public Transactions getTransactions() {
		return this._transactions;
	}

	/**
	 * Returns the value of field 'tuning'.
	 * 
	 * @return the value of field 'Tuning'.
	 */
	public Tuning getTuning() {
		return this._tuning;
	}

	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		try {
			validate();
		}
		catch (final org.exolab.castor.xml.ValidationException vex) {
			// Only ValidationException is turned into false; other runtime exceptions from
			// validate propagate.
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 */
	public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {

		// Marshals this object with whatever sections are set at the moment of the call.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 */
	public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {

		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the value of field 'comm'.
	 * 
	 * @param comm
	 *            the value of field 'comm'.
	 */
	public void setComm(final Comm comm) {
		// Stores the reference without copying; passing null clears the section.
		this._comm = comm;
	}

	/**
	 * Sets the value of field 'debug'.
	 * 
	 * @param debug
	 *            the value of field 'debug'.
	 */
	public void setDebug(final Debug debug) {
		this._debug = debug;
	}

	/**
	 * Sets the value of field 'misc'.
	 * 
	 * @param misc
	 *            the value of field 'misc'.
	 */
	public void setMisc(final Misc misc) {
		this._misc = misc;
	}

	/**
	 * Sets the value of field 'name'.
	 * 
	 * @param name
	 *            the value of field 'name'.
	 */
	public void setName(final java.lang.String name) {
		// The name is stored as given, with no check for null or empty here.
		this._name = name;
	}

	/**
	 * Sets the value of field 'odbc'.
	 * 
	 * @param odbc
	 *            the value of field 'odbc'.
	 */
	public void setOdbc(final Odbc odbc) {
		this._odbc = odbc;
	}

	/**
	 * Sets the value of field 'oledb'.
	 * 
	 * @param oledb
	 *            the value of field 'oledb'.
	 */
	public void setOledb(final Oledb oledb) {
		this._oledb = oledb;
	}

	/**
	 * Sets the value of field 'optimizer'.
	 * 
	 * @param optimizer
	 *            the value of field 'optimizer'.
	 */
	public void setOptimizer(final Optimizer optimizer) {
		this._optimizer = optimizer;
	}

	/**
	 * Sets the value of field 'queryProcessor'.
	 * 
	 * @param queryProcessor
	 *            the value of field 'queryProcessor'.
	 */
	public void setQueryProcessor(final QueryProcessor queryProcessor) {
		this._queryProcessor = queryProcessor;
	}

	/**
	 * Sets the value of field 'tempFeatures'.
	 * 
	 * @param tempFeatures
	 *            the value of field 'tempFeatures'.
	 */
	public void setTempFeatures(final TempFeatures tempFeatures) {
		this._tempFeatures = tempFeatures;
	}

	/**
	 * Sets the value of field 'transactions'.
	 * 
	 * @param transactions
	 *            the value of field 'transactions'.
	 */
	public void setTransactions(final Transactions transactions) {
		this._transactions = transactions;
	}

	/**
	 * Sets the value of field 'tuning'.
	 * 
	 * @param tuning
	 *            the value of field 'tuning'.
	 */
	public void setTuning(final Tuning tuning) {
		this._tuning = tuning;
	}

	/**
	 * Method unmarshalEnvironment.
	 * 
	 * @param reader
	 * @return an instance of com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Environment
	 */
	public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Environment unmarshalEnvironment(final java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Builds a new Environment from the reader's XML. Sections absent from the document are
		// never set, so they stay null.
		return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Environment) org.exolab.castor.xml.Unmarshaller.unmarshal(
				com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Environment.class, reader);
	}

	/**
	 * Method validate.
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// Validation failures arrive as ValidationException; isValid is the form that does not
		// throw.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}

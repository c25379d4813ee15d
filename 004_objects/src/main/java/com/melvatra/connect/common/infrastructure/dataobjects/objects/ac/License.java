package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class License.
 */
public class License implements java.io.Serializable {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private String _id;

    /**
     * All license properties are held as raw strings. Dates, user counts and the checksum are not
     * parsed or format-checked in this class.
     */
    private String _issuer;

    /**
     * Field _product
     */
    private String _product;

    /**
     * Field _company
     */
    private String _company;

    /**
     * Field _licensedTo
     */
    private String _licensedTo;

    /**
     * Field _machines
     */
    private String _machines;

    /**
     * Field _version
     */
    private String _version;

    /**
     * Field _options
     */
    private String _options;

    /**
     * Field _issueDate
     */
    private String _issueDate;

    /**
     * Field _expiresOn
     */
    private String _expiresOn;

    /**
     * Field _concurrentUsers
     */
    private String _concurrentUsers;

    /**
     * Field _platform
     */
    private String _platform;

    /**
     * Field _features
     */
    private String _features;

    /**
     * Field _apis
     */
    private String _apis;

    /**
     * Field _uis
     */
    private String _uis;

    /**
     * Field _providers
     */
    private String _providers;

    /**
     * Field _issuerSerialNo
     */
    private String _issuerSerialNo;

    /**
     * Field _checksum
     */
    private String _checksum;

    //----------------/
    //- Constructors -/
    //----------------/

    public License() {
        // Every field starts as null, and any field not set stays null, including in marshalled
        // output.
        super();
    }

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'apis'.
     * 
     * @return String
     */
    public String getApis() {
        // Getters return the stored reference unchanged and return null for any field that was
        // never set.
        return this._apis;
    }

    /**
     * Returns the value of field 'checksum'.
     * 
     * @return String
     */
    public String getChecksum() {
        // The checksum is only stored and returned; nothing here computes it or checks it against
        // the other fields.
        return this._checksum;
    }

    /**
     * Returns the value of field 'company'.
     * 
     * @return String
     */
    public String getCompany() {
        return this._company;
    }

    /**
     * Returns the value of field 'concurrentUsers'.
     * 
     * @return String
     */
    public String getConcurrentUsers() {
        return this._concurrentUsers;
    }

    /**
     * Returns the value of field 'expiresOn'.
     * 
     * @return String
     */
    public String getExpiresOn() {
        return this._expiresOn;
    }

    /**
     * Returns the value of field 'features'.
     * 
     * @return String
     */
    public String getFeatures() {
        return this._features;
    }

    /**
     * Returns the value of field 'id'.
     * 
     * @return String
     */
    public String getId() {
        return this._id;
    }

    /**
     * Returns the value of field 'issueDate'.
     * 
     * @return String
     */
    public String getIssueDate() {
        return this._issueDate;
    }

    /**
     * Returns the value of field 'issuer'.
     * 
     * @return String
     */
    public String getIssuer() {
        return this._issuer;
    }

    /**
     * Returns the value of field 'issuerSerialNo'.
     * 
     * @return String
     */
    public String getIssuerSerialNo() {
        return this._issuerSerialNo;
    }

    /**
     * Returns the value of field 'licensedTo'.
     * 
     * @return String
     */
    public String getLicensedTo() {
        return this._licensedTo;
    }

    /**
     * Returns the value of field 'machines'.
     * 
     * @return String
     */
    public String getMachines() {
        return this._machines;
    }

    /**
     * Returns the value of field 'options'.
     * 
     * @return String
     */
    public String getOptions() {
        return this._options;
    }

    /**
     * Returns the value of field 'platform'.
     * 
     * @return String
     */
    public String getPlatform() {
        return this._platform;
    }

    /**
     * Returns the value of field 'product'.
     * 
     * @return String
     */
    public String getProduct() {
        return this._product;
    }

    /**
     * Returns the value of field 'providers'.
     * 
     * @return String
     */
    public String getProviders() {
        return this._providers;
    }

    /**
     * Returns the value of field 'uis'.
     * 
     * @return String
     */
    public String getUis() {
        return this._uis;
    }

    /**
     * Returns the value of field 'version'.
     * 
     * @return String
     */
    public String getVersion() {
        return this._version;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Only a ValidationException becomes false; other runtime exceptions from validation still
        // propagate.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is null or if
     * any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Castor's class mapping decides which fields become attributes or elements and which are
        // required. Nothing in this class sets those rules.
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is null or if
     * any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'apis'.
     * 
     * @param apis the value of field 'apis'.
     */
    public void setApis(final String apis) {
        // Setters accept null and any text without checks, so a License can hold values that fail
        // validate().
        this._apis = apis;
    }

    /**
     * Sets the value of field 'checksum'.
     * 
     * @param checksum the value of field 'checksum'.
     */
    public void setChecksum(final String checksum) {
        // Changing any other field does not update the checksum; the two are set independently.
        this._checksum = checksum;
    }

    /**
     * Sets the value of field 'company'.
     * 
     * @param company the value of field 'company'.
     */
    public void setCompany(final String company) {
        this._company = company;
    }

    /**
     * Sets the value of field 'concurrentUsers'.
     * 
     * @param concurrentUsers the value of field 'concurrentUsers'.
     */
    public void setConcurrentUsers(final String concurrentUsers) {
        // Kept as text, so a value such as "10" is not read as a number anywhere in this class.
        this._concurrentUsers = concurrentUsers;
    }

    /**
     * Sets the value of field 'expiresOn'.
     * 
     * @param expiresOn the value of field 'expiresOn'.
     */
    public void setExpiresOn(final String expiresOn) {
        // Stored exactly as given, like issueDate, with no date parsing or comparison.
        this._expiresOn = expiresOn;
    }

    /**
     * Sets the value of field 'features'.
     * 
     * @param features the value of field 'features'.
     */
    public void setFeatures(final String features) {
        this._features = features;
    }

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(final String id) {
        this._id = id;
    }

    /**
     * Sets the value of field 'issueDate'.
     * 
     * @param issueDate the value of field 'issueDate'.
     */
    public void setIssueDate(final String issueDate) {
        this._issueDate = issueDate;
    }

    /**
     * Sets the value of field 'issuer'.
     * 
     * @param issuer the value of field 'issuer'.
     */
    public void setIssuer(final String issuer) {
        this._issuer = issuer;
    }

    /**
     * Sets the value of field 'issuerSerialNo'.
     * 
     * @param issuerSerialNo the value of field 'issuerSerialNo'.
     */
    public void setIssuerSerialNo(final String issuerSerialNo) {
        this._issuerSerialNo = issuerSerialNo;
    }

    /**
     * Sets the value of field 'licensedTo'.
     * 
     * @param licensedTo the value of field 'licensedTo'.
     */
    public void setLicensedTo(final String licensedTo) {
        this._licensedTo = licensedTo;
    }

    /**
     * Sets the value of field 'machines'.
     * 
     * @param machines the value of field 'machines'.
     */
    public void setMachines(final String machines) {
        this._machines = machines;
    }

    /**
     * Sets the value of field 'options'.
     * 
     * @param options the value of field 'options'.
     */
    public void setOptions(final String options) {
        this._options = options;
    }

    /**
     * Sets the value of field 'platform'.
     * 
     * @param platform the value of field 'platform'.
     */
    public void setPlatform(final String platform) {
        this._platform = platform;
    }

    /**
     * Sets the value of field 'product'.
     * 
     * @param product the value of field 'product'.
     */
    public void setProduct(final String product) {
        this._product = product;
    }

    /**
     * Sets the value of field 'providers'.
     * 
     * @param providers the value of field 'providers'.
     */
    public void setProviders(final String providers) {
        this._providers = providers;
    }

    /**
     * Sets the value of field 'uis'.
     * 
     * @param uis the value of field 'uis'.
     */
    public void setUis(final String uis) {
        this._uis = uis;
    }

    /**
     * Sets the value of field 'version'.
     * 
     * @param version the value of field 'version'.
     */
    public void setVersion(final String version) {
        this._version = version;
    }

    /**
     * Method unmarshalLicense.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is null or if
     * any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     * @return the unmarshaled License
     */
    static public License unmarshalLicense(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // The Class is resolved on first use and cached; a concurrent first call only resolves the
        // same class again.
        return (License) Unmarshaller
                .unmarshal(
                        (licenseClass == null) ? (licenseClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.License"))
                                : licenseClass, reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator on each call applies Castor's rules for License to the current field
        // values.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an error that keeps the cause, so the
            // inline lookup needs no try block.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Null until unmarshalLicense runs for the first time.
     */
    static Class licenseClass;

}

/*
 * Holds a set of miscellaneous settings as a Castor XML data object. It has plain fields with
 * defaults, a _has_ flag for each primitive setting, and an open-ended list of extra XML
 * attributes. Setters for primitive settings store the value and raise the matching flag, and
 * delete methods lower the flag without touching the value. The has methods report the flag, so
 * callers can tell an explicit value from a default. marshal writes the object through Castor's
 * Marshaller, unmarshalMisc builds one from a Reader through the Unmarshaller using a lazily
 * cached Class, and validate and isValid run Castor's Validator over the current state.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayMetadataModel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayPolicy;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.XmlDateFormat;

import java.io.Serializable;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * <p/>
 * Class Misc.
 */
public class Misc implements Serializable {


    /**
     * A fresh object starts with this and the other string settings that have initializers as
     * empty strings rather than null, and the constructor sets them to the same values again.
     */
    private String _tempDir = "";


    private String _language = "";


    private String _codepage = "";


    /**
     * Starts at 5 with its flag false, so until a setter runs hasYear2000Policy reports false
     * while getYear2000Policy already returns 5.
     */
    private int _year2000Policy = 5;


    /**
     * Each _has_ flag records whether its paired primitive was set explicitly; a primitive cannot
     * be null, so the flag is the only way to tell an unset value from its default.
     */
    private boolean _has_year2000Policy;


    private String _edit = "";


    private String _nlsString = "";


    private String _graphicCp = "";


    private boolean _enableGraphic = false;


    private boolean _has_enableGraphic;


    private int _cvtSeverityLevel = 0;


    private boolean _has_cvtSeverityLevel;


    /**
     * Has no initializer, so this field and _sessionBehavior start at 0 with their flags false.
     */
    private int _consumerApi;


    private boolean _has_consumerApi;


    private int _sessionBehavior;


    private boolean _has_sessionBehavior;


    private boolean _readV3Definitions = true;


    private boolean _has_readV3Definitions;


    private boolean _exposeXmlField = false;


    private boolean _has_exposeXmlField;


    private String _xmlFieldName = "XML";


    /**
     * Enum defaults are looked up by string through valueOf, and the constructor repeats the same
     * lookups.
     */
    private XmlDateFormat _xmlDateFormat = XmlDateFormat.valueOf("ISO");


    private boolean _replaceInvalidXmlCharacters = false;


    private boolean _has_replaceInvalidXmlCharacters;


    private ArrayPolicy _arrayPolicy = ArrayPolicy.valueOf("standard");


    /**
     * Unlike the string settings above, this field, _basedDate and _arrayMetadataModel have no
     * default and stay null until set.
     */
    private String _journalFileName;


    private boolean _xmlTrimCharColumns = true;


    private boolean _has_xmlTrimCharColumns;


    private boolean _compressObjectStore = false;


    private boolean _has_compressObjectStore;


    private String _basedDate;


    private boolean _basedDateNullability = true;


    private boolean _has_basedDateNullability;


    private ArrayMetadataModel _arrayMetadataModel;


    private boolean _generateUniqueIndexNames = false;


    private boolean _has_generateUniqueIndexNames;


    private boolean _reducedSequentialFlattening = false;


    private boolean _has_reducedSequentialFlattening;


    private boolean _reducedVirtualViews = true;


    private boolean _has_reducedVirtualViews;


    /**
     * Holds the extra attributes in insertion order. addAnyAttribute(Object) expects AnyNode
     * entries, while the indexed add and the array setter store whatever object they are given
     * without a cast.
     */
    private java.util.Vector _anyAttribute;


    /**
     * Calls the setters for the string and enum settings even though the field initializers hold
     * the same values. It then creates the empty attribute list, which every list method
     * dereferences.
     */
    public Misc() {
        super();


        setTempDir("");


        setLanguage("");


        setCodepage("");


        setEdit("");


        setNlsString("");


        setGraphicCp("");


        setXmlFieldName("XML");


        setXmlDateFormat(XmlDateFormat.valueOf("ISO"));


        setArrayPolicy(ArrayPolicy.valueOf("standard"));
        _anyAttribute = new java.util.Vector();

    }


    /**
     * Casts first, so an argument that is not an AnyNode fails with ClassCastException before the
     * list changes. It then drops entries whose local name matches, ignoring case, and appends the
     * new node. Example: with nodes named id and Mode, adding MODE removes Mode and leaves [id,
     * MODE].
     */
    public void addAnyAttribute(Object vAnyAttribute)
            throws IndexOutOfBoundsException {        AnyNode inputNode = (AnyNode)vAnyAttribute;
                  // an attribute with the same local name is replaced
                  for (int i = 0; i < _anyAttribute.size(); i++){
                        AnyNode cur = (AnyNode)_anyAttribute.get(i);
                        if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName()))
                                 _anyAttribute.remove(i);
                  }
        _anyAttribute.addElement(vAnyAttribute);

    }


    /**
     * Inserts at the given position and shifts later entries right, with no local-name
     * replacement, so this path can store two nodes with the same name. The Vector rejects an
     * index below 0 or above the count.
     */
    public void addAnyAttribute(int index, Object vAnyAttribute)
            throws IndexOutOfBoundsException {
        _anyAttribute.insertElementAt(vAnyAttribute, index);

    }


    /**
     * Each delete method only clears the flag; the stored value stays, so the getter still returns
     * the last value set.
     */
    public void deleteBasedDateNullability() {
        this._has_basedDateNullability = false;

    }


    public void deleteCompressObjectStore() {
        this._has_compressObjectStore = false;

    }


    public void deleteConsumerApi() {
        this._has_consumerApi = false;

    }


    public void deleteCvtSeverityLevel() {
        this._has_cvtSeverityLevel = false;

    }


    public void deleteEnableGraphic() {
        this._has_enableGraphic = false;

    }


    public void deleteExposeXmlField() {
        this._has_exposeXmlField = false;

    }


    public void deleteGenerateUniqueIndexNames() {
        this._has_generateUniqueIndexNames = false;

    }


    public void deleteReadV3Definitions() {
        this._has_readV3Definitions = false;

    }


    public void deleteReducedSequentialFlattening() {
        this._has_reducedSequentialFlattening = false;

    }


    public void deleteReducedVirtualViews() {
        this._has_reducedVirtualViews = false;

    }


    public void deleteReplaceInvalidXmlCharacters() {
        this._has_replaceInvalidXmlCharacters = false;

    }


    public void deleteSessionBehavior() {
        this._has_sessionBehavior = false;

    }


    public void deleteXmlTrimCharColumns() {
        this._has_xmlTrimCharColumns = false;

    }


    public void deleteYear2000Policy() {
        this._has_year2000Policy = false;

    }


    /**
     * The enumeration reads the live Vector rather than a copy, so changes made to the list while
     * iterating show through it.
     */
    public java.util.Enumeration enumerateAnyAttribute() {
        return _anyAttribute.elements();

    }


    public Object getAnyAttribute(int index)
            throws IndexOutOfBoundsException {
        if ((index < 0) || (index > _anyAttribute.size())) {
            throw new IndexOutOfBoundsException();
        }

        return _anyAttribute.elementAt(index);

    }


    /**
     * Copies the entries into a new array, so resizing or reassigning the array leaves the list
     * alone, though both share the same element objects.
     */
    public Object[] getAnyAttribute() {
        int size = _anyAttribute.size();
        Object[] mArray = new Object[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = _anyAttribute.elementAt(index);
        }
        return mArray;

    }


    public int getAnyAttributeCount() {
        return _anyAttribute.size();

    }


    public ArrayMetadataModel getArrayMetadataModel() {
        return this._arrayMetadataModel;

    }


    public ArrayPolicy getArrayPolicy() {
        return this._arrayPolicy;

    }


    public String getBasedDate() {
        return this._basedDate;

    }


    /**
     * Returns the field even when its flag is false, so a caller that needs to know whether the
     * setting was given must also check hasBasedDateNullability; the same holds for each primitive
     * getter.
     */
    public boolean getBasedDateNullability() {
        return this._basedDateNullability;

    }


    public String getCodepage() {
        return this._codepage;

    }


    public boolean getCompressObjectStore() {
        return this._compressObjectStore;

    }


    public int getConsumerApi() {
        return this._consumerApi;

    }


    public int getCvtSeverityLevel() {
        return this._cvtSeverityLevel;

    }


    public String getEdit() {
        return this._edit;

    }


    public boolean getEnableGraphic() {
        return this._enableGraphic;

    }


    public boolean getExposeXmlField() {
        return this._exposeXmlField;

    }


    public boolean getGenerateUniqueIndexNames() {
        return this._generateUniqueIndexNames;

    }


    public String getGraphicCp() {
        return this._graphicCp;

    }


    public String getJournalFileName() {
        return this._journalFileName;

    }


    public String getLanguage() {
        return this._language;

    }


    public String getNlsString() {
        return this._nlsString;

    }


    public boolean getReadV3Definitions() {
        return this._readV3Definitions;

    }


    public boolean getReducedSequentialFlattening() {
        return this._reducedSequentialFlattening;

    }


    public boolean getReducedVirtualViews() {
        return this._reducedVirtualViews;

    }


    public boolean getReplaceInvalidXmlCharacters() {
        return this._replaceInvalidXmlCharacters;

    }


    public int getSessionBehavior() {
        return this._sessionBehavior;

    }


    public String getTempDir() {
        return this._tempDir;

    }


    public XmlDateFormat getXmlDateFormat() {
        return this._xmlDateFormat;

    }


    public String getXmlFieldName() {
        return this._xmlFieldName;

    }


    public boolean getXmlTrimCharColumns() {
        return this._xmlTrimCharColumns;

    }


    public int getYear2000Policy() {
        return this._year2000Policy;

    }


    public boolean hasBasedDateNullability() {
        return this._has_basedDateNullability;

    }


    public boolean hasCompressObjectStore() {
        return this._has_compressObjectStore;

    }


    public boolean hasConsumerApi() {
        return this._has_consumerApi;

    }


    public boolean hasCvtSeverityLevel() {
        return this._has_cvtSeverityLevel;

    }


    public boolean hasEnableGraphic() {
        return this._has_enableGraphic;

    }


    public boolean hasExposeXmlField() {
        return this._has_exposeXmlField;

    }


    public boolean hasGenerateUniqueIndexNames() {
        return this._has_generateUniqueIndexNames;

    }


    public boolean hasReadV3Definitions() {
        return this._has_readV3Definitions;

    }


    public boolean hasReducedSequentialFlattening() {
        return this._has_reducedSequentialFlattening;

    }


    public boolean hasReducedVirtualViews() {
        return this._has_reducedVirtualViews;

    }


    public boolean hasReplaceInvalidXmlCharacters() {
        return this._has_replaceInvalidXmlCharacters;

    }


    public boolean hasSessionBehavior() {
        return this._has_sessionBehavior;

    }


    public boolean hasXmlTrimCharColumns() {
        return this._has_xmlTrimCharColumns;

    }


    public boolean hasYear2000Policy() {
        return this._has_year2000Policy;

    }


    /**
     * Turns a ValidationException from validate into false instead of throwing it; any other
     * exception still propagates to the caller.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;

    }


    /**
     * Castor's Marshaller writes this object as XML to the writer; the throws clause lets a
     * validation failure surface here as well as a marshalling one.
     */
    public void marshal(java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);

    }


    public void marshal(org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);

    }


    public void removeAllAnyAttribute() {
        _anyAttribute.removeAllElements();

    }


    /**
     * Returns the entry it removes; an index outside 0 to count minus 1 makes the Vector throw
     * before anything is removed.
     */
    public Object removeAnyAttribute(int index) {
        Object obj = _anyAttribute.elementAt(index);
        _anyAttribute.removeElementAt(index);
        return obj;

    }


    /**
     * Replaces the entry in place, so the count is unchanged, and no local-name replacement runs.
     */
    public void setAnyAttribute(int index, Object vAnyAttribute)
            throws IndexOutOfBoundsException {
        if ((index < 0) || (index > _anyAttribute.size())) {
            throw new IndexOutOfBoundsException();
        }
        _anyAttribute.setElementAt(vAnyAttribute, index);

    }


    /**
     * Clears the list before reading the array, so a null array leaves the list empty and then
     * throws NullPointerException. Entries are appended as given, with no local-name replacement.
     */
    public void setAnyAttribute(Object[] anyAttributeArray) {
        
        _anyAttribute.removeAllElements();
        for (int i = 0; i < anyAttributeArray.length; i++) {
            _anyAttribute.addElement(anyAttributeArray[i]);
        }

    }


    public void setArrayMetadataModel(ArrayMetadataModel arrayMetadataModel) {
        this._arrayMetadataModel = arrayMetadataModel;

    }


    public void setArrayPolicy(ArrayPolicy arrayPolicy) {
        this._arrayPolicy = arrayPolicy;

    }


    public void setBasedDate(String basedDate) {
        this._basedDate = basedDate;

    }


    /**
     * The setters for primitive settings are the only code in this class that sets a _has_ flag to
     * true.
     */
    public void setBasedDateNullability(boolean basedDateNullability) {
        this._basedDateNullability = basedDateNullability;
        this._has_basedDateNullability = true;

    }


    public void setCodepage(String codepage) {
        this._codepage = codepage;

    }


    public void setCompressObjectStore(boolean compressObjectStore) {
        this._compressObjectStore = compressObjectStore;
        this._has_compressObjectStore = true;

    }


    public void setConsumerApi(int consumerApi) {
        this._consumerApi = consumerApi;
        this._has_consumerApi = true;

    }


    public void setCvtSeverityLevel(int cvtSeverityLevel) {
        this._cvtSeverityLevel = cvtSeverityLevel;
        this._has_cvtSeverityLevel = true;

    }


    public void setEdit(String edit) {
        this._edit = edit;

    }


    public void setEnableGraphic(boolean enableGraphic) {
        this._enableGraphic = enableGraphic;
        this._has_enableGraphic = true;

    }


    public void setExposeXmlField(boolean exposeXmlField) {
        this._exposeXmlField = exposeXmlField;
        this._has_exposeXmlField = true;

    }


    public void setGenerateUniqueIndexNames(boolean generateUniqueIndexNames) {
        this._generateUniqueIndexNames = generateUniqueIndexNames;
        this._has_generateUniqueIndexNames = true;

    }


    public void setGraphicCp(String graphicCp) {
        this._graphicCp = graphicCp;

    }


    public void setJournalFileName(String journalFileName) {
        this._journalFileName = journalFileName;

    }


    public void setLanguage(String language) {
        this._language = language;

    }


    public void setNlsString(String nlsString) {
        this._nlsString = nlsString;

    }


    public void setReadV3Definitions(boolean readV3Definitions) {
        this._readV3Definitions = readV3Definitions;
        this._has_readV3Definitions = true;

    }


    public void setReducedSequentialFlattening(boolean reducedSequentialFlattening) {
        this._reducedSequentialFlattening = reducedSequentialFlattening;
        this._has_reducedSequentialFlattening = true;

    }


    public void setReducedVirtualViews(boolean reducedVirtualViews) {
        this._reducedVirtualViews = reducedVirtualViews;
        this._has_reducedVirtualViews = true;

    }


    public void setReplaceInvalidXmlCharacters(boolean replaceInvalidXmlCharacters) {
        this._replaceInvalidXmlCharacters = replaceInvalidXmlCharacters;
        this._has_replaceInvalidXmlCharacters = true;

    }


    public void setSessionBehavior(int sessionBehavior) {
        this._sessionBehavior = sessionBehavior;
        this._has_sessionBehavior = true;

    }


    public void setTempDir(String tempDir) {
        this._tempDir = tempDir;

    }


    public void setXmlDateFormat(XmlDateFormat xmlDateFormat) {
        this._xmlDateFormat = xmlDateFormat;

    }


    public void setXmlFieldName(String xmlFieldName) {
        this._xmlFieldName = xmlFieldName;

    }


    public void setXmlTrimCharColumns(boolean xmlTrimCharColumns) {
        this._xmlTrimCharColumns = xmlTrimCharColumns;
        this._has_xmlTrimCharColumns = true;

    }


    public void setYear2000Policy(int year2000Policy) {
        this._year2000Policy = year2000Policy;
        this._has_year2000Policy = true;

    }


    /**
     * Caches the Class in miscClass on first use, so later calls skip Class.forName. The
     * Unmarshaller then builds the object from the reader's XML, and the cast to Misc matches the
     * class it was asked to build.
     */
    public static Misc unmarshalMisc(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        return (Misc) Unmarshaller.unmarshal(
                (miscClass == null ? (miscClass = Misc.loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Misc")) : miscClass), reader);

    }


    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);

    }

    // lazily loaded class object used for unmarshalling
    static Class miscClass;


    /**
     * Wraps ClassNotFoundException in a NoClassDefFoundError that keeps the original as its cause,
     * so callers of unmarshalMisc handle no extra checked exception for an unknown class name.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}

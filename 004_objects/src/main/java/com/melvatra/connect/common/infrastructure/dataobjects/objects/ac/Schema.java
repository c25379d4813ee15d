/*
 * Holds one schema document in memory: name and version strings, two text sections, and three
 * ordered lists of AdpRecord, AcEnumeration and Variant entries kept in Vectors. Callers build it
 * through setters and add methods or through unmarshalSchema. They read the lists back as array
 * copies or by index, and write the object out with marshal. Castor does the reading and writing
 * through the field handlers in SchemaDescriptor, which call these same getters, setters and add
 * methods. validate checks the object against the descriptor's rules, and isValid reports the same
 * result as a boolean instead of throwing.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Schema.
 */
public class Schema implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    private java.lang.String _version;

    private java.lang.String _header;

    private java.lang.String _initializationHeader;

    /**
     * The three Vectors are private, and only the typed add methods put entries in, so the casts
     * in the getters hold.
     */
    private java.util.Vector _recordList;

    private java.util.Vector _enumerationList;

    private java.util.Vector _variantList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Schema() {
        super();
        // The lists start empty rather than null, so the count and array getters work on a fresh
        // object, returning 0 and empty arrays.
        this._recordList = new java.util.Vector();
        this._enumerationList = new java.util.Vector();
        this._variantList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addEnumeration(AcEnumeration vEnumeration)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends to the end; duplicates and null are kept, since a Vector accepts both.
        this._enumerationList.addElement(vEnumeration);
    }

    public void addRecord(AdpRecord vRecord)
        throws java.lang.IndexOutOfBoundsException
    {
        this._recordList.addElement(vRecord);
    }

    public void addVariant(Variant vVariant)
        throws java.lang.IndexOutOfBoundsException
    {
        this._variantList.addElement(vVariant);
    }

    public AcEnumeration[] getEnumeration()
    {
        // Copies into a new array sized from the current count, so later add or remove calls do
        // not change an array already handed out; with no entries the result has length 0.
        int size = this._enumerationList.size();
        AcEnumeration[] mArray = new AcEnumeration[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (AcEnumeration) this._enumerationList.elementAt(index);
        }
        return mArray;
    }

    public AcEnumeration getEnumeration(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= this._enumerationList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (AcEnumeration) this._enumerationList.elementAt(index);
    }

    public int getEnumerationCount()
    {
        return this._enumerationList.size();
    }

    public java.lang.String getHeader()
    {
        return this._header;
    }

    public java.lang.String getInitializationHeader()
    {
        return this._initializationHeader;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public AdpRecord[] getRecord()
    {
        int size = this._recordList.size();
        AdpRecord[] mArray = new AdpRecord[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (AdpRecord) this._recordList.elementAt(index);
        }
        return mArray;
    }

    public AdpRecord getRecord(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= this._recordList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (AdpRecord) this._recordList.elementAt(index);
    }

    public int getRecordCount()
    {
        return this._recordList.size();
    }

    public Variant[] getVariant()
    {
        int size = this._variantList.size();
        Variant[] mArray = new Variant[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Variant) this._variantList.elementAt(index);
        }
        return mArray;
    }

    public Variant getVariant(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= this._variantList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (Variant) this._variantList.elementAt(index);
    }

    public int getVariantCount()
    {
        return this._variantList.size();
    }

    public java.lang.String getVersion()
    {
        return this._version;
    }

    public boolean isValid()
    {
        try {
            // Turns a ValidationException into false; other runtime exceptions still propagate.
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
        // Castor finds the descriptor for this class and writes the schema element to the writer.
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void removeAllRecord()
    {
        this._recordList.removeAllElements();
    }

    public AdpRecord removeRecord(int index)
    {
        // Bounds are left to Vector, whose elementAt throws ArrayIndexOutOfBoundsException for a
        // bad index before anything is removed, so a failed call leaves the list unchanged.
        java.lang.Object obj = this._recordList.elementAt(index);
        // Later entries shift down by one; removing index 0 of three makes the old index 1 the new
        // index 0.
        this._recordList.removeElementAt(index);
        return (AdpRecord) obj;
    }

    public void setHeader(java.lang.String header)
    {
        this._header = header;
    }

    public void setInitializationHeader(java.lang.String initializationHeader)
    {
        this._initializationHeader = initializationHeader;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void setVersion(java.lang.String version)
    {
        this._version = version;
    }

    public static Schema unmarshalSchema(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Parses the whole reader into a new Schema through SchemaDescriptor's handlers, which
        // call setName, setVersion and the add methods in document order.
        return (Schema) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator is used on each call; it walks the object using the descriptor's field
        // validators.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

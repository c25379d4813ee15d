/*
 * Holds one chapter record that Castor maps to and from XML. It has three string attributes, four
 * optional int attributes, and optional dbCommand and fields child elements. Each int is paired
 * with a boolean flag, so an attribute that was never set can be told apart from one set to zero:
 * the setters raise the flag and the delete methods lower it. The marshal, unmarshalChapter and
 * validate methods pass the whole object to Castor, which reads and writes it through the handlers
 * in ChapterDescriptor. isValid turns a validation failure into false.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Chapter.
 */
public class Chapter implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    private java.lang.String _datatype;

    private java.lang.String _description;

    private int _size;

    /**
     * Raised only by setSize. ChapterDescriptor reads this flag to write no size attribute while
     * it is false, because a plain int cannot hold an absent value.
     */
    private boolean _has_size;

    private int _scale;

    private boolean _has_scale;

    private int _offset;

    private boolean _has_offset;

    /**
     * Same scheme as _size: the value is only meaningful while _has_calcOffset is true, and a
     * fresh object holds 0 with the flag false.
     */
    private int _calcOffset;

    private boolean _has_calcOffset;

    private DbCommand _dbCommand;

    private Fields _fields;


      //----------------/
     //- Constructors -/
    //----------------/

    public Chapter() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void deleteCalcOffset()
    {
        // Clears only the flag. _calcOffset keeps its old value, so getCalcOffset still returns it
        // and callers must check hasCalcOffset first.
        this._has_calcOffset = false;
    }

    public void deleteOffset()
    {
        this._has_offset = false;
    }

    /**
     * Returns the stored number whatever the flag says, so 0 here can mean either "set to 0" or
     * "never set".
     */
    public int getCalcOffset()
    {
        return this._calcOffset;
    }

    public java.lang.String getDatatype()
    {
        return this._datatype;
    }

    public DbCommand getDbCommand()
    {
        return this._dbCommand;
    }

    public java.lang.String getDescription()
    {
        return this._description;
    }

    public Fields getFields()
    {
        return this._fields;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public int getOffset()
    {
        return this._offset;
    }

    public int getScale()
    {
        return this._scale;
    }

    public int getSize()
    {
        return this._size;
    }

    public boolean hasCalcOffset()
    {
        return this._has_calcOffset;
    }

    public boolean hasOffset()
    {
        return this._has_offset;
    }

    public boolean hasScale()
    {
        return this._has_scale;
    }

    public boolean hasSize()
    {
        return this._has_size;
    }

    public boolean isValid()
    {
        // Only a ValidationException is turned into false. Any other runtime exception thrown
        // during validation still propagates to the caller.
        try {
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
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void setCalcOffset(int calcOffset)
    {
        this._calcOffset = calcOffset;
        // Setting the flag after the value means that a later marshal writes calcOffset="n" even
        // when n is 0.
        this._has_calcOffset = true;
    }

    public void setDatatype(java.lang.String datatype)
    {
        this._datatype = datatype;
    }

    public void setDbCommand(DbCommand dbCommand)
    {
        this._dbCommand = dbCommand;
    }

    public void setDescription(java.lang.String description)
    {
        this._description = description;
    }

    public void setFields(Fields fields)
    {
        this._fields = fields;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void setOffset(int offset)
    {
        this._offset = offset;
        this._has_offset = true;
    }

    public void setScale(int scale)
    {
        this._scale = scale;
        this._has_scale = true;
    }

    public void setSize(int size)
    {
        this._size = size;
        this._has_size = true;
    }

    public static Chapter unmarshalChapter(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because Castor is asked for an instance of Chapter.class. Bad input
        // surfaces as one of the two declared exceptions.
        return (Chapter) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Chapter.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is made on each call and checks this object against the FieldValidators
        // that ChapterDescriptor attaches to each of its fields.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

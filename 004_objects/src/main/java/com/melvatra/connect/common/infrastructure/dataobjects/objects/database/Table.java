/*
 * Holds ordered lists of Column and Index objects and converts itself to and from XML through
 * Castor. Items only enter through addColumn and addIndex, which append. The getters return new
 * arrays, and TableDescriptor uses them to write the column and index elements.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Table.
 */
public class Table implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _columnList;

    private java.util.Vector _indexList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Table() {
        super();
        // Both lists are created here, so getColumn and getIndex return an empty array rather than
        // failing on a new Table.
        this._columnList = new java.util.Vector();
        this._indexList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addColumn(Column vColumn)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end with no duplicate or null check, so a null column would show up as a
        // null entry in getColumn's array.
        this._columnList.addElement(vColumn);
    }

    public void addIndex(Index vIndex)
        throws java.lang.IndexOutOfBoundsException
    {
        this._indexList.addElement(vIndex);
    }

    public Column[] getColumn()
    {
        int size = this._columnList.size();
        // A new array is built on each call, so changing it does not alter the table's list; for
        // example, two added columns give a fresh length-2 array every time.
        Column[] mArray = new Column[size];
        for (int index = 0; index < size; index++) {
            // The cast holds because only addColumn fills this private list.
            mArray[index] = (Column) this._columnList.elementAt(index);
        }
        return mArray;
    }

    public Index[] getIndex()
    {
        int size = this._indexList.size();
        Index[] mArray = new Index[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Index) this._indexList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Reports validation success as true and swallows the ValidationException detail.
     */
    public boolean isValid()
    {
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

    public static Table unmarshalTable(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Table) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Table.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // The check is delegated to a fresh Validator each time, driven by this class's
        // descriptor.
        validator.validate(this);
    }

}

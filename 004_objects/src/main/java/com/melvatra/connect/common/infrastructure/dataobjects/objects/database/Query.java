/*
 * Carries the settings of one database query as a bean that Castor reads from and writes to XML.
 * It keeps an ordered list of SQL strings and an ordered list of InputParameter objects, each in a
 * Vector with add, insert, replace, remove and whole-array get and set methods, plus single-valued
 * settings. Six settings, the five booleans and maxRecords, pair a value with a has-flag so a
 * caller can tell an explicit value from the default. unmarshalQuery builds an instance, marshal
 * writes one back, and validate or isValid checks it through Castor's Validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.BinaryEncoding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.OutputFormat;

/**
 * Class Query.
 * 
 */
public class Query implements java.io.Serializable {


      private java.lang.String _id;

      private OutputFormat _outputFormat;

      /**
       * The same Vector serves for the object's whole life, because setSql(String[]) clears and
       * refills it rather than replacing it; duplicates and null entries are accepted.
       */
      private java.util.Vector _sqlList = new java.util.Vector();

      private java.lang.String _outputRoot;

      /**
       * Kept for the object's life like the SQL list; the typed add and set methods put only
       * InputParameter objects or null here, and the casts in the getters rely on that.
       */
      private java.util.Vector _inputParameterList = new java.util.Vector();

      private BinaryEncoding _binaryEncoding;

      /**
       * Defaults to false, so a false value alone does not show whether setMetadata was ever
       * called; hasMetadata answers that.
       */
      private boolean _metadata = false;


      /**
       * Becomes true only in setMetadata and false again only in deleteMetadata; it is the sole
       * record that metadata was given.
       */
      private boolean _has_metadata;

      /**
       * A primitive, so an unset value reads as 0; check hasMaxRecords before treating 0 as an
       * explicit value.
       */
      private int _maxRecords;


      private boolean _has_maxRecords;

      private java.lang.String _nullString;

      private boolean _passThrough = false;


      private boolean _has_passThrough;

      private boolean _reuseCompiledQuery = false;


      private boolean _has_reuseCompiledQuery;

      private java.lang.String _datasource;

      private boolean _failOnNoRowsReturned = false;


      private boolean _has_failOnNoRowsReturned;

      private boolean _batch = false;


      private boolean _has_batch;


      public Query() {
        super();
    }

      /**
       * Appends at the end, growing the list by one with no duplicate or null check.
       */
      public void addInputParameter(
            final com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter vInputParameter)
    throws java.lang.IndexOutOfBoundsException {
        this._inputParameterList.addElement(vInputParameter);
    }

      /**
       * Inserts at index and shifts the element there and all later ones up by one. Vector accepts
       * 0 to the current size and otherwise throws ArrayIndexOutOfBoundsException, a subclass of
       * IndexOutOfBoundsException. Example: with [p0, p1], inserting q at 1 gives [p0, q, p1].
       */
      public void addInputParameter(
            final int index,
            final com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter vInputParameter)
    throws java.lang.IndexOutOfBoundsException {
        this._inputParameterList.insertElementAt(vInputParameter, index);
    }

      /**
       * Same rules as addInputParameter, applied to the SQL list.
       */
      public void addSql(
            final java.lang.String vSql)
    throws java.lang.IndexOutOfBoundsException {
        this._sqlList.addElement(vSql);
    }

      public void addSql(
            final int index,
            final java.lang.String vSql)
    throws java.lang.IndexOutOfBoundsException {
        this._sqlList.insertElementAt(vSql, index);
    }

    /**
     * Clears only the has-flag; _batch keeps its last value, so getBatch can still return true
     * afterwards. The other delete methods work the same way.
     */
    public void deleteBatch(
    ) {
        this._has_batch= false;
    }

    public void deleteFailOnNoRowsReturned(
    ) {
        this._has_failOnNoRowsReturned= false;
    }

    /**
     * For example, setMaxRecords(50) followed by deleteMaxRecords() leaves hasMaxRecords() false
     * while getMaxRecords() still returns 50.
     */
    public void deleteMaxRecords(
    ) {
        this._has_maxRecords= false;
    }

    public void deleteMetadata(
    ) {
        this._has_metadata= false;
    }

    public void deletePassThrough(
    ) {
        this._has_passThrough= false;
    }

    public void deleteReuseCompiledQuery(
    ) {
        this._has_reuseCompiledQuery= false;
    }

      /**
       * Enumerates the live list rather than a copy, so adds or removes made during enumeration
       * change what it yields.
       */
      public java.util.Enumeration enumerateInputParameter(
    ) {
        return this._inputParameterList.elements();
    }

      public java.util.Enumeration enumerateSql(
    ) {
        return this._sqlList.elements();
    }

      /**
       * Returns the stored value whether or not hasBatch is true.
       */
      public boolean getBatch(
    ) {
        return this._batch;
    }

      public BinaryEncoding getBinaryEncoding(
    ) {
        return this._binaryEncoding;
    }

      public java.lang.String getDatasource(
    ) {
        return this._datasource;
    }

      public boolean getFailOnNoRowsReturned(
    ) {
        return this._failOnNoRowsReturned;
    }

      public java.lang.String getId(
    ) {
        return this._id;
    }

      public com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter getInputParameter(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _inputParameterList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter) _inputParameterList.elementAt(index);
    }

      /**
       * Copies the references into a new array sized to the list, so reordering or resizing the
       * array leaves the list alone while the InputParameter objects themselves are shared; an
       * empty list gives a zero-length array.
       */
      public com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter[] getInputParameter(
    ) {
        com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter[] mArray = new com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter[_inputParameterList.size()];
        for (int index = 0; index < mArray.length; index++) {
            mArray[index] = (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter) _inputParameterList.elementAt(index);
        }
        return mArray;
    }

    public int getInputParameterCount(
    ) {
        return this._inputParameterList.size();
    }

      public int getMaxRecords(
    ) {
        return this._maxRecords;
    }

      public boolean getMetadata(
    ) {
        return this._metadata;
    }

      public java.lang.String getNullString(
    ) {
        return this._nullString;
    }

      public OutputFormat getOutputFormat(
    ) {
        return this._outputFormat;
    }

      public java.lang.String getOutputRoot(
    ) {
        return this._outputRoot;
    }

      public boolean getPassThrough(
    ) {
        return this._passThrough;
    }

      public boolean getReuseCompiledQuery(
    ) {
        return this._reuseCompiledQuery;
    }

      public java.lang.String getSql(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _sqlList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (java.lang.String) _sqlList.elementAt(index);
    }

      /**
       * Makes the same kind of copy as getInputParameter(); because Strings are immutable, the
       * result is fully detached from the object.
       */
      public java.lang.String[] getSql(
    ) {
        java.lang.String[] mArray = new java.lang.String[_sqlList.size()];
        for (int index = 0; index < mArray.length; index++) {
            mArray[index] = (java.lang.String) _sqlList.elementAt(index);
        }
        return mArray;
    }

    public int getSqlCount(
    ) {
        return this._sqlList.size();
    }

    /**
     * True only after setBatch and until deleteBatch runs; the other has methods read their flags
     * the same way.
     */
    public boolean hasBatch(
    ) {
        return this._has_batch;
    }

    public boolean hasFailOnNoRowsReturned(
    ) {
        return this._has_failOnNoRowsReturned;
    }

    public boolean hasMaxRecords(
    ) {
        return this._has_maxRecords;
    }

    public boolean hasMetadata(
    ) {
        return this._has_metadata;
    }

    public boolean hasPassThrough(
    ) {
        return this._has_passThrough;
    }

    public boolean hasReuseCompiledQuery(
    ) {
        return this._has_reuseCompiledQuery;
    }

    /**
     * Wraps validate, reporting failure as false and discarding the exception's message.
     */
    public boolean isValid(
    ) {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

      /**
       * Castor's static Marshaller writes this object as XML; the declared ValidationException
       * lets Castor reject the object while writing it.
       */
      public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

      public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Empties the list in place, so getInputParameterCount drops to zero and the same Vector is
     * reused.
     */
    public void removeAllInputParameter(
    ) {
        this._inputParameterList.removeAllElements();
    }

    public void removeAllSql(
    ) {
        this._sqlList.removeAllElements();
    }

      /**
       * Reads the element before removing it so it can be returned, and removal shifts later
       * elements down. Example: from [p0, p1, p2], removing index 1 returns p1 and leaves [p0,
       * p2]. An index outside 0 to size-1 makes Vector throw ArrayIndexOutOfBoundsException.
       */
      public com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter removeInputParameter(
            final int index) {
        java.lang.Object obj = _inputParameterList.elementAt(index);
        _inputParameterList.removeElementAt(index);
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter) obj;
    }

      public java.lang.String removeSql(
            final int index) {
        java.lang.Object obj = _sqlList.elementAt(index);
        _sqlList.removeElementAt(index);
        return (java.lang.String) obj;
    }

      /**
       * Sets the value and raises hasBatch together; every other flagged setter follows this same
       * pairing.
       */
      public void setBatch(
            final boolean batch) {
        this._batch = batch;
        this._has_batch = true;
    }

      public void setBinaryEncoding(
            final BinaryEncoding binaryEncoding) {
        this._binaryEncoding = binaryEncoding;
    }

      public void setDatasource(
            final java.lang.String datasource) {
        this._datasource = datasource;
    }

      public void setFailOnNoRowsReturned(
            final boolean failOnNoRowsReturned) {
        this._failOnNoRowsReturned = failOnNoRowsReturned;
        this._has_failOnNoRowsReturned = true;
    }

      public void setId(
            final java.lang.String id) {
        this._id = id;
    }

      public void setInputParameter(
            final int index,
            final com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter vInputParameter)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _inputParameterList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _inputParameterList.setElementAt(vInputParameter, index);
    }

      /**
       * Empties the list first, then appends each array element in order, so the call replaces the
       * contents rather than merging. A null array throws NullPointerException after the list has
       * already been emptied; null entries are copied as they are.
       */
      public void setInputParameter(
            final com.melvatra.connect.common.infrastructure.dataobjects.objects.database.InputParameter[] inputParameterArray) {
        //-- copy array
        _inputParameterList.removeAllElements();
        for (int i = 0; i < inputParameterArray.length; i++) {
            _inputParameterList.addElement(inputParameterArray[i]);
        }
    }

      public void setMaxRecords(
            final int maxRecords) {
        // Any int is stored, including 0 or a negative number, and hasMaxRecords becomes true in
        // every case.
        this._maxRecords = maxRecords;
        this._has_maxRecords = true;
    }

      public void setMetadata(
            final boolean metadata) {
        this._metadata = metadata;
        this._has_metadata = true;
    }

      public void setNullString(
            final java.lang.String nullString) {
        this._nullString = nullString;
    }

      public void setOutputFormat(
            final OutputFormat outputFormat) {
        this._outputFormat = outputFormat;
    }

      public void setOutputRoot(
            final java.lang.String outputRoot) {
        this._outputRoot = outputRoot;
    }

      public void setPassThrough(
            final boolean passThrough) {
        this._passThrough = passThrough;
        this._has_passThrough = true;
    }

      public void setReuseCompiledQuery(
            final boolean reuseCompiledQuery) {
        this._reuseCompiledQuery = reuseCompiledQuery;
        this._has_reuseCompiledQuery = true;
    }

      /**
       * Overwrites the string at index without shifting the others; the previous string is
       * dropped, not returned.
       */
      public void setSql(
            final int index,
            final java.lang.String vSql)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _sqlList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _sqlList.setElementAt(vSql, index);
    }

      public void setSql(
            final java.lang.String[] sqlArray) {
        //-- copy array
        _sqlList.removeAllElements();
        for (int i = 0; i < sqlArray.length; i++) {
            _sqlList.addElement(sqlArray[i]);
        }
    }

      /**
       * Castor builds a new Query from the XML in reader and the result is cast back to Query;
       * reading problems surface as MarshalException and rule violations as ValidationException.
       */
      public static com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Query unmarshalQuery(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Query) org.exolab.castor.xml.Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Query.class, reader);
    }

    /**
     * A fresh Castor Validator checks this object, returning normally on success and throwing
     * ValidationException otherwise, which isValid relies on.
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}

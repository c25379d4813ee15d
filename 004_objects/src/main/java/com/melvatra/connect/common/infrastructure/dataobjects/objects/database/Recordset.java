/*
 * Holds a result set as an ordered list of untyped objects plus an id and an SQL code string, and
 * moves it to and from XML with Castor through unmarshalRecordset, the two marshal methods and
 * validate. The list lives in one Vector for the object's life. It is edited by index through add,
 * insert, get, set and remove methods, or replaced whole from an array. The two strings are plain
 * values.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class Recordset.
 * 
 */
public class Recordset implements java.io.Serializable {


      /**
       * Accepts any object, including null and repeats, since there is no type or duplicate check.
       */
      private java.util.Vector _anyObject = new java.util.Vector();

      private java.lang.String _id;

      private java.lang.String _sqlCode;


      public Recordset() {
        super();
    }

      public void addAnyObject(
            final java.lang.Object vAnyObject)
    throws java.lang.IndexOutOfBoundsException {
        this._anyObject.addElement(vAnyObject);
    }

      /**
       * Inserts at index and shifts later objects up; Vector allows 0 to the current size, so
       * index equal to size appends.
       */
      public void addAnyObject(
            final int index,
            final java.lang.Object vAnyObject)
    throws java.lang.IndexOutOfBoundsException {
        this._anyObject.insertElementAt(vAnyObject, index);
    }

      public java.util.Enumeration enumerateAnyObject(
    ) {
        return this._anyObject.elements();
    }

      public java.lang.Object getAnyObject(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _anyObject.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return _anyObject.elementAt(index);
    }

      /**
       * Builds a new array of the current size and copies the references into it, so the array is
       * detached from the list but its elements are shared.
       */
      public java.lang.Object[] getAnyObject(
    ) {
        java.lang.Object[] mArray = new java.lang.Object[_anyObject.size()];
        for (int index = 0; index < mArray.length; index++) {
            mArray[index] = _anyObject.elementAt(index);
        }
        return mArray;
    }

    public int getAnyObjectCount(
    ) {
        return this._anyObject.size();
    }

      public java.lang.String getId(
    ) {
        return this._id;
    }

      public java.lang.String getSqlCode(
    ) {
        return this._sqlCode;
    }

    /**
     * Returns false instead of throwing when validate fails.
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

    public void removeAllAnyObject(
    ) {
        this._anyObject.removeAllElements();
    }

      /**
       * Fetches first, then removes, returning the object that was at index; with [a, b, c],
       * removeAnyObject(2) returns c and leaves [a, b].
       */
      public java.lang.Object removeAnyObject(
            final int index) {
        java.lang.Object obj = _anyObject.elementAt(index);
        _anyObject.removeElementAt(index);
        return obj;
    }

      public void setAnyObject(
            final int index,
            final java.lang.Object vAnyObject)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _anyObject.size()) {
            throw new IndexOutOfBoundsException();
        }
        _anyObject.setElementAt(vAnyObject, index);
    }

      /**
       * Clears the list and then refills it from the array in order; a null array throws
       * NullPointerException only after the old contents are gone.
       */
      public void setAnyObject(
            final java.lang.Object[] anyObjectArray) {
        //-- copy array
        _anyObject.removeAllElements();
        for (int i = 0; i < anyObjectArray.length; i++) {
            _anyObject.addElement(anyObjectArray[i]);
        }
    }

      public void setId(
            final java.lang.String id) {
        this._id = id;
    }

      public void setSqlCode(
            final java.lang.String sqlCode) {
        this._sqlCode = sqlCode;
    }

      public static com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Recordset unmarshalRecordset(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Recordset) org.exolab.castor.xml.Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Recordset.class, reader);
    }

    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}

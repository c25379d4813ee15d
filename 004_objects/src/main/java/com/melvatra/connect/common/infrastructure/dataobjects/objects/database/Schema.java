/*
 * Holds an ordered list of SchemaChoice entries together with an id and an SQL code string, and is
 * read from and written to XML with Castor. The list is one Vector kept for the object's life. Add
 * and insert grow it, setSchemaChoice replaces one element or the whole contents, the remove
 * methods shrink it, and getSchemaChoice returns either one element or an array copy.
 * unmarshalSchema builds an instance from a Reader, marshal writes it, and validate or isValid
 * checks it with Castor's Validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class Schema.
 * 
 */
public class Schema implements java.io.Serializable {


      /**
       * Starts empty; the typed add and set methods let only SchemaChoice objects or null in,
       * which the casts in the getters rely on.
       */
      private java.util.Vector _schemaChoiceList = new java.util.Vector();

      private java.lang.String _id;

      private java.lang.String _sqlCode;


      public Schema() {
        super();
    }

      public void addSchemaChoice(
            final com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice vSchemaChoice)
    throws java.lang.IndexOutOfBoundsException {
        this._schemaChoiceList.addElement(vSchemaChoice);
    }

      /**
       * Inserts and shifts later entries up; Vector accepts 0 to the current size, so an index
       * equal to size appends. Example: into [c0, c1], inserting x at 2 gives [c0, c1, x].
       */
      public void addSchemaChoice(
            final int index,
            final com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice vSchemaChoice)
    throws java.lang.IndexOutOfBoundsException {
        this._schemaChoiceList.insertElementAt(vSchemaChoice, index);
    }

      /**
       * Walks the live Vector, not a snapshot, so changes made while walking show up in what is
       * returned.
       */
      public java.util.Enumeration enumerateSchemaChoice(
    ) {
        return this._schemaChoiceList.elements();
    }

      public java.lang.String getId(
    ) {
        return this._id;
    }

      public com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice getSchemaChoice(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _schemaChoiceList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice) _schemaChoiceList.elementAt(index);
    }

      /**
       * Copies references into a fresh array of the current size; an empty list yields a
       * zero-length array rather than null.
       */
      public com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice[] getSchemaChoice(
    ) {
        com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice[] mArray = new com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice[_schemaChoiceList.size()];
        for (int index = 0; index < mArray.length; index++) {
            mArray[index] = (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice) _schemaChoiceList.elementAt(index);
        }
        return mArray;
    }

    public int getSchemaChoiceCount(
    ) {
        return this._schemaChoiceList.size();
    }

      public java.lang.String getSqlCode(
    ) {
        return this._sqlCode;
    }

    /**
     * Turns validate's ValidationException into false.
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

    public void removeAllSchemaChoice(
    ) {
        this._schemaChoiceList.removeAllElements();
    }

      /**
       * Reads the entry before removing it so it can be returned, and later entries shift down by
       * one; Vector throws ArrayIndexOutOfBoundsException for an index outside 0 to size-1.
       */
      public com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice removeSchemaChoice(
            final int index) {
        java.lang.Object obj = _schemaChoiceList.elementAt(index);
        _schemaChoiceList.removeElementAt(index);
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice) obj;
    }

      public void setId(
            final java.lang.String id) {
        this._id = id;
    }

      public void setSchemaChoice(
            final int index,
            final com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice vSchemaChoice)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index > _schemaChoiceList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _schemaChoiceList.setElementAt(vSchemaChoice, index);
    }

      /**
       * Replaces the whole list by clearing it and then appending each array element in order, so
       * any duplicates in the array are kept.
       */
      public void setSchemaChoice(
            final com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice[] schemaChoiceArray) {
        //-- copy array
        _schemaChoiceList.removeAllElements();
        for (int i = 0; i < schemaChoiceArray.length; i++) {
            _schemaChoiceList.addElement(schemaChoiceArray[i]);
        }
    }

      public void setSqlCode(
            final java.lang.String sqlCode) {
        this._sqlCode = sqlCode;
    }

      /**
       * Castor builds the Schema from the XML in reader, and the result is cast back to the class
       * it was asked for.
       */
      public static com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Schema unmarshalSchema(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Schema) org.exolab.castor.xml.Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Schema.class, reader);
    }

    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}

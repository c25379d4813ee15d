/*
 * Wraps one SchemaChoiceItem reference and moves it to and from XML with Castor.
 * unmarshalSchemaChoice reads an instance, and the two marshal methods write it to a Writer or a
 * ContentHandler. validate and isValid check it with Castor's Validator. Schema keeps an ordered
 * list of these wrappers.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class SchemaChoice.
 * 
 */
public class SchemaChoice implements java.io.Serializable {


      /**
       * Null until setSchemaChoiceItem runs; the getter and setter pass the same reference along
       * without copying it.
       */
      private SchemaChoiceItem schemaChoiceItem;


      public SchemaChoice() {
        super();
    }

      public SchemaChoiceItem getSchemaChoiceItem(
    ) {
        return this.schemaChoiceItem;
    }

    /**
     * Calls validate and reports any ValidationException as false rather than passing it on.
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

        public void setSchemaChoiceItem(
            final SchemaChoiceItem schemaChoiceItem) {
        this.schemaChoiceItem = schemaChoiceItem;
    }

      /**
       * Castor reads the XML from reader into a new SchemaChoice, and the result is cast to that
       * type.
       */
      public static com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice unmarshalSchemaChoice(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice) org.exolab.castor.xml.Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice.class, reader);
    }

    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}

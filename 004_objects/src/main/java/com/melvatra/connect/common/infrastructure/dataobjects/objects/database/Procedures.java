/*
 * Holds one untyped value in a single field and moves it to and from XML with Castor.
 * unmarshalProcedures builds an instance from a Reader, and the two marshal methods write this
 * instance to a Writer or a SAX ContentHandler. validate and isValid check it with Castor's
 * Validator. The value is stored and handed back by reference, with no copy or type check.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

/**
 * Class Procedures.
 * 
 */
public class Procedures implements java.io.Serializable {


      /**
       * Null until setAnyObject runs; getAnyObject returns the very reference that was stored.
       */
      private java.lang.Object _anyObject;


      public Procedures() {
        super();
    }

      public java.lang.Object getAnyObject(
    ) {
        return this._anyObject;
    }

    /**
     * Runs validate and turns a ValidationException into false, so callers get a yes or no answer
     * and lose the exception's detail.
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

        public void setAnyObject(
            final java.lang.Object anyObject) {
        this._anyObject = anyObject;
    }

      public static com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Procedures unmarshalProcedures(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Procedures) org.exolab.castor.xml.Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Procedures.class, reader);
    }

    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}

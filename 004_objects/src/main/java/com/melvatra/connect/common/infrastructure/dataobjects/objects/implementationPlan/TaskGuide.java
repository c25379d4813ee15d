package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * The guide associated with a task.
 * 
 */
public class TaskGuide implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/
    /**
     * Unique identifier of the guide
     */
    private java.lang.String _uid;

    // ----------------/
    // - Constructors -/
    // ----------------/
    public TaskGuide() {
        // The uid starts null, and nothing here sets it.
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/
    /**
     * Returns the value of field 'uid'. The field 'uid' has the
     * following description: Unique identifier of the guide
     * 
     * @return the value of field 'Uid'.
     */
    public java.lang.String getUid() {
        return this._uid;
    } // -- java.lang.String getUid()

    /**
     * Method isValid
     */
    public boolean isValid() {
        try {
            // Validation failures become false, and the reason is dropped.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } // -- boolean isValid()

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException,
                    org.exolab.castor.xml.ValidationException {
        // Castor writes the guide as XML through its class mapping. It is declared to throw
        // ValidationException for an invalid object.
        Marshaller.marshal(this, out);
    } // -- void marshal(java.io.Writer)

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException,
                    org.exolab.castor.xml.MarshalException,
                    org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    } // -- void marshal(org.xml.sax.ContentHandler)

    /**
     * Sets the value of field 'uid'. The field 'uid' has the
     * following description: Unique identifier of the guide
     * 
     * @param vUid
     *            the value of field 'uid'.
     */
    public void setUid(final java.lang.String vUid) {
        // There is no check on the value, so null or duplicate uids are accepted.
        this._uid = vUid;
    } // -- void setUid(java.lang.String)

    /**
     * Method unmarshalTaskGuide
     * 
     * @param reader
     */
    public static TaskGuide unmarshalTaskGuide(
            final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
                    org.exolab.castor.xml.ValidationException {
        // Builds a new TaskGuide from the XML in the reader. The cast expects the requested class
        // back.
        return (TaskGuide) Unmarshaller.unmarshal(TaskGuide.class, reader);
    } // -- TaskGuide unmarshalTaskGuide(java.io.Reader)

    /**
     * Method validate
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        // Checks the guide against the Castor constraints for the class.
        validator.validate(this);
    } // -- void validate()

}

package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

/**
 * Class GuideElement.
 */
public class GuideElement implements java.io.Serializable {

    /**
     * Field _condition
     */
    private Condition _condition;

    /**
     * Field _guideElementChoice
     */
    private GuideElementChoice _guideElementChoice;


    /**
     * Condition and guideElementChoice both start null; nothing in this class requires either one
     * to be set.
     */
    public GuideElement() {
        super();
    }


    /**
     * Returns the value of field 'condition'.
     *
     * @return the value of field 'Condition'.
     */
    public Condition getCondition() {
        return this._condition;
    }

    /**
     * Returns the value of field 'guideElementChoice'.
     *
     * @return the value of field 'GuideElementChoice'.
     */
    public GuideElementChoice getGuideElementChoice() {
        return this._guideElementChoice;
    }

    /**
     * Method isValid
     */
    public boolean isValid() {
        // Only ValidationException maps to false; other exceptions propagate.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal
     *
     * @param out
     */
    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * Method marshal
     *
     * @param handler
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'condition'.
     *
     * @param condition the value of field 'condition'.
     */
    public void setCondition(final Condition condition) {
        // Accepts null, which clears the condition.
        this._condition = condition;
    }

    /**
     * Sets the value of field 'guideElementChoice'.
     *
     * @param guideElementChoice the value of field
     *                           'guideElementChoice'.
     */
    public void setGuideElementChoice(final GuideElementChoice guideElementChoice) {
        this._guideElementChoice = guideElementChoice;
    }

    /**
     * Method unmarshalGuideElement
     *
     * @param reader
     */
    public static GuideElement unmarshalGuideElement(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Builds a new GuideElement from XML through Castor; the cast holds because
        // GuideElement.class is the class requested.
        return (GuideElement) org.exolab.castor.xml.Unmarshaller.unmarshal(GuideElement.class, reader);
    }

    /**
     * Method validate
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        // Checks this object against the rules in its Castor descriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}

package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

/**
 * Class GuideElementChoice.
 */
public class GuideElementChoice implements java.io.Serializable {

    /**
     * Field _label
     */
    private Label _label;

    /**
     * Field _task
     */
    private Task _task;


    /**
     * Label and task start null. GuideElementChoiceDescriptor declares them a choice, but neither
     * setter clears the other field, so the choice rule is checked only by validate().
     */
    public GuideElementChoice() {
        super();
    }


    /**
     * Returns the value of field 'label'.
     *
     * @return the value of field 'Label'.
     */
    public Label getLabel() {
        return this._label;
    }

    /**
     * Returns the value of field 'task'.
     *
     * @return the value of field 'Task'.
     */
    public Task getTask() {
        return this._task;
    }

    /**
     * Method isValid
     */
    public boolean isValid() {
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
     * Sets the value of field 'label'.
     *
     * @param label the value of field 'label'.
     */
    public void setLabel(final Label label) {
        // Does not clear _task.
        this._label = label;
    }

    /**
     * Sets the value of field 'task'.
     *
     * @param task the value of field 'task'.
     */
    public void setTask(final Task task) {
        // Does not clear _label.
        this._task = task;
    }

    /**
     * Method unmarshalGuideElementChoice
     *
     * @param reader
     */
    public static GuideElementChoice unmarshalGuideElementChoice(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (GuideElementChoice) org.exolab.castor.xml.Unmarshaller.unmarshal(GuideElementChoice.class, reader);
    }

    /**
     * Method validate
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        // Applies the choice and minOccurs rules from GuideElementChoiceDescriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}

package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.ObjectStatus;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Element that identifies steps to take in case of an
 * exception
 * 
 */

public class OnException implements java.io.Serializable {
    
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    /**
     * The type of exception
     * 
     */
    private java.lang.String _type;

    /**
     * The exception text to display
     * 
     */
    private java.lang.String _text;

    /**
     * The object status; one of new, modified, fixed or removed.
     * 
     */
    private ObjectStatus _severity;

    /**
     * A reference to a guide to follow when handling the
     * exception. This could be a reference to a URL.
     * 
     */
    private java.lang.String _guide;

    /**
     * The task to continue.
     * 
     */
    private java.lang.String _task;

    /**
     * The step number in the task to continue.
     * 
     */
    private java.lang.String _step;


      //----------------/
     //- Constructors -/
    //----------------/

    public OnException() {
        // All fields start null. That includes severity, which, unlike the status of ModelObject,
        // has no default value.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'guide'. The field 'guide' has
     * the following description: A reference to a guide to
     * follow when handling the exception. This could be a
     * reference to a URL.
     * 
     * @return the value of field 'Guide'.
     */
    public java.lang.String getGuide()
    {
        return _guide;
    } //-- java.lang.String getGuide() 

    /**
     * Returns the value of field 'severity'. The field 'severity'
     * has the following description: The object status; one of
     * new, modified, fixed or removed.
     * 
     * @return the value of field 'Severity'.
     */
    public ObjectStatus getSeverity()
    {
        // Returns null when no severity was set.
        return _severity;
    } //-- ObjectStatus getSeverity() 

    /**
     * Returns the value of field 'step'. The field 'step' has the
     * following description: The step number in the task to
     * continue.
     * 
     * @return the value of field 'Step'.
     */
    public java.lang.String getStep()
    {
        return _step;
    } //-- java.lang.String getStep() 

    /**
     * Returns the value of field 'task'. The field 'task' has the
     * following description: The task to continue.
     * 
     * @return the value of field 'Task'.
     */
    public java.lang.String getTask()
    {
        return _task;
    } //-- java.lang.String getTask() 

    /**
     * Returns the value of field 'text'. The field 'text' has the
     * following description: The exception text to display
     * 
     * @return the value of field 'Text'.
     */
    public java.lang.String getText()
    {
        return _text;
    } //-- java.lang.String getText() 

    /**
     * Returns the value of field 'type'. The field 'type' has the
     * following description: The type of exception
     * 
     * @return the value of field 'Type'.
     */
    public java.lang.String getType()
    {
        return _type;
    } //-- java.lang.String getType() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            // Any ValidationException becomes false; call validate directly to see why the object
            // failed.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor writes this element as XML using its class mapping. An invalid object can fail
        // with ValidationException instead of being written.
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Sets the value of field 'guide'. The field 'guide' has the
     * following description: A reference to a guide to follow
     * when handling the exception. This could be a reference to a
     * URL.
     * 
     * @param vGuide the value of field 'guide'.
     */
    public void setGuide(final java.lang.String vGuide)
    {
        _guide = vGuide;
    } //-- void setGuide(java.lang.String) 

    /**
     * Sets the value of field 'severity'. The field 'severity' has
     * the following description: The object status; one of new,
     * modified, fixed or removed.
     * 
     * @param vSeverity the value of field 'severity'.
     */
    public void setSeverity(final ObjectStatus vSeverity)
    {
        // Takes an ObjectStatus, the same type as the ModelObject status field, and null clears
        // it.
        _severity = vSeverity;
    } //-- void setSeverity(ObjectStatus) 

    /**
     * Sets the value of field 'step'. The field 'step' has the
     * following description: The step number in the task to
     * continue.
     * 
     * @param vStep the value of field 'step'.
     */
    public void setStep(final java.lang.String vStep)
    {
        // The step is held as a string, and nothing here checks that it is a number.
        _step = vStep;
    } //-- void setStep(java.lang.String) 

    /**
     * Sets the value of field 'task'. The field 'task' has the
     * following description: The task to continue.
     * 
     * @param vTask the value of field 'task'.
     */
    public void setTask(final java.lang.String vTask)
    {
        _task = vTask;
    } //-- void setTask(java.lang.String) 

    /**
     * Sets the value of field 'text'. The field 'text' has the
     * following description: The exception text to display
     * 
     * @param vText the value of field 'text'.
     */
    public void setText(final java.lang.String vText)
    {
        _text = vText;
    } //-- void setText(java.lang.String) 

    /**
     * Sets the value of field 'type'. The field 'type' has the
     * following description: The type of exception
     * 
     * @param vType the value of field 'type'.
     */
    public void setType(final java.lang.String vType)
    {
        _type = vType;
    } //-- void setType(java.lang.String) 

    /**
     * Method unmarshalOnException
     * 
     * @param reader
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.OnException unmarshalOnException(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Creates a new OnException from the XML in the reader. The cast expects Castor to return
        // the class it was given.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.OnException) 
            Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.OnException.class, reader);
    } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.OnException unmarshalOnException(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // Checks this object against the Castor constraints for the class and throws
        // ValidationException on failure.
        validator.validate(this);
    } //-- void validate() 

}

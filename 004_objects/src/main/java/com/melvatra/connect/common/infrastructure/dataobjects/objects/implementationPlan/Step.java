package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.CompletionStatus;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * A step is a subtask within a task.
 * 
 */

public class Step implements java.io.Serializable {
    
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    /**
     * Unique identifier of the step
     * 
     */
    private java.lang.String _uid;

    /**
     * The type of object 
     * 
     */
    private java.lang.String _type;

    /**
     * The completion status of the task step
     * 
     */
    private CompletionStatus _status = CompletionStatus.valueOf("initialized");

    /**
     * The display title of the step
     * 
     */
    private java.lang.String _title;

    /**
     * Description of the step
     * 
     */
    private java.lang.String _description;

    /**
     * Reference to external resource such as a url
     * 
     */
    private java.lang.String _href;

    /**
     * The name of the icon that is displayed for this step
     * 
     */
    private java.lang.String _icon;

    /**
     * Whether the Finish button is activated for this step.
     * 
     */
    private boolean _canFinish;

    /**
     * keeps track of state for field: _canFinish
     */
    private boolean _has_canFinish;

    /**
     * The condition needed to activate this step.
     * 
     */
    private Condition _condition;


      //----------------/
     //- Constructors -/
    //----------------/

    public Step() {
        // The status field already starts as "initialized" and the constructor sets it again. The
        // other fields start null or false.
        super();
        setStatus(CompletionStatus.valueOf("initialized"));
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void deleteCanFinish()
    {
        // Only clears the presence flag. _canFinish keeps its last value, so getCanFinish can
        // still return true after this call. Check hasCanFinish before trusting the value.
        this._has_canFinish= false;
    } //-- void deleteCanFinish() 

    /**
     * Returns the value of field 'canFinish'. The field
     * 'canFinish' has the following description: Whether the
     * Finish button is activated for this step.
     * 
     * @return the value of field 'CanFinish'.
     */
    public boolean getCanFinish()
    {
        // A primitive boolean cannot be null, so false here can mean either "set to false" or
        // "never set". hasCanFinish tells them apart.
        return this._canFinish;
    } //-- boolean getCanFinish() 

    /**
     * Returns the value of field 'condition'. The field
     * 'condition' has the following description: The condition
     * needed to activate this step.
     * 
     * @return the value of field 'Condition'.
     */
    public Condition getCondition()
    {
        return this._condition;
    } //-- Condition getCondition() 

    /**
     * Returns the value of field 'description'. The field
     * 'description' has the following description: Description of
     * the step
     * 
     * @return the value of field 'Description'.
     */
    public java.lang.String getDescription()
    {
        return this._description;
    } //-- java.lang.String getDescription() 

    /**
     * Returns the value of field 'href'. The field 'href' has the
     * following description: Reference to external resource such
     * as a url
     * 
     * @return the value of field 'Href'.
     */
    public java.lang.String getHref()
    {
        return this._href;
    } //-- java.lang.String getHref() 

    /**
     * Returns the value of field 'icon'. The field 'icon' has the
     * following description: The name of the icon that is
     * displayed for this step
     * 
     * @return the value of field 'Icon'.
     */
    public java.lang.String getIcon()
    {
        return this._icon;
    } //-- java.lang.String getIcon() 

    /**
     * Returns the value of field 'status'. The field 'status' has
     * the following description: The completion status of the
     * task step
     * 
     * @return the value of field 'Status'.
     */
    public CompletionStatus getStatus()
    {
        return this._status;
    } //-- CompletionStatus getStatus() 

    /**
     * Returns the value of field 'title'. The field 'title' has
     * the following description: The display title of the step
     * 
     * @return the value of field 'Title'.
     */
    public java.lang.String getTitle()
    {
        return this._title;
    } //-- java.lang.String getTitle() 

    /**
     * Returns the value of field 'type'. The field 'type' has the
     * following description: The type of object 
     * 
     * @return the value of field 'Type'.
     */
    public java.lang.String getType()
    {
        return this._type;
    } //-- java.lang.String getType() 

    /**
     * Returns the value of field 'uid'. The field 'uid' has the
     * following description: Unique identifier of the step
     * 
     * @return the value of field 'Uid'.
     */
    public java.lang.String getUid()
    {
        return this._uid;
    } //-- java.lang.String getUid() 

    /**
     * Method hasCanFinish
     */
    public boolean hasCanFinish()
    {
        // True only after setCanFinish has been called and before deleteCanFinish.
        return this._has_canFinish;
    } //-- boolean hasCanFinish() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            // Validation failures become false, and the reason is dropped.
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
        // Castor writes this step as XML through the class mapping. It is declared to throw
        // ValidationException for an invalid object.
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
     * Sets the value of field 'canFinish'. The field 'canFinish'
     * has the following description: Whether the Finish button is
     * activated for this step.
     * 
     * @param vCanFinish the value of field 'canFinish'.
     */
    public void setCanFinish(final boolean vCanFinish)
    {
        this._canFinish = vCanFinish;
        // The flag is raised even when the value is false, so an explicit false can be told apart
        // from an unset value.
        this._has_canFinish = true;
    } //-- void setCanFinish(boolean) 

    /**
     * Sets the value of field 'condition'. The field 'condition'
     * has the following description: The condition needed to
     * activate this step.
     * 
     * @param vCondition the value of field 'condition'.
     */
    public void setCondition(final Condition vCondition)
    {
        this._condition = vCondition;
    } //-- void setCondition(Condition) 

    /**
     * Sets the value of field 'description'. The field
     * 'description' has the following description: Description of
     * the step
     * 
     * @param vDescription the value of field 'description'.
     */
    public void setDescription(final java.lang.String vDescription)
    {
        this._description = vDescription;
    } //-- void setDescription(java.lang.String) 

    /**
     * Sets the value of field 'href'. The field 'href' has the
     * following description: Reference to external resource such
     * as a url
     * 
     * @param vHref the value of field 'href'.
     */
    public void setHref(final java.lang.String vHref)
    {
        this._href = vHref;
    } //-- void setHref(java.lang.String) 

    /**
     * Sets the value of field 'icon'. The field 'icon' has the
     * following description: The name of the icon that is
     * displayed for this step
     * 
     * @param vIcon the value of field 'icon'.
     */
    public void setIcon(final java.lang.String vIcon)
    {
        this._icon = vIcon;
    } //-- void setIcon(java.lang.String) 

    /**
     * Sets the value of field 'status'. The field 'status' has
     * the following description: The completion status of the
     * task step
     * 
     * @param vStatus the value of field 'status'.
     */
    public void setStatus(final CompletionStatus vStatus)
    {
        // There is no null check, so null replaces the "initialized" default.
        this._status = vStatus;
    } //-- void setStatus(CompletionStatus) 

    /**
     * Sets the value of field 'title'. The field 'title' has the
     * following description: The display title of the step
     * 
     * @param vTitle the value of field 'title'.
     */
    public void setTitle(final java.lang.String vTitle)
    {
        this._title = vTitle;
    } //-- void setTitle(java.lang.String) 

    /**
     * Sets the value of field 'type'. The field 'type' has the
     * following description: The type of object 
     * 
     * @param vType the value of field 'type'.
     */
    public void setType(final java.lang.String vType)
    {
        this._type = vType;
    } //-- void setType(java.lang.String) 

    /**
     * Sets the value of field 'uid'. The field 'uid' has the
     * following description: Unique identifier of the step
     * 
     * @param vUid the value of field 'uid'.
     */
    public void setUid(final java.lang.String vUid)
    {
        this._uid = vUid;
    } //-- void setUid(java.lang.String) 

    /**
     * Method unmarshalStep
     * 
     * @param reader
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Step unmarshalStep(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Builds a new Step from the XML in the reader through Castor. The cast expects the
        // requested class back.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Step) 
            Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Step.class, reader);
    } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Step unmarshalStep(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // Checks this step against the Castor constraints for the class.
        validator.validate(this);
    } //-- void validate() 

}

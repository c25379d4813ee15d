package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.CompletionStatus;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.TaskMode;

import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * A task of the implementation plan, made up of steps.
 * 
 */
public class Task implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/
    /**
     * The UID of the object 
     */
    private java.lang.String _uid;

    /**
     * The type of object 
     */
    private java.lang.String _type;

    /**
     * The task mode
     */
    private TaskMode _taskMode = TaskMode.valueOf("undefined");

    /**
     * The objects this task depends on separated by commas.
     */
    private java.lang.String _depends;

    /**
     * The target of the task. This might be a registered object in the
     * control plane or the name of a file whose content defines the model
     * object.
     */
    private java.lang.String _target;

    /**
     * The completion status of the task.
     */
    private CompletionStatus _status = CompletionStatus.valueOf("initialized");

    /**
     * The current step in the task.
     */
    private int _currStep;

    /**
     * keeps track of state for field: _currStep
     */
    private boolean _has_currStep;

    /**
     * The display title of
     * the task.
     */
    private java.lang.String _title;

    /**
     * The description of
     * the task.
     */
    private java.lang.String _description;

    /**
     * A reference to the work that this task will perform. It might be a local
     * file name or it might be a URL.
     */
    private java.lang.String _href;

    /**
     * The name of the icon that is displayed for this task or one of it
     * children.
     */
    private java.lang.String _icon;

    /**
     * Whether the category is in expanded mode. The default is true.
     */
    private boolean _isExpandable = true;

    /**
     * keeps track of state for field: _isExpandable
     */
    private boolean _has_isExpandable;

    /**
     * Specifies whether the category was selected in the client.
     */
    private boolean _wasSelected = false;

    /**
     * keeps track of state for field: _wasSelected
     */
    private boolean _has_wasSelected;

    /**
     * Specifying whether this task must be completed. The default is false.
     */
    private boolean _isMandatory = false;

    /**
     * keeps track of state for field: _isMandatory
     */
    private boolean _has_isMandatory;

    /**
     * A human-readable message that provides more details on the status of the
     * task.
     */
    private java.lang.String _message;

    /**
     * The documentation topic ID.
     */
    private java.lang.String _topicId;

    /**
     * The condition needed to activate this task.
     */
    private Condition _condition;

    /**
     * This category subelements.
     */
    private java.util.Vector _stepList;

    /**
     * The guide associated with this task.
     */
    private TaskGuide _guide;

    /**
     * The menu option of this task.
     */
    private MenuOption _menuOption;
    // ----------------/
    // - Constructors -/
    // ----------------/

    public Task() {
        // Mode and status already have field defaults of "undefined" and "initialized", and the
        // constructor sets them again. The step list is created here so the step methods never
        // meet a null list.
        super();
        setTaskMode(TaskMode.valueOf("undefined"));
        setStatus(CompletionStatus.valueOf("initialized"));
        _stepList = new Vector();
    }

    // -----------/
    // - Methods -/
    // -----------/
    /**
     * 
     * 
     * @param vStep
     */
    public void addStep(final Step vStep)
            throws java.lang.IndexOutOfBoundsException {
        // Appends at the end. Null and duplicate steps are kept, and appending never throws the
        // declared exception.
        _stepList.addElement(vStep);
    } // -- void addStep(Step)

    /**
     * 
     * 
     * @param index
     * @param vStep
     * @throws java.lang.IndexOutOfBoundsException
     *             if the index given is outside the bounds
     *             of the collection
     */
    public void addStep(
            final int index,
            final Step vStep)
            throws java.lang.IndexOutOfBoundsException {
        // Valid positions are 0 to size inclusive. An index equal to size appends, and later steps
        // shift up by one. Outside that range Vector throws ArrayIndexOutOfBoundsException, a
        // subclass of the declared exception.
        _stepList.insertElementAt(vStep, index);
    } // -- void addStep(int, Step)

    public void deleteCurrStep() {
        // Clears only the presence flag. _currStep keeps its last number, so getCurrStep can still
        // return it; check hasCurrStep first.
        this._has_currStep = false;
    } // -- void deleteCurrStep()

    public void deleteIsExpandable() {
        // After this, getIsExpandable still returns the last value set, or true if none was, while
        // hasIsExpandable returns false.
        this._has_isExpandable = false;
    } // -- void deleteIsExpandable()

    public void deleteIsMandatory() {
        // Same pattern: the flag drops and the value stays, which is false unless setIsMandatory
        // set it to true.
        this._has_isMandatory = false;
    } // -- void deleteIsMandatory()

    public void deleteWasSelected() {
        // Same pattern for wasSelected: the flag drops and the value stays.
        this._has_wasSelected = false;
    } // -- void deleteWasSelected()

    public Enumeration enumerateStep() {
        // Enumerates the live step list, not a copy, so changes made while walking it show up in
        // it.
        return _stepList.elements();
    } // -- java.util.Enumeration enumerateStep()

    /**
     * Returns the value of field 'condition'. The field
     * 'condition' has the following description: The condition
     * needed to activate this task.
     * 
     * @return the value of field 'Condition'.
     */
    public Condition getCondition() {
        return this._condition;
    } // -- Condition getCondition()

    /**
     * Returns the value of field 'currStep'. The field 'currStep'
     * has the following description: The current step in the
     * task.
     * 
     * @return the value of field 'CurrStep'.
     */
    public int getCurrStep() {
        // Starts at 0 with the flag cleared. A value of 0 alone cannot tell a real step 0 from an
        // unset value, so use hasCurrStep.
        return this._currStep;
    } // -- int getCurrStep()

    /**
     * Returns the value of field 'depends'. The field 'depends'
     * has the following description: The objects this task
     * depends on separated by commas.
     * 
     * @return the value of field 'Depends'.
     */
    public java.lang.String getDepends() {
        // Returned as stored; the comma-separated list is not split or checked here.
        return this._depends;
    } // -- java.lang.String getDepends()

    /**
     * Returns the value of field 'description'. The field
     * 'description' has the following description: The
     * description of the task.
     * 
     * @return the value of field 'Description'.
     */
    public java.lang.String getDescription() {
        return this._description;
    } // -- java.lang.String getDescription()

    /**
     * Returns the value of field 'guide'. The field 'guide' has
     * the following description: The guide associated with this
     * task.
     * 
     * @return the value of field 'Guide'.
     */
    public TaskGuide getGuide() {
        return this._guide;
    } // -- TaskGuide getGuide()

    /**
     * Returns the value of field 'href'. The field 'href' has the
     * following description: A reference to the work that this
     * task will perform. It might be a local file name or it
     * might be a URL.
     * 
     * @return the value of field 'Href'.
     */
    public java.lang.String getHref() {
        return this._href;
    } // -- java.lang.String getHref()

    /**
     * Returns the value of field 'icon'. The field 'icon' has the
     * following description: The name of the icon that is
     * displayed for this task or one of it children.
     * 
     * @return the value of field 'Icon'.
     */
    public java.lang.String getIcon() {
        return this._icon;
    } // -- java.lang.String getIcon()

    /**
     * Returns the value of field 'isExpandable'. The field
     * 'isExpandable' has the following description: Whether the
     * category is in expanded mode. The default is true.
     * 
     * @return the value of field 'IsExpandable'.
     */
    public boolean getIsExpandable() {
        // Starts true, yet hasIsExpandable stays false until setIsExpandable is called.
        return this._isExpandable;
    } // -- boolean getIsExpandable()

    /**
     * Returns the value of field 'isMandatory'. The field
     * 'isMandatory' has the following description: Specifying
     * whether this task must be completed. The default is false.
     * 
     * @return the value of field 'IsMandatory'.
     */
    public boolean getIsMandatory() {
        // Starts false. It also still returns false after deleteIsMandatory if it was never set to
        // true.
        return this._isMandatory;
    } // -- boolean getIsMandatory()

    /**
     * Returns the value of field 'menuOption'. The field
     * 'menuOption' has the following description: The menu
     * option of this task.
     * 
     * @return the value of field 'MenuOption'.
     */
    public MenuOption getMenuOption() {
        return this._menuOption;
    } // -- MenuOption getMenuOption()

    /**
     * Returns the value of field 'message'. The field 'message'
     * has the following description: A human-readable message
     * that provides more details on the status of the task.
     * 
     * @return the value of field 'Message'.
     */
    public java.lang.String getMessage() {
        return this._message;
    } // -- java.lang.String getMessage()

    /**
     * Returns the value of field 'status'. The field 'status' has
     * the following description: The completion status of the
     * task.
     * 
     * @return the value of field 'Status'.
     */
    public CompletionStatus getStatus() {
        return this._status;
    } // -- CompletionStatus getStatus()

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException
     *             if the index given is outside the bounds
     *             of the collection
     */
    public Step getStep(final int index)
            throws java.lang.IndexOutOfBoundsException {
        // -- check bounds for index
        if ((index < 0) || (index > _stepList.size())) {
            throw new IndexOutOfBoundsException();
        }

        return (Step) _stepList.elementAt(index);
    } // -- Step getStep(int)

    public Step[] getStep() {
        int size = _stepList.size();
        // Builds a new array on every call, and an empty list gives a zero-length array. The array
        // holds the same Step instances as the list. Editing a step changes this task, while
        // replacing an array slot does not.
        Step[] mArray = new Step[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Step) _stepList.elementAt(index);
        }
        return mArray;
    } // -- Step[] getStep()

    public int getStepCount() {
        return _stepList.size();
    } // -- int getStepCount()

    /**
     * Returns the value of field 'target'. The field 'target' has
     * the following description: The target of the task. This
     * might be a registered object in the control plane or the
     * name of a file whose content defines the model object.
     * 
     * @return the value of field 'Target'.
     */
    public java.lang.String getTarget() {
        return this._target;
    } // -- java.lang.String getTarget()

    /**
     * Returns the value of field 'taskMode'. The field 'taskMode'
     * has the following description: The task mode
     * 
     * @return the value of field 'TaskMode'.
     */
    public TaskMode getTaskMode() {
        return this._taskMode;
    } // -- TaskMode getTaskMode()

    /**
     * Returns the value of field 'title'. The field 'title' has
     * the following description: The display title of the task.
     * 
     * @return the value of field 'Title'.
     */
    public java.lang.String getTitle() {
        return this._title;
    } // -- java.lang.String getTitle()

    /**
     * Returns the value of field 'topicId'. The field 'topicId'
     * has the following description: The documentation topic ID.
     * 
     * @return the value of field 'TopicId'.
     */
    public java.lang.String getTopicId() {
        return this._topicId;
    } // -- java.lang.String getTopicId()

    /**
     * Returns the value of field 'type'. The field 'type' has the
     * following description: The type of object 
     * 
     * @return the value of field 'Type'.
     */
    public java.lang.String getType() {
        return this._type;
    } // -- java.lang.String getType()

    /**
     * Returns the value of field 'uid'. The field 'uid' has the
     * following description: The UID of the object 
     * 
     * @return the value of field 'Uid'.
     */
    public java.lang.String getUid() {
        return this._uid;
    } // -- java.lang.String getUid()

    /**
     * Returns the value of field 'wasSelected'. The field
     * 'wasSelected' has the following description: Specifies
     * whether the category was selected in the client.
     * 
     * @return the value of field 'WasSelected'.
     */
    public boolean getWasSelected() {
        // Starts false; hasWasSelected tells an explicit false from the default.
        return this._wasSelected;
    } // -- boolean getWasSelected()

    /**
     * Method hasCurrStep
     */
    public boolean hasCurrStep() {
        // True from setCurrStep until deleteCurrStep.
        return this._has_currStep;
    } // -- boolean hasCurrStep()

    /**
     * Method hasIsExpandable
     */
    public boolean hasIsExpandable() {
        return this._has_isExpandable;
    } // -- boolean hasIsExpandable()

    /**
     * Method hasIsMandatory
     */
    public boolean hasIsMandatory() {
        return this._has_isMandatory;
    } // -- boolean hasIsMandatory()

    /**
     * Method hasWasSelected
     */
    public boolean hasWasSelected() {
        return this._has_wasSelected;
    } // -- boolean hasWasSelected()

    /**
     * Method isValid
     */
    public boolean isValid() {
        try {
            // Validation failures become false and the reason is dropped; call validate to get it.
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
        // Castor writes this task as XML through its class mapping. An invalid task can fail with
        // ValidationException instead of being written.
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

    public void removeAllStep() {
        // Empties the step list in place; the Vector itself is kept.
        _stepList.removeAllElements();
    } // -- void removeAllStep()

    /**
     * 
     * 
     * @param index
     */
    public Step removeStep(final int index) {
        // The step is fetched before removal so it can be returned. The index must be 0 to size
        // minus 1, or Vector throws ArrayIndexOutOfBoundsException. Later steps shift down by one.
        java.lang.Object obj = _stepList.elementAt(index);
        _stepList.removeElementAt(index);
        return (Step) obj;
    } // -- Step removeStep(int)

    /**
     * Sets the value of field 'condition'. The field 'condition'
     * has the following description: The condition needed to
     * activate this task.
     * 
     * @param vCondition
     *            the value of field 'condition'.
     */
    public void setCondition(final Condition vCondition) {
        this._condition = vCondition;
    } // -- void setCondition(Condition)

    /**
     * Sets the value of field 'currStep'. The field 'currStep' has
     * the following description: The current step in the task.
     * 
     * @param vCurrStep
     *            the value of field 'currStep'.
     */
    public void setCurrStep(final int vCurrStep) {
        this._currStep = vCurrStep;
        // The flag is set for every value, 0 included, so an explicit 0 differs from "never set".
        // Nothing here checks the number against the step count.
        this._has_currStep = true;
    } // -- void setCurrStep(int)

    /**
     * Sets the value of field 'depends'. The field 'depends' has
     * the following description: The objects this task depends on
     * separated by commas.
     * 
     * @param vDepends
     *            the value of field 'depends'.
     */
    public void setDepends(final java.lang.String vDepends) {
        this._depends = vDepends;
    } // -- void setDepends(java.lang.String)

    /**
     * Sets the value of field 'description'. The field
     * 'description' has the following description: The
     * description of the task.
     * 
     * @param vDescription
     *            the value of field 'description'.
     */
    public void setDescription(final java.lang.String vDescription) {
        this._description = vDescription;
    } // -- void setDescription(java.lang.String)

    /**
     * Sets the value of field 'guide'. The field 'guide' has the
     * following description: The guide associated with this task.
     * 
     * @param vGuide
     *            the value of field 'guide'.
     */
    public void setGuide(final TaskGuide vGuide) {
        this._guide = vGuide;
    } // -- void setGuide(TaskGuide)

    /**
     * Sets the value of field 'href'. The field 'href' has the
     * following description: A reference to the work that this
     * task will perform. It might be a local file name or it
     * might be a URL.
     * 
     * @param vHref
     *            the value of field 'href'.
     */
    public void setHref(final java.lang.String vHref) {
        this._href = vHref;
    } // -- void setHref(java.lang.String)

    /**
     * Sets the value of field 'icon'. The field 'icon' has the
     * following description: The name of the icon that is
     * displayed for this task or one of it children.
     * 
     * @param vIcon
     *            the value of field 'icon'.
     */
    public void setIcon(final java.lang.String vIcon) {
        this._icon = vIcon;
    } // -- void setIcon(java.lang.String)

    /**
     * Sets the value of field 'isExpandable'. The field
     * 'isExpandable' has the following description: Whether the
     * category is in expanded mode. The default is true.
     * 
     * @param vIsExpandable
     *            the value of field 'isExpandable'.
     */
    public void setIsExpandable(final boolean vIsExpandable) {
        this._isExpandable = vIsExpandable;
        // The flag is raised even for the default value true, so an explicit true is recorded as
        // set.
        this._has_isExpandable = true;
    } // -- void setIsExpandable(boolean)

    /**
     * Sets the value of field 'isMandatory'. The field
     * 'isMandatory' has the following description: Specifying
     * whether this task must be completed. The default is false.
     * 
     * @param vIsMandatory
     *            the value of field 'isMandatory'.
     */
    public void setIsMandatory(final boolean vIsMandatory) {
        this._isMandatory = vIsMandatory;
        // The flag is raised even for false, so an explicit false is recorded as set.
        this._has_isMandatory = true;
    } // -- void setIsMandatory(boolean)

    /**
     * Sets the value of field 'menuOption'. The field 'menuOption' has the
     * following description: The menu option of this task.
     * 
     * @param vMenuOption
     *            the value of field 'menuOption'.
     */
    public void setMenuOption(final MenuOption vMenuOption) {
        this._menuOption = vMenuOption;
    } // -- void setMenuOption(MenuOption)
    
    /**
     * Sets the value of field 'message'. The field 'message' has
     * the following description: A human-readable message that
     * provides more details on the status of the task.
     * 
     * @param vMessage
     *            the value of field 'message'.
     */
    public void setMessage(final java.lang.String vMessage) {
        this._message = vMessage;
    } // -- void setMessage(java.lang.String)

    /**
     * Sets the value of field 'status'. The field 'status' has the
     * following description: The completion status of the task.
     * 
     * @param vStatus
     *            the value of field 'status'.
     */
    public void setStatus(final CompletionStatus vStatus) {
        // There is no null check, so null replaces the "initialized" default.
        this._status = vStatus;
    } // -- void setStatus(CompletionStatus)

    /**
     * 
     * 
     * @param index
     * @param vStep
     * @throws java.lang.IndexOutOfBoundsException
     *             if the index given is outside the bounds
     *             of the collection
     */
    public void setStep(
            final int index,
            final Step vStep)
            throws java.lang.IndexOutOfBoundsException {
        // -- check bounds for index
        if ((index < 0) || (index > _stepList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces the step in place; the list size and the other positions stay the same.
        _stepList.setElementAt(vStep, index);
    } // -- void setStep(int, Step)

    /**
     * 
     * 
     * @param stepArray
     */
    public void setStep(final Step[] stepArray) {
        // -- copy array
        _stepList.removeAllElements();
        // The list is cleared before the loop, so a null array throws NullPointerException with
        // the steps already gone. Order follows the array, and later changes to the array do not
        // reach the list.
        for (int i = 0; i < stepArray.length; i++) {
            _stepList.addElement(stepArray[i]);
        }
    } // -- void setStep(Step[])

    /**
     * Sets the value of field 'target'. The field 'target' has the
     * following description: The target of the task. This might
     * be a registered object in the control plane or the name of
     * a file whose content defines the model object.
     * 
     * @param vTarget
     *            the value of field 'target'.
     */
    public void setTarget(final java.lang.String vTarget) {
        this._target = vTarget;
    } // -- void setTarget(java.lang.String)

    /**
     * Sets the value of field 'taskMode'. The field 'taskMode' has
     * the following description: The task mode
     * 
     * @param vTaskMode
     *            the value of field 'taskMode'.
     */
    public void setTaskMode(final TaskMode vTaskMode) {
        // There is no null check, so null replaces the "undefined" default.
        this._taskMode = vTaskMode;
    } // -- void setTaskMode(TaskMode)

    /**
     * Sets the value of field 'title'. The field 'title' has the
     * following description: The display title of the task.
     * 
     * @param vTitle
     *            the value of field 'title'.
     */
    public void setTitle(final java.lang.String vTitle) {
        this._title = vTitle;
    } // -- void setTitle(java.lang.String)

    /**
     * Sets the value of field 'topicId'. The field 'topicId' has
     * the following description: The documentation topic ID.
     * 
     * @param vTopicId
     *            the value of field 'topicId'.
     */
    public void setTopicId(final java.lang.String vTopicId) {
        this._topicId = vTopicId;
    } // -- void setTopicId(java.lang.String)

    /**
     * Sets the value of field 'type'. The field 'type' has the
     * following description: The type of object 
     * 
     * @param vType
     *            the value of field 'type'.
     */
    public void setType(final java.lang.String vType) {
        this._type = vType;
    } // -- void setType(java.lang.String)

    /**
     * Sets the value of field 'uid'. The field 'uid' has the
     * following description: The UID of the object 
     * 
     * @param vUid
     *            the value of field 'uid'.
     */
    public void setUid(final java.lang.String vUid) {
        this._uid = vUid;
    } // -- void setUid(java.lang.String)

    /**
     * Sets the value of field 'wasSelected'. The field
     * 'wasSelected' has the following description: Specifies
     * whether the category was selected in the client.
     * 
     * @param vWasSelected
     *            the value of field 'wasSelected'.
     */
    public void setWasSelected(final boolean vWasSelected) {
        this._wasSelected = vWasSelected;
        // The flag is raised even for false, so hasWasSelected reports an explicit false as set.
        this._has_wasSelected = true;
    } // -- void setWasSelected(boolean)

    /**
     * Method unmarshalTask
     * 
     * @param reader
     */
    public static Task unmarshalTask(
            final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
                    org.exolab.castor.xml.ValidationException {
        // Builds a new Task from the XML in the reader through Castor's mapping. The cast expects
        // the requested class back.
        return (Task) Unmarshaller.unmarshal(Task.class, reader);
    } // -- Task unmarshalTask(java.io.Reader)

    /**
     * Method validate
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        // Checks this task against the Castor constraints for the class and throws
        // ValidationException on failure.
        validator.validate(this);
    } // -- void validate()

}

package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.CompletionStatus;

import java.util.Vector;

/**
 * Class Guide.
 */
public class Guide implements java.io.Serializable {

    /**
     * Field _uid
     */
    private java.lang.String _uid;

    /**
     * Field _type
     */
    private java.lang.String _type;

    /**
     * Field _status. Default: initialized
     */
    private CompletionStatus _status = CompletionStatus.valueOf("initialized");

    /**
     * Field _currTask
     */
    private int _currTask;

    /**
     * keeps track of state for field: _currTask
     */
    private boolean _has_currTask;

    /**
     * Field _validateOnStart. Default: false
     */
    private boolean _validateOnStart;

    /**
     * keeps track of state for field: _validateOnStart
     */
    private boolean _has_validateOnStart;

    /**
     * Field _validationLevel
     */
    private java.lang.String _validationLevel;

    /**
     * Field _name
     */
    private java.lang.String _name;

    /**
     * Field _title
     */
    private java.lang.String _title;

    /**
     * Field _description
     */
    private java.lang.String _description;

    /**
     * Field _href
     */
    private java.lang.String _href;

    /**
     * Field _icon
     */
    private java.lang.String _icon;

    /**
     * Field _isEditorClosed. Default: true
     */
    private boolean _isEditorClosed = true;

    /**
     * keeps track of state for field: _isEditorClosed
     */
    private boolean _has_isEditorClosed;

    /**
     * Field _onInnerCall. Default: false
     */
    private boolean _onInnerCall = false;

    /**
     * keeps track of state for field: _onInnerCall
     */
    private boolean _has_onInnerCall;

    /**
     * Field _guideElementList
     */
    private java.util.Vector _guideElementList;

    /**
     * Field _buttonList
     */
    private java.util.Vector _buttonList;

    /**
     * Field _menuOptionList
     */
    private java.util.Vector _menuOptionList;


    /**
     * Starts with status "initialized", every presence flag false and three empty lists, so the
     * list methods never meet a null list.
     */
    public Guide() {
        super();
        // Sets the same "initialized" value the field initializer already holds, this time through
        // the setter.
        this.setStatus(CompletionStatus.valueOf("initialized"));
        _guideElementList = new Vector();
        _buttonList = new Vector();
        _menuOptionList = new Vector();
    }


    /**
     * Method addButton
     *
     * @param vButton
     */
    public void addButton(final Button vButton)
            throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; Vector accepts null and duplicate entries without complaint.
        _buttonList.addElement(vButton);
    }

    /**
     * Method addButton
     *
     * @param index
     * @param vButton
     */
    public void addButton(final int index, final Button vButton)
            throws java.lang.IndexOutOfBoundsException {
        // insertElementAt accepts 0 through size inclusive and shifts later entries right; an
        // index equal to size appends. Any other index throws ArrayIndexOutOfBoundsException, a
        // subclass of the declared IndexOutOfBoundsException.
        _buttonList.insertElementAt(vButton, index);
    }

    /**
     * Method addGuideElement
     *
     * @param vGuideElement
     */
    public void addGuideElement(final GuideElement vGuideElement)
            throws java.lang.IndexOutOfBoundsException {
        _guideElementList.addElement(vGuideElement);
    }

    /**
     * Method addGuideElement
     *
     * @param index
     * @param vGuideElement
     */
    public void addGuideElement(final int index, final GuideElement vGuideElement)
            throws java.lang.IndexOutOfBoundsException {
        // Same index rules as addButton(int, Button).
        _guideElementList.insertElementAt(vGuideElement, index);
    }

    /**
     * Method addMenuOption
     *
     * @param vMenuOption
     */
    public void addMenuOption(final MenuOption vMenuOption)
            throws java.lang.IndexOutOfBoundsException {
        _menuOptionList.addElement(vMenuOption);
    }

    /**
     * Method addMenuOption
     *
     * @param index
     * @param vMenuOption
     */
    public void addMenuOption(final int index, final MenuOption vMenuOption)
            throws java.lang.IndexOutOfBoundsException {
        // Same index rules as addButton(int, Button).
        _menuOptionList.insertElementAt(vMenuOption, index);
    }

    /**
     * Clears only the presence flag; _currTask keeps its last value and getCurrTask still returns
     * it.
     */
    public void deleteCurrTask() {
        this._has_currTask = false;
    }

    /**
     * Clears only the flag; getIsEditorClosed still returns the stored value, which is true if
     * never set.
     */
    public void deleteIsEditorClosed() {
        this._has_isEditorClosed = false;
    }

    /**
     * Clears only the flag; the stored value stays readable through getOnInnerCall.
     */
    public void deleteOnInnerCall() {
        this._has_onInnerCall = false;
    }

    /**
     * Clears only the flag; the stored value stays readable through getValidateOnStart.
     */
    public void deleteValidateOnStart() {
        this._has_validateOnStart = false;
    }

    /**
     * Method enumerateButton
     */
    public java.util.Enumeration enumerateButton() {
        // The Enumeration walks the live list, not a copy, so adds or removes made in the meantime
        // show through.
        return _buttonList.elements();
    }

    /**
     * Method enumerateGuideElement
     */
    public java.util.Enumeration enumerateGuideElement() {
        // Live view of the list, as with enumerateButton.
        return _guideElementList.elements();
    }

    /**
     * Method enumerateMenuOption
     */
    public java.util.Enumeration enumerateMenuOption() {
        // Live view of the list, as with enumerateButton.
        return _menuOptionList.elements();
    }

    /**
     * Method getButton
     *
     * @param index
     */
    public Button getButton(final int index)
            throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _buttonList.size())) {
            throw new IndexOutOfBoundsException();
        }

        return (Button) _buttonList.elementAt(index);
    }

    /**
     * Method getButton
     */
    public Button[] getButton() {
        // Copies references into a new array sized to the current count; an empty list gives a
        // zero-length array, never null. Changing the array leaves the list as it was, but the
        // Button objects themselves are shared.
        int size = _buttonList.size();
        Button[] mArray = new Button[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Button) _buttonList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getButtonCount
     */
    public int getButtonCount() {
        return _buttonList.size();
    }

    /**
     * Returns the value of field 'currTask'.
     *
     * @return the value of field 'CurrTask'.
     */
    public int getCurrTask() {
        // Returns the stored value whether or not hasCurrTask() is true; it is 0 if never set.
        return this._currTask;
    }

    /**
     * Returns the value of field 'description'.
     *
     * @return the value of field 'Description'.
     */
    public java.lang.String getDescription() {
        return this._description;
    }

    /**
     * Method getGuideElement
     *
     * @param index
     */
    public GuideElement getGuideElement(final int index)
            throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _guideElementList.size())) {
            throw new IndexOutOfBoundsException();
        }

        return (GuideElement) _guideElementList.elementAt(index);
    }

    /**
     * Method getGuideElement
     */
    public GuideElement[] getGuideElement() {
        int size = _guideElementList.size();
        GuideElement[] mArray = new GuideElement[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (GuideElement) _guideElementList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getGuideElementCount
     */
    public int getGuideElementCount() {
        return _guideElementList.size();
    }

    /**
     * Returns the value of field 'href'.
     *
     * @return the value of field 'Href'.
     */
    public java.lang.String getHref() {
        return this._href;
    }

    /**
     * Returns the value of field 'icon'.
     *
     * @return the value of field 'Icon'.
     */
    public java.lang.String getIcon() {
        return this._icon;
    }

    /**
     * Returns the value of field 'isEditorClosed'.
     *
     * @return the value of field 'IsEditorClosed'.
     */
    public boolean getIsEditorClosed() {
        // Returns true when never set, from the field initializer, even though hasIsEditorClosed()
        // is false then.
        return this._isEditorClosed;
    }

    /**
     * Method getMenuOption
     *
     * @param index
     */
    public MenuOption getMenuOption(final int index)
            throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _menuOptionList.size())) {
            throw new IndexOutOfBoundsException();
        }

        return (MenuOption) _menuOptionList.elementAt(index);
    }

    /**
     * Method getMenuOption
     */
    public MenuOption[] getMenuOption() {
        int size = _menuOptionList.size();
        MenuOption[] mArray = new MenuOption[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (MenuOption) _menuOptionList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getMenuOptionCount
     */
    public int getMenuOptionCount() {
        return _menuOptionList.size();
    }

    /**
     * Returns the value of field 'name'.
     *
     * @return the value of field 'Name'.
     */
    public java.lang.String getName() {
        return this._name;
    }

    /**
     * Returns the value of field 'onInnerCall'.
     *
     * @return the value of field 'OnInnerCall'.
     */
    public boolean getOnInnerCall() {
        // Returns false when never set; use hasOnInnerCall() to tell an unset value from an
        // explicit false.
        return this._onInnerCall;
    }

    /**
     * Returns the value of field 'status'.
     *
     * @return the value of field 'Status'.
     */
    public CompletionStatus getStatus() {
        return this._status;
    }

    /**
     * Returns the value of field 'title'.
     *
     * @return the value of field 'Title'.
     */
    public java.lang.String getTitle() {
        return this._title;
    }

    /**
     * Returns the value of field 'type'.
     *
     * @return the value of field 'Type'.
     */
    public java.lang.String getType() {
        return this._type;
    }

    /**
     * Returns the value of field 'uid'.
     *
     * @return the value of field 'Uid'.
     */
    public java.lang.String getUid() {
        return this._uid;
    }

    /**
     * Returns the value of field 'validateOnStart'.
     *
     * @return the value of field 'ValidateOnStart'.
     */
    public boolean getValidateOnStart() {
        // Returns false when never set; use hasValidateOnStart() to tell an unset value from an
        // explicit false.
        return this._validateOnStart;
    }

    /**
     * Returns the value of field 'validationLevel'.
     *
     * @return the value of field 'ValidationLevel'.
     */
    public java.lang.String getValidationLevel() {
        return this._validationLevel;
    }

    /**
     * Method hasCurrTask
     */
    public boolean hasCurrTask() {
        // True only after setCurrTask and until deleteCurrTask. This flag is the only way to tell
        // an unset 0 from a set one.
        return this._has_currTask;
    }

    /**
     * Method hasIsEditorClosed
     */
    public boolean hasIsEditorClosed() {
        return this._has_isEditorClosed;
    }

    /**
     * Method hasOnInnerCall
     */
    public boolean hasOnInnerCall() {
        return this._has_onInnerCall;
    }

    /**
     * Method hasValidateOnStart
     */
    public boolean hasValidateOnStart() {
        return this._has_validateOnStart;
    }

    /**
     * Method isValid
     */
    public boolean isValid() {
        // Only ValidationException becomes false; any other exception from validate() propagates.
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
        // Castor writes the XML according to this class's descriptor and may throw
        // ValidationException, as declared, when the object breaks the descriptor's rules.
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

    public void removeAllButton() {
        // Empties the list in place; the Vector object is kept, so Enumerations obtained earlier
        // see the change.
        _buttonList.removeAllElements();
    }

    public void removeAllGuideElement() {
        _guideElementList.removeAllElements();
    }

    public void removeAllMenuOption() {
        _menuOptionList.removeAllElements();
    }

    /**
     * Method removeButton
     *
     * @param index
     */
    public Button removeButton(final int index) {
        // Reads the entry before removing it so it can be returned. An index outside 0 to size-1
        // throws ArrayIndexOutOfBoundsException from elementAt, and nothing is removed.
        Object obj = _buttonList.elementAt(index);
        _buttonList.removeElementAt(index);
        return (Button) obj;
    }

    /**
     * Method removeGuideElement
     *
     * @param index
     */
    public GuideElement removeGuideElement(final int index) {
        Object obj = _guideElementList.elementAt(index);
        _guideElementList.removeElementAt(index);
        return (GuideElement) obj;
    }

    /**
     * Method removeMenuOption
     *
     * @param index
     */
    public MenuOption removeMenuOption(final int index) {
        Object obj = _menuOptionList.elementAt(index);
        _menuOptionList.removeElementAt(index);
        return (MenuOption) obj;
    }

    /**
     * Method setButton
     *
     * @param index
     * @param vButton
     */
    public void setButton(final int index, final Button vButton)
            throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _buttonList.size())) {
            throw new IndexOutOfBoundsException();
        }
        _buttonList.setElementAt(vButton, index);
    }

    /**
     * Method setButton
     *
     * @param buttonArray
     */
    public void setButton(final Button[] buttonArray) {
        //-- copy array
        _buttonList.removeAllElements();
        // Clears first, then copies entry by entry, so the list keeps no link to the array. A null
        // array throws NullPointerException after the list has already been emptied.
        for (int i = 0; i < buttonArray.length; i++) {
            _buttonList.addElement(buttonArray[i]);
        }
    }

    /**
     * Sets the value of field 'currTask'.
     *
     * @param currTask the value of field 'currTask'.
     */
    public void setCurrTask(final int currTask) {
        // Records presence together with the value, so hasCurrTask() turns true even for 0.
        this._currTask = currTask;
        this._has_currTask = true;
    }

    /**
     * Sets the value of field 'description'.
     *
     * @param description the value of field 'description'.
     */
    public void setDescription(final java.lang.String description) {
        // String fields carry no presence flag; null stands for absent.
        this._description = description;
    }

    /**
     * Method setGuideElement
     *
     * @param index
     * @param vGuideElement
     */
    public void setGuideElement(final int index, final GuideElement vGuideElement)
            throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _guideElementList.size())) {
            throw new IndexOutOfBoundsException();
        }
        _guideElementList.setElementAt(vGuideElement, index);
    }

    /**
     * Method setGuideElement
     *
     * @param guideElementArray
     */
    public void setGuideElement(final GuideElement[] guideElementArray) {
        //-- copy array
        _guideElementList.removeAllElements();
        // Same clear-then-copy behaviour as setButton(Button[]).
        for (int i = 0; i < guideElementArray.length; i++) {
            _guideElementList.addElement(guideElementArray[i]);
        }
    }

    /**
     * Sets the value of field 'href'.
     *
     * @param href the value of field 'href'.
     */
    public void setHref(final java.lang.String href) {
        this._href = href;
    }

    /**
     * Sets the value of field 'icon'.
     *
     * @param icon the value of field 'icon'.
     */
    public void setIcon(final java.lang.String icon) {
        this._icon = icon;
    }

    /**
     * Sets the value of field 'isEditorClosed'.
     *
     * @param isEditorClosed the value of field 'isEditorClosed'.
     */
    public void setIsEditorClosed(final boolean isEditorClosed) {
        this._isEditorClosed = isEditorClosed;
        this._has_isEditorClosed = true;
    }

    /**
     * Method setMenuOption
     *
     * @param index
     * @param vMenuOption
     */
    public void setMenuOption(final int index, final MenuOption vMenuOption)
            throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _menuOptionList.size())) {
            throw new IndexOutOfBoundsException();
        }
        _menuOptionList.setElementAt(vMenuOption, index);
    }

    /**
     * Method setMenuOption
     *
     * @param menuOptionArray
     */
    public void setMenuOption(final MenuOption[] menuOptionArray) {
        //-- copy array
        _menuOptionList.removeAllElements();
        // Same clear-then-copy behaviour as setButton(Button[]).
        for (int i = 0; i < menuOptionArray.length; i++) {
            _menuOptionList.addElement(menuOptionArray[i]);
        }
    }

    /**
     * Sets the value of field 'name'.
     *
     * @param name the value of field 'name'.
     */
    public void setName(final java.lang.String name) {
        this._name = name;
    }

    /**
     * Sets the value of field 'onInnerCall'.
     *
     * @param onInnerCall the value of field 'onInnerCall'.
     */
    public void setOnInnerCall(final boolean onInnerCall) {
        this._onInnerCall = onInnerCall;
        this._has_onInnerCall = true;
    }

    /**
     * Sets the value of field 'status'.
     *
     * @param status the value of field 'status'.
     */
    public void setStatus(final CompletionStatus status) {
        // Accepts null, which replaces the "initialized" default.
        this._status = status;
    }

    /**
     * Sets the value of field 'title'.
     *
     * @param title the value of field 'title'.
     */
    public void setTitle(final java.lang.String title) {
        this._title = title;
    }

    /**
     * Sets the value of field 'type'.
     *
     * @param type the value of field 'type'.
     */
    public void setType(final java.lang.String type) {
        this._type = type;
    }

    /**
     * Sets the value of field 'uid'.
     *
     * @param uid the value of field 'uid'.
     */
    public void setUid(final java.lang.String uid) {
        this._uid = uid;
    }

    /**
     * Sets the value of field 'validateOnStart'.
     *
     * @param validateOnStart the value of field 'validateOnStart'.
     */
    public void setValidateOnStart(final boolean validateOnStart) {
        this._validateOnStart = validateOnStart;
        this._has_validateOnStart = true;
    }

    /**
     * Sets the value of field 'validationLevel'.
     *
     * @param validationLevel the value of field 'validationLevel'.
     */
    public void setValidationLevel(final java.lang.String validationLevel) {
        this._validationLevel = validationLevel;
    }

    /**
     * Method unmarshalGuide
     *
     * @param reader
     */
    public static Guide unmarshalGuide(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Builds a new Guide from XML through Castor; the cast holds because Guide.class is the
        // class requested.
        return (Guide) org.exolab.castor.xml.Unmarshaller.unmarshal(Guide.class, reader);
    }

    /**
     * Method validate
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        // Uses a fresh Validator on each call. It checks this object against the rules in its
        // Castor descriptor and throws ValidationException on a breach.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}

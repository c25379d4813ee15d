package com.melvatra.connect.common.infrastructure.dataobjects.objects.solution;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class TaskEditorState.
 */
public class TaskEditorState implements java.io.Serializable {
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * The editor state name
     */
    private String _name;

    /**
     * The editor state type
     */
    private String _type;

    /**
     * Specifies whether the task state is
     *  complete.
     */
    private boolean _isComplete;

    /**
     * keeps track of state for field: _isComplete
     */
    private boolean _has_isComplete;

    /**
     * Command states
     */
    private java.util.Vector _commandStateList;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public TaskEditorState() {
        // Only the command-state list is created; name and type stay null. _isComplete is set to
        // false, but _has_isComplete stays false, so a new object reads as incomplete while
        // reporting the flag as unset.
        super();
        this._isComplete = false;
        this._commandStateList = new Vector();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method addCommandState.
     * 
     * @param vCommandState
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addCommandState(final CommandState vCommandState)
            throws java.lang.IndexOutOfBoundsException {
        // Appends at the end; null is stored as an element and duplicates are kept.
        this._commandStateList.addElement(vCommandState);
    }

    /**
     * Method addCommandState.
     * 
     * @param index
     * @param vCommandState
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addCommandState(final int index,
            final CommandState vCommandState)
            throws java.lang.IndexOutOfBoundsException {
        // The index may be 0 through the current count; later states shift up by one, e.g. [A, B]
        // with C at 1 becomes [A, C, B]. Other indexes throw from the Vector.
        this._commandStateList.insertElementAt(vCommandState, index);
    }

    /**
     * Clears only the flag; getIsComplete keeps returning the last value set.
     */
    public void deleteIsComplete() {
        this._has_isComplete = false;
    }

    /**
     * Method enumerateCommandState.
     * 
     * @return an Enumeration over all CommandState elements
     */
    public java.util.Enumeration enumerateCommandState() {
        // Walks the live list; changes made during iteration show through rather than failing
        // fast.
        return _commandStateList.elements();
    }

    /**
     * Method getCommandState.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException
     * @return the value of the CommandState at the given index
     */
    public CommandState getCommandState(final int index)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > _commandStateList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (CommandState) _commandStateList.elementAt(index);
    }

    /**
     * Method getCommandState.Returns the contents of the collection in an Array.
     * 
     * @return this collection as an Array
     */
    public CommandState[] getCommandState() {
        // A new array of the current count, zero-length when empty, holding the same CommandState
        // objects as the list.
        int size = this._commandStateList.size();
        CommandState[] mArray = new CommandState[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (CommandState) _commandStateList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getCommandStateCount.
     * 
     * @return the size of this collection
     */
    public int getCommandStateCount() {
        return this._commandStateList.size();
    }

    /**
     * Returns the value of field 'isComplete'. The field 'isComplete' has the following description: Specifies whether the task state is
     *  complete.
     * 
     * @return the value of field 'IsComplete'.
     */
    public boolean getIsComplete() {
        // Returns false both when never set and when set to false; hasIsComplete separates the
        // two.
        return this._isComplete;
    }

    /**
     * Returns the value of field 'name'. The field 'name' has the following description: The editor state name
     * 
     * @return the value of field 'Name'.
     */
    public String getName() {
        return this._name;
    }

    /**
     * Returns the value of field 'type'. The field 'type' has the following description: The editor state type
     * 
     * @return the value of field 'Type'.
     */
    public String getType() {
        return this._type;
    }

    /**
     * Method hasIsComplete.
     * 
     * @return true if the IsComplete field has been set
     */
    public boolean hasIsComplete() {
        return this._has_isComplete;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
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
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllCommandState() {
        this._commandStateList.removeAllElements();
    }

    /**
     * Method removeCommandState.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public CommandState removeCommandState(final int index) {
        // Read before removal so the element can be returned; an index outside 0 to count-1 throws
        // before the list changes, and later states shift down.
        Object obj = this._commandStateList.elementAt(index);
        this._commandStateList.removeElementAt(index);
        return (CommandState) obj;
    }

    /**
     * Method setCommandState.
     * 
     * @param index
     * @param vCommandState
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void setCommandState(final int index,
            final CommandState vCommandState)
            throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index > _commandStateList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._commandStateList.setElementAt(vCommandState, index);
    }

    /**
     * Method setCommandState.
     * 
     * @param commandStateArray
     */
    public void setCommandState(final CommandState[] commandStateArray) {
        // -- copy array
        _commandStateList.removeAllElements();
        // The list is cleared first, so a null array empties it and then throws
        // NullPointerException. Entries are copied by reference in order.
        for (int i = 0; i < commandStateArray.length; i++) {
            _commandStateList.addElement(commandStateArray[i]);
        }
    }

    /**
     * Sets the value of field 'isComplete'. The field 'isComplete' has the following description: Specifies whether the task state is
     *  complete.
     * 
     * @param isComplete the value of field 'isComplete'.
     */
    public void setIsComplete(final boolean isComplete) {
        this._isComplete = isComplete;
        // Setting false still marks the field present.
        this._has_isComplete = true;
    }

    /**
     * Sets the value of field 'name'. The field 'name' has the following description: The editor state name
     * 
     * @param name the value of field 'name'.
     */
    public void setName(final String name) {
        this._name = name;
    }

    /**
     * Sets the value of field 'type'. The field 'type' has the following description: The editor state type
     * 
     * @param type the value of field 'type'.
     */
    public void setType(final String type) {
        this._type = type;
    }

    /**
     * Method unmarshalTaskEditorState.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
     * @return the unmarshaled com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.TaskEditorState
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.TaskEditorState unmarshalTaskEditorState(
            final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Static factory; the object Castor builds from the reader is cast to this class.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.TaskEditorState) Unmarshaller
                .unmarshal(
                        com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.TaskEditorState.class,
                        reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}

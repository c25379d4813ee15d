package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.ImplementationPlanStatus;

import java.io.Serializable;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * This is a Castor-bound bean. Its lists are raw Vectors, so element types are only checked by
 * casts when elements are read.
 */
@SuppressWarnings("all")
public class ImplementationPlan implements Serializable {

	// -------------------------/
	// - Constructor
	// ---------------------/

	/**
	 * Constructor
	 */
	public ImplementationPlan() {
		super();
		// Status starts as "new". The field initialiser already sets the same value.
		setStatus(ImplementationPlanStatus.valueOf("new")); //$NON-NLS-1$
		// Both lists start empty rather than null, so counts, arrays and enumerations work on a
		// fresh object.
		this._menuOptionList = new Vector();
		this._guideList = new Vector();
	}

	// ----------------------------------------/
	// - Methods
	// ----------------------------------------/

	/**
	 * Method addGuide.
	 * 
	 * @param vGuide
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addGuide(final Guide vGuide) throws IndexOutOfBoundsException {
		// Appends to the end. Duplicates and null are accepted.
		this._guideList.addElement(vGuide);
	}

	/**
	 * Method addGuide.
	 * 
	 * @param index
	 * @param vGuide
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addGuide(final int index, final Guide vGuide) throws IndexOutOfBoundsException {
		// The index may range from 0 to the current size inclusive. Anything else makes the Vector
		// throw ArrayIndexOutOfBoundsException.
		this._guideList.insertElementAt(vGuide, index);
	}

	/**
	 * Method addMenuOption.
	 * 
	 * @param vMenuOption
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addMenuOption(final MenuOption vMenuOption) throws IndexOutOfBoundsException {

		this._menuOptionList.addElement(vMenuOption);

	}

	/**
	 * Method addMenuOption.
	 * 
	 * @param index
	 * @param vMenuOption
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addMenuOption(final int index, final MenuOption vMenuOption) throws IndexOutOfBoundsException {

		this._menuOptionList.insertElementAt(vMenuOption, index);

	}

	/**
	 * Method deleteSaveIt.
	 */
	public void deleteSaveIt() {
		// Only the presence flag is cleared. _saveIt keeps its last value, so check hasSaveIt
		// before trusting getSaveIt.
		this._has_saveIt = false;
	}

	/**
	 * Method enumerateGuide.
	 * 
	 * @return an Enumeration over all possible elements of this collection
	 */
	public java.util.Enumeration enumerateGuide() {
		// The enumeration reads the live list, so changes made while enumerating show up in it.
		return this._guideList.elements();
	}

	/**
	 * Method enumerateMenuOption.
	 * 
	 * @return an Enumeration over all possible elements of this collection
	 */
	public java.util.Enumeration enumerateMenuOption() {
		return this._menuOptionList.elements();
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
	 * Method getGuide.
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the Guide at the given index
	 */
	public Guide getGuide(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._guideList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (Guide) this._guideList.elementAt(index);
	}

	/**
	 * Method getGuide.Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public Guide[] getGuide() {
		// The array is a new snapshot. Changing the array does not change the list, but the Guide
		// objects are shared with it.
		final Guide[] mArray = new Guide[this._guideList.size()];
		for (int index = 0; index < mArray.length; index++) {
			mArray[index] = (Guide) this._guideList.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Method getGuideCount.
	 * 
	 * @return the size of this collection
	 */
	public int getGuideCount() {
		return this._guideList.size();
	}

	/**
	 * Method getMenuOption.
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the MenuOption at the given index
	 */
	public MenuOption getMenuOption(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._menuOptionList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (MenuOption) this._menuOptionList.elementAt(index);
	}

	/**
	 * Method getMenuOption.Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public MenuOption[] getMenuOption() {
		final MenuOption[] mArray = new MenuOption[this._menuOptionList.size()];
		for (int index = 0; index < mArray.length; index++) {
			mArray[index] = (MenuOption) this._menuOptionList.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Method getMenuOptionCount.
	 * 
	 * @return the size of this collection
	 */
	public int getMenuOptionCount() {
		return this._menuOptionList.size();
	}

	/**
	 * Returns the value of field 'model'.
	 * 
	 * @return the value of field 'Model'.
	 */
	public Model getModel() {
		return this._model;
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
	 * Returns the value of field 'project'.
	 * 
	 * @return the value of field 'Project'.
	 */
	public java.lang.String getProject() {
		return this._project;
	}

	/**
	 * Returns the value of field 'saveIt'.
	 * 
	 * @return the value of field 'SaveIt'.
	 */
	public boolean getSaveIt() {
		return this._saveIt;
	}

	/**
	 * Returns the value of field 'source'.
	 * 
	 * @return the value of field 'Source'.
	 */
	public java.lang.String getSource() {
		return this._source;
	}

	/**
	 * Returns the value of field 'status'.
	 * 
	 * @return the value of field 'Status'.
	 */
	public ImplementationPlanStatus getStatus() {
		return this._status;
	}

	/**
	 * Returns the value of field 'version'.
	 * 
	 * @return the value of field 'Version'.
	 */
	public java.lang.String getVersion() {
		return this._version;
	}

	/**
	 * Method hasSaveIt.
	 * 
	 * @return true if the field 'saveIt' has been set
	 */
	public boolean hasSaveIt() {
		return this._has_saveIt;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Only ValidationException becomes false. Other runtime exceptions still propagate.
		try {
			validate();
		} catch (final org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 */
	public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 */
	public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
			org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Method removeAllGuide.
	 */
	public void removeAllGuide() {
		this._guideList.removeAllElements();
	}

	/**
	 * Method removeAllMenuOption.
	 */
	public void removeAllMenuOption() {
		this._menuOptionList.removeAllElements();
	}

	/**
	 * Method removeGuide.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public Guide removeGuide(final int index) {
		// The element is read before removal so it can be returned. A bad index throws before
		// anything is removed.
		final java.lang.Object obj = this._guideList.elementAt(index);
		this._guideList.removeElementAt(index);
		return (Guide) obj;
	}

	/**
	 * Method removeMenuOption.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public MenuOption removeMenuOption(final int index) {
		final java.lang.Object obj = this._menuOptionList.elementAt(index);
		this._menuOptionList.removeElementAt(index);
		return (MenuOption) obj;
	}

	/**
	 * Sets the value of field 'description'.
	 * 
	 * @param description the value of field 'description'.
	 */
	public void setDescription(final java.lang.String description) {
		this._description = description;
	}

	/**
	 * Method setGuide.
	 * 
	 * @param index
	 * @param vGuide
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setGuide(final int index, final Guide vGuide) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._guideList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// This replaces an existing slot and never grows the list.
		this._guideList.setElementAt(vGuide, index);
	}

	/**
	 * Method setGuide.
	 * 
	 * @param guideArray
	 */
	public void setGuide(final Guide[] guideArray) {
		// -- copy array
		this._guideList.removeAllElements();
		// The list is cleared first, so a null array throws NullPointerException and leaves the
		// list empty. Passing the result of getGuide() works because that result is a separate
		// copy.
		for (int i = 0; i < guideArray.length; i++) {
			this._guideList.addElement(guideArray[i]);
		}
	}

	/**
	 * Method setMenuOption.
	 * 
	 * @param index
	 * @param vMenuOption
	 * @throws IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setMenuOption(final int index, final MenuOption vMenuOption) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._menuOptionList.size()) {
			throw new IndexOutOfBoundsException();
		}
		this._menuOptionList.setElementAt(vMenuOption, index);
	}

	/**
	 * Method setMenuOption.
	 * 
	 * @param menuOptionArray
	 */
	public void setMenuOption(final MenuOption[] menuOptionArray) {
		// -- copy array
		this._menuOptionList.removeAllElements();
		for (int i = 0; i < menuOptionArray.length; i++) {
			this._menuOptionList.addElement(menuOptionArray[i]);
		}
	}

	/**
	 * Sets the value of field 'model'.
	 * 
	 * @param model the value of field 'model'.
	 */
	public void setModel(final Model model) {
		this._model = model;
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
	 * Sets the value of field 'project'.
	 * 
	 * @param project the value of field 'project'.
	 */
	public void setProject(final java.lang.String project) {
		this._project = project;
	}

	/**
	 * Sets the value of field 'saveIt'.
	 * 
	 * @param saveIt the value of field 'saveIt'.
	 */
	public void setSaveIt(final boolean saveIt) {
		this._saveIt = saveIt;
		// Setting the value also marks it present, even for false. This lets hasSaveIt tell an
		// explicit false from an unset field.
		this._has_saveIt = true;
	}

	/**
	 * Sets the value of field 'source'.
	 * 
	 * @param source the value of field 'source'.
	 */
	public void setSource(final java.lang.String source) {
		this._source = source;
	}

	/**
	 * Sets the value of field 'status'.
	 * 
	 * @param status the value of field 'status'.
	 */
	public void setStatus(final ImplementationPlanStatus status) {
		this._status = status;
	}

	/**
	 * Sets the value of field 'version'.
	 * 
	 * @param version the value of field 'version'.
	 */
	public void setVersion(final java.lang.String version) {
		this._version = version;
	}

	/**
	 * Method unmarshalImplementationPlan.
	 * 
	 * @param reader
	 * @return the unmarshaled ImplementationPlan
	 */
	public static ImplementationPlan unmarshalImplementationPlan(final java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// The cast assumes the document's root maps to ImplementationPlan. The class is looked up
		// once and then cached.
		return (ImplementationPlan) Unmarshaller.unmarshal(implementationPlanClass == null ? (implementationPlanClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.ImplementationPlan")) : implementationPlanClass, reader); //$NON-NLS-1$
	}

	/**
	 * Method validate.
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is created on each call, so nothing is shared between validations.
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

	/**
	 * Loads a class by name; a missing class is reported as NoClassDefFoundError.
	 */
	static Class classForName(String type) {
		try {
			return Class.forName(type);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	// ----------------------/
	// - Instance Variables
	// ---------------------/

	/**
	 * Field _name
	 */
	private java.lang.String _name;

	/**
	 * Field _version
	 */
	private java.lang.String _version;

	/**
	 * Field _status
	 */
	private ImplementationPlanStatus _status = ImplementationPlanStatus.valueOf("new"); //$NON-NLS-1$

	/**
	 * Field _description
	 */
	private java.lang.String _description;

	/**
	 * Field _source
	 */
	private java.lang.String _source;

	/**
	 * Field _project
	 */
	private java.lang.String _project;

	/**
	 * Field _saveIt
	 */
	private boolean _saveIt = false;

	/**
	 * keeps track of state for field: _saveIt
	 */
	private boolean _has_saveIt;

	/**
	 * Field _menuOptionList
	 */
	private java.util.Vector _menuOptionList;

	/**
	 * Field _model
	 */
	private Model _model;

	/**
	 * Field _guideList
	 */
	private java.util.Vector _guideList;

	/**
	 * Filled on the first unmarshal call and then reused.
	 */
	static Class implementationPlanClass;

}

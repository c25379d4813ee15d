package com.melvatra.connect.common.infrastructure.dataobjects.objects.query;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class Query.
 */
public class Query implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _name
	 */
	private String _name;

	/**
	 * Field _type
	 */
	private com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type _type;

	/**
	 * Field _description
	 */
	private String _description;

	/**
	 * Field _query
	 */
	private String _query;

	/**
	 * Field _isManual
	 */
	private boolean _isManual;

	/**
	 * keeps track of state for field: _isManual
	 */
	private boolean _has_isManual;

	/**
	 * Field _pageList
	 */
	private java.util.Vector _pageList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public Query() {
		super();
		// The list is built once here and never reassigned, so every page method can rely on it
		// being non-null; a new Query starts with zero pages.
		this._pageList = new java.util.Vector();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * 
	 * 
	 * @param vPage
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void addPage(final Page vPage) throws java.lang.IndexOutOfBoundsException {
		// Appends after the last page; Vector accepts null, so a null page is stored and counted
		// like any other.
		this._pageList.addElement(vPage);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vPage
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void addPage(final int index, final Page vPage) throws java.lang.IndexOutOfBoundsException {
		// Inserting shifts the page at index and all later ones up by one; an index equal to the
		// count appends, and one outside 0..count makes Vector throw.
		this._pageList.insertElementAt(vPage, index);
	}

	public void deleteIsManual() {
		// Clears only the presence flag; the last boolean stays in the field, so getIsManual still
		// returns it.
		this._has_isManual = false;
	}

	/**
	 * Method enumeratePage.
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration enumeratePage() {
		return this._pageList.elements();
	}

	/**
	 * Returns the value of field 'description'.
	 * 
	 * @return String
	 * @return the value of field 'description'.
	 */
	public String getDescription() {
		return this._description;
	}

	/**
	 * Returns the value of field 'isManual'.
	 * 
	 * @return boolean
	 * @return the value of field 'isManual'.
	 */
	public boolean getIsManual() {
		return this._isManual;
	}

	/**
	 * Returns the value of field 'name'.
	 * 
	 * @return String
	 * @return the value of field 'name'.
	 */
	public String getName() {
		return this._name;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 * @return Page
	 */
	public Page getPage(final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > this._pageList.size())) {
			throw new IndexOutOfBoundsException();
		}

		return (Page) this._pageList.elementAt(index);
	}

	/**
	 * 
	 * 
	 * @return Page
	 */
	public Page[] getPage() {
		// A new array is built on each call, so changing the array leaves the list alone, though
		// the Page objects themselves are shared with this query.
		final int size = this._pageList.size();
		final Page[] mArray = new Page[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Page) this._pageList.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Method getPageCount.
	 * 
	 * @return int
	 */
	public int getPageCount() {
		return this._pageList.size();
	}

	/**
	 * Returns the value of field 'query'.
	 * 
	 * @return String
	 * @return the value of field 'query'.
	 */
	public String getQuery() {
		return this._query;
	}

	/**
	 * Returns the value of field 'type'.
	 * 
	 * @return Type
	 * @return the value of field 'type'.
	 */
	public com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type getType() {
		return this._type;
	}

	/**
	 * Method hasIsManual.
	 * 
	 * @return boolean
	 */
	public boolean hasIsManual() {
		return this._has_isManual;
	}

	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		try {
			// Any validation failure becomes false here and the exception's message is dropped;
			// call validate directly to see why.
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
	 * @throws org.exolab.castor.xml.MarshalException
	 */
	public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Castor writes this object as XML to the writer; problems come back as MarshalException
		// or ValidationException.
		Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws java.io.IOException
	 * @throws org.exolab.castor.xml.MarshalException
	 */
	public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Method removeAllPage.
	 */
	public void removeAllPage() {
		this._pageList.removeAllElements();
	}

	/**
	 * Method removePage.
	 * 
	 * @param index
	 * @return Page
	 */
	public Page removePage(final int index) {
		// The element is read before removal so it can be returned; an index outside 0..count-1
		// throws before the list changes.
		final java.lang.Object obj = this._pageList.elementAt(index);
		this._pageList.removeElementAt(index);
		return (Page) obj;
	}

	/**
	 * Sets the value of field 'description'.
	 * 
	 * @param description
	 *            the value of field 'description'.
	 */
	public void setDescription(final String description) {
		this._description = description;
	}

	/**
	 * Sets the value of field 'isManual'.
	 * 
	 * @param isManual
	 *            the value of field 'isManual'.
	 */
	public void setIsManual(final boolean isManual) {
		this._isManual = isManual;
		// Setting the value also marks it present, so hasIsManual is true even when false was set.
		this._has_isManual = true;
	}

	/**
	 * Sets the value of field 'name'.
	 * 
	 * @param name
	 *            the value of field 'name'.
	 */
	public void setName(final String name) {
		this._name = name;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vPage
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void setPage(final int index, final Page vPage) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > this._pageList.size())) {
			throw new IndexOutOfBoundsException();
		}
		this._pageList.setElementAt(vPage, index);
	}

	/**
	 * 
	 * 
	 * @param pageArray
	 */
	public void setPage(final Page[] pageArray) {
		// -- copy array
		this._pageList.removeAllElements();
		// The old pages are cleared first, so the array fully replaces them; a null array throws
		// here after the clear, leaving the list empty.
		for (int i = 0; i < pageArray.length; i++) {
			this._pageList.addElement(pageArray[i]);
		}
	}

	/**
	 * Sets the value of field 'query'.
	 * 
	 * @param query
	 *            the value of field 'query'.
	 */
	public void setQuery(final String query) {
		this._query = query;
	}

	/**
	 * Sets the value of field 'type'.
	 * 
	 * @param type
	 *            the value of field 'type'.
	 */
	public void setType(final com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type type) {
		this._type = type;
	}

	/**
	 * Method unmarshalQuery.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 * @throws org.exolab.castor.xml.ValidationException
	 * @return Query
	 */
	public static Query unmarshalQuery(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// The cast holds because Castor is told to build a Query.
		return (Query) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Query.class, reader);
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// A new Castor Validator is made per call and throws ValidationException when this object
		// breaks a constraint.
		validator.validate(this);
	}

}

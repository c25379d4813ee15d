package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Ordered list of Synonym elements that Castor reads and writes as XML, with SynonymsDescriptor
 * giving the element and field mapping. Order in the list is the order of the child elements.
 */
public class Synonyms implements java.io.Serializable {
	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/
	private java.util.Vector _synonymList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public Synonyms() {
		super();
		// The list starts empty and no method here sets it to null, so a new object reports a
		// count of 0 and an empty array.
		_synonymList = new Vector();
	} // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonyms()

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method addSynonym
	 * 
	 * @param vSynonym
	 */
	public void addSynonym(Synonym vSynonym) throws java.lang.IndexOutOfBoundsException {
		_synonymList.addElement(vSynonym);
	} // -- void addSynonym(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym)

	/**
	 * Method addSynonym
	 * 
	 * @param index
	 * @param vSynonym
	 */
	public void addSynonym(int index, Synonym vSynonym) throws java.lang.IndexOutOfBoundsException {
		// An index equal to the current size appends. Vector rejects anything past the end with
		// ArrayIndexOutOfBoundsException and leaves the list unchanged.
		_synonymList.insertElementAt(vSynonym, index);
	} // -- void addSynonym(int, com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym)

	/**
	 * Method enumerateSynonym
	 * 
	 * @return an Enumeration over all com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym
	 *         elements
	 */
	public java.util.Enumeration enumerateSynonym() {
		// The Enumeration reads the live list, not a snapshot, so changes made while iterating
		// show through.
		return _synonymList.elements();
	} // -- java.util.Enumeration enumerateSynonym()

	/**
	 * Method getSynonym
	 * 
	 * @param index
	 */
	public Synonym getSynonym(int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > _synonymList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (Synonym) _synonymList.elementAt(index);
	} // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym getSynonym(int)

	/**
	 * Method getSynonym
	 */
	public Synonym[] getSynonym() {
		int size = _synonymList.size();
		// A new array is built on every call. Reordering it leaves the list alone, but the Synonym
		// objects themselves are shared.
		Synonym[] mArray = new Synonym[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Synonym) _synonymList.elementAt(index);
		}
		return mArray;
	} // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym[] getSynonym()

	/**
	 * Method getSynonymCount
	 */
	public int getSynonymCount() {
		return _synonymList.size();
	} // -- int getSynonymCount()

	/**
	 * Method isValid
	 */
	public boolean isValid() {
		try {
			// Only ValidationException becomes false; runtime exceptions from the validator still
			// propagate.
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
	public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, out);
	} // -- void marshal(java.io.Writer)

	/**
	 * Method marshal
	 * 
	 * @param handler
	 */
	public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException,
			org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, handler);
	} // -- void marshal(org.xml.sax.ContentHandler)

	/**
	 * Method removeAllSynonym
	 */
	public void removeAllSynonym() {
		_synonymList.removeAllElements();
	} // -- void removeAllSynonym()

	/**
	 * Method removeSynonym
	 * 
	 * @param index
	 */
	public Synonym removeSynonym(int index) {
		// The element is read before removal so it can be returned. A bad index throws here,
		// before anything is removed.
		java.lang.Object obj = _synonymList.elementAt(index);
		_synonymList.removeElementAt(index);
		return (Synonym) obj;
	} // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym removeSynonym(int)

	/**
	 * Method setSynonym
	 * 
	 * @param index
	 * @param vSynonym
	 */
	public void setSynonym(int index, Synonym vSynonym) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > _synonymList.size()) {
			throw new IndexOutOfBoundsException();
		}
		_synonymList.setElementAt(vSynonym, index);
	} // -- void setSynonym(int, com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym)

	/**
	 * Method setSynonym
	 * 
	 * @param synonymArray
	 */
	public void setSynonym(Synonym[] synonymArray) {
		// -- copy array
		_synonymList.removeAllElements();
		// The old contents are cleared first, so a null array throws NullPointerException on an
		// already emptied list.
		for (int i = 0; i < synonymArray.length; i++) {
			_synonymList.addElement(synonymArray[i]);
		}
	} // -- void setSynonym(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym[])

	/**
	 * Method unmarshalSynonyms
	 * 
	 * @param reader
	 */
	public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonyms unmarshalSynonyms(
			java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// The descriptor's setValue fills the new object by calling addSynonym once per synonym
		// element, in document order.
		return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonyms) Unmarshaller
				.unmarshal(
						com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonyms.class,
						reader);
	} // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonyms
		// unmarshalSynonyms(java.io.Reader)

	/**
	 * Method validate
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} // -- void validate()

}

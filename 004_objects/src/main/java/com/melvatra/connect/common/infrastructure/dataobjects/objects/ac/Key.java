/*
 * Describes one key: a name, description, auxiliary name and index ID, several int and boolean
 * properties, optional Segments and DbCommand parts, and a list of extra attribute nodes. It
 * converts itself to and from XML through Castor. Each primitive property is paired with a _has_
 * flag because a primitive cannot be null. Setters store the value and raise the flag, delete
 * methods lower only the flag, and getters return the stored value whatever the flag says, so
 * callers should check the has method first. String and object properties carry no flag and stay
 * null until set.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.io.Serializable;
import java.util.Vector;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

@SuppressWarnings({ "serial", "unused", "unchecked" })
public class Key implements Serializable {

	private String _name;
	private String _description;
	// Meaningful only while _has_size is true; it reads as 0 before any setSize call.
	private int _size;
	// Presence flag for _size; each of the nine primitive properties below has a flag of this
	// form.
	private boolean _has_size;
	private String _auxilaryName;
	private boolean _bestUnique;
	private boolean _has_bestUnique;
	private int _nRows;
	private boolean _has_nRows;
	private boolean _nullSuppressed;
	private boolean _has_nullSuppressed;
	private boolean _unique;
	private boolean _has_unique;
	private boolean _clustered;
	private boolean _has_clustered;
	private boolean _hashed;
	private boolean _has_hashed;
	private boolean _hierarchical;
	private boolean _has_hierarchical;
	private boolean _descending;
	private boolean _has_descending;
	// String fields such as this one have no presence flag; null stands for unset.
	private java.lang.String _indexID;
	private Vector _anyAttribute;
	// Left null by the constructor, as is _dbCommand; only the attribute list is created up front.
	private Segments _segments;
	private DbCommand _dbCommand;
	
	public Key() {
		super();
		_anyAttribute = new Vector();
	}
	
	public void addAnyAttribute(
            final java.lang.Object vAnyAttribute)
	throws java.lang.IndexOutOfBoundsException
	{
		AnyNode inputNode = (AnyNode)vAnyAttribute;
		for(int i=0; i<_anyAttribute.size(); i++) {
			AnyNode cur = (AnyNode) _anyAttribute.get(i);
			// With entries named "key" and "Ref", adding one named "KEY" removes "key" at index 0,
			// the loop ends once i reaches the new size of 1, and the append gives "Ref" then
			// "KEY".
			if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName())) {
				_anyAttribute.remove(i);				
			}
		}
		_anyAttribute.addElement(vAnyAttribute);
	}
	

	public void addAnyAttribute(
            final int index,
            final java.lang.Object vAnyAttribute)
	throws java.lang.IndexOutOfBoundsException
	{
		// Skips the name check done by the one-argument form, so a second attribute with a local
		// name already present can be added here.
		_anyAttribute.insertElementAt(vAnyAttribute, index);
	}
	

	public void deleteBestUnique(
    ) {
		// Clears only the flag; getBestUnique still returns the last stored value.
		this._has_bestUnique= false;
	}
	

	public void deleteClustered(
    ) {
		this._has_clustered= false;
	}
	

	public void deleteDescending(
    ) {
		this._has_descending= false;
	}
	

	public void deleteHashed(
    ) {
		this._has_hashed= false;
	}
	

	public void deleteHierarchical(
    ) {
		this._has_hierarchical= false;
	}
	

	public void deleteNRows(
    ) {
		this._has_nRows= false;
	}
	

	public void deleteNullSuppressed(
    ) {
		this._has_nullSuppressed= false;
	}
	

	public void deleteSize(
    ) {
		// After setSize(5) and then deleteSize(), hasSize() is false but getSize() still returns
		// 5.
		this._has_size= false;
	}
	

	public void deleteUnique(
    ) {
		this._has_unique= false;
	}
	

	public java.util.Enumeration enumerateAnyAttribute(
    ) {
		return _anyAttribute.elements();
	}
	

	public java.lang.Object getAnyAttribute(
            final int index)
	throws java.lang.IndexOutOfBoundsException
	{

		if ((index < 0) || (index > _anyAttribute.size())) {
			throw new IndexOutOfBoundsException();
		}
		
		return _anyAttribute.elementAt(index);
	}
	

	public java.lang.Object[] getAnyAttribute(
    ) {
		int size = _anyAttribute.size();
		// A new array is built on each call, so changes to it do not reach the list.
		java.lang.Object[] mArray = new java.lang.Object[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = _anyAttribute.elementAt(index);
		}
		return mArray;
	}
	

	public int getAnyAttributeCount(
    ) {
		return _anyAttribute.size();
	}
	

	public java.lang.String getAuxilaryName(
    ) {
		return this._auxilaryName;
	}
	

	public boolean getBestUnique(
    ) {
		return this._bestUnique;
	}
	

	public boolean getClustered(
    ) {
		return this._clustered;
	}
	

	public DbCommand getDbCommand(
    ) {
		return this._dbCommand;
	}
	

	public boolean getDescending(
    ) {
		return this._descending;
	}
	

	public java.lang.String getDescription(
    ) {
		return this._description;
	}
	

	public boolean getHashed(
    ) {
		return this._hashed;
	}
	

	public boolean getHierarchical(
    ) {
		return this._hierarchical;
	}
	

	public java.lang.String getIndexID(
    ) {
		return this._indexID;
	}
	

	public int getNRows(
    ) {
		// Returns 0 if nRows was never set; hasNRows tells that apart from a stored 0.
		return this._nRows;
	}
	

	public java.lang.String getName(
    ) {
		return this._name;
	}
	

	public boolean getNullSuppressed(
    ) {
		return this._nullSuppressed;
	}
	

	public Segments getSegments(
    ) {
		return this._segments;
	}
	

	public int getSize(
    ) {
		// Returns 0 if size was never set; hasSize tells that apart from a stored 0.
		return this._size;
	}
	

	public boolean getUnique(
    ) {
		return this._unique;
	}
	

	public boolean hasBestUnique(
    ) {
		return this._has_bestUnique;
	}
	

	public boolean hasClustered(
    ) {
		return this._has_clustered;
	}
	

	public boolean hasDescending(
    ) {
		return this._has_descending;
	}
	

	public boolean hasHashed(
    ) {
		return this._has_hashed;
	}
	

	public boolean hasHierarchical(
    ) {
		return this._has_hierarchical;
	}
	

	public boolean hasNRows(
    ) {
		return this._has_nRows;
	}
	

	public boolean hasNullSuppressed(
    ) {
		return this._has_nullSuppressed;
	}
	

	public boolean hasSize(
    ) {
		return this._has_size;
	}
	

	public boolean hasUnique(
    ) {
		return this._has_unique;
	}
	

	public boolean isValid(
    ) {
		// Only a ValidationException becomes false; other failures from validate propagate.
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}
	

    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }
    

    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }
    

	public void removeAllAnyAttribute(
    ) {
		_anyAttribute.removeAllElements();
	}
	

	public java.lang.Object removeAnyAttribute(
            final int index)
	{
		// The element is read first so it can be returned; a bad index throws before the list
		// changes.
		java.lang.Object obj = _anyAttribute.elementAt(index);
		_anyAttribute.removeElementAt(index);
		return obj;
	}
	

	public void setAnyAttribute(
            final int index,
            final java.lang.Object vAnyAttribute)
	throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if ((index < 0) || (index > _anyAttribute.size())) {
			throw new IndexOutOfBoundsException();
		}
		_anyAttribute.setElementAt(vAnyAttribute, index);
	}
	

	public void setAnyAttribute(
            final java.lang.Object[] anyAttributeArray)
	{
		//-- copy array
		_anyAttribute.removeAllElements();
		// The list is cleared before the array is read, so a null array leaves it empty when the
		// NullPointerException is thrown.
		for (int i = 0; i < anyAttributeArray.length; i++) {
			_anyAttribute.addElement(anyAttributeArray[i]);
		}
	}
	

	public void setAuxilaryName(
            final java.lang.String auxilaryName)
	{
		this._auxilaryName = auxilaryName;
	}
	

	public void setBestUnique(
            final boolean bestUnique)
	{
		this._bestUnique = bestUnique;
		// Raising the flag is what separates a stored false from a never-set false, since both
		// read the same through getBestUnique.
		this._has_bestUnique = true;
	}
	

	public void setClustered(
            final boolean clustered)
	{
		this._clustered = clustered;
		this._has_clustered = true;
	}
	

	public void setDbCommand(
            final DbCommand dbCommand)
	{
		this._dbCommand = dbCommand;
	}
	

	public void setDescending(
            final boolean descending)
	{
		this._descending = descending;
		this._has_descending = true;
	}
	

	public void setDescription(
            final java.lang.String description)
	{
		this._description = description;
	}
	

	public void setHashed(
            final boolean hashed)
	{
		this._hashed = hashed;
		this._has_hashed = true;
	}
	

	public void setHierarchical(
            final boolean hierarchical)
	{
		this._hierarchical = hierarchical;
		this._has_hierarchical = true;
	}
	

	public void setIndexID(
            final java.lang.String indexID)
	{
		this._indexID = indexID;
	}
	

	public void setNRows(
            final int nRows)
	{
		this._nRows = nRows;
		this._has_nRows = true;
	}
	

	public void setName(
            final java.lang.String name)
	{
		this._name = name;
	}
	

	public void setNullSuppressed(
            final boolean nullSuppressed)
	{
		this._nullSuppressed = nullSuppressed;
		this._has_nullSuppressed = true;
	}
	

	public void setSegments(
            final Segments segments)
	{
		this._segments = segments;
	}
	

	public void setSize(
            final int size)
	{
		this._size = size;
		// Setting 0 still raises the flag, so hasSize() becomes true even though getSize() returns
		// the same 0 as before.
		this._has_size = true;
	}
	

	public void setUnique(
            final boolean unique)
	{
		this._unique = unique;
		this._has_unique = true;
	}
	

    public static Key unmarshalKey(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The Class object is looked up by name on first use and kept in keyClass for later calls,
        // then Castor's result is cast back to Key.
        return (Key) Unmarshaller.unmarshal(keyClass == null?(keyClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key")):keyClass, reader);
    }
    

	public void validate(
    )
	throws org.exolab.castor.xml.ValidationException
	{
		Validator validator = new Validator();
		// Castor's Validator checks this object and reports a failure as ValidationException,
		// which isValid turns into false.
		validator.validate(this);
	}

	static Class loadClass(String className) {
		try {
			try {
				// A missing class becomes NoClassDefFoundError, and the outer catch rethrows any
				// throwable unchecked through sneakyThrow, so unmarshalKey declares no
				// class-loading exception.
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError().initCause(e);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The unchecked generic cast lets a checked Throwable escape without a throws clause; the
		// method never returns normally.
		throw (T)t;
	}
	static Class keyClass;

}

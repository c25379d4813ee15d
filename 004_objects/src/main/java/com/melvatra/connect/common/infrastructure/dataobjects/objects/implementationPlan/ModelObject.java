package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.ObjectStatus;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Base element class, a pattern object
 * 
 */

public class ModelObject implements java.io.Serializable {
    
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    /**
     * Unique name of the Model Object
     * 
     */
    private java.lang.String _name;

    /**
     * The type of object 
     * 
     */
    private java.lang.String _type;

    /**
     * External reference to the definition of the object, such as
     * a URL.
     * 
     */
    private java.lang.String _reference;

    /**
     * Optional unique key. If key is omitted, then the name
     * attribute must be unique within the model.
     * 
     */
    private java.lang.String _key;

    /**
     * The object status; one of new, modified, fixed or removed.
     * 
     */
    private ObjectStatus _status = ObjectStatus.valueOf("new");

    /**
     * The display name of the object.
     * 
     */
    private java.lang.String _displayName;

    /**
     * Other model objects that are related to this model object.
     * 
     */
    private java.util.Vector _modelObjectList;

    /**
     * Container of the object hierarchy
     * 
     */
    private Content _content;

    /**
     * Element that identifies steps to take in case of an
     * exception
     * 
     */
    private java.util.Vector _onExceptionList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ModelObject() {
        // The status field already starts as "new" and the constructor sets it again. Both lists
        // are created here, so every add, get, count and enumerate method can use them without a
        // null check.
        super();
        setStatus(ObjectStatus.valueOf("new"));
        _modelObjectList = new Vector();
        _onExceptionList = new Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vModelObject
     */
    public void addModelObject(final ModelObject vModelObject)
    throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. Vector accepts null and duplicate entries, so neither is rejected
        // here. Appending never throws the declared IndexOutOfBoundsException.
        _modelObjectList.addElement(vModelObject);
    } //-- void addModelObject(ModelObject) 

    /**
     * 
     * 
     * @param index
     * @param vModelObject
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addModelObject(
            final int index, 
            final ModelObject vModelObject)
    throws java.lang.IndexOutOfBoundsException
    {
        // Valid positions run from 0 to the current size inclusive. An index equal to size
        // appends, and entries at or after index move up by one. Outside that range Vector throws
        // ArrayIndexOutOfBoundsException, a subclass of the declared exception.
        _modelObjectList.insertElementAt(vModelObject, index);
    } //-- void addModelObject(int, ModelObject) 

    /**
     * 
     * 
     * @param vOnException
     */
    public void addOnException(final OnException vOnException)
    throws java.lang.IndexOutOfBoundsException
    {
        // Same rules as addModelObject: appends at the end, and null and duplicate entries are
        // kept.
        _onExceptionList.addElement(vOnException);
    } //-- void addOnException(OnException) 

    /**
     * 
     * 
     * @param index
     * @param vOnException
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addOnException(
            final int index, 
            final OnException vOnException)
    throws java.lang.IndexOutOfBoundsException
    {
        // Same index range as the ModelObject insert, 0 to size inclusive, and later entries shift
        // up by one.
        _onExceptionList.insertElementAt(vOnException, index);
    } //-- void addOnException(int, OnException) 

    public java.util.Enumeration enumerateModelObject()
    {
        // The enumeration reads the live list rather than a copy, so adds or removes made while
        // walking it show up in it.
        return _modelObjectList.elements();
    } //-- java.util.Enumeration enumerateModelObject() 

    public java.util.Enumeration enumerateOnException()
    {
        return _onExceptionList.elements();
    } //-- java.util.Enumeration enumerateOnException() 

    /**
     * Returns the value of field 'content'. The field
     * 'content' has the following description: Container of the
     * object hierarchy
     * 
     * @return the value of field 'Content'.
     */
    public Content getContent()
    {
        return _content;
    } //-- Content getContent() 

    /**
     * Returns the value of field 'displayName'. The field
     * 'displayName' has the following description: The display
     * name of the object.
     * 
     * @return the value of field 'DisplayName'.
     */
    public java.lang.String getDisplayName()
    {
        return _displayName;
    } //-- java.lang.String getDisplayName() 

    /**
     * Returns the value of field 'key'. The field 'key' has the
     * following description: Optional unique key. If key is
     * omitted, then the name attribute must be unique within the
     * model.
     * 
     * @return the value of field 'Key'.
     */
    public java.lang.String getKey()
    {
        return _key;
    } //-- java.lang.String getKey() 

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public ModelObject getModelObject(final int index)
    throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > _modelObjectList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (ModelObject) _modelObjectList.elementAt(index);
    } //-- ModelObject getModelObject(int) 

    public ModelObject[] getModelObject()
    {
        int size = _modelObjectList.size();
        // Builds a new array on every call, and an empty list gives a zero-length array, never
        // null. The array holds the same ModelObject instances as the list. Editing an element
        // changes this object, while replacing an array slot does not.
        ModelObject[] mArray = new ModelObject[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (ModelObject) _modelObjectList.elementAt(index);
        }
        return mArray;
    } //-- ModelObject[] getModelObject() 

    public int getModelObjectCount()
    {
        return _modelObjectList.size();
    } //-- int getModelObjectCount() 

    /**
     * Returns the value of field 'name'. The field 'name' has the
     * following description: Unique name of the Model Object
     * 
     * @return the value of field 'Name'.
     */
    public java.lang.String getName()
    {
        return _name;
    } //-- java.lang.String getName() 

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public OnException getOnException(final int index)
    throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > _onExceptionList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (OnException) _onExceptionList.elementAt(index);
    } //-- OnException getOnException(int) 

    public OnException[] getOnException()
    {
        int size = _onExceptionList.size();
        // Same copy rules as getModelObject(): a new array each call, sharing the element
        // instances.
        OnException[] mArray = new OnException[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (OnException) _onExceptionList.elementAt(index);
        }
        return mArray;
    } //-- OnException[] getOnException() 

    public int getOnExceptionCount()
    {
        return _onExceptionList.size();
    } //-- int getOnExceptionCount() 

    /**
     * Returns the value of field 'reference'. The field
     * 'reference' has the following description: External
     * reference to the definition of the object, such as a URL.
     * 
     * @return the value of field 'Reference'.
     */
    public java.lang.String getReference()
    {
        return _reference;
    } //-- java.lang.String getReference() 

    /**
     * Returns the value of field 'status'. The field 'status' has
     * the following description: The object status; one of new,
     * modified, fixed or removed.
     * 
     * @return the value of field 'Status'.
     */
    public ObjectStatus getStatus()
    {
        return _status;
    } //-- ObjectStatus getStatus() 

    /**
     * Returns the value of field 'type'. The field 'type' has the
     * following description: The type of object 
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
            // validate reports the reason in the exception; here it is dropped and only a boolean
            // is returned.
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
        // Castor writes this object as XML to the writer using its class mapping. The declared
        // ValidationException means an invalid object can fail instead of being written.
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

    public void removeAllModelObject()
    {
        // Empties the list in place; the Vector itself is kept, so later adds still work.
        _modelObjectList.removeAllElements();
    } //-- void removeAllModelObject() 

    public void removeAllOnException()
    {
        _onExceptionList.removeAllElements();
    } //-- void removeAllOnException() 

    /**
     * 
     * 
     * @param index
     */
    public ModelObject removeModelObject(final int index)
    {
        // The element is fetched before removal so it can be returned. The index must be 0 to size
        // minus 1, or Vector throws ArrayIndexOutOfBoundsException. Later entries shift down by
        // one.
        java.lang.Object obj = _modelObjectList.elementAt(index);
        _modelObjectList.removeElementAt(index);
        return (ModelObject) obj;
    } //-- ModelObject removeModelObject(int) 

    /**
     * 
     * 
     * @param index
     */
    public OnException removeOnException(final int index)
    {
        // Same rules as removeModelObject: fetched before removal, and later entries shift down.
        java.lang.Object obj = _onExceptionList.elementAt(index);
        _onExceptionList.removeElementAt(index);
        return (OnException) obj;
    } //-- OnException removeOnException(int) 

    /**
     * Sets the value of field 'content'. The field 'content' has
     * the following description: Container of the object
     * hierarchy
     * 
     * @param vContent the value of field 'content'.
     */
    public void setContent(final Content vContent)
    {
        _content = vContent;
    } //-- void setContent(Content) 

    /**
     * Sets the value of field 'displayName'. The field
     * 'displayName' has the following description: The display
     * name of the object.
     * 
     * @param vDisplayName the value of field 'displayName'.
     */
    public void setDisplayName(final java.lang.String vDisplayName)
    {
        _displayName = vDisplayName;
    } //-- void setDisplayName(java.lang.String) 

    /**
     * Sets the value of field 'key'. The field 'key' has the
     * following description: Optional unique key. If key is
     * omitted, then the name attribute must be unique within the
     * model.
     * 
     * @param vKey the value of field 'key'.
     */
    public void setKey(final java.lang.String vKey)
    {
        _key = vKey;
    } //-- void setKey(java.lang.String) 

    /**
     * 
     * 
     * @param index
     * @param vModelObject
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setModelObject(
            final int index, 
            final ModelObject vModelObject)
    throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > _modelObjectList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces the entry in place; the list size and the positions of other entries do not
        // change.
        _modelObjectList.setElementAt(vModelObject, index);
    } //-- void setModelObject(int, ModelObject) 

    /**
     * 
     * 
     * @param modelObjectArray
     */
    public void setModelObject(final ModelObject[] modelObjectArray)
    {
        //-- copy array
        _modelObjectList.removeAllElements();
        // The old contents are cleared first, so a null array throws NullPointerException with the
        // list already empty. Element order follows the array, and later changes to the array do
        // not reach the list.
        for (int i = 0; i < modelObjectArray.length; i++) {
            _modelObjectList.addElement(modelObjectArray[i]);
        }
    } //-- void setModelObject(ModelObject[]) 

    /**
     * Sets the value of field 'name'. The field 'name' has the
     * following description: Unique name of the Model Object
     * 
     * @param vName the value of field 'name'.
     */
    public void setName(final java.lang.String vName)
    {
        _name = vName;
    } //-- void setName(java.lang.String) 

    /**
     * 
     * 
     * @param index
     * @param vOnException
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setOnException(
            final int index, 
            final OnException vOnException)
    throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > _onExceptionList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _onExceptionList.setElementAt(vOnException, index);
    } //-- void setOnException(int, OnException) 

    /**
     * 
     * 
     * @param onExceptionArray
     */
    public void setOnException(final OnException[] onExceptionArray)
    {
        //-- copy array
        _onExceptionList.removeAllElements();
        // Same replace-all rules as setModelObject(ModelObject[]).
        for (int i = 0; i < onExceptionArray.length; i++) {
            _onExceptionList.addElement(onExceptionArray[i]);
        }
    } //-- void setOnException(OnException[]) 

    /**
     * Sets the value of field 'reference'. The field 'reference'
     * has the following description: External reference to the
     * definition of the object, such as a URL.
     * 
     * @param vReference the value of field 'reference'.
     */
    public void setReference(final java.lang.String vReference)
    {
        _reference = vReference;
    } //-- void setReference(java.lang.String) 

    /**
     * Sets the value of field 'status'. The field 'status' has
     * the following description: The object status; one of new,
     * modified, fixed or removed.
     * 
     * @param vStatus the value of field 'status'.
     */
    public void setStatus(final ObjectStatus vStatus)
    {
        // There is no null check, so null replaces the "new" default.
        _status = vStatus;
    } //-- void setStatus(ObjectStatus) 

    /**
     * Sets the value of field 'type'. The field 'type' has the
     * following description: The type of object 
     * 
     * @param vType the value of field 'type'.
     */
    public void setType(final java.lang.String vType)
    {
        _type = vType;
    } //-- void setType(java.lang.String) 

    /**
     * Method unmarshalModelObject
     * 
     * @param reader
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.ModelObject unmarshalModelObject(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Builds a fresh ModelObject from the XML in the reader through Castor's mapping for this
        // class. The cast relies on Castor returning an instance of the class it was asked for.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.ModelObject) 
            Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.ModelObject.class, reader);
    } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.ModelObject unmarshalModelObject(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // A new Validator is made on each call. It checks this object against the constraints
        // Castor holds for the class.
        validator.validate(this);
    } //-- void validate() 

}

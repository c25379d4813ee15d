package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Users.
 */
public class Users implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _userList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Users() {
        super();
        // The list starts empty, so getUserCount is 0 and getUser() returns a zero-length array
        // before any user is added.
        this._userList = new Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addUser
     * 
     * 
     * 
     * @param vUser
     */
    public void addUser(User vUser)
        throws java.lang.IndexOutOfBoundsException
    {
        this._userList.addElement(vUser);
    }

    /**
     * Method addUser
     * 
     * 
     * 
     * @param index
     * @param vUser
     */
    public void addUser(int index, User vUser)
        throws java.lang.IndexOutOfBoundsException
    {
        // Users at and after index shift up by one. An index equal to the count appends, and a
        // larger one makes Vector throw an IndexOutOfBoundsException subtype.
        this._userList.insertElementAt(vUser, index);
    }

    /**
     * Method enumerateUser
     * 
     * 
     * 
     * @return an Enumeration over all User elements
     */
    public java.util.Enumeration enumerateUser()
    {
        // The Enumeration reads the live list rather than a snapshot, so later changes to this
        // object show through it.
        return this._userList.elements();
    }

    /**
     * Method getUser
     * 
     * 
     * 
     * @param index
     * @return the value of the User at the given index
     */
    public User getUser(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > this._userList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (User) this._userList.elementAt(index);
    }

    /**
     * Method getUser
     * 
     * 
     * 
     * @return this collection as an Array
     */
    public User[] getUser()
    {
        // Copies into a new array, so replacing array slots leaves this list unchanged, but the
        // User objects themselves are shared. UsersDescriptor reads the collection through this
        // method.
        int size = this._userList.size();
        User[] mArray = new User[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (User) this._userList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getUserCount
     * 
     * 
     * 
     * @return the size of this collection
     */
    public int getUserCount()
    {
        return this._userList.size();
    }

    /**
     * Method isValid
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            // Only ValidationException becomes false. Runtime exceptions from validation still
            // propagate.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor finds UsersDescriptor by class name, so the root element is written as users and
        // each entry as user.
        Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void removeAllUser()
    {
        this._userList.removeAllElements();
    }

    /**
     * Method removeUser
     * 
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public User removeUser(int index)
    {
        // The element is fetched before removal so it can be returned. An out-of-range index
        // throws from elementAt before anything is removed.
        java.lang.Object obj = this._userList.elementAt(index);
        this._userList.removeElementAt(index);
        return (User) obj;
    }

    /**
     * Method setUser
     * 
     * 
     * 
     * @param index
     * @param vUser
     */
    public void setUser(int index, User vUser)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index > this._userList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces the user in place without shifting the others.
        this._userList.setElementAt(vUser, index);
    }

    /**
     * Method setUser
     * 
     * 
     * 
     * @param userArray
     */
    public void setUser(User[] userArray)
    {
        //-- copy array
        this._userList.removeAllElements();
        // The list is cleared first, so a null array throws NullPointerException and leaves this
        // object empty.
        for (int i = 0; i < userArray.length; i++) {
            this._userList.addElement(userArray[i]);
        }
    }

    /**
     * Method unmarshalUsers
     * 
     * 
     * 
     * @param reader
     * @return the unmarshaled Users
     */
    public static Users unmarshalUsers(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because Castor builds the instance for Users.class through
        // UsersDescriptor.
        return (Users) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Users.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is built per call, which checks this object against UsersDescriptor's
        // field rules.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

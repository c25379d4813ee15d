/*
 * Serializable data holder for a transaction's status: a state value, an Xid and an ordered list
 * of TransactionSession objects. It is converted to and from XML with Castor using the mapping in
 * TransactionStatusDescriptor, and validate checks an instance against that mapping's constraints.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class TransactionStatus.
 */
public class TransactionStatus implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnState _transactionState;

    private Xid _xid;

    private java.util.Vector _transactionSessionList;


      //----------------/
     //- Constructors -/
    //----------------/

    public TransactionStatus() {
        super();
        // The list starts empty rather than null, so getTransactionSession returns a zero-length
        // array and addTransactionSession works before anything else is called.
        this._transactionSessionList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addTransactionSession(TransactionSession vTransactionSession)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends in call order. The Vector accepts null, so a null session is stored as-is.
        this._transactionSessionList.addElement(vTransactionSession);
    }

    public TransactionSession[] getTransactionSession()
    {
        // Copies the list into a new array of the current size, so changing the returned array
        // does not change the stored list; the sessions themselves are shared, not copied.
        int size = this._transactionSessionList.size();
        TransactionSession[] mArray = new TransactionSession[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (TransactionSession) this._transactionSessionList.elementAt(index);
        }
        return mArray;
    }

    public com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnState getTransactionState()
    {
        return this._transactionState;
    }

    public Xid getXid()
    {
        return this._xid;
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Only a ValidationException becomes false; any other exception from validate still
            // propagates to the caller.
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void setTransactionState(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types.TrnState transactionState)
    {
        this._transactionState = transactionState;
    }

    public void setXid(Xid xid)
    {
        this._xid = xid;
    }

    public static TransactionStatus unmarshalTransactionStatus(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Reads the XML from reader, builds a TransactionStatus from it and casts the result.
        return (TransactionStatus) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionStatus.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Castor Validator is created on each call; it checks this object against the
        // constraints in its class descriptor and throws ValidationException when one fails.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

package com.melvatra.connect.common.infrastructure.dataobjects.objects.machine;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * This class stores information about attempts to find a machine explored by
 *  Connect Manager.
 *  
 */
@SuppressWarnings("unchecked")
public class History implements java.io.Serializable {
    

      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * This field stores the path where an attempt to find a machine was
     *  made.
     */
    private java.lang.String _path;

    /**
     * The HistoryActionType action taken in this path.
     *  
     */
    private com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.HistoryActionType _action;

    /**
     * This string stores additional information about the action.
     */
    private java.lang.String _hint;


      //----------------/
     //- Constructors -/
    //----------------/

    public History() {
        // Only the no-argument constructor exists, which Castor needs to create instances while
        // unmarshalling. Path, action and hint all start null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'action'. The field 'action' has
     * the following description: The HistoryActionType action
     * taken in this path.
     *  
     * 
     * @return HistoryActionType
     * @return the value of field 'action'.
     */
    public com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.HistoryActionType getAction()
    {
        // Returns null until setAction is called or an unmarshalled document supplies a value.
        return this._action;
    } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.HistoryActionType getAction() 

    /**
     * Returns the value of field 'hint'. The field 'hint' has the
     * following description: This string stores additional
     * information about the action.
     * 
     * @return String
     * @return the value of field 'hint'.
     */
    public java.lang.String getHint()
    {
        return this._hint;
    } //-- java.lang.String getHint() 

    /**
     * Returns the value of field 'path'. The field 'path' has the
     * following description: This field stores the path where an
     * attempt to find a machine was made.
     * 
     * @return String
     * @return the value of field 'path'.
     */
    public java.lang.String getPath()
    {
        return this._path;
    } //-- java.lang.String getPath() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        // Reports a ValidationException from validate as false instead of throwing. Other
        // exceptions still reach the caller.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Writes this History as XML through Castor's static Marshaller. Errors surface as
        // MarshalException or ValidationException.
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Sets the value of field 'action'. The field 'action' has the
     * following description: The HistoryActionType action taken
     * in this path.
     *  
     * 
     * @param action the value of field 'action'.
     */
    public void setAction(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.HistoryActionType action)
    {
        // No check is made here, and a null action is stored as given.
        this._action = action;
    } //-- void setAction(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.HistoryActionType) 

    /**
     * Sets the value of field 'hint'. The field 'hint' has the
     * following description: This string stores additional
     * information about the action.
     * 
     * @param hint the value of field 'hint'.
     */
    public void setHint(java.lang.String hint)
    {
        this._hint = hint;
    } //-- void setHint(java.lang.String) 

    /**
     * Sets the value of field 'path'. The field 'path' has the
     * following description: This field stores the path where an
     * attempt to find a machine was made.
     * 
     * @param path the value of field 'path'.
     */
    public void setPath(java.lang.String path)
    {
        // Nothing here checks the path, so null or empty text is accepted.
        this._path = path;
    } //-- void setPath(java.lang.String) 

    /**
     * Method unmarshal
     * @param reader
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History unmarshalHistory(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Builds a new History from the XML in the reader. The cast holds because the class to
        // create is passed to Castor.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History.class, reader);
    } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History unmarshalHistory(java.io.Reader) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator is used on each call. Failures come back as ValidationException, which
        // isValid turns into false.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}

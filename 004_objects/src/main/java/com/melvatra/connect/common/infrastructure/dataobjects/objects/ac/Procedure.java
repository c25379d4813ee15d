/*
 * Plain bean for a procedure element: a name, a file name, one DbCommand and two Fields groups
 * named parameters and fields, each read and written with no checks. Castor fills it through
 * ProcedureDescriptor when unmarshalling and reads it back when marshalling. Every field starts
 * null, and setters store references as given, so the caller and this object share the same
 * DbCommand and Fields instances.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Procedure.
 */
public class Procedure implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    private java.lang.String _fileName;

    private DbCommand _dbCommand;

    /**
     * Same Fields type as _fields; only the XML element name, parameters versus fields, tells the
     * two apart.
     */
    private Fields _parameters;

    private Fields _fields;


      //----------------/
     //- Constructors -/
    //----------------/

    public Procedure() {
        // All five fields stay null until a setter or Castor assigns them.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public DbCommand getDbCommand()
    {
        return this._dbCommand;
    }

    public Fields getFields()
    {
        return this._fields;
    }

    public java.lang.String getFileName()
    {
        return this._fileName;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public Fields getParameters()
    {
        return this._parameters;
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Only a ValidationException turns into false; other exceptions propagate.
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor finds what to write through the class's descriptor, so child elements come out in
        // the order ProcedureDescriptor registers them.
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void setDbCommand(DbCommand dbCommand)
    {
        // Stores the reference itself, so later changes to the passed DbCommand show up here.
        this._dbCommand = dbCommand;
    }

    public void setFields(Fields fields)
    {
        this._fields = fields;
    }

    public void setFileName(java.lang.String fileName)
    {
        this._fileName = fileName;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void setParameters(Fields parameters)
    {
        this._parameters = parameters;
    }

    public static Procedure unmarshalProcedure(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because Castor is told the target class explicitly.
        return (Procedure) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Procedure.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // Runs the descriptor's field validators over this object and throws ValidationException
        // on the first failure.
        validator.validate(this);
    }

}

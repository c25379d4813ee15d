/*
 * Plain data holder for one binding: a name plus four optional child objects (environment, remote
 * machines, adapters, datasources), each stored as a single reference with a matching getter and
 * setter. BindingDescriptor drives XML conversion through these accessors. unmarshalBinding fills
 * the fields from a Reader and marshal writes them back, while validate and isValid apply the
 * descriptor's field validators.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Binding.
 */
public class Binding implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _name;

    private Environment _environment;

    private RemoteMachines _remoteMachines;

    private Adapters _adapters;

    private Datasources _datasources;


      //----------------/
     //- Constructors -/
    //----------------/

    public Binding() {
        // Leaves all five fields null; an element or attribute absent from the XML therefore stays
        // null after unmarshalBinding.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public Adapters getAdapters()
    {
        return this._adapters;
    }

    public Datasources getDatasources()
    {
        return this._datasources;
    }

    public Environment getEnvironment()
    {
        return this._environment;
    }

    public java.lang.String getName()
    {
        return this._name;
    }

    public RemoteMachines getRemoteMachines()
    {
        return this._remoteMachines;
    }

    public boolean isValid()
    {
        // Only ValidationException is turned into false; any other exception thrown during
        // validation still reaches the caller.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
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

    public void setAdapters(Adapters adapters)
    {
        this._adapters = adapters;
    }

    public void setDatasources(Datasources datasources)
    {
        this._datasources = datasources;
    }

    public void setEnvironment(Environment environment)
    {
        this._environment = environment;
    }

    public void setName(java.lang.String name)
    {
        this._name = name;
    }

    public void setRemoteMachines(RemoteMachines remoteMachines)
    {
        this._remoteMachines = remoteMachines;
    }

    public static Binding unmarshalBinding(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor creates the Binding and fills it through BindingDescriptor's handlers; parse or
        // mapping errors come out as MarshalException and failed checks as ValidationException.
        return (Binding) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // A new Validator is made on each call and walks this object using the descriptor Castor
        // finds for Binding.
        validator.validate(this);
    }

}

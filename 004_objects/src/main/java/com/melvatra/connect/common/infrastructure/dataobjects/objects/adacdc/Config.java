/*
 * Holds capture settings: a datasource name, an optional getBeforeImage flag and a PLogDatasets
 * child, which Castor maps to a config element through ConfigDescriptor. The boolean is paired
 * with _has_getBeforeImage so that an explicit false can be told apart from a value that was never
 * set; only setGetBeforeImage raises that flag. Marshal, unmarshalConfig, isValid and validate all
 * go through Castor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Config.
 */
public class Config implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _datasource;

    private boolean _getBeforeImage;

    /**
     * Starts false and is set to true by setGetBeforeImage; nothing clears it again.
     */
    private boolean _has_getBeforeImage;

    private PLogDatasets _pLogDatasets;


      //----------------/
     //- Constructors -/
    //----------------/

    public Config() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public java.lang.String getDatasource()
    {
        return this._datasource;
    }

    public boolean getGetBeforeImage()
    {
        // Also returns false when the value was never set; check hasGetBeforeImage first to tell
        // this case from an explicit false.
        return this._getBeforeImage;
    }

    public PLogDatasets getPLogDatasets()
    {
        // Null until set; while it is null, no pLogDatasets element is written.
        return this._pLogDatasets;
    }

    public boolean hasGetBeforeImage()
    {
        return this._has_getBeforeImage;
    }

    public boolean isValid()
    {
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

    public void setDatasource(java.lang.String datasource)
    {
        this._datasource = datasource;
    }

    public void setGetBeforeImage(boolean getBeforeImage)
    {
        this._getBeforeImage = getBeforeImage;
        // Marks the value as present even when it is false: after setGetBeforeImage(false),
        // hasGetBeforeImage() is true and marshalling writes getBeforeImage="false".
        this._has_getBeforeImage = true;
    }

    public void setPLogDatasets(PLogDatasets pLogDatasets)
    {
        this._pLogDatasets = pLogDatasets;
    }

    public static Config unmarshalConfig(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Config) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.adacdc.Config.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

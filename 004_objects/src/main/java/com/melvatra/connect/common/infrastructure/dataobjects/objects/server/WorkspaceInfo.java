/*
 * A serializable holder for three strings: workspace name, description and binding name. It
 * marshals to and from XML through Castor, using the field mapping in WorkspaceInfoDescriptor. The
 * marshal methods and unmarshalWorkspaceInfo delegate to Castor's static Marshaller and
 * Unmarshaller, and validate and isValid run Castor's Validator over the same mapping.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.server;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class WorkspaceInfo.
 */
public class WorkspaceInfo implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _workspaceName;

    private java.lang.String _workspaceDescription;

    private java.lang.String _bindingName;


      //----------------/
     //- Constructors -/
    //----------------/

    public WorkspaceInfo() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public java.lang.String getBindingName()
    {
        return this._bindingName;
    }

    public java.lang.String getWorkspaceDescription()
    {
        return this._workspaceDescription;
    }

    public java.lang.String getWorkspaceName()
    {
        return this._workspaceName;
    }

    public boolean isValid()
    {
        try {
            // isValid turns the ValidationException from validate into false instead of throwing
            // it, so any rule failure becomes a plain boolean.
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
        // Writes this object as a workspaceInfo element. It can throw ValidationException as well
        // as MarshalException.
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    /**
     * The lower-case name is what WorkspaceInfoDescriptor's bindingName handler calls, so renaming
     * it means changing that handler too.
     */
    public void setbindingName(java.lang.String bindingName)
    {
        this._bindingName = bindingName;
    }

    public void setWorkspaceDescription(java.lang.String workspaceDescription)
    {
        this._workspaceDescription = workspaceDescription;
    }

    public void setWorkspaceName(java.lang.String workspaceName)
    {
        this._workspaceName = workspaceName;
    }

    public static WorkspaceInfo unmarshalWorkspaceInfo(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Reads a workspaceInfo document from the reader and casts the result. Malformed input
        // surfaces as MarshalException.
        return (WorkspaceInfo) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.server.WorkspaceInfo.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is made on each call, and it checks this object against the field
        // validators in the Castor mapping.
        Validator validator = new Validator();
        validator.validate(this);
    }

}

package com.melvatra.connect.common.infrastructure.dataobjects.objects.project;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Xfile.
 * 
 */
public class Xfile implements java.io.Serializable {

    /**
     * Field _name.
     */
    private String _name;

    /**
     * Field _type.
     */
    private String _type;

    /**
     * Field _idx.
     */
    private ProjectIdx _idx;

    /**
     * Field _isLocal.
     */
    private boolean _isLocal;

    /**
     * keeps track of state for field: _isLocal
     */
    private boolean _has_isLocal;

    /**
     * Field _extName.
     */
    private String _extName;

    /**
     * Field _className.
     */
    private String _className;

    /**
     * Every field starts as null or false, and isLocal counts as unset until setIsLocal is called.
     */
    public Xfile() {
        super();
    }

    /**
     * Returns the value of field 'className'.
     * 
     * @return the value of field 'className'.
     */
    public String getClassName() {
        return this._className;
    } // -- String getClassName()

    /**
     * Returns the value of field 'extName'.
     * 
     * @return the value of field 'extName'.
     */
    public String getExtName() {
        return this._extName;
    } // -- String getExtName()

    /**
     * Returns the value of field 'idx'.
     * 
     * @return the value of field 'idx'.
     */
    public ProjectIdx getIdx() {
        return this._idx;
    } // -- ProjectIdx getIdx()

    /**
     * Returns the value of field 'isLocal'.
     * 
     * @return the value of field 'isLocal'.
     */
    public boolean getIsLocal() {
        return this._isLocal;
    } // -- boolean getIsLocal()

    /**
     * Returns the value of field 'name'.
     * 
     * @return the value of field 'name'.
     */
    public String getName() {
        return this._name;
    } // -- String getName()

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'type'.
     */
    public String getType() {
        return this._type;
    } // -- String getType()

    /**
     * Method hasIsLocal.
     * 
     * @return true if at least one IsLocal has been added
     */
    public boolean hasIsLocal() {
        // _isLocal alone cannot tell an explicit false from the default false. This flag becomes
        // true only through setIsLocal, with either value, and no method in this class clears it
        // again.
        return this._has_isLocal;
    } // -- boolean hasIsLocal()

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Only ValidationException is turned into false. Any other exception thrown by validate
        // still reaches the caller.
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } // -- boolean isValid()

    /**
     * Method marshal.
     * 
     * @param out
     */
    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Castor's Marshaller writes this object as XML to out. Its MarshalException and
        // ValidationException pass straight through to the caller.
        Marshaller.marshal(this, out);
    } // -- void marshal(java.io.Writer)

    /**
     * Method marshal.
     * 
     * @param handler
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException,
            org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    } // -- void marshal(org.xml.sax.ContentHandler)

    /**
     * Sets the value of field 'className'.
     * 
     * @param className
     *            the value of field 'className'.
     */
    public void setClassName(final String className) {
        this._className = className;
    } // -- void setClassName(String)

    /**
     * Sets the value of field 'extName'.
     * 
     * @param extName
     *            the value of field 'extName'.
     */
    public void setExtName(final String extName) {
        this._extName = extName;
    } // -- void setExtName(String)

    /**
     * Sets the value of field 'idx'.
     * 
     * @param idx
     *            the value of field 'idx'.
     */
    public void setIdx(final ProjectIdx idx) {
        // Stored as given, so null is accepted and leaves idx unset.
        this._idx = idx;
    } // -- void setIdx(ProjectIdx)

    /**
     * Sets the value of field 'isLocal'.
     * 
     * @param isLocal
     *            the value of field 'isLocal'.
     */
    public void setIsLocal(final boolean isLocal) {
        this._isLocal = isLocal;
        // Marks isLocal as explicitly set even when the value is false, which the
        // default-initialised field alone cannot show.
        this._has_isLocal = true;
    } // -- void setIsLocal(boolean)

    /**
     * Sets the value of field 'name'.
     * 
     * @param name
     *            the value of field 'name'.
     */
    public void setName(final String name) {
        this._name = name;
    } // -- void setName(String)

    /**
     * Sets the value of field 'type'.
     * 
     * @param type
     *            the value of field 'type'.
     */
    public void setType(final String type) {
        this._type = type;
    } // -- void setType(String)

    /**
     * Method unmarshalXfile.
     * 
     * @param reader
     * @return the unmarshaled com.melvatra.connect.common.infrastructure.
     *         dataobjects.objects.project.Xfile
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile unmarshalXfile(
            final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Castor builds a new Xfile from the XML in reader. The cast holds because Xfile.class is
        // passed as the target type.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile) Unmarshaller
                .unmarshal(
                        com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile.class,
                        reader);
    } // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile
      // unmarshalXfile(java.io.Reader)

    /**
     * Method validate.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator is made on each call, so no validation state carries over between
        // calls.
        Validator validator = new Validator();
        validator.validate(this);
    } // -- void validate()

}

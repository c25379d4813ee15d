/*
 * Keeps an ordered list of CodePage entries and binds it to XML through Castor. unmarshalCodePages
 * fills the list one entry at a time via addCodePage, and marshal reads it back through
 * getCodePage. validate and isValid check the object with Castor's Validator, using the rules in
 * CodePagesDescriptor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.codepages;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class CodePages.
 */
public class CodePages implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.Vector _codePageList;


      //----------------/
     //- Constructors -/
    //----------------/

    public CodePages() {
        super();
        // Created in the constructor, so addCodePage and getCodePage work on a fresh object
        // without null checks.
        this._codePageList = new java.util.Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addCodePage(CodePage vCodePage)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. A null argument is stored as a null entry, since Vector accepts
        // nulls.
        this._codePageList.addElement(vCodePage);
    }

    public CodePage[] getCodePage()
    {
        // Copies into a new array sized to the current count, so callers can change the array
        // without touching the list. With three entries it returns a length-3 array in insertion
        // order; with none, an empty array.
        int size = this._codePageList.size();
        CodePage[] mArray = new CodePage[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (CodePage) this._codePageList.elementAt(index);
        }
        return mArray;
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

    public static CodePages unmarshalCodePages(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (CodePages) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.codepages.CodePages.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

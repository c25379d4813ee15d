/*
 * A plain holder for one entry in a Fields list, with a TableField, a Group, a Chapter and a
 * Variant reference. All four start null and are set and read independently. Nothing here requires
 * that exactly one is set. The class has no marshal or validate methods of its own, and is written
 * and read as part of its parent Fields through FieldsDescriptor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class FieldsItem.
 */
public class FieldsItem implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private TableField _field;

    private Group _group;

    private Chapter _chapter;

    private Variant _variant;


      //----------------/
     //- Constructors -/
    //----------------/

    public FieldsItem() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public Chapter getChapter()
    {
        return this._chapter;
    }

    public TableField getField()
    {
        return this._field;
    }

    public Group getGroup()
    {
        return this._group;
    }

    public Variant getVariant()
    {
        return this._variant;
    }

    public void setChapter(Chapter chapter)
    {
        this._chapter = chapter;
    }

    public void setField(TableField field)
    {
        this._field = field;
    }

    public void setGroup(Group group)
    {
        this._group = group;
    }

    public void setVariant(Variant variant)
    {
        this._variant = variant;
    }

}

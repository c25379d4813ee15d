package com.melvatra.connect.imports.commands.processors.generatefinalmetadata;

import java.util.Vector;

/**
 * Holds static lists of the attribute and element names allowed in ADD and ACX metadata, shared by
 * the whole process. Every list starts empty. The lists are filled only by setADDAttrVectors,
 * setACXAttrVectors or the public setADDFieldsAttrs, so a getter called before them returns an
 * empty vector. The setters append without clearing, so each further call adds another copy of
 * every name. Vector synchronizes each single add, but a reader running while a setter is still
 * filling can see a partial list.
 */
public class GenerateFinalMetadataUtils {
    //ADD fields vectors
    private static Vector m_ADDFieldsAttrs = new Vector();
    private static Vector m_ADDTableAttrs = new Vector();
    private static Vector m_ADDKeyAttrs = new Vector();
    private static Vector m_ADDSegmentAttrs = new Vector();
    private static Vector m_ADDKeySegmentAttrs = new Vector();
    private static Vector m_ADDForeignKeySegmentAttrs = new Vector();
    private static Vector m_ADDForeignKeyAttrs = new Vector();
    private static Vector m_ADDCaseAttrs = new Vector();
    private static Vector m_ADDForeignKeysAttrs = new Vector();
    private static Vector m_ADDPrimaryKeyAttrs = new Vector();
    private static Vector m_ADDProcedureAttrs = new Vector();

    private static Vector m_ADDTableElems = new Vector();
    private static Vector m_ADDKeyElems = new Vector();
    private static Vector m_ADDVariantElems = new Vector();
    private static Vector m_ADDFieldElems = new Vector();
    private static Vector m_ADDRecordElems = new Vector();
    private static Vector m_ADDKeysElems = new Vector();
    private static Vector m_ADDSegmentsElems = new Vector();
    private static Vector m_ADDPrimaryKeyElems = new Vector();
    private static Vector m_ADDForeignKeyElems = new Vector();
    private static Vector m_ADDForeignKeysElems = new Vector();
    private static Vector m_ADDKeySegmentsElems = new Vector();
    private static Vector m_ADDFKeySegmentsElems = new Vector();
    private static Vector m_ADDFieldsElems = new Vector();
    private static Vector m_ADDParametersElems = new Vector();


    //ACX fields vectors
    private static Vector m_ACXInteractionAttrs = new Vector();
    private static Vector m_ACXFieldAttrs = new Vector();
    /**
     * Public, unlike its neighbours, so this list can be changed directly as well as through
     * getACXRecordAttrVec.
     */
    public static Vector m_ACXRecordAttrs = new Vector();
    private static Vector m_ACXEnumerationAttrs = new Vector();
    private static Vector m_ACXSchemaAttrs = new Vector();
    private static Vector m_ACXAdapterAttrs = new Vector();


    private static Vector m_ACXInteractionElems = new Vector();
    private static Vector m_ACXRecordElems = new Vector();
    private static Vector m_ACXEnumerationElems = new Vector();
    private static Vector m_ACXFieldElems = new Vector();
    private static Vector m_ACXVariantElems = new Vector();
    private static Vector m_ACXImportSourceElems = new Vector();
    /**
     * Holds the attribute names of an enumeration item, though it is declared among the element
     * lists. setACXItemAttrs fills it, from setACXAttrVectors.
     */
    private static Vector m_ACXItemAttrs = new Vector();


    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ADD's table field
     */
    public static void setADDFieldsAttrs() {
        // This setter is public and can run on its own. Running it and also setADDAttrVectors
        // fills the field list twice, giving 62 entries instead of 31.
        m_ADDFieldsAttrs.add("name");
        m_ADDFieldsAttrs.add("width");
        m_ADDFieldsAttrs.add("description");
        m_ADDFieldsAttrs.add("alias");
        m_ADDFieldsAttrs.add("scale");
        m_ADDFieldsAttrs.add("blob");
        m_ADDFieldsAttrs.add("chapterOf");
        m_ADDFieldsAttrs.add("emptyValue");
        m_ADDFieldsAttrs.add("nullValue");
        m_ADDFieldsAttrs.add("nullable");
        m_ADDFieldsAttrs.add("hidden");
        m_ADDFieldsAttrs.add("nonupdateable");
        m_ADDFieldsAttrs.add("autoincrement");
        m_ADDFieldsAttrs.add("explicitSelect");
        m_ADDFieldsAttrs.add("nullSuppressed");
        m_ADDFieldsAttrs.add("groupEntry");
        m_ADDFieldsAttrs.add("rowid");
        m_ADDFieldsAttrs.add("onBit");
        m_ADDFieldsAttrs.add("nRows");
        m_ADDFieldsAttrs.add("dimension1");

        m_ADDFieldsAttrs.add("dimension2");
        m_ADDFieldsAttrs.add("nonSelectable");
        m_ADDFieldsAttrs.add("subfieldStart");

        // Both spellings, dimension1/dimension2 and dimension_1/dimension_2, are accepted as field
        // attribute names.
        m_ADDFieldsAttrs.add("dimension_1");
        m_ADDFieldsAttrs.add("dimension_2");
        m_ADDFieldsAttrs.add("datatype");
        m_ADDFieldsAttrs.add("counterName");
        m_ADDFieldsAttrs.add("subfieldOf");
        m_ADDFieldsAttrs.add("flattenArray");
        m_ADDFieldsAttrs.add("selector");
        m_ADDFieldsAttrs.add("primaryKeyColumn");


    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ADD's table attributes
     */
    private static void setADDTableAttrs() {

        m_ADDTableAttrs.add("name");
        m_ADDTableAttrs.add("datasource");
        m_ADDTableAttrs.add("description");
        m_ADDTableAttrs.add("filename");
        m_ADDTableAttrs.add("delimited");
        m_ADDTableAttrs.add("filter");
        m_ADDTableAttrs.add("quoteChar");
        m_ADDTableAttrs.add("alias");
        m_ADDTableAttrs.add("basedOn");
        m_ADDTableAttrs.add("nBlocks");
        m_ADDTableAttrs.add("size");
        m_ADDTableAttrs.add("bookmarkSize");
        m_ADDTableAttrs.add("nRows");
        m_ADDTableAttrs.add("organization");
        m_ADDTableAttrs.add("recordFormat");

        m_ADDTableAttrs.add("arrayViewGenerateSequentialView");
        m_ADDTableAttrs.add("arrayViewGenerateVirtualViews");
        m_ADDTableAttrs.add("arrayViewInheritAllParentColumns");
        m_ADDTableAttrs.add("arrayViewIncludeRowNumber");

        m_ADDTableAttrs.add("metadataArrayPolicy");
        m_ADDTableAttrs.add("includeRownumber");
        // basedOn is added here a second time, so this vector holds 23 entries for 22 distinct
        // names. Membership checks are unaffected, but size() and iteration see the name twice.
        m_ADDTableAttrs.add("basedOn");
        m_ADDTableAttrs.add("genVirtualTables");


    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ADD's table key
     */
    private static void setADDKeyAttrs() {

        m_ADDKeyAttrs.add("name");
        m_ADDKeyAttrs.add("description");
        m_ADDKeyAttrs.add("size");
        m_ADDKeyAttrs.add("auxilaryName");
        m_ADDKeyAttrs.add("bestUnique");
        m_ADDKeyAttrs.add("nRows");
        m_ADDKeyAttrs.add("nullSuppressed");
        m_ADDKeyAttrs.add("unique");

        m_ADDKeyAttrs.add("clustered");
        m_ADDKeyAttrs.add("hashed");
        m_ADDKeyAttrs.add("hierarchical");
        m_ADDKeyAttrs.add("descending");
        m_ADDKeyAttrs.add("indexID");
    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ADD's  key segment
     */
    private static void setADDSegmentAttrs() {
        m_ADDSegmentAttrs.add("name");
        m_ADDSegmentAttrs.add("descending");
        m_ADDSegmentAttrs.add("nullsLast");
        m_ADDSegmentAttrs.add("nullSuppressed");
        m_ADDSegmentAttrs.add("nRows");
    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ADD's key's segment
     */
    private static void setADDKeySegmentAttrs() {
        m_ADDKeySegmentAttrs.add("segment");
    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ADD's table's foreign key segment
     */
    private static void setADDForeignKeySegmentAttrs() {
        m_ADDForeignKeySegmentAttrs.add("fName");
        m_ADDForeignKeySegmentAttrs.add("pName");

    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ADD's table's foreign key
     */
    private static void setADDForeignKeyAttrs() {
        m_ADDForeignKeyAttrs.add("name");
        m_ADDForeignKeyAttrs.add("referencingTable");
        m_ADDForeignKeyAttrs.add("referencingPKey");
    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ADD's variant's case
     */
    private static void setADDCaseAttrs() {

        m_ADDCaseAttrs.add("name");
        m_ADDCaseAttrs.add("case");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ADD's table
     */
    private static void setADDTableElems() {
        m_ADDTableElems.add("record");
        m_ADDTableElems.add("keys");
        m_ADDTableElems.add("fields");
        m_ADDTableElems.add("primaryKey");
        m_ADDTableElems.add("foreignKeys");
        // Both the foreignKeys wrapper and a bare foreignKey are allowed directly under a table.
        m_ADDTableElems.add("foreignKey");
    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ADD's table's foreign keys
     */
    private static void setADDForeignKeysAttrs() {
        // Allows the same three attributes as a single foreignKey, plus updateRule and deleteRule.
        m_ADDForeignKeysAttrs.add("name");
        m_ADDForeignKeysAttrs.add("referencingTable");
        m_ADDForeignKeysAttrs.add("referencingPKey");
        m_ADDForeignKeysAttrs.add("updateRule");
        m_ADDForeignKeysAttrs.add("deleteRule");

    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ADD's table's  primary key
     */
    private static void setADDPimaryKeyAttrs() {
        m_ADDPrimaryKeyAttrs.add("name");
    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ADD's procedure
     */
    private static void setADDProcedureAttrs() {
        m_ADDProcedureAttrs.add("name");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ADD's table key
     */
    private static void setADDKeyElems() {
        // Key elements nest as key, then segments, then segment. The primary key and foreign key
        // chains are kept in separate lists.
        m_ADDKeyElems.add("segments");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ADD's variant's case
     */
    private static void setADDVariantElems() {
        m_ADDVariantElems.add("field");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of the ImportSource
     */
    private static void setADDImportSourceElems() {
        // Fills the ACX import source list despite the ADD in its name. It is called from
        // setACXAttrVectors, not setADDAttrVectors, so getADDImportSourceElemsVec stays empty
        // until the ACX setup has run.
        m_ACXImportSourceElems.add("schema");
        m_ACXImportSourceElems.add("adapterSpec");
        m_ACXImportSourceElems.add("interaction");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ADD's table's keys
     */
    private static void setADDKeysElems() {
        m_ADDKeysElems.add("key");

    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ADD's table's primary key
     */
    private static void setADDPrimaryKeyElems() {
        m_ADDPrimaryKeyElems.add("pKeySegments");

    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ADD's table's foreign keys
     */
    private static void setADDForeignKeysElems() {
        m_ADDForeignKeysElems.add("foreignKey");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ADD's table's foreign key
     */
    private static void setADDForeignKeyElems() {
        m_ADDForeignKeyElems.add("fkeySegments");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ADD's table's foreign key segments
     */
    private static void setADDFKeySegmentsElems() {
        m_ADDFKeySegmentsElems.add("fkeySegment");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ADD's table's key segments
     */
    private static void setADDSegmentsElems() {
        m_ADDSegmentsElems.add("segment");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ADD's table's primary key segments
     */
    private static void setADDKeySegmentsElems() {
        // Holds pKeySegment, the child of a primary key's pKeySegments. The child of an ordinary
        // key's segments is held in m_ADDSegmentsElems instead.
        m_ADDKeySegmentsElems.add("pKeySegment");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ADD's table's fields
     */
    private static void setADDFieldsElems() {
        // record is the only element allowed under fields and procedure parameters. A single field
        // allows record as well as variant.
        m_ADDFieldsElems.add("record");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ADD's procedure's parameters
     */
    private static void setADDParametersElems() {
        m_ADDParametersElems.add("record");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ADD's field
     */
    private static void setADDFieldElems() {
        m_ADDFieldElems.add("record");
        m_ADDFieldElems.add("variant");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ADD's records
     */
    private static void setADDRecordElems() {
        m_ADDRecordElems.add("field");
    }

    /**
     * This method sets the vectors that contains the fields allowed
     * in the metadata
     */
    public static void setADDAttrVectors() {
        // Each call fills its own vector, so the order of these calls does not matter. Only the
        // order of the adds inside each setter decides the order of names within a vector. This
        // does not fill the import source list or any ACX list.
        setADDFieldsAttrs();
        setADDTableAttrs();
        setADDSegmentAttrs();
        setADDKeySegmentAttrs();
        setADDForeignKeySegmentAttrs();
        setADDForeignKeyAttrs();
        setADDKeyAttrs();
        setADDCaseAttrs();
        setADDForeignKeysAttrs();
        setADDPimaryKeyAttrs();
        setADDProcedureAttrs();
        setADDTableElems();
        setADDKeyElems();
        setADDVariantElems();
        setADDKeysElems();
        setADDPrimaryKeyElems();
        setADDForeignKeysElems();
        setADDForeignKeyElems();
        setADDFKeySegmentsElems();
        setADDSegmentsElems();
        setADDKeySegmentsElems();
        setADDFieldsElems();
        setADDParametersElems();
        setADDRecordElems();
        setADDFieldElems();
    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ACX's Interaction
     */
    private static void setACXInteractionAttrs() {
        m_ACXInteractionAttrs.add("name");
        m_ACXInteractionAttrs.add("input");
        m_ACXInteractionAttrs.add("output");
        m_ACXInteractionAttrs.add("description");
        m_ACXInteractionAttrs.add("mode");
    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ACX's Adapter
     */
    private static void setACXAdpaterAttrs() {
        m_ACXAdapterAttrs.add("name");
        m_ACXAdapterAttrs.add("description");
        m_ACXAdapterAttrs.add("version");
        m_ACXAdapterAttrs.add("vendor");
        m_ACXAdapterAttrs.add("transactionLevelSupport");
        m_ACXAdapterAttrs.add("authenticationMechanism");
        m_ACXAdapterAttrs.add("maxActiveConnections");
        m_ACXAdapterAttrs.add("maxIdleTimeout");
        m_ACXAdapterAttrs.add("maxRequestSize");
        m_ACXAdapterAttrs.add("connectionPoolingSize");
        m_ACXAdapterAttrs.add("poolingTimeout");

    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ACX's field
     */
    private static void setACXFieldAttrs() {
        m_ACXFieldAttrs.add("name");
        m_ACXFieldAttrs.add("reference");
        m_ACXFieldAttrs.add("private");
        m_ACXFieldAttrs.add("required");
        m_ACXFieldAttrs.add("defaultNotDisplayed");
        m_ACXFieldAttrs.add("nativeType");
        m_ACXFieldAttrs.add("case");
        m_ACXFieldAttrs.add("selector");
        m_ACXFieldAttrs.add("array");
        m_ACXFieldAttrs.add("counter");
        m_ACXFieldAttrs.add("filter");
        m_ACXFieldAttrs.add("default");
        m_ACXFieldAttrs.add("type");
        m_ACXFieldAttrs.add("scale");
        m_ACXFieldAttrs.add("precision");
        m_ACXFieldAttrs.add("width");
        m_ACXFieldAttrs.add("length");
        m_ACXFieldAttrs.add("size");
        m_ACXFieldAttrs.add("align");
        m_ACXFieldAttrs.add("FBname");
        m_ACXFieldAttrs.add("isCounter");
        m_ACXFieldAttrs.add("paramnum");
        m_ACXFieldAttrs.add("mechanism");

    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ACX's record
     */
    private static void setACXRecordAttrs() {
        m_ACXRecordAttrs.add("name");
        m_ACXRecordAttrs.add("autoSelect");
        m_ACXRecordAttrs.add("implicit");
        m_ACXRecordAttrs.add("privateHandle");

    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ACX's enumeration
     */
    private static void setACXEnumerationAttrs() {
        m_ACXEnumerationAttrs.add("name");
        m_ACXEnumerationAttrs.add("value");
        m_ACXEnumerationAttrs.add("type");
        m_ACXEnumerationAttrs.add("open");
        m_ACXEnumerationAttrs.add("codeName");
    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ACX's schema
     */
    private static void setACXSchemaAttrs() {
        m_ACXSchemaAttrs.add("name");
        m_ACXSchemaAttrs.add("header");
        m_ACXSchemaAttrs.add("initializationHeader");
        m_ACXSchemaAttrs.add("version");
    }

    /**
     * This method sets the vectors that contains the fields allowed
     * in  ACX
     */
    public static void setACXAttrVectors() {
        // Besides the ACX lists, this also fills the import source element list that
        // getADDImportSourceElemsVec returns.
        setACXInteractionAttrs();
        setACXFieldAttrs();
        setACXEnumerationAttrs();
        setACXRecordAttrs();
        setACXSchemaAttrs();
        setACXAdpaterAttrs();
        setACXInteractionElems();
        setACXFieldElems();
        setACXVariantElems();
        setACXRecordElems();
        setADDImportSourceElems();
        setACXEnumerationElems();
        setACXItemAttrs();
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ACX's Interaction
     */
    private static void setACXInteractionElems() {
        m_ACXInteractionElems.add("record");
        m_ACXInteractionElems.add("enumeration");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ACX's records
     */
    private static void setACXRecordElems() {
        m_ACXRecordElems.add("field");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ACX's enumeration
     */
    private static void setACXEnumerationElems() {
        m_ACXEnumerationElems.add("item");
    }

    /**
     * This method sets the vector that contains the fields allowed
     * in the definition of ACX's item
     */
    private static void setACXItemAttrs() {
        m_ACXItemAttrs.add("name");
        m_ACXItemAttrs.add("value");
    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ACX's fields
     */
    private static void setACXFieldElems() {
        m_ACXFieldElems.add("record");
        m_ACXFieldElems.add("variant");


    }

    /**
     * This method sets the vector that contains elements allowed
     * in the definition of ACX's variant
     */
    private static void setACXVariantElems() {
        m_ACXVariantElems.add("field");
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ADD's table field attribute
     */
    public static Vector getADDFieldsAttrVec() {
        // Returns the shared vector itself, not a copy, so a change made by one caller is seen by
        // every later caller. The same holds for every getter below.
        return m_ADDFieldsAttrs;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ADD's table's attributes
     */
    public static Vector getADDTableAttrVec() {

        return m_ADDTableAttrs;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ADD's table's elements
     */
    public static Vector getADDTableElemsVec() {

        return m_ADDTableElems;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ADD's key's attributes
     */
    public static Vector getADDKeyAttrVec() {
        return m_ADDKeyAttrs;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ADD's segment's attributes
     */
    public static Vector getADDSegmentAttrVec() {
        return m_ADDSegmentAttrs;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ADD's key's segment attributes
     */
    public static Vector getADDKeySegmentAttrVec() {
        return m_ADDKeySegmentAttrs;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ADD's foreign key's segment attributes
     */
    public static Vector getADDForeignKeySegmentAttrVec() {
        return m_ADDForeignKeySegmentAttrs;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ADD's foreign key attributes
     */
    public static Vector getADDForeignKeyAttrVec() {
        return m_ADDForeignKeyAttrs;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ADD's variant's case attributes
     */
    public static Vector getADDCaseAttrVec() {
        return m_ADDCaseAttrs;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ADD's table foreign keys attributes
     */
    public static Vector getADDForeignKeysAttrVec() {
        return m_ADDForeignKeysAttrs;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ADD's table primary key attributes
     */
    public static Vector getADDPrimaryKeyAttrVec() {
        return m_ADDPrimaryKeyAttrs;
    }

    //ACX:

    /**
     * This method returns the vector that contains elements allowed
     * in the definition of ACX's interaction
     */
    public static Vector getACXInteractionElemsVec() {
        return m_ACXInteractionElems;
    }

    /**
     * This method returns the vector that contains elements allowed
     * in the definition of ACX's fields
     */
    public static Vector getACXFieldElemsVec() {
        return m_ACXFieldElems;
    }

    /**
     * This method returns the vector that contains elements allowed
     * in the definition of ACX's records
     */
    public static Vector getACXRecordElemsVec() {
        return m_ACXRecordElems;
    }

    /**
     * This method returns the vector that contains elements allowed
     * in the definition of ACX's enumeration
     */
    public static Vector getACXEnumerationElemsVec() {

        return m_ACXEnumerationElems;
    }

    /**
     * This method returns the vector that contains elements allowed
     * in the definition of ACX's variant
     */
    public static Vector getACXVariantElemsVec() {
        return m_ACXVariantElems;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ACX's interaction
     */
    public static Vector getACXInteractionAttrVec() {
        return m_ACXInteractionAttrs;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ACX's fields
     */
    public static Vector getACXFieldAttrVec() {
        return m_ACXFieldAttrs;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ACX's record
     */
    public static Vector getACXRecordAttrVec() {
        return m_ACXRecordAttrs;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ACX's item
     */
    public static Vector getACXItemAttrVec() {
        return m_ACXItemAttrs;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ACX's enumeration
     */
    public static Vector getACXEnumerationAttrVec() {
        return m_ACXEnumerationAttrs;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ACX's schema
     */
    public static Vector getACXSchemaAttrVec() {
        return m_ACXSchemaAttrs;
    }

    /**
     * This method returns the vector that contains the fields allowed
     * in the definition of ACX's adapter
     */
    public static Vector getACXAdapterAttrVec() {
        return m_ACXAdapterAttrs;
    }

    /**
     * This method returns the vector that contains the elements allowed
     * in  ADD's table key
     */
    public static Vector getADDKeyElemsVec() {
        return m_ADDKeyElems;
    }

    /**
     * This method returns the vector that contains the elements allowed
     * in  ADD's table variant
     */
    public static Vector getADDVariantElemsVec() {
        return m_ADDVariantElems;
    }

    /**
     * This method returns the vector that contains the elements allowed
     * in  ADD's table keys
     */
    public static Vector getADDKeysElemsVec() {
        return m_ADDKeysElems;
    }

    /**
     * This method returns the vector that contains the elements allowed
     * in  ADD's table's primary key
     */
    public static Vector getADDPrimaryKeyElemsVec() {
        return m_ADDPrimaryKeyElems;
    }

    /**
     * This method returns the vector that contains the elements allowed
     * in  ADD's table's foreign keys
     */
    public static Vector getADDForeignKeysElemsVec() {
        return m_ADDForeignKeysElems;
    }

    /**
     * This method returns the vector that contains the elements allowed
     * in  ADD's table's foreign key
     */
    public static Vector getADDForeignKeyElemsVec() {
        return m_ADDForeignKeyElems;
    }

    /**
     * This method returns the vector that contains the elements allowed
     * in  ADD's table's foreign key's segments
     */
    public static Vector getADDFKeySegmentsElemsVec() {
        return m_ADDFKeySegmentsElems;
    }

    /**
     * This method returns the vector that contains the name of the elements allowed
     * in  ADD's table's key's segments
     */
    public static Vector getADDSegmentsElemsVec() {
        return m_ADDSegmentsElems;
    }

    /**
     * This method returns the vector that contains the name of the elements allowed
     * in  ADD's table's primary key's segments
     */
    public static Vector getADDKeySegmentsElemsVec() {
        // Returns the primary key segment element name (pKeySegment). The ordinary key segment
        // name comes from getADDSegmentsElemsVec.
        return m_ADDKeySegmentsElems;
    }

    /**
     * This method returns the vector that contains the name of the elements allowed
     * in  ADD's table's fields
     */
    public static Vector getADDFieldsElemsVec() {
        return m_ADDFieldsElems;
    }

    /**
     * This method returns the vector that contains the name of the elements allowed
     * in  ADD's procedure's parameters
     */
    public static Vector getADDParametersElemsVec() {
        return m_ADDParametersElems;
    }

    /**
     * This method returns the vector that contains the name of the elements allowed
     * in  ADD's field
     */
    public static Vector getADDFieldElemsVec() {
        return m_ADDFieldElems;
    }

    /**
     * This method returns the vector that contains the name of the elements allowed
     * in  ADD's records
     */
    public static Vector getADDRecordElemsVec() {
        return m_ADDRecordElems;
    }

    /**
     * This method returns the vector that contains the name of the elements allowed
     * in  the Importsource Element
     */
    public static Vector getADDImportSourceElemsVec() {
        // Returns the ACX import source list. It is filled only when setACXAttrVectors has run.
        return m_ACXImportSourceElems;
    }


}

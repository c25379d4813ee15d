/*
 * Lists the node kind ids of the Dbd parser's tree. Each JJT constant is the index of its own name
 * in jjtNodeName. For example, JJTFIELDSET is 12, and jjtNodeName[12] is "fieldSet". The 26 ids
 * run from 0 to 25, so adding or reordering a node means changing both lists together.
 */
package com.melvatra.connect.imports.filters.ims.dbd;

public interface DbdTreeConstants
{
    public int JJTSTART = 0;
    public int JJTVOID = 1;
    public int JJTTITLEID = 2;
    public int JJTDATASETLABEL = 3;
    public int JJTPRINTLISTTOKEN = 4;
    public int JJTPRINTSEGMENTNAMETOKEN = 5;
    public int JJTPRINTPARENTVAL = 6;
    public int JJTPRINTBYTESVAL = 7;
    public int JJTPRINTSEGMENTTOKEN = 8;
    public int JJTPRINTRESERVEDSEGMENTTOKEN = 9;
    public int JJTPRINTSEGMENTLISTTOKEN = 10;
    public int JJTDATASETNAME = 11;
    public int JJTFIELDSET = 12;
    public int JJTPRINTFIELDNAME = 13;
    public int JJTPRINTFIELD = 14;
    public int JJTOFFSETID = 15;
    public int JJTTYPEID = 16;
    public int JJTPRINTFIELDTOKEN = 17;
    public int JJTPRINTRESERVEDFIELDTOKEN = 18;
    public int JJTPRINTLCHILDNAME = 19;
    public int JJTPRINTLCHILDTOKEN = 20;
    public int JJTPRINTRESERVEDLCHILDTOKEN = 21;
    public int JJTPRINTLCHILDLISTTOKEN = 22;
    public int JJTPRINTTOKEN = 23;
    public int JJTPRINTDATA = 24;
    public int JJTPRINTRESERVEDTOKEN = 25;


    /**
     * Indexed by node id, so the order of the entries must match the constants above.
     */
    public String[] jjtNodeName = {
        "Start",
        "void",
        "titleID",
        "dataSetLabel",
        "printListToken",
        "printSegmentNameToken",
        "printParentVal",
        "printBytesVal",
        "printSegmentToken",
        "printReservedSegmentToken",
        "printSegmentListToken",
        "dataSetName",
        "fieldSet",
        "printFieldName",
        "printField",
        "offsetID",
        "typeID",
        "printFieldToken",
        "printReservedFieldToken",
        "printLchildName",
        "printLchildToken",
        "printReservedLchildToken",
        "printLchildListToken",
        "printToken",
        "printData",
        "printReservedToken",
    };
}

/*
 * Node type ids for the PSB syntax tree; each id indexes jjtNodeName, which gives that node's
 * grammar name.
 */
package com.melvatra.connect.imports.filters.ims.psb;

public interface PSBTreeConstants
{

  public int JJTSTART = 0;
  public int JJTVOID = 1;
  public int JJTBODYSTATEMENTS = 2;
  public int JJTLABELID = 3;
  public int JJTPCBID = 4;
  public int JJTPRINTPCBTOKEN = 5;
  public int JJTPRINTPCBLISTTOKEN = 6;
  public int JJTPRINTPCBFULLDATA = 7;
  public int JJTLABELSTATEMENT = 8;
  public int JJTPRINTPOSVAL = 9;
  public int JJTPRINTSEGMTOKEN = 10;
  public int JJTPRINTSEGMLISTTOKEN = 11;
  public int JJTPRINTSEGMDATA = 12;
  public int JJTFIELDSET = 13;
  public int JJTOFFSETSTATEMENT = 14;
  public int JJTPRINTTOKEN = 15;
  public int JJTPRINTLISTTOKEN = 16;
  public int JJTPRINTDATA = 17;
  public int JJTPRINTFULLDATA = 18;
  

  /**
   * Order must match the ids above: JJTOFFSETSTATEMENT is 14, so jjtNodeName[14] is
   * "offsetStatement".
   */
  public String[] jjtNodeName = {
    "Start",
    "void",
    "bodyStatements",
    "labelID",
    "pcbID",
    "printPcbToken",
    "printPcbListToken",
    "printPcbFullData",
    "labelStatement",
    "printPosVal",
    "printSegmToken",
    "printSegmListToken",
    "printSegmData",
    "fieldSet",
    "offsetStatement",
    "printToken",
    "printListToken",
    "printData",
    "printFullData",
  };
}

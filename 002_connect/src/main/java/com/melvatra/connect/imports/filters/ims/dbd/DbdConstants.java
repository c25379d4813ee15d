package com.melvatra.connect.imports.filters.ims.dbd;

/**
 * Token literal values and constants.
 *
 */
public interface DbdConstants {

  /** End of File. */
  int EOF      = 0;

  /** RegularExpression Id. */
  int STAR = 10;

  /** RegularExpression Id. */
  int ACCESS = 11;

  /** RegularExpression Id. */
  int AREA = 12;

  /** RegularExpression Id. */
  int BLOCK = 13;

  /** RegularExpression Id. */
  int BYTES = 14;

  /** RegularExpression Id. */
  int COMPRTN = 15;

  /** RegularExpression Id. */
  int CONST = 16;

  /** RegularExpression Id. */
  int DATASET = 17;

  /** RegularExpression Id. */
  int DATXEXIT = 18;

  /** RegularExpression Id. */
  int DBD = 19;

  /** RegularExpression Id. */
  int DBDGEN = 20;

  /** RegularExpression Id. */
  int DD1 = 21;

  /** RegularExpression Id. */
  int DD2 = 22;

  /** RegularExpression Id. */
  int DDATA = 23;

  /** RegularExpression Id. */
  int DEVICE = 24;

  /** RegularExpression Id. */
  int DSGROUP = 25;

  /** RegularExpression Id. */
  int DUMMY = 26;

  /** RegularExpression Id. */
  int END = 27;

  /** RegularExpression Id. */
  int EQUAL = 28;

  /** RegularExpression Id. */
  int EXIT = 29;

  /** RegularExpression Id. */
  int EXTRTN = 30;

  /** RegularExpression Id. */
  int FIELD = 31;

  /** RegularExpression Id. */
  int FINISH = 32;

  /** RegularExpression Id. */
  int FREQ = 33;

  /** RegularExpression Id. */
  int FRSPC = 34;

  /** RegularExpression Id. */
  int INDEX = 35;

  /** RegularExpression Id. */
  int LCHILD = 36;

  /** RegularExpression Id. */
  int MODEL = 37;

  /** RegularExpression Id. */
  int NAME = 38;

  /** RegularExpression Id. */
  int NOGEN = 39;

  /** RegularExpression Id. */
  int NULLVAL = 40;

  /** RegularExpression Id. */
  int PARENT = 41;

  /** RegularExpression Id. */
  int OVFLW = 42;

  /** RegularExpression Id. */
  int PAIR = 43;

  /** RegularExpression Id. */
  int PASSWD = 44;

  /** RegularExpression Id. */
  int POINTER = 45;

  /** RegularExpression Id. */
  int PRINT = 46;

  /** RegularExpression Id. */
  int PSNAME = 47;

  /** RegularExpression Id. */
  int PTR = 48;

  /** RegularExpression Id. */
  int RECORD = 49;

  /** RegularExpression Id. */
  int RECFM = 50;

  /** RegularExpression Id. */
  int REL = 51;

  /** RegularExpression Id. */
  int RKSIZE = 52;

  /** RegularExpression Id. */
  int RMNAME = 53;

  /** RegularExpression Id. */
  int ROOT = 54;

  /** RegularExpression Id. */
  int RULES = 55;

  /** RegularExpression Id. */
  int SCAN = 56;

  /** RegularExpression Id. */
  int SEARCHA = 57;

  /** RegularExpression Id. */
  int SEGM = 58;

  /** RegularExpression Id. */
  int SEGMENT = 59;

  /** RegularExpression Id. */
  int SIZE = 60;

  /** RegularExpression Id. */
  int SOURCE = 61;

  /** RegularExpression Id. */
  int SRCH = 62;

  /** RegularExpression Id. */
  int SSPTR = 63;

  /** RegularExpression Id. */
  int START = 64;

  /** RegularExpression Id. */
  int SUBSEQ = 65;

  /** RegularExpression Id. */
  int TYPE = 66;

  /** RegularExpression Id. */
  int UOW = 67;

  /** RegularExpression Id. */
  int VERSION = 68;

  /** RegularExpression Id. */
  int XDFLD = 69;

  /** RegularExpression Id. */
  int X = 70;

  /** RegularExpression Id. */
  int IDENTIFIER = 71;

  /** RegularExpression Id. */
  int LETTER = 72;

  /** RegularExpression Id. */
  int DIGIT = 73;

  /** RegularExpression Id. */
  int LISTIDENTIFIER = 74;

  /** RegularExpression Id. */
  int CHARS = 75;

  /** RegularExpression Id. */
  int RECLIST = 76;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "<token of kind 5>",
    "\"/*\"",
    "\",\"",
    "<token of kind 8>",
    "<token of kind 9>",
    "\"*\"",
    "\"access\"",
    "\"area\"",
    "\"block\"",
    "\"bytes\"",
    "\"comprtn\"",
    "\"const\"",
    "\"dataset\"",
    "\"datxexit\"",
    "\"dbd\"",
    "\"dbdgen\"",
    "\"dd1\"",
    "\"dd2\"",
    "\"ddata\"",
    "\"device\"",
    "\"dsgroup\"",
    "\"dummy\"",
    "\"end\"",
    "\"=\"",
    "\"exit\"",
    "\"extrtn\"",
    "\"field\"",
    "\"finish\"",
    "\"freq\"",
    "\"frspc\"",
    "\"index\"",
    "\"lchild\"",
    "\"model\"",
    "\"name\"",
    "\"nogen\"",
    "\"nullval\"",
    "\"parent\"",
    "\"ovflw\"",
    "\"pair\"",
    "\"passwd\"",
    "\"pointer\"",
    "\"print\"",
    "\"psname\"",
    "\"ptr\"",
    "\"record\"",
    "\"recfm\"",
    "\"rel\"",
    "\"rksize\"",
    "\"rmname\"",
    "\"root\"",
    "\"rules\"",
    "\"scan\"",
    "\"searcha\"",
    "\"segm\"",
    "\"segment\"",
    "\"size\"",
    "\"source\"",
    "\"srch\"",
    "\"ssptr\"",
    "\"start\"",
    "\"subseq\"",
    "\"type\"",
    "\"uow\"",
    "\"version\"",
    "\"xdfld\"",
    "<X>",
    "<IDENTIFIER>",
    "<LETTER>",
    "<DIGIT>",
    "<LISTIDENTIFIER>",
    "<CHARS>",
    "<RECLIST>",
    "\")\"",
  };

}

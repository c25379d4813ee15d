/*
 * Token kinds for the PSB lexer, shared by the parser and its token manager. Each constant is an
 * index into tokenImage, which holds the text shown for that kind in messages.
 */
package com.melvatra.connect.imports.filters.ims.psb;

public interface PSBConstants {

  /**
   * Kinds 1 to 9 have no named constant: tokenImage lists them as the space, tab, newline and
   * carriage return literals, a comma, and unnamed kinds 5, 6, 8 and 9.
   */
  int EOF = 0;
  /**
   * Keyword kinds run from 10 to 51 in alphabetical order; PSBGEN is 39, so tokenImage[39] is the
   * quoted "psbgen".
   */
  int ALTRESP = 10;
  int CMPAT = 11;
  int DBDNAME = 12;
  int END = 13;
  int EQUAL = 14;
  int EXPRESS = 15;
  int FINISH = 16;
  int GSROLBOK = 17;
  int INDICES = 18;
  int IOASIZE = 19;
  int IOEROPN = 20;
  int KEYLEN = 21;
  int LANG = 22;
  int LIST = 23;
  int LOCKMAX = 24;
  int LTERM = 25;
  int MAXQ = 26;
  int MODIFY = 27;
  int NAME = 28;
  int NOGEN = 29;
  int OLIC = 30;
  int PARENT = 31;
  int PCB = 32;
  int PCBNAME = 33;
  int POS = 34;
  int PRINT = 35;
  int PROCOPT = 36;
  int PROCSEQ = 37;
  int PSB = 38;
  int PSBGEN = 39;
  int PSBNAME = 40;
  int REPL = 41;
  int REPLACE = 42;
  int SAMETRM = 43;
  int SB = 44;
  int SENFLD = 45;
  int SENSEG = 46;
  int SSASIZE = 47;
  int SSPTR = 48;
  int START = 49;
  int TYPE = 50;
  int VIEW = 51;
  int IDENTIFIER = 52;
  int LETTER = 53;
  int DIGIT = 54;
  int LISTIDENTIFIER = 55;
  int CHARS = 56;
  int RECLIST = 57;

  /**
   * Lexical state index, not a token kind; its value 0 equals EOF only by coincidence.
   */
  int DEFAULT = 0;

  /**
   * Entry order must match the kind numbers above; inserting an entry shifts every later image.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "<token of kind 5>",
    "<token of kind 6>",
    "\",\"",
    "<token of kind 8>",
    "<token of kind 9>",
    "\"altresp\"",
    "\"cmpat\"",
    "\"dbdname\"",
    "\"end\"",
    "\"=\"",
    "\"express\"",
    "\"finish\"",
    "\"gsrolbok\"",
    "\"indices\"",
    "\"ioasize\"",
    "\"ioeropn\"",
    "\"keylen\"",
    "\"lang\"",
    "\"list\"",
    "\"lockmax\"",
    "\"lterm\"",
    "\"maxq\"",
    "\"modify\"",
    "\"name\"",
    "\"nogen\"",
    "\"olic\"",
    "\"parent\"",
    "\"pcb\"",
    "\"pcbname\"",
    "\"pos\"",
    "\"print\"",
    "\"procopt\"",
    "\"procseq\"",
    "\"psb\"",
    "\"psbgen\"",
    "\"psbname\"",
    "\"repl\"",
    "\"replace\"",
    "\"sametrm\"",
    "\"sb\"",
    "\"senfld\"",
    "\"senseg\"",
    "\"ssasize\"",
    "\"ssptr\"",
    "\"start\"",
    "\"type\"",
    "\"view\"",
    "<IDENTIFIER>",
    "<LETTER>",
    "<DIGIT>",
    "<LISTIDENTIFIER>",
    "<CHARS>",
    "<RECLIST>",
  };

}

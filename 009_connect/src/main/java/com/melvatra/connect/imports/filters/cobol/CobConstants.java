/*
 * Holds the token kinds of a COBOL record-declaration grammar as int constants. tokenImage gives
 * each kind's printable form at the same index, so tokenImage[PIC], index 7, reads PIC in quotes.
 * Literal keywords appear quoted, while kinds shown by name, such as <OCCURS> or <IDENTIFIER>,
 * appear in angle brackets.
 */
package com.melvatra.connect.imports.filters.cobol;

public interface CobConstants {

  /**
   * Kind 0 marks end of input. Indices 1 to 6 of tokenImage, which are space, tab, newline,
   * carriage return, kind 5 and "*", have no named constant here.
   */
  int EOF = 0;
  int PIC = 7;
  int PICTURE = 8;
  int OCCURS = 9;
  int TO = 10;
  int DEPENDING = 11;
  int ON = 12;
  int OF = 13;
  int IN = 14;
  int REDEFINES = 15;
  int USAGE = 16;
  int IS = 17;
  int INDEXED = 18;
  int BY = 19;
  int TIMES = 20;
  int DOT = 21;
  int COMMA = 22;
  int BINARY = 23;
  int BINARY_CHAR = 24;
  int BINARY_SHORT = 25;
  int BINARY_LONG = 26;
  int BINARY_DOUBLE = 27;
  int FLOAT_SHORT = 28;
  int FLOAT_LONG = 29;
  int FLOAT_EXTENDED = 30;
  /**
   * The level numbers 66, 77 and 88 are keyword tokens of their own, and their images are the
   * literal digits.
   */
  int LEVEL66 = 31;
  int LEVEL77 = 32;
  int LEVEL88 = 33;
  int VALUE = 34;
  int RENAMES = 35;
  int THRU = 36;
  int THROUGH = 37;
  int VALUES = 38;
  /**
   * COMP through COMP_22 and NATIVE through NATIVE_12 are consecutive runs, so each numbered
   * variant is its base plus its number: COMP_3 is 39 + 3 = 42.
   */
  int COMP = 39;
  int COMP_1 = 40;
  int COMP_2 = 41;
  int COMP_3 = 42;
  int COMP_4 = 43;
  int COMP_5 = 44;
  int COMP_6 = 45;
  int COMP_7 = 46;
  int COMP_8 = 47;
  int COMP_9 = 48;
  int COMP_10 = 49;
  int COMP_11 = 50;
  int COMP_12 = 51;
  int COMP_13 = 52;
  int COMP_14 = 53;
  int COMP_15 = 54;
  int COMP_16 = 55;
  int COMP_17 = 56;
  int COMP_18 = 57;
  int COMP_19 = 58;
  int COMP_20 = 59;
  int COMP_21 = 60;
  int COMP_22 = 61;
  int COMP_X = 62;
  int JUSTIFIED = 63;
  int RIGHT = 64;
  int SIGN = 65;
  int LEADING = 66;
  int TRAILING = 67;
  int SEPARATE = 68;
  int CHARACTER = 69;
  int POINTER = 70;
  int POINTER_64 = 71;
  int INDEX = 72;
  int PACKED_DECIMAL = 73;
  int NATIVE = 74;
  int NATIVE_1 = 75;
  int NATIVE_2 = 76;
  int NATIVE_3 = 77;
  int NATIVE_4 = 78;
  int NATIVE_5 = 79;
  int NATIVE_6 = 80;
  int NATIVE_7 = 81;
  int NATIVE_8 = 82;
  int NATIVE_9 = 83;
  int NATIVE_10 = 84;
  int NATIVE_11 = 85;
  int NATIVE_12 = 86;
  int COMP_PRIFEX = 87;
  int SYNC = 88;
  int SEMICOLON = 89;
  int EJECT = 90;
  int SKIP123 = 91;
  int DISPLAY = 92;
  int ASCENDING = 93;
  int DESCENDING = 94;
  int KEY = 95;
  /**
   * IDENTIFIER, LETTER and DIGIT close the run at 98, the last index tokenImage covers.
   */
  int IDENTIFIER = 96;
  int LETTER = 97;
  int DIGIT = 98;


  /**
   * DEFAULT shares the value 0 with EOF, so comparing an int against either name gives the same
   * result.
   */
  int DEFAULT = 0;

  /**
   * Holds 99 entries, one for each kind from 0 to 98. A new kind needs its image at the matching
   * position, or every later lookup shifts.
   */
  String tokenImage[] = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "<token of kind 5>",
    "\"*\"",
    "\"PIC\"",
    "\"PICTURE\"",
    "<OCCURS>",
    "\"TO\"",
    "\"DEPENDING\"",
    "\"ON\"",
    "\"OF\"",
    "\"IN\"",
    "\"REDEFINES\"",
    "\"USAGE\"",
    "\"IS\"",
    "\"INDEXED\"",
    "\"BY\"",
    "\"TIMES\"",
    "<DOT>",
    "\",\"",
    "\"BINARY\"",
    "<BINARY_CHAR>",
    "<BINARY_SHORT>",
    "<BINARY_LONG>",
    "<BINARY_DOUBLE>",
    "<FLOAT_SHORT>",
    "<FLOAT_LONG>",
    "<FLOAT_EXTENDED>",
    "\"66\"",
    "\"77\"",
    "\"88\"",
    "\"VALUE\"",
    "\"RENAMES\"",
    "\"THRU\"",
    "\"THROUGH\"",
    "\"VALUES\"",
    "<COMP>",
    "<COMP_1>",
    "<COMP_2>",
    "<COMP_3>",
    "<COMP_4>",
    "<COMP_5>",
    "<COMP_6>",
    "<COMP_7>",
    "<COMP_8>",
    "<COMP_9>",
    "<COMP_10>",
    "<COMP_11>",
    "<COMP_12>",
    "<COMP_13>",
    "<COMP_14>",
    "<COMP_15>",
    "<COMP_16>",
    "<COMP_17>",
    "<COMP_18>",
    "<COMP_19>",
    "<COMP_20>",
    "<COMP_21>",
    "<COMP_22>",
    "<COMP_X>",
    "\"JUSTIFIED\"",
    "\"RIGHT\"",
    "\"SIGN\"",
    "\"LEADING\"",
    "\"TRAILING\"",
    "\"SEPARATE\"",
    "\"CHARACTER\"",
    "\"POINTER\"",
    "<POINTER_64>",
    "\"INDEX\"",
    "<PACKED_DECIMAL>",
    "\"NATIVE\"",
    "<NATIVE_1>",
    "<NATIVE_2>",
    "<NATIVE_3>",
    "<NATIVE_4>",
    "<NATIVE_5>",
    "<NATIVE_6>",
    "<NATIVE_7>",
    "<NATIVE_8>",
    "<NATIVE_9>",
    "<NATIVE_10>",
    "<NATIVE_11>",
    "<NATIVE_12>",
    "<COMP_PRIFEX>",
    "\"SYNC\"",
    "\";\"",
    "\"EJECT\"",
    "<SKIP123>",
    "\"DISPLAY\"",
    "\"ASCENDING\"",
    "\"DESCENDING\"",
    "\"KEY\"",
    "<IDENTIFIER>",
    "<LETTER>",
    "<DIGIT>",
  };
}

/*
 * Models twelve comparison operators as constants, each pairing an int code from 0 to 11 with its
 * operator text. init indexes every constant by that text so valueOf can map a string back to its
 * constant, while toString gives the text and getType gives the code.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types;

/**
 * Class Operator.
 */
public class Operator implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -/
  // --------------------------/

  private int type = -1;

  /**
   * Holds the operator text that toString returns; for each constant it equals that constant's key
   * in the member table.
   */
  private java.lang.String stringValue = null;

  public static final int VALUE_0_TYPE = 0;
  public static final Operator VALUE_0 = new Operator(Operator.VALUE_0_TYPE, "=");

  public static final int VALUE_1_TYPE = 1;

  public static final Operator VALUE_1 = new Operator(Operator.VALUE_1_TYPE, ">");

  public static final int VALUE_2_TYPE = 2;
  public static final Operator VALUE_2 = new Operator(Operator.VALUE_2_TYPE, ">=");

  public static final int VALUE_3_TYPE = 3;
  public static final Operator VALUE_3 = new Operator(Operator.VALUE_3_TYPE, "<");

  public static final int VALUE_4_TYPE = 4;
  public static final Operator VALUE_4 = new Operator(Operator.VALUE_4_TYPE, "<=");

  public static final int VALUE_5_TYPE = 5;
  public static final Operator VALUE_5 = new Operator(Operator.VALUE_5_TYPE, "<>");

  public static final int VALUE_6_TYPE = 6;
  public static final Operator VALUE_6 = new Operator(Operator.VALUE_6_TYPE, "between");

  public static final int VALUE_7_TYPE = 7;
  public static final Operator VALUE_7 = new Operator(Operator.VALUE_7_TYPE, "like");

  public static final int VALUE_8_TYPE = 8;
  public static final Operator VALUE_8 = new Operator(Operator.VALUE_8_TYPE, "not between");

  public static final int VALUE_9_TYPE = 9;
  public static final Operator VALUE_9 = new Operator(Operator.VALUE_9_TYPE, "not like");

  public static final int VALUE_10_TYPE = 10;
  public static final Operator VALUE_10 = new Operator(Operator.VALUE_10_TYPE, "is");

  public static final int VALUE_11_TYPE = 11;

  public static final Operator VALUE_11 = new Operator(Operator.VALUE_11_TYPE, "is not");

  /**
   * Must follow every constant: static fields initialize in textual order, so placing this earlier
   * would hand init null values, which Hashtable.put rejects.
   */
  private static java.util.Hashtable _memberTable = init();

  // ----------------/
  // - Constructors -/
  // ----------------/

  private Operator(final int type, final java.lang.String value) {
    super();
    this.type = type;
    this.stringValue = value;
  }

  // -----------/
  // - Methods -/
  // -----------/

  /**
   * 
   * 
   * @return Enumeration
   */
  public static java.util.Enumeration enumerate() {
    // Hashtable enumeration follows hash order, not the order of the codes, so callers should not
    // rely on VALUE_0 coming first.
    return Operator._memberTable.elements();
  }

  /**
   * Method getType.
   * 
   * @return int
   */
  public int getType() {
    return this.type;
  }

  /**
   * 
   * 
   * @return Hashtable
   */
  private static java.util.Hashtable init() {
    // Keys are written in lower case to match the lowering done in valueOf; a key with capitals
    // could never be found.
    final java.util.Hashtable members = new java.util.Hashtable();
    members.put("=", Operator.VALUE_0);
    members.put(">", Operator.VALUE_1);
    members.put(">=", Operator.VALUE_2);
    members.put("<", Operator.VALUE_3);
    members.put("<=", Operator.VALUE_4);
    members.put("<>", Operator.VALUE_5);
    members.put("between", Operator.VALUE_6);
    members.put("like", Operator.VALUE_7);
    members.put("not between", Operator.VALUE_8);
    members.put("not like", Operator.VALUE_9);
    members.put("is", Operator.VALUE_10);
    members.put("is not", Operator.VALUE_11);
    return members;
  }

  /**
   * Method toString.
   * 
   * @return String
   */
  @Override
  public java.lang.String toString() {
    return this.stringValue;
  }

  /**
   * Method valueOf.
   * 
   * @param string
   * @return Operator
   */
  public static Operator valueOf(final java.lang.String string) {
    java.lang.Object obj = null;
    // Lowering makes the match case-blind, e.g. "NOT LIKE" becomes "not like" and yields VALUE_9;
    // inner spacing is not normalised, so "not  like" with two spaces fails.
    if (string != null) {
      // keys are stored in lower case
      obj = Operator._memberTable.get(string.toLowerCase());
    }

    if (obj == null) {
      final StringBuffer err = new StringBuffer();
      err.append("'").append(string).append("' is not a valid Operator");
      // A null input yields the message "'null' is not a valid Operator", since
      // StringBuffer.append prints a null reference as that word.
      throw new IllegalArgumentException(err.toString());
    }
    return (Operator) obj;
  }

}

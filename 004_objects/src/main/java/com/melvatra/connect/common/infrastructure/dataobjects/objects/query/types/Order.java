/*
 * Models the two sort directions as constants with int codes 0 and 1 and lower-case text. A static
 * table keyed by that text backs valueOf, which maps a string back to its constant, and enumerate,
 * which lists both.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types;

/**
 * Class Order.
 */
public class Order implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -/
  // --------------------------/

  private int type = -1;

  private java.lang.String stringValue = null;

  public static final int ASCENDING_TYPE = 0;
  public static final Order ASCENDING = new Order(Order.ASCENDING_TYPE, "ascending");

  public static final int DESCENDING_TYPE = 1;
  public static final Order DESCENDING = new Order(Order.DESCENDING_TYPE, "descending");

  /**
   * Declared after both constants because static initializers run in textual order; placed
   * earlier, init would put null values and Hashtable would throw.
   */
  private static java.util.Hashtable _memberTable = init();

  // ----------------/
  // - Constructors -/
  // ----------------/

  private Order(final int type, final java.lang.String value) {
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
    return Order._memberTable.elements();
  }

  /**
   * Method getType.
   * 
   * @return int
   */
  public int getType() {
    // Returns the int code, 0 for ASCENDING and 1 for DESCENDING, which callers can compare
    // against the matching _TYPE constants.
    return this.type;
  }

  /**
   * 
   * 
   * @return Hashtable
   */
  private static java.util.Hashtable init() {
    final java.util.Hashtable members = new java.util.Hashtable();
    members.put("ascending", Order.ASCENDING);
    members.put("descending", Order.DESCENDING);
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
   * @return Order
   */
  public static Order valueOf(final java.lang.String string) {
    java.lang.Object obj = null;
    // The input is lowered before lookup, so "DESCENDING" finds DESCENDING; abbreviations such as
    // "desc" are not keys and end in the exception below.
    if (string != null) {
      // keys are stored in lower case
      obj = Order._memberTable.get(string.toLowerCase());
    }

    if (obj == null) {
      final StringBuffer err = new StringBuffer();
      err.append("'").append(string).append("' is not a valid Order");
      throw new IllegalArgumentException(err.toString());
    }
    return (Order) obj;
  }

}

/*
 * Type-safe enumeration of four corner positions, each with an int code (0 to 3) and a camel-case
 * display name. A lowercase-keyed static table, built after the constants exist, backs the
 * case-insensitive valueOf() parser and enumerate().
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ButtonPosition implements Serializable
{
  public static final int TOPLEFT_TYPE = 0;
  public static final ButtonPosition TOPLEFT = new ButtonPosition(TOPLEFT_TYPE, "topLeft");
  public static final int TOPRIGHT_TYPE = 1;
  public static final ButtonPosition TOPRIGHT = new ButtonPosition(TOPRIGHT_TYPE, "topRight");
  public static final int BOTTOMLEFT_TYPE = 2;
  public static final ButtonPosition BOTTOMLEFT = new ButtonPosition(BOTTOMLEFT_TYPE, "bottomLeft");  
  public static final int BOTTOMRIGHT_TYPE = 3;
  public static final ButtonPosition BOTTOMRIGHT = new ButtonPosition(BOTTOMRIGHT_TYPE, "bottomRight");  
  
  /**
   * Declared after the constants on purpose: init() reads them, and Hashtable would throw on the
   * nulls they hold before initialization.
   */
  private static Hashtable _memberTable = init();
 
  
  private int     type     = -1;
  private String  stringValue  = null;

  private ButtonPosition(int type, String value)
  {
    this.type = type;
    this.stringValue = value;
  }

  public static Enumeration enumerate()
  {
    return _memberTable.elements();
  }

  public int getType()
  {
    return this.type;
  }

  private static Hashtable init()
  {
    Hashtable members = new Hashtable();
      members.put("topleft", TOPLEFT);  
      members.put("topright", TOPRIGHT);  
      members.put("bottomleft", BOTTOMLEFT);  
      members.put("bottomright", BOTTOMRIGHT);
    return members;
  }

  public String  toString()
  {
    return this.stringValue;
  }

  /**
   * For example "BottomRight" lowercases to "bottomright" and returns BOTTOMRIGHT. Null or an
   * unlisted name throws IllegalArgumentException.
   */
  public static ButtonPosition valueOf(String string)
  {
    Object obj = null;
    if(string != null)
    {
      obj = _memberTable.get(string.toLowerCase());
    }
    if(obj == null)
    {
      String err = new StringBuffer().append("'").append(string).append("' is not a valid ButtonPosition").toString();
      throw new IllegalArgumentException(err);
    }
    return (ButtonPosition)obj;
  }
}

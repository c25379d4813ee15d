/*
 * Type-safe enumeration of four object states (new, error, warning, ok) with int codes 0 to 3 and
 * lowercase display names. A static table keyed by those names supports valueOf() parsing
 * regardless of case, and enumerate() lists the constants.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ObjectStatus implements Serializable
{
    public static final int NEW_TYPE = 0;
    public static final ObjectStatus NEW = new ObjectStatus(NEW_TYPE, "new");
    public static final int ERROR_TYPE = 1;
    public static final ObjectStatus ERROR = new ObjectStatus(ERROR_TYPE, "error");
    public static final int WARNING_TYPE = 2;
    public static final ObjectStatus WARNING = new ObjectStatus(WARNING_TYPE, "warning");
    public static final int OK_TYPE = 3;
    public static final ObjectStatus OK = new ObjectStatus(OK_TYPE, "ok");
    
    private static Hashtable _memberTable = init();
 
    private int     type     = -1;
    private String  stringValue  = null;

    private ObjectStatus(int type, String value)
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
        return type;
    }

    /**
     * This runs from the _memberTable initializer, which is declared after all constants, so no
     * null value reaches Hashtable.put.
     */
    private static Hashtable init()
    {
        Hashtable members = new Hashtable();
        members.put("new", NEW);  
        members.put("error", ERROR);
        members.put("warning", WARNING);
        members.put("ok", OK);        
        return members;
    }

    public String  toString()
    {
        return stringValue;
    }

    /**
     * For example "OK" and "Ok" both lowercase to "ok" and return OK. A null or unknown value
     * throws IllegalArgumentException quoting the input.
     */
    public static ObjectStatus valueOf(String string)
    {
        Object obj = null;
        if(string != null)
        {
            obj = _memberTable.get(string.toLowerCase());
        }
        if(obj == null)
        {
            String err = new StringBuffer().append("'").append(string).append("' is not a valid ObjectStatus").toString();
            throw new IllegalArgumentException(err);
        }
        return (ObjectStatus)obj;
    }
}

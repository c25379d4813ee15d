/*
 * Type-safe enumeration of six task modes, each with an int code (0 to 5) and a display name. A
 * static table maps each lowercased name to its constant. It is filled after the constants exist,
 * then read by valueOf() to parse text without regard to case and by enumerate() to list every
 * mode.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class TaskMode implements Serializable
{
    public static final int UNDEFINED_TYPE = 0;
    public static final TaskMode UNDEFINED = new TaskMode(UNDEFINED_TYPE, "undefined"); 
    public static final int INTERNAL_TYPE = 1;
    public static final TaskMode INTERNAL = new TaskMode(INTERNAL_TYPE, "internal"); 
    public static final int INLINE_TYPE = 2;
    public static final TaskMode INLINE = new TaskMode(INLINE_TYPE, "inline");
    public static final int WIZARD_TYPE = 3;
    public static final TaskMode WIZARD = new TaskMode(WIZARD_TYPE, "wizard");
    public static final int SUBGUIDE_TYPE = 4;
    public static final TaskMode SUBGUIDE = new TaskMode(SUBGUIDE_TYPE, "subGuide");
    public static final int DIRECT_TYPE = 5;
    public static final TaskMode DIRECT = new TaskMode(DIRECT_TYPE, "direct");
      
    
    /**
     * Must follow the constant declarations, because init() reads them and Hashtable rejects the
     * null values they would still hold.
     */
    private static Hashtable _memberTable = init();
 
    private int     type     = -1;
    private String  stringValue  = null;

    private TaskMode(int type, String value)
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
     * Only "subGuide" differs from its key: the table stores it as "subguide" to match the
     * lowercased argument in valueOf().
     */
    private static Hashtable init()
    {
        Hashtable members = new Hashtable();
        members.put("undefined",UNDEFINED);
        members.put("internal",INTERNAL);
        members.put("inline",INLINE);
        members.put("wizard",WIZARD);
        members.put("subguide",SUBGUIDE);
        members.put("direct",DIRECT);
        return members;
    }

    public String  toString()
    {
        return stringValue;
    }

    /**
     * For example "SubGuide" lowercases to "subguide" and returns SUBGUIDE, so toString() output
     * round-trips. A null or unknown name throws IllegalArgumentException.
     */
    public static TaskMode valueOf(String string)
    {
        Object obj = null;
        if(string != null)
        {
            obj = _memberTable.get(string.toLowerCase());
        }
        if(obj == null)
        {
            String err = new StringBuffer().append("'").append(string).append("' is not a valid TaskMode").toString();
            throw new IllegalArgumentException(err);
        }
        return (TaskMode)obj;
    }
}

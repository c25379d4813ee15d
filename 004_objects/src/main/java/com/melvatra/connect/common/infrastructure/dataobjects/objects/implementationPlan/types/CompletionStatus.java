/*
 * Type-safe enumeration of three completion states, with int codes 0 to 2 and lowercase display
 * names. valueOf() converts text back to a constant through a static table keyed by those names,
 * and enumerate() walks that table's values.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class CompletionStatus implements Serializable
{
    public static final int INITIALIZED_TYPE = 0;
    public static final CompletionStatus INITIALIZED = new CompletionStatus(INITIALIZED_TYPE, "initialized");  
    public static final int UNCOMPLETED_TYPE = 1;
    public static final CompletionStatus UNCOMPLETED = new CompletionStatus(UNCOMPLETED_TYPE, "uncompleted"); 
    public static final int COMPLETED_TYPE = 2;
    public static final CompletionStatus COMPLETED = new CompletionStatus(COMPLETED_TYPE, "completed"); 

    /**
     * Built by init() only after the three constants above are assigned. Placing it earlier would
     * hand Hashtable null values and fail class initialization.
     */
    private static Hashtable _memberTable = init();  
    private int     type     = -1;
    private String  stringValue  = null;

    private CompletionStatus(int type, String value)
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

    private static Hashtable init()
    {
        Hashtable members = new Hashtable();
        members.put("initialized", INITIALIZED);  
        members.put("uncompleted", UNCOMPLETED);
        members.put("completed", COMPLETED);
        return members;
    }

    public String  toString()
    {
        return stringValue;
    }

    /**
     * Input is lowercased first, so "COMPLETED" returns COMPLETED. A null input skips the lookup
     * and throws IllegalArgumentException, the same as any name missing from the table.
     */
    public static CompletionStatus valueOf(String string)
    {
        Object obj = null;
        if(string != null)
        {
            obj = _memberTable.get(string.toLowerCase());
        }
        if(obj == null)
        {
            String err = new StringBuffer().append("'").append(string).append("' is not a valid CompletionStatus").toString();
            throw new IllegalArgumentException(err);
        }
        return (CompletionStatus)obj;
    }
}

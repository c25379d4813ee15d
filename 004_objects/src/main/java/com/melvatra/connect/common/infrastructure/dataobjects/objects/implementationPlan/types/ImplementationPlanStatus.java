/*
 * Type-safe enumeration of plan states (new, saved, deployed) with int codes 0 to 2 for
 * switch-style checks through getType(). A static name table built at class load supports
 * case-insensitive parsing in valueOf() and listing in enumerate().
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class ImplementationPlanStatus implements Serializable
{
    public static final int NEW_TYPE = 0;
    public static final ImplementationPlanStatus NEW = new ImplementationPlanStatus(NEW_TYPE, "new");
    public static final int SAVED_TYPE = 1;
    public static final ImplementationPlanStatus SAVED = new ImplementationPlanStatus(SAVED_TYPE,"saved");
    public static final int DEPLOYED_TYPE = 2;
    public static final ImplementationPlanStatus DEPLOYED = new ImplementationPlanStatus(DEPLOYED_TYPE,"deployed");      
    
    private static Hashtable _memberTable = init();
 
    private int     type     = -1;
    private String  stringValue  = null;

    private ImplementationPlanStatus(int type, String value)
    {
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Returns the three constants in Hashtable iteration order, not necessarily NEW, SAVED,
     * DEPLOYED.
     */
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
        members.put("new", NEW);  
        members.put("saved", SAVED);
        members.put("deployed", DEPLOYED);
        return members;
    }

    public String  toString()
    {
        return stringValue;
    }

    /**
     * Parsing is case-insensitive because keys are lowercase and the argument is lowercased, so
     * "Deployed" gives DEPLOYED. Anything else, including null, throws IllegalArgumentException
     * naming the rejected value.
     */
    public static ImplementationPlanStatus valueOf(String string)
    {
        Object obj = null;
        if(string != null)
        {
            obj = _memberTable.get(string.toLowerCase());
        }
        if(obj == null)
        {
            String err = new StringBuffer().append("'").append(string).append("' is not a valid ImplementationPlanStatus").toString();
            throw new IllegalArgumentException(err);
        }
        return (ImplementationPlanStatus)obj;
    }
}

/*
 * Type-safe enumeration of twelve boolean operators, each pairing an int code from getType() with
 * a display name from toString(). A static table, filled once at class load, maps each lowercased
 * display name to its constant. valueOf() uses that table to parse text without regard to case,
 * and enumerate() uses it to list the constants.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class BooleanOperator implements Serializable
{
    public static final int EQUALS_TYPE = 0;
    public static final BooleanOperator EQUALS = new BooleanOperator(EQUALS_TYPE, "equals");
    public static final int NOTEQUALS_TYPE = 1;
    public static final BooleanOperator NOTEQUALS = new BooleanOperator(NOTEQUALS_TYPE, "notEquals");
    public static final int AND_TYPE = 2;
    public static final BooleanOperator AND = new BooleanOperator(AND_TYPE, "and");
    public static final int OR_TYPE = 3;
    public static final BooleanOperator OR = new BooleanOperator(OR_TYPE, "or");
    public static final int NOT_TYPE = 4;
    public static final BooleanOperator NOT = new BooleanOperator(NOT_TYPE, "not");
    public static final int ONNEWGUIDE_TYPE = 5;
    public static final BooleanOperator ONNEWGUIDE = new BooleanOperator(ONNEWGUIDE_TYPE, "onNewGuide");
    public static final int ONWORKINGGUIDE_TYPE = 6;
    public static final BooleanOperator ONWORKINGGUIDE = new BooleanOperator(ONWORKINGGUIDE_TYPE, "onWorkingGuide");
    public static final int ONCOMPLETEDGUIDE_TYPE = 7;
    public static final BooleanOperator ONCOMPLETEDGUIDE = new BooleanOperator(ONCOMPLETEDGUIDE_TYPE, "onCompletedGuide");
	public static final int ISOK_TYPE = 8;
	public static final BooleanOperator ISOK = new BooleanOperator(ISOK_TYPE, "isOK");
	public static final int ISEDITORCLOSED_TYPE = 9;
	public static final BooleanOperator ISEDITORCLOSED = new BooleanOperator(ISEDITORCLOSED_TYPE, "isEditorClosed");
	public static final int ONINNERCALL_TYPE = 10;
	public static final BooleanOperator ONINNERCALL = new BooleanOperator(ONINNERCALL_TYPE, "onInnerCall");
	public static final int ISTASKCOMPLETED_TYPE = 11;
	public static final BooleanOperator ISTASKCOMPLETED = new BooleanOperator(ISTASKCOMPLETED_TYPE, "isTaskCompleted");

    /**
     * This must stay below every constant. Static fields initialize top to bottom, so init() would
     * otherwise read null constants, and Hashtable.put throws NullPointerException on a null
     * value, which fails class loading.
     */
    private static Hashtable _memberTable = init();
 
    private int     type     = -1;
    private String  stringValue  = null;

    private BooleanOperator(int type, String value)
    {
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Yields one element per table entry, in Hashtable order, which need not follow declaration
     * order or type codes.
     */
    public static Enumeration enumerate()
    {
        return _memberTable.elements();
    }

    public int getType()
    {
        return type;
    }

    /**
     * Keys are the display names lowercased, for example "onNewGuide" becomes "onnewguide". Any
     * new constant needs an entry here, or valueOf() rejects its name.
     */
    private static Hashtable init()
    {
        Hashtable members = new Hashtable();
        members.put("equals", EQUALS);
    	members.put("notequals", NOTEQUALS);
    	members.put("and", AND);
    	members.put("or", OR);
    	members.put("not", NOT);
    	members.put("onnewguide", ONNEWGUIDE);
    	members.put("onworkingguide", ONWORKINGGUIDE);
    	members.put("oncompletedguide", ONCOMPLETEDGUIDE);
    	members.put("isok", ISOK);
    	members.put("iseditorclosed", ISEDITORCLOSED);
    	members.put("oninnercall", ONINNERCALL);
    	members.put("istaskcompleted", ISTASKCOMPLETED);
        return members;
    }

    public String  toString()
    {
        return stringValue;
    }

    /**
     * Lowercases before lookup, so "NOTEQUALS", "notEquals" and NOTEQUALS.toString() all return
     * NOTEQUALS. Null or unknown input throws IllegalArgumentException; null yields "'null' is not
     * a valid BooleanOperator".
     */
    public static BooleanOperator valueOf(String string)
    {
        Object obj = null;
        if(string != null)
        {
            obj = _memberTable.get(string.toLowerCase());
        }
        if(obj == null)
        {
            String err = new StringBuffer().append("'").append(string).append("' is not a valid BooleanOperator").toString();
            throw new IllegalArgumentException(err);
        }
        return (BooleanOperator)obj;
    }
}

/*
 * Type-safe enumeration of ten menu entries, each with an int code (0 to 9) and a lowercase
 * display name. A static table from name to constant is filled once, after all constants exist.
 * valueOf() resolves text through that table regardless of case, enumerate() lists its values, and
 * getType() gives the code for branching on the chosen entry.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class MenuAction implements Serializable
{
    public static final int TASK_TYPE = 0;
    public static final MenuAction TASK = new MenuAction(TASK_TYPE, "task");
    public static final int GUIDE_TYPE = 1;
    public static final MenuAction GUIDE = new MenuAction(GUIDE_TYPE, "guide");
    public static final int NEW_TYPE = 2;
    public static final MenuAction NEW = new MenuAction(NEW_TYPE, "new");
    public static final int OPEN_TYPE = 3;
    public static final MenuAction OPEN = new MenuAction(OPEN_TYPE, "open");
    public static final int UNDEPLOY_TYPE = 4;
    public static final MenuAction UNDEPLOY = new MenuAction(UNDEPLOY_TYPE, "undeploy");
    public static final int EXPORT_TYPE = 5;  
    public static final MenuAction EXPORT = new MenuAction(EXPORT_TYPE, "export");
    public static final int IMPORT_TYPE = 6;  
    public static final MenuAction IMPORT = new MenuAction(IMPORT_TYPE, "import");
    
    public static final int DELETE_TYPE = 7;  
    public static final MenuAction DELETE = new MenuAction(DELETE_TYPE, "delete");
    public static final int RENAME_TYPE = 8;  
    public static final MenuAction RENAME = new MenuAction(RENAME_TYPE, "rename");
    public static final int SEPARATOR_TYPE = 9;  
    public static final MenuAction SEPARATOR = new MenuAction(SEPARATOR_TYPE, "separator");

    /**
     * Its initializer must run after the constants. Moving this line up would make init() store
     * nulls, which Hashtable refuses with NullPointerException, breaking class loading.
     */
    private static Hashtable _memberTable = init();
 
    private int     type     = -1;
    private String  stringValue  = null;

    private MenuAction(int type, String value)
    {
        this.type = type;
        this.stringValue = value;
    }

    /**
     * The enumeration order comes from Hashtable hashing, so it need not match the menu order
     * implied by the type codes.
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
     * Every display name here is already lowercase, so each key equals its constant's toString()
     * value. Adding a constant without a line here makes valueOf() throw for it.
     */
    private static Hashtable init()
    {
        Hashtable members = new Hashtable();
        members.put("task", TASK);  
        members.put("guide", GUIDE);
        members.put("new", NEW);
        members.put("open", OPEN);
        members.put("undeploy", UNDEPLOY);
        members.put("export", EXPORT);
        members.put("import", IMPORT); 
        members.put("delete", DELETE);
        members.put("rename", RENAME);
        members.put("separator", SEPARATOR);
        
        return members;
    }

    public String  toString()
    {
        return stringValue;
    }

    /**
     * "EXPORT" lowercases to "export" and returns EXPORT. A null or unknown name throws
     * IllegalArgumentException.
     */
    public static MenuAction valueOf(String string)
    {
        Object obj = null;
        if(string != null)
        {
            obj = _memberTable.get(string.toLowerCase());
        }
        if(obj == null)
        {
            String err = new StringBuffer().append("'").append(string).append("' is not a valid MenuAction").toString();
            throw new IllegalArgumentException(err);
        }
        return (MenuAction)obj;
    }
}

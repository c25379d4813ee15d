/*
 * Holds the localized strings for the CICS procedure-creation commands; on class load, the static
 * initializer gives the bundle name and this class to Eclipse NLS, which fills each public static
 * String field from the bundle entry with the same key.
 */
package com.melvatra.connect.importui.commands.cics;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
    /**
     * Base name of the properties bundle; field names below must match its keys.
     */
    private static final String BUNDLE_NAME = "com.melvatra.connect.importui.commands.cics.messages";
    
    public static String CreateProcedures_xpathAttributeAbsent;
    public static String CreateProcedures_procedureName;
    public static String CreateProcedures_recordName;
    public static String CreateProcedures_programName;
    public static String CreateProcedures_exciTransid;
    public static String CreateProcedures_Add;
    public static String CreateProcedures_Remove;
    public static String CreateProcedures_tableDetails;
    public static String CreateProcedures_fieldName;
    public static String CreateProcedures_dataType;
    public static String CreateProcedures_procedureDefinitionNotComplete;
    public static String CreateProcedures_procedure;
    public static String CreateProcedures_Error;
    public static String CreateProcedures_programNameTooLong;
    public static String CreateProcedures_exciTransidTooLong;

    // cached class reference, resolved lazily by name
    static Class messagesClass;

    /**
     * Private so the class is used only through its static fields.
     */
    private Messages() {}

    /**
     * Runs once on class load; messagesClass starts null, so the class is resolved by name and
     * cached before the fields are filled.
     */
    static
    {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, messagesClass == null
                                            ? (messagesClass = loadClass("com.melvatra.connect.importui.commands.cics.Messages"))
                                            : messagesClass);

    }
    
    /**
     * A missing class is rethrown as NoClassDefFoundError, keeping the ClassNotFoundException as
     * its cause.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            NoClassDefFoundError error = new NoClassDefFoundError();
            error.initCause(e);
            throw error;
        }
    }

}

/*
 * Supplies the localized error and warning texts used by the procedure-creation processor; when
 * the class loads, NLS fills each public static String field from the bundle entry whose key
 * equals the field's name.
 */
package com.melvatra.connect.imports.commands.processors.cics.createprocedures;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    /**
     * Base name of the properties bundle; NLS looks up this exact name when the class loads.
     */
    private static final String BUNDLE_NAME = "com.melvatra.connect.imports.commands.processors.cics.createprocedures.messages";

    // Declare here constants with initialization code based on messages.properties.
    public static String CreateProcedures_createProcedureFailed;
    public static String CreateProcedures_parsingInputInformationError;
    public static String CreateProcedures_schemaSyntaxError;
    public static String CreateProcedures_tableDoesNotExist;
    public static String CreateProcedures_importSourceDoesNotExist;
    public static String CreateProcedures_xpathErrorOccured;

    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}

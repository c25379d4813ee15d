/*
 * Looks up localized strings for the procedure editor from a single resource bundle that is loaded
 * once, when the class initializes.
 */
package com.melvatra.connect.metadata.editor.procedure;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
    private static final String BUNDLE_NAME          = "com.melvatra.connect.metadata.editor.procedure.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    /**
     * Private, so the class is only used through its static lookup.
     */
    private Messages()
    {
    }

    public static String getString(String key)
    {
        try
        {
            return RESOURCE_BUNDLE.getString(key);
        }
        catch (MissingResourceException e)
        {
            // A key missing from the bundle comes back wrapped in exclamation marks, so "X" gives
            // "!X!" and shows up in the UI instead of throwing.
            return '!' + key + '!';
        }
    }
}

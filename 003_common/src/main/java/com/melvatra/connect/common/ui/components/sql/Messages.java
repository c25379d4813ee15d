/*
 * Looks up UI strings for the SQL components in the messages resource bundle, which is loaded once
 * when the class initialises.
 */
package com.melvatra.connect.common.ui.components.sql;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
    private static final String BUNDLE_NAME = "com.melvatra.connect.common.ui.components.sql.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
            .getBundle(BUNDLE_NAME);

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
            // A missing key comes back wrapped, so "A.b" yields "!A.b!" rather than an exception.
            return '!' + key + '!';
        }
    }
}

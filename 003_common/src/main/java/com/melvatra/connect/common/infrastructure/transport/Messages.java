/*
 * Looks up localized strings by key in a resource bundle loaded once when the class initializes. A
 * missing key returns the key wrapped in exclamation marks instead of throwing, e.g.
 * "!Broadcast.ErrorPreparing!".
 */
package com.melvatra.connect.common.infrastructure.transport;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
    private static final String   BUNDLE_NAME    = "com.melvatra.connect.common.infrastructure.transport.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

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
            return '!' + key + '!';
        }
    }
}

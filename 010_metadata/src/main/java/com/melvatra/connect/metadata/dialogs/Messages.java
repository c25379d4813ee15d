/*
 * Looks up localized dialog strings from this package's messages bundle, which is loaded once when
 * the class is first used.
 */
package com.melvatra.connect.metadata.dialogs;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
    private static final String BUNDLE_NAME = "com.melvatra.connect.metadata.dialogs.messages";//$NON-NLS-1$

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
            // A missing key shows up as the key in exclamation marks, for example "!Foo.title!",
            // instead of throwing.
            return '!' + key + '!';
        }
    }
}

/*
 * Looks up this package's user-facing strings in a resource bundle loaded once when the class is
 * initialized, returning a marked key instead of throwing when an entry is missing.
 */
package com.melvatra.connect.imports.commands.processors.assignfilenames;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
    private static final String		BUNDLE_NAME			= "com.melvatra.connect.imports.commands.processors.assignfilenames.messages";	//$NON-NLS-1$
    /**
     * Loaded during class initialization; if the bundle cannot be found, the first use of Messages
     * fails.
     */
    private static final ResourceBundle	RESOURCE_BUNDLE		= ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {}

    public static String getString(String key)
	{
		try
		{
		    return RESOURCE_BUNDLE.getString(key);
		}
		catch (MissingResourceException e)
		{
		    // A missing key "X" returns "!X!", so the gap shows up in the message text.
		    return '!' + key + '!';
		}
    }
}

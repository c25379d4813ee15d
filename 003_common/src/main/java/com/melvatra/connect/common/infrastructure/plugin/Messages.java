/*
 * Looks up localised strings in the plug-in's messages resource bundle, which is loaded once when
 * the class initialises.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
	private static final String BUNDLE_NAME = "com.melvatra.connect.common.infrastructure.plugin.messages";//$NON-NLS-1$ 

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages()
	{
	}

	public static String getString(String key)
	{
		try
		{
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e)
		{
			// A missing key does not throw but comes back marked, so key "x" yields "!x!".
			return '!' + key + '!';
		}
	}
}

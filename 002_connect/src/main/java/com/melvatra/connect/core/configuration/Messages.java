/*
 * Looks up UI strings in the configuration messages bundle, which is loaded once when the class
 * initialises. A key missing from the bundle comes back wrapped in exclamation marks rather than
 * throwing.
 */
package com.melvatra.connect.core.configuration;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
	{
	private static final String BUNDLE_NAME = "com.melvatra.connect.core.configuration.messages";
	
	private static final ResourceBundle RESOURCE_BUNDLE =
		ResourceBundle.getBundle(BUNDLE_NAME);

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

/*
 * Fetches localized UI strings for the actions package from one resource bundle.
 */
package com.melvatra.connect.configuration.actions;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.actions.messages";	//$NON-NLS-1$

	/**
	 * The bundle is loaded once, when the class is initialized, and every lookup shares it.
	 */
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
			// A missing key yields the key between exclamation marks, so "abc" gives "!abc!"
			// instead of an exception.
			return '!' + key + '!';
		}
	}
	
}

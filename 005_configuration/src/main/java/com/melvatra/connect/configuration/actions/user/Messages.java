package com.melvatra.connect.configuration.actions.user;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.actions.user.messages"; //$NON-NLS-1$

	/**
	 * Loaded once at class initialisation; if the bundle is missing, initialisation fails, so
	 * getString throws instead of returning a marked key.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	/**
	 * Only static access; no instances.
	 */
	private Messages()
	{
	}

	/**
	 * Retrieves a string from the resource bundle according to the specified key.
	 * 
	 * @param key a key in the resource bundle.
	 * @return the corresponding string from the resource bundle.
	 */
	public static String getString(String key)
	{
		try
		{
			// If the key doesn't exist in the resource bundle, then a corresponding exception is thrown.
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (MissingResourceException e)
		{
			// Mark a missing key by surrounding it with exclamation points.
			return '!' + key + '!';
		}
	}
}

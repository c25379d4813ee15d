/*
 * Reads localized strings from this package's bundle, which is loaded once when the class
 * initialises. A missing key returns the key between exclamation marks, such as "!abc!", instead
 * of throwing.
 */
package com.melvatra.connect.metadata.actions.datasource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
	private static final String BUNDLE_NAME = "com.melvatra.connect.metadata.actions.datasource.messages"; //$NON-NLS-1$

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
			return new StringBuffer().append(
				'!').append(key).append('!').toString();
		}
	} 
}

/*
 * Looks up localized strings for the validators package in its resource bundle, which is loaded
 * once when the class initializes; a missing key returns the key between exclamation marks, such
 * as !x!.
 */
package com.melvatra.connect.common.ui.propertytable.validators;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages 
{
	private Messages() {}

	private static final String BUNDLE_NAME = "com.melvatra.connect.common.ui.propertytable.validators.messages"; // //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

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

/*
 * Looks up UI strings for these pages in the bundle named by BUNDLE_NAME, which is loaded once
 * when the class is initialised.
 */
package com.melvatra.connect.configuration.editors.binding.adapter;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.editors.binding.adapter.messages";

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
			// A missing key comes back marked, e.g. !GeneralPage.nameTxt!, instead of failing.
			return '!' + key + '!';
		}
	}

}

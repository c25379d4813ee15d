package com.melvatra.connect.importui.wizards;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages file helper class for importui.wizards locale
 * 
 */
public class Messages
{
	private static final String BUNDLE_NAME = "com.melvatra.connect.importui.wizards.messages";

	/**
	 * The bundle is loaded once at class initialization; if it is missing, initialization of this
	 * class fails.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages()
	{
	}

	/**
	 * Fast access to message text for specific message key
	 * @param key message key
	 * @return message text
	 */
	public static String getString(String key)
	{
		try
		{
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e)
		{
			// A missing key comes back wrapped in '!', e.g. "!Foo.bar!", so gaps show in the UI
			// instead of throwing.
			return '!' + key + '!';
		}
	}
}

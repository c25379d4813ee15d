/*
 * Looks up UI text for this package in its messages resource bundle, which is loaded once when the
 * class initializes.
 */
package com.melvatra.connect.metadata.editor.vieweditor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
	private static final String BUNDLE_NAME = "com.melvatra.connect.metadata.editor.vieweditor.messages";//$NON-NLS-1$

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
			// A missing key comes back as the key wrapped in exclamation marks instead of
			// throwing.
			return '!' + key + '!';
		}
	}
}

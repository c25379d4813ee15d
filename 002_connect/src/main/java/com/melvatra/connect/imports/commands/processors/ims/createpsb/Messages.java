/*
 * Looks up the PSB command's text by key in its bundle, which is loaded once when the class
 * initialises; a missing key comes back between exclamation marks, as !CreatePsb.XPathError1!.
 */
package com.melvatra.connect.imports.commands.processors.ims.createpsb;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
	private static final String BUNDLE_NAME = "com.melvatra.connect.imports.commands.processors.ims.createpsb.messages"; //$NON-NLS-1$
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages()
	{}
	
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

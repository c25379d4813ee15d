/*
 * Looks up message text for the IMS index step in a resource bundle that is loaded once, when the
 * class is first used.
 */
package com.melvatra.connect.imports.commands.processors.ims.createimsindexes;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.imports.commands.processors.ims.createimsindexes.messages"; //$NON-NLS-1$
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	private Messages() {
	}
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (MissingResourceException e) {
			// A missing key comes back marked rather than failing, so
			// "CreateImsIndexes.XPathError" would show as "!CreateImsIndexes.XPathError!".
			return '!' + key + '!';
		}
	}
}

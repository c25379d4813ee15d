/*
 * Returns localized strings for this package's actions from the "messages" resource bundle, which
 * is loaded once when the class is initialized.
 */
package com.melvatra.connect.metadata.actions.table;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME =
	    "com.melvatra.connect.metadata.actions.table.messages"; 

	private static final ResourceBundle RESOURCE_BUNDLE =
	    ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key does not throw; it comes back wrapped in exclamation marks, so "X"
			// becomes "!X!".
			return '!' + key + '!';
		}
	}
}

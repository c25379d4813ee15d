/*
 * Looks up localized strings for the dialogs in a resource bundle loaded once, when the class
 * initializes.
 */
package com.melvatra.connect.configuration.dialogs;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.dialogs.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in exclamation marks instead of throwing, for
			// example "a.b" gives "!a.b!".
			return '!' + key + '!';
		}
	}
}

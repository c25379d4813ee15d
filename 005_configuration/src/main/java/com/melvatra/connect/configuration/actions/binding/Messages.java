/*
 * Looks up strings in this package's messages bundle, loaded once when the class initializes.
 */
package com.melvatra.connect.configuration.actions.binding;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.actions.binding.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE =
		ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key in exclamation marks, so "Error" becomes "!Error!".
			return '!' + key + '!';
		}
	}
}

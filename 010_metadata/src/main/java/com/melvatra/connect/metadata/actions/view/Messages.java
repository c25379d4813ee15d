/*
 * Looks up user-visible strings in a resource bundle that is loaded once, when the class
 * initializes.
 */
package com.melvatra.connect.metadata.actions.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.metadata.actions.view.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key wrapped in exclamation marks, so "X" becomes "!X!".
			return '!' + key + '!';
		}
	}
}

/*
 * Resolves localized strings for the query tool from its resource bundle, which is loaded once at
 * class initialization; a missing key returns the key between exclamation marks.
 */
package com.melvatra.connect.common.ui.querytool;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private Messages() {}

	private static final String BUNDLE_NAME = "com.melvatra.connect.common.ui.querytool.messages"; // //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

}

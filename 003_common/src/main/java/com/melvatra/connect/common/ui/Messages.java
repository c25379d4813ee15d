/*
 * Looks up UI strings from one resource bundle that is loaded once when the class initialises.
 */
package com.melvatra.connect.common.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.common.ui.messages";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in exclamation marks instead of throwing, e.g. abc
			// gives !abc!.
			return '!' + key + '!';
		}
	}
}

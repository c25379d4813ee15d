/*
 * Looks up user-visible text for this package in a resource bundle that is loaded once.
 */
package com.melvatra.connect.configuration.editors.binding.datasource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.editors.binding.datasource.messages"; //$NON-NLS-1$
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	private Messages() {
	}
	/**
	 * A missing key returns the key between exclamation marks, so "x" gives "!x!".
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}

/*
 * Looks up localized strings for the adapter actions from one resource bundle, loaded when the
 * class initializes.
 */
package com.melvatra.connect.metadata.actions.adapter;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helper class to get internationalized messages
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.metadata.actions.adapter.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key wrapped in exclamation marks, e.g. foo gives !foo!,
			// instead of an exception.
			return '!' + key + '!';
		}
	}
}

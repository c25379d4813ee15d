/*
 * Looks up localized strings for this package in a resource bundle that is loaded once, when the
 * class is initialized.
 */
package com.melvatra.connect.common.infrastructure.spec;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A class for getting messages from the resource bundle
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.common.infrastructure.spec.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key gives the key wrapped in exclamation marks instead of an exception;
			// for example, abc gives !abc!.
			return '!' + key + '!';
		}
	}
}

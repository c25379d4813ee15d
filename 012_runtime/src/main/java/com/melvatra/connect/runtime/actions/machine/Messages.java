/*
 * Static lookup of localized strings for the machine actions; the bundle is loaded once, at class
 * initialization.
 */
package com.melvatra.connect.runtime.actions.machine;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Read messages from the messages.properties resource bundle.
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.runtime.actions.machine.messages";//$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.
														getBundle(BUNDLE_NAME);
	/**
	 * Private so the class is used only through its static method.
	 */
	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key in exclamation marks, e.g. "X.y" gives "!X.y!".
			return '!' + key + '!';
		}
	}
}

/*
 * Looks up localized strings for the synonym actions in the bundle named after this package plus
 * ".messages", loaded once when the class initialises.
 */
package com.melvatra.connect.metadata.actions.synonym;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = Messages.class.getPackage().getName() + ".messages";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException ex) {
			// A missing key does not throw; key "X" comes back as "!X!".
			return '!' + key + '!';
		}
	}
}

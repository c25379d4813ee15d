package com.melvatra.connect.common.ui.wizards;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helper class for getting string from the message bundle.
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.common.ui.wizards.messages";

	/**
	 * Loaded once, when the class is initialized, and shared by all callers.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * getter - get the string from resource bundle.
	 * 
	 * @param key
	 * @return the string, or the key surrounded by '!' if it is missing.
	 */
	public static String getString(String key) {
		// A missing key yields "!key!" instead of an exception, so absent texts show up visibly in
		// the UI.
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}

package com.melvatra.connect.configuration.wizards;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Simple internationalization helper class - wrapper over resource bundle.
 * For the common purpose.  
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.wizards.messages"; //$NON-NLS-1$

	/**
	 * Loaded once when the class initialises; if the bundle is absent, getBundle throws and the
	 * class fails to load.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = java.util.ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}
	
	/**
	 * Returns property if such exist.
	 * @param key - messages properties file key.
	 * @return property.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in '!', e.g. "X" gives "!X!", so the text shows up
			// in the UI instead of throwing.
			return '!' + key + '!';
		}
	}
}

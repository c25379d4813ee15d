/*
 * Looks up localized strings in a resource bundle loaded once when the class initialises,
 * returning the key wrapped in exclamation marks when it is absent.
 */
package com.melvatra.connect.configuration.preferences;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	
	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.preferences.messages"; 
	private static final ResourceBundle RESOURCE_BUNDLE =
		ResourceBundle.getBundle(BUNDLE_NAME); 
	private Messages() {
	}
	
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
	
}

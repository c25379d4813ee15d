package com.melvatra.connect.imports.commands.processors.renametable;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 * Get external messages for the code
 * Messages can be initialized for different locales
 * 
 */
public class Messages {
	private static final String BUNDLE_NAME =
		"com.melvatra.connect.imports.commands.processors.renametable.messages";//$NON-NLS-1$

	/**
	 * The bundle is loaded once, when the class initializes. If the bundle is missing, class
	 * initialization fails.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE =
		ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}
	/**
	* Get messages from external location
	*
	* @param key code to message
	* @return label of message
	*/
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key wrapped in '!', such as "!X!" for "X", instead of
			// throwing.
			return '!' + key + '!';
		}
	}
}

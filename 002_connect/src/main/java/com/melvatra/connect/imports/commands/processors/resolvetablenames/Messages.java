package com.melvatra.connect.imports.commands.processors.resolvetablenames;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 * Messages for external use
 * 
 */
public class Messages {
	private static final String BUNDLE_NAME =
		"com.melvatra.connect.imports.commands.processors.resolvetablenames.messages";//$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE =
		ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}
	/**
	 * Get the relevant resource from the messages file
	 * 
	 * @param key - the keyword to find in the file
	 * @return The message external from the messages file
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}

package com.melvatra.connect.importui.commands;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This is the resource bundle for the commands to execute.
 *
 */
public class abstractCommandMessages {

	private static final String BUNDLE_NAME = "com.melvatra.connect.importui.commands.abstractCommandMessages"; //$NON-NLS-1$

	/**
	 * Loaded once when the class initialises. A missing bundle makes class initialisation fail.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private abstractCommandMessages() {
	}

	/**
	 * Get the string for the given key.
	 * 
	 * @param key the key for the string in the resource bundle.
	 * @return the string from the bundle based on the key provided.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key shows up as !key! in the UI instead of throwing.
			return '!' + key + '!';
		}
	}
}

/*
 * Looks up the workspace actions' strings in one resource bundle, loaded once when the class
 * initializes; a missing key returns "!key!" instead of throwing.
 */
package com.melvatra.connect.runtime.actions.workspace;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.runtime.actions.workspace.messages";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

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

/*
 * Looks up localized UI text for the daemon editor package from a resource bundle loaded once when
 * the class initializes. A missing key yields the key between exclamation marks, for example "!X!"
 * for key "X", so absent text shows up on screen instead of throwing.
 */
package com.melvatra.connect.configuration.editors.daemon;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utility class to extract localized texts used in program source code.
 *
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.editors.daemon.messages";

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

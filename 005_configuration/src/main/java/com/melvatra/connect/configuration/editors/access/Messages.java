package com.melvatra.connect.configuration.editors.access;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides simplified access to resource strings.
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.editors.access.messages"; //$NON-NLS-1$
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Unused constructor for utility class.
	 */
	private Messages() {
	}

	/**
	 * Returns string from resources.
	 * @param key Key to value.
	 * @return String.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns "!key!" instead of throwing, e.g. "!IdentityPanel.btnRename!",
			// so the gap shows in the UI.
			return '!' + key + '!';
		}
	}
}

package com.melvatra.connect.configuration.editors.user.authenticatorstab;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource bundle for setting localized text
 */
public class Messages {

	/**
	 * Bundle location
	 */
	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.editors.user.authenticatorstab.messages"; //$NON-NLS-1$

	/**
	 * Resource bundle object representative of the bundle
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	/**
	 * Only static access is intended; no instances are created.
	 */
	private Messages() {
	}

	/**
	 * Gets the value for the given key from the resource bundle
	 * @param key the key string
	 * @return the corresponding value or "!key!" when not found
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key shows as the key between exclamation marks, e.g.
			// "!EncryptionKeysListTab.addTxt!", instead of throwing.
			return '!' + key + '!';
		}
	}
}

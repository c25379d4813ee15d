/*
 * Looks up user-facing message text by key from the adddbcommand messages resource bundle, which
 * is loaded once when the class initializes.
 */
package com.melvatra.connect.imports.commands.processors.ims.adddbcommand;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.imports.commands.processors.ims.adddbcommand.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key framed by '!', so "X" gives "!X!".
			return '!' + key + '!';
		}
	}
}

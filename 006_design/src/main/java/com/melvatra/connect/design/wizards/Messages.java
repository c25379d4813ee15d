/*
 * Looks up UI strings by key in a resource bundle that is loaded once, when the class is first
 * initialized.
 */
package com.melvatra.connect.design.wizards;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.design.wizards.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key wrapped in exclamation marks, for example "!foo!",
			// instead of throwing.
			return new StringBuffer().append('!').append(key).append('!').toString();
		}
	}
}

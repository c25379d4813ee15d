/*
 * Looks up UI texts by key in the cdc messages bundle, which is loaded once when the class
 * initializes.
 */
package com.melvatra.connect.configuration.wizards.cdc;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME =
		"com.melvatra.connect.configuration.wizards.cdc.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE =
		ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key between exclamation marks, e.g. !Foo!, so absent text
			// shows up on screen instead of throwing.
			return '!' + key + '!';
		}
	}
}

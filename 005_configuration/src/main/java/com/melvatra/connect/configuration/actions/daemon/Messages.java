/*
 * Looks up localized strings for the daemon actions in the messages bundle. A key missing from the
 * bundle comes back wrapped in exclamation marks, so "X" becomes "!X!", and no exception is
 * thrown.
 */
package com.melvatra.connect.configuration.actions.daemon;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.actions.daemon.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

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

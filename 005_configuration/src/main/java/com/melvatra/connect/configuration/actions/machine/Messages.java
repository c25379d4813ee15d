package com.melvatra.connect.configuration.actions.machine;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up user-visible text for the actions in this package.
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.actions.machine.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * Gets a string for the given key from the resource bundle.
	 * 
	 * @param key
	 *            the resource key
	 * @return the value retrieved for the given resource key
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key never throws. It comes back wrapped in bangs, e.g. "!EditAccess.foo!",
			// so the gap shows in the UI.
			return '!' + key + '!';
		}
	}
}

/*
 * Looks up user-visible texts in a resource bundle that is loaded once, when the class
 * initializes. A missing key does not throw: it comes back wrapped in exclamation marks, so key X
 * yields !X!.
 */
package com.melvatra.connect.importui.commands;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessagesDatasourceCore {
	private static final String BUNDLE_NAME = "com.melvatra.connect.importui.commands.messagesDatasourceCore"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private MessagesDatasourceCore() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}

/*
 * Looks up this wizard package's display strings in a resource bundle loaded once at class
 * initialization; a missing key comes back wrapped as !key! instead of throwing.
 */
package com.melvatra.connect.configuration.wizards.cdc.disam;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.wizards.cdc.disam.messages"; //$NON-NLS-1$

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

/*
 * Looks up text by key in a resource bundle loaded once at class initialization, falling back to a
 * marked key.
 */
package com.melvatra.connect.common.utilities.filetransfer.ftp;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.common.utilities.filetransfer.ftp.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key such as "x" returns "!x!" instead of throwing, so callers still get a
			// string.
			return '!' + key + '!';
		}
	}
}

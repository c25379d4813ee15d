/*
 * Looks up localized strings for the statistics tab in a ResourceBundle that is loaded once, when
 * the class initializes.
 */
package com.melvatra.connect.metadata.editor.view.statistictab;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = "com.melvatra.connect.metadata.editor.view.statistictab.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(final String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (final MissingResourceException e) {
			// A missing key returns the key wrapped in exclamation marks, for example "!foo!",
			// rather than throwing.
			return '!' + key + '!';
		}
	}
}

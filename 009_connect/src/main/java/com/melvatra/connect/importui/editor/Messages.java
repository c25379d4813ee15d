/*
 * Looks up this package's UI strings in the messages resource bundle.
 */
package com.melvatra.connect.importui.editor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.importui.editor.messages";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in '!' instead of throwing, so the gap shows in the
			// UI.
			return '!' + key + '!';
		}
	}
}

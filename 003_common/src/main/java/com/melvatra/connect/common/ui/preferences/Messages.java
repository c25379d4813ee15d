/*
 * Looks up UI texts for this package from the messages resource bundle, which is loaded once when
 * the class initialises. A missing key comes back wrapped in exclamation marks, so
 * "AdvancedPanel.btnClose" would show as "!AdvancedPanel.btnClose!".
 */
package com.melvatra.connect.common.ui.preferences;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.common.ui.preferences.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return new StringBuffer().append('!').append(key).append('!').toString();
		}
	}
}

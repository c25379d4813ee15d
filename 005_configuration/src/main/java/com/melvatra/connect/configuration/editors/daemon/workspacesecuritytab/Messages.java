/*
 * Looks up localized strings for the workspace security tab from a resource bundle loaded once at
 * class initialization, returning the key wrapped in exclamation marks when it is absent.
 */
package com.melvatra.connect.configuration.editors.daemon.workspacesecuritytab;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.editors.daemon.workspacesecuritytab.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.
			getBundle(BUNDLE_NAME);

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

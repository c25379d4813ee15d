/*
 * Resolves texts of the dialogs package from its own resource bundle, loaded once at class
 * initialization. Missing keys come back wrapped in exclamation marks, for example "!key!".
 */
package com.melvatra.connect.common.utilities.filetransfer.dialogs;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	
	private static final String BUNDLE_NAME = "com.melvatra.connect.common.utilities.filetransfer.dialogs.messages"; //$NON-NLS-1$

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

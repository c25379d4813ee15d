package com.melvatra.connect.configuration.editors.daemon.securitytab;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utility class that encapsulates the organization of the
 * externalized strings in a property file.
 * 
 *
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.editors.daemon.securitytab.messages";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	
	private Messages() {
	}
	
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key between exclamation marks, e.g.
			// "!SecurityTab.renameTxt!", instead of throwing, so the absent string shows up in the
			// UI.
			return '!' + key + '!';
		}
	}
}

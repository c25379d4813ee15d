/*
 * Looks up user-interface strings in this package's messages bundle, which is loaded once when the
 * class initialises.
 */
package com.melvatra.connect.importui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.importui.messages"; //$NON-NLS-1$

	/**
	 * If the bundle is missing, getBundle throws MissingResourceException here, and the class
	 * fails to initialise.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	/**
	 * Private, so no instance can be made outside the class.
	 */
	private Messages() {
		// NOP
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in '!', so "X.msg" shows as "!X.msg!" instead of
			// throwing.
			return '!' + key + '!';
		}
	}
}

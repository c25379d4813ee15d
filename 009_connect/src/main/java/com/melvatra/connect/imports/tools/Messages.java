/*
 * Looks up user-interface strings in a resource bundle that is loaded once, when the class
 * initialises. A missing key returns the key wrapped in exclamation marks instead of throwing.
 */
package com.melvatra.connect.imports.tools;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	
	private static final String BUNDLE_NAME = "com.melvatra.connect.imports.tools.messages";
	
	/**
	 * If no bundle of this name can be found, class initialisation fails and no getString call can
	 * succeed.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE =
		ResourceBundle.getBundle(BUNDLE_NAME);
	
	private Messages() {
		// do nothing
	}
	
	
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key such as "title" gives "!title!".
			return '!' + key + '!';
		}
	}
	

}

/*
 * Looks up localized strings for the indices tab from its resource bundle; a missing key is
 * returned wrapped in exclamation marks, for example "!x!", instead of raising an error.
 */
package com.melvatra.connect.metadata.editor.view.indicestab;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = "com.melvatra.connect.metadata.editor.view.indicestab.messages";
	
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	    
	private Messages() {
		// not used
	}
	    
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

}

/*
 * Looks up UI strings in the tabletab resource bundle, which is loaded once when the class
 * initializes.
 */
package com.melvatra.connect.metadata.editor.view.tabletab;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = "com.melvatra.connect.metadata.editor.view.tabletab.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(
			BUNDLE_NAME);

	private Messages(){
		// no instances
	}

	public static String getString(String key) { 
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key is returned wrapped in exclamation marks, so key "A.b" gives "!A.b!"
			// instead of an exception.
			return '!' + key + '!';
		}
	}
}

package com.melvatra.connect.runtime.periodicCheck;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.runtime.periodicCheck.messages";//$NON-NLS-1$
	/**
	 * Loaded once when the class is initialized; if the bundle cannot be found, getBundle throws
	 * and the class fails to initialize.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	/**
	 * Private Constructor for Messages class
	 */
	private  Messages() {
		
	}
	/**
	 * Returns the message from the resource based on the key
	 *
	 * @param key the message key
	 *
	 * @return string containing the message
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);			
			
		}
		 catch (MissingResourceException e) {
			// A missing key gives back "!key!" instead of throwing, so the gap shows in the UI
			// text. For example, "a.b" gives "!a.b!".
			return '!' + key + '!';
		}
	} 
}

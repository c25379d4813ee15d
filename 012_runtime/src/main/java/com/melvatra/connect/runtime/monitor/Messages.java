package com.melvatra.connect.runtime.monitor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String BUNDLE_NAME = "com.melvatra.connect.runtime.monitor.messages";
	/**
	 * Loaded once when the class is initialized; if the bundle cannot be found, getBundle throws
	 * and the class fails to initialize.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private  Messages() {

    }

    /**
     * Returns the message for the key, or the key between '!' marks if it is missing.
     * @param key
     * @return the message
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key gives back "!key!" instead of throwing, so the gap shows in the UI
            // text. For example, "a.b" gives "!a.b!".
            return '!' + key + '!';
        }
    }
}

package com.melvatra.connect.common.utilities;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * message management for the utilities
 */
public class Messages {
    private static final String BUNDLE_NAME = "com.melvatra.connect.common.utilities.messages";//$NON-NLS-1$

    /**
     * Loaded once when the class initializes; if the bundle is missing, class initialization
     * fails.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    
    private Messages() {
    }

    /**
     * Retrieves a message string from the bundle according to its key 
     * @param key
     * @return the message, or the key surrounded by '!' if it is missing
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // Marks a missing key visibly in the text instead of throwing.
            return '!' + key + '!';
        }
    }
}

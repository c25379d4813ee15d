package com.melvatra.connect.importui.commands.manipulation;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utility class that provides easy access to messages that are defined in messages property files.
 */
public class Messages {
    /**
     * Bundle name that holds all messages.
     */
    private static final String BUNDLE_NAME = "com.melvatra.connect.importui.commands.manipulation.messages"; //$NON-NLS-1$

    /**
     * Bundle holding the messages.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
            .getBundle(BUNDLE_NAME);

    /**
     * Private constructor - do nothing.
     */
    private Messages() {
    }

    /**
     * Returns the value of the specified key.
     * 
     * @param key message key
     * @return the value of the specified key
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key returns the key wrapped in exclamation marks, for example
            // "!LogTable.noLogFound!". The gap shows up on screen instead of throwing.
            return '!' + key + '!';
        }
    }
}

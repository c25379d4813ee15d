/*
 * Loads the messagesAdapterCore bundle once, at class initialisation, and returns each key's text.
 */
package com.melvatra.connect.importui.commands;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Fetches localized strings from the messagesAdapterCore resource bundle.
 */
public class MessagesAdapterCore {

    private static final String BUNDLE_NAME = "com.melvatra.connect.importui.commands.messagesAdapterCore"; //$NON-NLS-1$

    private static final ResourceBundle  RESOURCE_BUNDLE =
        ResourceBundle.getBundle(BUNDLE_NAME);

    private MessagesAdapterCore()
    {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // For an absent key this returns the key wrapped in exclamation marks, for example
            // "!A.B!", and does not throw.
            return '!' + key + '!';
        }
    }
}

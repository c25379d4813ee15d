/*
 * Loads the bundle once, when the class is initialised, so a missing bundle fails on first use of
 * the class.
 */
package com.melvatra.connect.imports.commands.processors.addinteractions;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Fetches localized strings from the messages resource bundle.
 */
public class Messages {

    private static final String BUNDLE_NAME = "com.melvatra.connect.imports.commands.processors.addinteractions.messages"; //$NON-NLS-1$

    private static final ResourceBundle  RESOURCE_BUNDLE =
        ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages()
    {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key yields the key wrapped in exclamation marks instead of an exception,
            // so "A.B" becomes "!A.B!".
            return '!' + key + '!';
        }
    }
}

/*
 * Looks up localized strings for the machine editor package from a bundle that is loaded once,
 * when the class initializes.
 */
package com.melvatra.connect.configuration.editors.machine;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.editors.machine.messages";

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key such as "a.b" comes back as "!a.b!" instead of throwing.
            return '!' + key + '!';
        }
    }
}

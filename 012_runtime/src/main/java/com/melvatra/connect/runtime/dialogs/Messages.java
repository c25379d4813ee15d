/*
 * Looks up the user-facing strings for these dialogs in the
 * com.melvatra.connect.runtime.dialogs.messages resource bundle, which is loaded once when the
 * class is initialised.
 */
package com.melvatra.connect.runtime.dialogs;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * message file
 */
public class Messages {
    private static final String BUNDLE_NAME = "com.melvatra.connect.runtime.dialogs.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key returns the key wrapped in '!', e.g. '!Foo.title!', instead of
            // throwing.
            return '!' + key + '!';
        }
    }
}

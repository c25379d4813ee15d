/*
 * Looks up the manipulator commands' message text in one resource bundle, which is loaded once
 * when the class initializes. A missing key does not throw: it comes back wrapped in exclamation
 * marks, e.g. "!MoveUp.MoveUp!".
 */
package com.melvatra.connect.imports.commands.manipulator;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String BUNDLE_NAME = "com.melvatra.connect.imports.commands.manipulator.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
            .getBundle(BUNDLE_NAME);

    private Messages() {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}

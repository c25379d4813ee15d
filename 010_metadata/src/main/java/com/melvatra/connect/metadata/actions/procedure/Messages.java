/*
 * Looks up user-visible text for the procedure actions in the package message bundle. A missing
 * key comes back wrapped in exclamation marks, so key X reads as !X!.
 */
package com.melvatra.connect.metadata.actions.procedure;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String BUNDLE_NAME = "com.melvatra.connect.metadata.actions.procedure.messages";

    private static final ResourceBundle RESOURCE_BUNDLE =
            ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages(){
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch(MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}

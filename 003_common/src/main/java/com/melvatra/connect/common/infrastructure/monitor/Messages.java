/*
 * Looks up monitor messages in a resource bundle loaded once with the class; a missing key comes
 * back wrapped as "!key!" instead of throwing.
 */
package com.melvatra.connect.common.infrastructure.monitor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String BUNDLE_NAME = "com.melvatra.connect.common.infrastructure.monitor.messages";

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
    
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

/*
 * Looks up localized strings for the binding pages from one resource bundle, which is loaded when
 * the class initializes. A missing key does not throw; it comes back wrapped as "!key!".
 */
package com.melvatra.connect.configuration.editors.binding.bindingpages;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.editors.binding.bindingpages.messages";

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {}

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}

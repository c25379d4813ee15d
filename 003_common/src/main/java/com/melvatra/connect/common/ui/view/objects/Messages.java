/*
 * Looks up localized strings for this package from a resource bundle loaded once, when the class
 * initializes. A missing key does not throw; it returns the key wrapped in exclamation marks, for
 * example "!RTServerNode.propPID!".
 */
package com.melvatra.connect.common.ui.view.objects;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String BUNDLE_NAME = "com.melvatra.connect.common.ui.view.objects.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return new StringBuffer().append('!').append(key).append('!').toString();
        }
    }

}

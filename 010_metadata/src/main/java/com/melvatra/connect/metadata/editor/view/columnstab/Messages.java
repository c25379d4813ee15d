/*
 * Looks up localized strings for this package from one resource bundle. A missing key gives a
 * marked placeholder instead of an exception.
 */
package com.melvatra.connect.metadata.editor.view.columnstab;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Responsible for messages ...
 * 
 *
 */
public class Messages {
    
    private static final String BUNDLE_NAME = "com.melvatra.connect.metadata.editor.view.columnstab.messages"; //$NON-NLS-1$

    /**
     * Loaded once when the class initializes; if the bundle cannot be found, getBundle throws
     * MissingResourceException at that point.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
        .getBundle(BUNDLE_NAME);

    /**
     * Constructor of Messages.
     */
    private Messages() {
    }

    /**
     * Method getString.
     * @param key String
     * @return String
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key comes back wrapped in exclamation marks, so "X.y" shows as "!X.y!" in
            // the UI.
            return '!' + key + '!';
        }
    }
}

/*
 * Static-only helper: the private constructor prevents instances, and every lookup goes through
 * the single bundle loaded with the class.
 */
package com.melvatra.connect.configuration.editors.daemon.workspaceservermodetab;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resolves UI strings for the workspace server mode tab from the package's "messages" resource bundle.
 */
public class Messages {
    /**
     * Base name of the bundle; ResourceBundle.getBundle picks the properties file for the default
     * locale from this package, falling back to the base file.
     */
    private static final String BUNDLE_NAME = "com.melvatra.connect.configuration.editors.daemon.workspaceservermodetab.messages"; //$NON-NLS-1$

    /**
     * Loaded once when the class initializes, so a missing bundle fails the class load rather than
     * a single lookup.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
            .getBundle(BUNDLE_NAME);

    /**
     * Blocks instantiation; getString is the only entry point.
     */
    private Messages() {
    }

    /**
     * A missing key returns the key wrapped in '!', e.g. "!Foo.bar!", so the gap shows in the UI
     * instead of throwing.
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}

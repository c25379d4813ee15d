/*
 * Looks up user-visible strings by key in one resource bundle that is loaded once, when the class
 * initializes.
 */
package com.melvatra.connect.metadata.editor.adapter;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helper class to get NLS-locale strings
 */
public class Messages
{
        private static final String BUNDLE_NAME = "com.melvatra.connect.metadata.editor.adapter.messages";

        private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

        private Messages()
        {
        }

        /**
         *  returns the NLS-localized string with the specified key
         */
        public static String getString(String key)
        {
                try
                {
                        return RESOURCE_BUNDLE.getString(key);
                }
                catch (MissingResourceException e)
                {
                        // A missing key comes back wrapped in exclamation marks instead of
                        // throwing. For example, a missing RecordPage.nameTxt shows on screen as
                        // !RecordPage.nameTxt!.
                        return '!' + key + '!';
                }
        }
}

/*
 * Looks up the views' texts in their own messages bundle, which is held in a static field loaded
 * once when the class is first used.
 */
package com.melvatra.connect.metadata.views;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.metadata.views.messages";//$NON-NLS-1$

	/**
	 * A missing bundle makes getBundle throw MissingResourceException during static
	 * initialisation, so the class cannot be used at all.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * A missing key comes back as "!key!" instead of throwing. Absent text then shows in the UI
	 * without failing the action.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}

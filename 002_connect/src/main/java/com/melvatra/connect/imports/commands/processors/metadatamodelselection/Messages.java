/*
 * Returns localized text for a key from a single resource bundle, or the key between exclamation
 * marks when there is no entry.
 */
package com.melvatra.connect.imports.commands.processors.metadatamodelselection;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	
	private static final String BUNDLE_NAME = "com.melvatra.connect.imports.commands.processors.ims.metadatamodelselection.messages";//$NON-NLS-1$
	/**
	 * The bundle is loaded once, at class initialization, so a missing bundle makes loading this
	 * class fail.
	 */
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

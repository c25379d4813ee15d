package com.melvatra.connect.common.infrastructure.workspace;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 * This class retrieves localized messages.<br>
 * It guarantees the return of a not null message.<br>
 *
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.common.infrastructure.workspace.messages"; //$NON-NLS-1$

	/**
	 * The bundle is loaded when the class initializes. If it is missing, the first use of Messages
	 * fails.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	/**
	 * Hidden constructor.
	 */
	private Messages() {
	}

	/**
	 *  Get a localized string according to the system's local.<br>
	 *  The method guarantees that the returned String will never be null.<br>
	 * @param key The string resource id.
	 * @return The string.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in exclamation marks, e.g. "!Foo.bar!", so a gap
			// shows up as visible text rather than as null.
			return '!' + key + '!';
		}
	}
}

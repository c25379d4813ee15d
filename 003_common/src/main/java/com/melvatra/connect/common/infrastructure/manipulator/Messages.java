/*
 * Looks up message text by key from a resource bundle loaded once at class initialisation. A
 * missing key yields the key wrapped in exclamation marks instead of an exception.
 */
package com.melvatra.connect.common.infrastructure.manipulator;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.melvatra.connect.common.infrastructure.manipulator.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
		.getBundle(BUNDLE_NAME);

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

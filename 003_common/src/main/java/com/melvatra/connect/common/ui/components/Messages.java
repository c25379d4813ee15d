package com.melvatra.connect.common.ui.components;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static text lookup for this package's resource bundle.
 */
public class Messages {
  private static final String BUNDLE_NAME = "com.melvatra.connect.common.ui.components.messages"; //$NON-NLS-1$

  /**
   * Loaded when the class initializes. A missing bundle makes every use of this class fail.
   */
  private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
      .getBundle(BUNDLE_NAME);

  /**
   * Not instantiable.
   */
  private Messages() {

  }

  /**
   * Get the string identified by the key.
   *
   * @param key The key in the resource bundle
   *
   * @return The string or '!' + key + '!' if the key is not found.
   */
  public static String getString(String key) {
    try {
      return RESOURCE_BUNDLE.getString(key);
    }
    catch (MissingResourceException e) {
      // A missing key shows up as "!key!" in the UI instead of throwing.
      return '!' + key + '!';
    }
  }
}

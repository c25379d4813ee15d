package com.melvatra.connect.configuration.editors.daemon.loggingtab;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages 
{
	private static final String BUNDLE_NAME = 
	       "com.melvatra.connect.configuration.editors.daemon.loggingtab.messages"; //$NON-NLS-1$

	/**
	 * The bundle is loaded once, when the class is first used.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = 
	    ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Private constructor. Prevents other classes from instantiating.
	 *
	 */
	private Messages()
	{
	}

	/**
	 * Retrieves a specific message from the resource file.
	 * @param key. The resource text string as defined in the resource file.
	 * @return The value of the text string given the key
	 */
	public static String getString(String key) 
	{
	    try 
	    { 
	    	return RESOURCE_BUNDLE.getString(key); 
	    }
	    catch (MissingResourceException e) 
	    { 
	    	// A missing key is returned wrapped in '!', for example "LoggingTab.x" becomes
	    	// "!LoggingTab.x!", instead of throwing.
	    	return '!' + key + '!'; 
	    }
	}
}

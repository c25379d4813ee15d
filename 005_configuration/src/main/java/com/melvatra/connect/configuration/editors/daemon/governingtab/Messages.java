/*
 * Looks up display text by key in one resource bundle loaded once when the class is first used; a
 * key absent from the bundle comes back wrapped in exclamation marks, such as "!abc!".
 */
package com.melvatra.connect.configuration.editors.daemon.governingtab;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages 
{
	private static final String BUNDLE_NAME = 
	    "com.melvatra.connect.configuration.editors.daemon.governingtab.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = 
	    ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() 
	{
	}

	public static String getString(String key) 
	{
	    try 
	    { 
	    	return RESOURCE_BUNDLE.getString(key); 
	    }
	    catch (MissingResourceException e) 
	    { 
	    	return '!' + key + '!'; 
	    }
	}
}

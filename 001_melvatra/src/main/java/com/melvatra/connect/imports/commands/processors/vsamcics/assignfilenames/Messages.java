/*
 * Holds the localized message strings used by AssignFileNames; each public static field is filled
 * from the bundle entry with the same name.
 */
package com.melvatra.connect.imports.commands.processors.vsamcics.assignfilenames;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.melvatra.connect.imports.commands.processors.vsamcics.assignfilenames.messages";//$NON-NLS-1$

	public static String AssignFileNames_assignFileNamesFailed;

	public static String AssignFileNames_xpathError;

	public static String AssignFileNames_importsourceNotFound;

	public static String AssignFileNames_resourcesNotfound;

	
	private Messages() {
		// Do not instantiate
	}

	static {
		// Runs once at class load; field names such as AssignFileNames_resourcesNotfound must
		// match the bundle keys exactly.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}

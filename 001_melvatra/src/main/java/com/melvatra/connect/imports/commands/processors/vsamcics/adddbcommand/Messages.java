/*
 * Holds the localized message strings used by AddDbCommand; each public static field is filled
 * from the messages bundle entry of the same name.
 */
package com.melvatra.connect.imports.commands.processors.vsamcics.adddbcommand;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.melvatra.connect.imports.commands.processors.vsamcics.adddbcommand.messages";//$NON-NLS-1$

	public static String AddDbCommand_addDbCommandFailed;

	public static String AddDbCommand_xpathError;

	public static String AddDbCommand_idcamsInfoNotFound;
	
	private Messages() {
		// Do not instantiate
	}

	static {
		// Runs once at class load, before any field can be read.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}

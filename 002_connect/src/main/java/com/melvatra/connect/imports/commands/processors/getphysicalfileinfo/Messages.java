/*
 * Loads error message text for the physical file info command from a resource bundle into static
 * fields, which callers prefix to exception details.
 */
package com.melvatra.connect.imports.commands.processors.getphysicalfileinfo;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.melvatra.connect.imports.commands.processors.getphysicalfileinfo.messages"; //$NON-NLS-1$

	/**
	 * Each field's name must match a key in the bundle, because NLS assigns values by field name
	 * when the class loads.
	 */
	public static String GetPhysicalFileInfo_processcommandFailed;
	public static String GetPhysicalFileInfo_illegalPhysicalPath;

	private Messages() {
	}

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}

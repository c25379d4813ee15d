/*
 * Loads the messages resource bundle once, in the static initializer, into the public static
 * string fields such as the constructor error text.
 */
package com.melvatra.connect.imports.filters.ims.psboutput;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.melvatra.connect.imports.filters.ims.psboutput.messages"; //$NON-NLS-1$
	public static String PSBOutputFilter_constuctorNotImplementedError;

	private Messages() {
	}

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}

/*
 * Loads the localized IgnoreLabels error text from the dbd messages bundle into its static field
 * when the class is first loaded.
 */
package com.melvatra.connect.imports.filters.ims.dbd;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.melvatra.connect.imports.filters.ims.dbd.messages"; //$NON-NLS-1$

	public static String IgnoreLabels_errorInfilterStream;
	
    private Messages() {
    }

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
	
}

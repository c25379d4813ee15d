/*
 * Holds the localized texts for the two panels. The static block has NLS fill each public static
 * String field from the "messages" bundle in this package, matching keys to field names.
 */
package com.melvatra.connect.importui.commands.vsamcics;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.melvatra.connect.importui.commands.vsamcics.messages"; //$NON-NLS-1$
	
	public static String AssignFileNamestableName     ;
	public static String AssignFileNamesphysicalfileName ;
    public static String AssignFileNameslogicalFileName ;
	public static String AssignFileNamesxpathAttributeAbsent;
	public static String MapAlternateIndices_xpathAbsent;
	public static String MapAlternateIndices_nameAbsent;
	public static String MapAlternateIndices_physicalfileNameAttributeAbsent;

	
	private Messages() {
	}
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}

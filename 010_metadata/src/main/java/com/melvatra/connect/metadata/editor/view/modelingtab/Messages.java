/*
 * Supplies localized strings for the modeling tab. When the class loads, NLS fills each public
 * static String field from the properties bundle named by BUNDLE_NAME, matching each key to a
 * field name.
 */
package com.melvatra.connect.metadata.editor.view.modelingtab;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.melvatra.connect.metadata.editor.view.modelingtab.messages";

	public static String ModelingEditorTab_singleTableButtonText;

	public static String ModelingEditorTab_rownumButtonText;

	public static String ModelingEditorTab_virtualArrayPolicy;

	public static String ModelingEditorTab_generateSequentialView;

	public static String ModelingEditorTab_generateVirtualViews;

	public static String ModelingEditorTab_includeRownumberColumn;

	public static String ModelingEditorTab_inheritAllParentColumns;

	public static String ModelingEditorTab_cannotGetTable;

	public static String ModelingEditorTab_unexpectedError;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}

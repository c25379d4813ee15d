/*
 * Holds the localized message texts for the VSAM index creation commands; when the class is first
 * loaded, NLS fills each public static String field from the bundle named by BUNDLE_NAME, matching
 * each field name to a bundle key.
 */
package com.melvatra.connect.imports.commands.processors.vsam.createvsamindexes;

import org.eclipse.osgi.util.NLS;

 public class Messages extends NLS {
 	private static final String BUNDLE_NAME = "com.melvatra.connect.imports.commands.processors.vsam.createvsamindexes.messages"; //$NON-NLS-1$

 	public static String CreateVsamIndexes_vsamIndexFailedContinue;
 	public static String CreateVsamIndexes_createVsamIndexFailed;
 	public static String CreateVsamIndexes_xpathError;
 	public static String CreateVsamIndexes_rkpAttributemissing;
 	public static String CreateVsamIndexes_axrkpAttributeMissing;
 	public static String CreateVsamIndexes_cannotcreateSegments;
 	public static String CreateVsamIndexes_idcamsfilterOutputNotFound;
	/**
	 * GetVsamIndexesInfo appends a file path to this text when the idcams filter gives an empty
	 * result for that file.
	 */
	public static String GetVsamIndexesInfo_noIdcamsFirFile;

 	/**
 	 * The private constructor stops instances being made, since the messages are only read through
 	 * the static fields.
 	 */
 	private Messages() {
 	}

 	static {
 		// initialize resource bundle
 		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
 	}

}

/*
 * Loads the localized labels and validation prompts for the CICS connection page from a properties
 * bundle into public static strings.
 */
package com.melvatra.datasource.vsamcics.model.objects.dataelement;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the bundle; NLS.initializeMessages assigns each public static String field from
	 * the bundle key that matches its name.
	 */
	private static final String BUNDLE_NAME = "com.melvatra.datasource.vsamcics.model.objects.dataelement.messages"; //$NON-NLS-1$

	/**
	 * Field names must stay identical to the bundle keys, since a renamed field gets no loaded
	 * value.
	 */
	public static String DefineDataElementForVSAMCICSPage_connectionInformation;
	public static String DefineDataElementForVSAMCICSPage_cicsApplicationId;
	public static String DefineDataElementForVSAMCICSPage_transactionId;
	public static String DefineDataElementForVSAMCICSPage_vtamNetName;
	public static String DefineDataElementForVSAMCICSPage_programName;
	public static String DefineDataElementForVSAMCICSPage_traceQueue;
	public static String DefineDataElementForVSAMCICSPage_insertTargetSystemName;
	public static String DefineDataElementForVSAMCICSPage_transactionNameId;
	public static String DefineDataElementForVSAMCICSPage_insertVtamNetMachine;
	public static String DefineDataElementForVSAMCICSPage_insertProgramName;
	public static String DefineDataElementForVSAMCICSPage_insertTracequeue;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is used only through its static fields.
	 */
	private Messages() {
	}
}

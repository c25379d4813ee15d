/*
 * Holds the localized strings for the OS/390 daemon pages and tab in this package. The static
 * initializer uses Eclipse NLS to fill each public static String field from the properties bundle
 * named by BUNDLE_NAME, matching each field to the key with the same name. The fields are read
 * directly as plain strings, for example as label text, tooltips and page error messages.
 */
package com.melvatra.connect.platform.os390.daemon;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized messages.
 */
public final class Messages extends NLS {
	/**
	 * Base name of the properties bundle; standard resource-bundle lookup picks up locale-specific
	 * variants of it.
	 */
	private static final String BUNDLE_NAME = "com.melvatra.connect.platform.os390.daemon.messages";  //$NON-NLS-1$
	/**
	 * Each field name must match a bundle key exactly, because NLS assigns the values by
	 * reflection on the field names.
	 */
	public static String WorkspaceServerModeTab_workspaceServerModeTxt;
	public static String WorkspaceServerModeTab_workspaceServerModeToolTip;
	public static String WorkspaceServerModeTab_reuseLimitTxt;
	public static String WorkspaceServerModeTab_reuseLimitToolTip;
	public static String WorkspaceServerModeTab_noneTxt;
	public static String WorkspaceServerModeTab_noneToolTip;
	public static String WorkspaceServerModeTab_clientsPerServerTxt;
	public static String WorkspaceServerModeTab_clientsPerServerToolTip;
	public static String WorkspaceServerModeTab_clientsPerServerNoneToolTip;
	public static String WorkspaceServerModeTab_maximumTxt;
	public static String WorkspaceServerModeTab_maximumToolTip;
	public static String WorkspaceServerModeTab_serverAvailabilityTxt;
	public static String WorkspaceServerModeTab_initialNumberServersTxt;
	public static String WorkspaceServerModeTab_initialNumberServersToolTip;
	public static String WorkspaceServerModeTab_minimalNumberTxt;
	public static String WorkspaceServerModeTab_minimalNumberToolTip;
	public static String WorkspaceServerModeTab_setMaximumNumberServersTxt;
	public static String WorkspaceServerModeTab_setMaximumNumberServersToolTip;
	public static String WorkspaceServerModeTab_resourceLimitationsTxt;
	public static String WorkspaceServerModeTab_numberofSubtasksTxt;
	public static String WorkspaceServerModeTab_numberofSubtasksToolTip;
	public static String WorkspaceServerModeTab_limitNumberActiveServersTxt;
	public static String WorkspaceServerModeTab_limitNumberActiveServersToolTip;
	public static String WorkspaceServerModeTab_serverPriorityTxt;
	public static String WorkspaceServerModeTab_useDefaultPriorityTxt;
	public static String WorkspaceServerModeTab_useDefaultPriorityToolTip;
	public static String WorkspaceServerModeTab_usePrioritySpecifiedTxt;
	public static String WorkspaceServerModeTab_usePrioritySpecifiedToolTip;
	public static String WorkspaceServerModeTab_workspaceCPUsTxt;
	public static String WorkspaceServerModeTab_workspaceCPUsToolTip;
	public static String WorkspaceServerModeTab_cpusOrderTxt;
	public static String WorkspaceServerModeTab_inputErrorTxt;
	public static String WorkspaceServerModeTab_inputErrorMsg;
	public static String WorkspaceServerModeTab_fillValuesError;
	public static String WorkspaceServerModeTab_fillValuesErrorMsg;

	/**
	 * ConnectionPage_maxError and ConnectionPage_maxNAvailableServersError are shown with a space
	 * and the computed largest allowed value added after them.
	 */
	public static String ConnectionPage_maximumNumberOfAddressSpaces;
	public static String ConnectionPage_maximumNumberOfAddressSpacesToolTip;
	public static String ConnectionPage_maxError;
	public static String ConnectionPage_maxNAvailableServersError;
	public static String ConnectionPage_emptyAddressSpace;
	/**
	 * Texts for the impersonation checkbox and the info line on the second-scenario security page.
	 */
	public static String SecondScenarioSecurityPage_imperQuestion;
	public static String SecondScenarioSecurityPage_imperQuestionToolTip;
	public static String SecondScenarioSecurityPage_exclamationTxt;


    static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor leaves only static access to the fields.
	 */
	private Messages() {}
}

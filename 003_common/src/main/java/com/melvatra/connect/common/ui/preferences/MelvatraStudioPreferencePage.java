/*
 * Provides the workbench preference page that shows a security tab and an advanced tab. It stores
 * all their settings as one string array under MELVATRA_STUDIO_PREFERENCE_PAGE_ID through
 * CommonPlugin, and the PROP_ constants are indexes into that array. createContents builds both
 * panels and then loads them with setValues, and performDefaults loads the plugin's default array
 * the same way. performOk collects the panels' state into a fresh eleven-entry array and stores
 * it. Static getters let other code read single settings without the page open: each rereads the
 * stored array, where flags are the strings "true" or "false" and the string "null" marks an unset
 * value.
 */
package com.melvatra.connect.common.ui.preferences;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * The class represents Melvatra Studio Preference Page
 * 
 */
public class MelvatraStudioPreferencePage extends PreferencePage
	implements IWorkbenchPreferencePage {

	public static final String MELVATRA_STUDIO_PREFERENCE_PAGE_ID = "com.melvatra.connect.ui.MelvatraStudioPreferencePage";
	/**
	 * Flags are stored as these strings. setValues compares them ignoring case, while the static
	 * getters require an exact "true".
	 */
	private static final String TRUE = "true";
	private static final String FALSE = "false";

	/**
	 * Array indexes, not keys. The log file sits at 4 and the log level at 5, and
	 * ACTIVATE_JCA_TRACE at 10 makes the full array eleven entries long.
	 */
	public static final int PROP_USE_ENCRIPTED_COMMUNICATION = 0;
	public static final int PROP_SAVE_PROFILE_PASSWORD = 1;
	public static final int PROP_SHOW_ADVANCED_ENV_PARAMS = 2;
	public static final int PROP_USE_COMPRESSION = 3;
	public static final int PROP_JCA_LOG_LEVEL = 5;
	public static final int PROP_JCA_LOG_FILE = 4;
	public static final int PROP_CLOSE_ALL_EDITORS = 6;
	public static final int PROP_JCA_MODE = 7;
	public static final int PROP_CONNECTION_TIMEOUT = 8;
	public static final int PROP_INTERACTION_TIMEOUT = 9;
	public static final int ACTIVATE_JCA_TRACE = 10;

	public static final int PROP_SHOW_SYS_DS = 2;
    public static final int PROP_SHOW_QUERY_MANAGER = 3;	

	public static final int PROP_TABLE_OWNER_SEPERATOR = 0;

	private TabFolder tabFolder = null;

	private TabItem secItem = null;

	/**
	 * Set in createContents; setValues and performOk dereference both panels, so they can only run
	 * after the page contents exist.
	 */
	private SecurityPanel secPanel = null;

	private TabItem advItem = null;

	private AdvancedPanel advPanel = null;

	public MelvatraStudioPreferencePage() {
		super();
	}
	
	/**
	 * The page's store is the plugin's, but the values themselves are read and written through
	 * CommonPlugin.getPreference and setPreference.
	 */
	public void init(IWorkbench workbench) {
		setPreferenceStore(CommonPlugin.getInstance().getPreferenceStore());
	}

	/**
	 * Rereads the store on every call; a six-value array is padded to eleven, PROP_CLOSE_ALL_EDITORS
	 * set to true, the trace off and the rest unset, and any other length is returned as is.
	 */
	private static String[] getPreferenceValues() {
		String[] values = CommonPlugin.getInstance().getPreference(MELVATRA_STUDIO_PREFERENCE_PAGE_ID);

		// Only a six-entry array is upgraded. Its entries 0 to 5, the four flags, the log file and
		// the log level, are copied unchanged.
		switch (values.length) {
		case 6 : 
			// add Advanced dialog properties
			String[] newValues = new String[11];
			for (int i = 0; i < values.length; i++) {
				newValues[i] = values[i];
			}
			newValues[PROP_CLOSE_ALL_EDITORS] = TRUE;
			// These are the string "null", not Java null; setValues and the static getters read it
			// as unset and substitute defaults.
			newValues[PROP_JCA_MODE] = "null";
			newValues[PROP_CONNECTION_TIMEOUT] = "null";
			newValues[PROP_INTERACTION_TIMEOUT] = "null";
			newValues[ACTIVATE_JCA_TRACE] = FALSE;
			return newValues;
		}
				
		return values;
	}

	protected Control createContents(Composite parent) {
		parent.setLayout(new GridLayout());

		tabFolder = new TabFolder(parent, SWT.NONE);
		tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));

		secItem = new TabItem(tabFolder, SWT.NONE);
		secItem.setText(Messages.getString("ASPreferencePage.securityTitle"));
		secPanel = new SecurityPanel(tabFolder);
		secItem.setControl(secPanel);

		advItem = new TabItem(tabFolder, SWT.NONE);
		advItem.setText(Messages.getString("ASPreferencePage.advancedTitle"));
		// The panel gets this page so its field validation can switch the page's valid state.
		advPanel = new AdvancedPanel(tabFolder, this);
		advItem.setControl(advPanel);

		// Runs after both panels exist. Setting the log file and timeouts fires the advanced
		// panel's modify listeners, which validate against fully built controls.
		setValues(getPreferenceValues());

		return parent;
	}

	/**
	 * sets the dialog's values
	 * 
	 * @param values array of the preference values
	 */
	public void setValues(String[] values) {
		// Expects at least eleven entries. Stored arrays are padded by getPreferenceValues, but
		// performDefaults passes the default array as it is.
		boolean flag = values[PROP_USE_ENCRIPTED_COMMUNICATION].equalsIgnoreCase(TRUE);
		secPanel.getEncryption().setSelection(flag);

		flag = values[PROP_SAVE_PROFILE_PASSWORD].equalsIgnoreCase(TRUE);
		secPanel.getSavePsswd().setSelection(flag);

		flag = values[PROP_SHOW_ADVANCED_ENV_PARAMS].equalsIgnoreCase(TRUE);
		advPanel.getAdvancedParams().setSelection(flag);

		flag = values[PROP_USE_COMPRESSION].equalsIgnoreCase(TRUE);
		secPanel.getCompresssion().setSelection(flag);

		flag = values[PROP_CLOSE_ALL_EDITORS].equalsIgnoreCase(TRUE);
		advPanel.getCloseParams().setSelection(flag);

		String value = values[PROP_JCA_LOG_LEVEL];
		// Java null and the string "null" both fall back; for example, an unset level selects
		// INFO_LEVEL, "3", shown as INFO.
		if (value != null && !value.equals("null")) {
		   advPanel.setLogLevel(value);
		} else {
		   advPanel.setLogLevel(AdvancedPanel.INFO_LEVEL);			
		}

		value = values[PROP_JCA_LOG_FILE];
		if (value != null && !value.equals("null")) {
		   advPanel.setLogFile(value);
		} else {
			advPanel.setLogFile(AdvancedPanel.LOG_FILE_LOCATION);
		}

		value = values[PROP_JCA_MODE];
		if (value != null && !value.equals("null")) {
			advPanel.setCommunicationMode(value);
		} else {
		    // An unset mode selects the Binary radio.
		    advPanel.setCommunicationMode(AdvancedPanel.BINARY_MODE);		
		}

		value = values[PROP_CONNECTION_TIMEOUT];
		if (value != null && !value.equals("null")) {
			advPanel.setConnectionTimeout(value);
		} else {
		    advPanel.setConnectionTimeout(AdvancedPanel.CONNECTION_TIMEOUT);		
		}

		value = values[PROP_INTERACTION_TIMEOUT];
		if (value != null && !value.equals("null")) {
			advPanel.setInteractionTimeout(value);
		} else {
		    advPanel.setInteractionTimeout(AdvancedPanel.INTERACTION_TIMEOUT);		
		}

		// Handled last because setSelection on a check box sends no selection event.
		// setTraceStatus must be called here so the log controls are enabled or disabled to match.
		flag = values[ACTIVATE_JCA_TRACE].equalsIgnoreCase(TRUE);
		advPanel.getTraceBtn().setSelection(flag);
		advPanel.setTraceStatus(flag);
	}

	public void performDefaults() {
		String[] values = CommonPlugin.getInstance().getDefaultPreference(MELVATRA_STUDIO_PREFERENCE_PAGE_ID);
		setValues(values);
	}

	public boolean performOk() {
		// The array is always written with all eleven entries, so later reads of this page's
		// preference skip the padding branch.
		String[] values = new String[11];
		values[PROP_USE_ENCRIPTED_COMMUNICATION] = secPanel.getEncryption().getSelection()
			? TRUE : FALSE;
		values[PROP_SAVE_PROFILE_PASSWORD] = secPanel.getSavePsswd().getSelection()
			? TRUE : FALSE;
		values[PROP_SHOW_ADVANCED_ENV_PARAMS] = advPanel.getAdvancedParams().getSelection()
			? TRUE : FALSE;
		values[PROP_USE_COMPRESSION] = secPanel.getCompresssion().getSelection()
			? TRUE : FALSE;
		values[PROP_CLOSE_ALL_EDITORS] = advPanel.getCloseParams().getSelection()
			? TRUE : FALSE;

		// Comes from the combo name mapping, for example INFO gives "3".
		values[PROP_JCA_LOG_LEVEL] = 
			advPanel.getLogLevel();

		// A blank field yields the default location, so the stored path is never blank.
		values[PROP_JCA_LOG_FILE] = advPanel.getLogFile();

		values[PROP_JCA_MODE] = advPanel.getCommunicationMode();

		// Timeouts are saved as the raw text from the panel, untrimmed.
		values[PROP_CONNECTION_TIMEOUT] = advPanel.getConnectionTimeout();
		values[PROP_INTERACTION_TIMEOUT] = advPanel.getInteractionTimeout();
		values[ACTIVATE_JCA_TRACE] = advPanel.getTraceBtn().getSelection()
			? TRUE : FALSE;

		CommonPlugin.getInstance().setPreference(MELVATRA_STUDIO_PREFERENCE_PAGE_ID, values);

		return super.performOk();
	}

	/**
	 * Gets Encrypted Communication property
	 * @return Encrypted Communication property value
	 */
	public static boolean getIsEncryptedConnecion() {
		// Each static getter rereads the store, so it reflects the last performOk without the page
		// being open.
		return getPreferenceValues()[PROP_USE_ENCRIPTED_COMMUNICATION].equals(TRUE);
	}

	/**
	 * Gets Save Profile Password property
	 * @return Save Profile Password Connection property value
	 */
	public static boolean getIsSavePassword() {
		return getPreferenceValues()[PROP_SAVE_PROFILE_PASSWORD].equals(TRUE);
	}

	/**
	 * Gets Advanced Parameters property
	 * @return Advanced Parameters property value
	 */
	public static boolean getIsShowAdvancedEnvParams() {
		return getPreferenceValues()[PROP_SHOW_ADVANCED_ENV_PARAMS].equals(TRUE);
	}

	/**
	 * Gets compression property
	 * @return compression property value
	 */
	public static boolean getIsCompressionConnecion() {
		return getPreferenceValues()[PROP_USE_COMPRESSION].equals(TRUE);
	}

	/**
	 * Gets Advanced Parameters Close property
	 * @return Advanced Parameters Close property value
	 */
	public static boolean getIsClose() {
		return getPreferenceValues()[PROP_CLOSE_ALL_EDITORS].equals(TRUE);
	}

	/**
	 * Gets Advanced Parameters trace property
	 * @return Advanced Parameters trace property value
	 */
	public static boolean getIsTraceOn() {
		return getPreferenceValues()[ACTIVATE_JCA_TRACE].equals(TRUE);
	}

	/**
	 * Gets Advanced Parameters log file property
	 * @return log file location
	 */
	public static String getLogFile() {
		String retVal = getPreferenceValues()[PROP_JCA_LOG_FILE];

		// Converts the "null" sentinel back to a Java null for callers.
		if (retVal.equals("null")) {
			retVal = null;
		}

		return retVal;
	}

	public static String getJCAMode() {
		String retVal = getPreferenceValues()[PROP_JCA_MODE];

		if (retVal.equals("null")) {
			retVal = null;
		}

		return retVal;
	}

	/**
	 * Gets Advanced Parameters log level property
	 * @return log level
	 */
	public static int getLogLevel() {
		String retVal = getPreferenceValues()[PROP_JCA_LOG_LEVEL];

		// The sentinel becomes -1; otherwise the stored text is parsed, so "5" gives 5.
		if (retVal.equals("null")) {
			return -1;
		} 
		
		return new Integer(retVal).intValue();
	}

	/**
	 * Gets Advanced Parameters timeout property
	 * @return timeout
	 */
	public static String getConnectionTimeout() {
		String retVal = getPreferenceValues()[PROP_CONNECTION_TIMEOUT];

		// An unset connection timeout becomes "60"; getInteractionTimeout falls back to "120" the
		// same way.
		if (retVal.equals("null")) {
			retVal = AdvancedPanel.CONNECTION_TIMEOUT;
		} 
		
		return retVal;
	}

	/**
	 * Gets Advanced Parameters interaction property
	 * @return interaction
	 */
	public static String getInteractionTimeout() {
		String retVal = getPreferenceValues()[PROP_INTERACTION_TIMEOUT];

		if (retVal.equals("null")) {
			retVal = AdvancedPanel.INTERACTION_TIMEOUT;
		} 
		
		return retVal;
	}

	/**
	 * Gets the property value
	 * @param prefPageId id of the preference page
	 * @param id id of the the property
	 * @return property value
	 */
	public static boolean getValue(String prefPageId, int id) {
		String[] values = CommonPlugin.getInstance().getPreference(prefPageId);
		// Logs an error and returns false when the array is missing or shorter than the index.
		if (values == null || values.length <= id) {
			CommonPlugin.log(IStatus.ERROR, new StringBuffer().append(prefPageId).append(" (")
					.append(id).append(")").append(" Preferences not exists").toString(), null);
			return false;
		}

		// Boolean.valueOf ignores case, so "TRUE" gives true and anything else, such as "yes",
		// gives false.
		return Boolean.valueOf(values[id]).booleanValue();
	}

	public static char getValue(String prefPageId, int id, String key) {
		String[] values = CommonPlugin.getInstance().getPreference(prefPageId);
		// Returns the first character of the stored entry at id; for example, an entry ";" yields
		// ';'.
		return values[id].toCharArray()[0];
	}
}

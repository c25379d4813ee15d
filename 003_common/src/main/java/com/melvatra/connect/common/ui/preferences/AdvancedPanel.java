/*
 * Builds the Advanced tab of the preferences page. It holds check boxes for closing editors and
 * for advanced parameters, a tracing check box that enables a log level combo and a log file field
 * with a browse wizard, text/binary protocol radio buttons, and two timeout fields. The owning
 * page pushes stored values in through the package-private setters and reads them back through the
 * getters when saving. Each edit in the trace box, the log file field or either timeout field
 * reruns validate(VALIDATE_ALL) and passes the result to the page's valid flag. Log levels pass
 * between combo names and stored level strings through two lookup tables filled in the
 * constructor.
 */
package com.melvatra.connect.common.ui.preferences;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.utilities.filetransfer.wizards.AddResourceWizard;
import com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserPage;

import java.util.Hashtable;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Panel for advanced connection setting
 * 
 */
public class AdvancedPanel extends Composite {
	
	/**
	 * Display names listed in the log level combo; traceLevelValues maps each name to its stored
	 * level string, and traceLevelNames maps the level back to the name.
	 */
	public static final String ERROR_TXT = "ERROR";
	public static final String INFO_TXT = "INFO";
	public static final String DEBUG_TXT = "DEBUG";
	
	/**
	 * Level strings are stored as text and parsed as int by
	 * MelvatraStudioPreferencePage.getLogLevel.
	 */
	public static final String ERROR_LEVEL = "5";

	public static final String INFO_LEVEL = "3";

	public static final String DEBUG_LEVEL = "6";

	/**
	 * Defaults used when no timeout is stored; they are kept as strings because the timeouts are
	 * held, shown and saved as text.
	 */
	public static final String CONNECTION_TIMEOUT = "60";

	public static final String INTERACTION_TIMEOUT = "120";

	/**
	 * Values returned by getCommunicationMode and saved by the page; setCommunicationMode compares
	 * against TEXT_MODE ignoring case.
	 */
	public static final String TEXT_MODE = "text";

	public static final String BINARY_MODE = "binary";
	
	/**
	 * Computed once at class load: the platform log file's directory plus "jca.log", so a log at
	 * <dir>/.log gives <dir>/jca.log. getLogFile falls back to this path when the field is blank.
	 */
	public static final String LOG_FILE_LOCATION = Platform.getLogFileLocation().removeLastSegments(1).append("jca.log").toOSString();

	/**
	 * Selectors for validate's switch; VALIDATE_ALL runs the other three in turn.
	 */
	private static final int VALIDATE_ALL = 0;
	private static final int VALIDATE_LOG_FILE = 1;
	private static final int VALIDATE_CONNECTION_TIMEOUT = 2;
	private static final int VALIDATE_INTERACTION_TIMEOUT = 3;

	private Button btnClose = null;

	private Button btnAdvanced = null;

	private Button traceBtn = null;

	private Label logLevelLbl = null;

	private Combo logLevelCmb = null;

	private Label logFileLbl = null;

	private Text logFileTxt = null;

	private Button browseBtn = null;

	private Label communicationModeLbl = null;

	private Button binaryCommunicationModeBtn = null;

	private Button textCommunicationModeBtn = null;

	/**
	 * Name-to-level table used by getLogLevel; traceLevelNames below holds the reverse and is used
	 * by setLogLevel. Both are filled in the constructor.
	 */
	private Hashtable traceLevelValues = new Hashtable();

	private Hashtable traceLevelNames = new Hashtable();

	private Text connectionTimeoutTxt = null;

	/**
	 * Mirror of the connection timeout text, updated by its modify listener and by
	 * setConnectionTimeout; getConnectionTimeout returns this rather than reading the widget.
	 */
	private String timeoutParam = CONNECTION_TIMEOUT;

	private Text interactionTimeoutTxt = null;

	public String interactionTimeoutParam = INTERACTION_TIMEOUT;

	/**
	 * Page whose valid flag setIsValid drives, so an invalid field disables the page's OK.
	 */
	private PreferencePage preferencePage = null;

	public AdvancedPanel(Composite parent, PreferencePage preferencePage) {
		super(parent, SWT.NONE);

		this.preferencePage = preferencePage;

		// Controls are built before the level tables are filled; this is harmless because the
		// tables are only read later, when the page calls setLogLevel or getLogLevel.
		setPanelGrids();
		createPanelArea();

		traceLevelValues.put(ERROR_TXT, ERROR_LEVEL);
		traceLevelValues.put(INFO_TXT, INFO_LEVEL);
		traceLevelValues.put(DEBUG_TXT, DEBUG_LEVEL);

		traceLevelNames.put(ERROR_LEVEL, ERROR_TXT);
		traceLevelNames.put(INFO_LEVEL, INFO_TXT);
		traceLevelNames.put(DEBUG_LEVEL, DEBUG_TXT);
	}

	/**
	 * sets panel grids
	 */
	private void setPanelGrids() {
		// Three columns. Spacer rows are made of three empty Labels, and spans of 3 give single
		// controls a row of their own.
		GridLayout gridLayout = new GridLayout(3, false);
		setLayout(gridLayout);

		// sets layout data
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 2;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		setLayoutData(gridData);
	}

	/**
	 * creates all controls within the panel
	 * 
	 * @return the container composite
	 */
	private Composite createPanelArea() {

		// creates the Close check button
		btnClose = new Button(this, SWT.CHECK);

		btnClose.setText(Messages.getString("AdvancedPanel.btnClose"));
		// Reads the stored flag straight from the plugin store during construction; setValues
		// later sets it again from the same values.
		btnClose.setSelection(MelvatraStudioPreferencePage.getIsClose());

		GridData data = new GridData();
		data.horizontalSpan = 3;
		btnClose.setLayoutData(data);

		// creates the Advanced  button
		btnAdvanced = new Button(this, SWT.CHECK);

		btnAdvanced.setText(Messages.getString("AdvancedPanel.btnAdvanced"));

		data = new GridData();
		data.horizontalSpan = 3;
		btnAdvanced.setLayoutData(data);

		//logging
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);

		traceBtn = new Button(this, SWT.CHECK);
		traceBtn.setText(Messages.getString("SecurityPanel.useJCATxt"));

		traceBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Enables or disables the log level and log file controls before revalidating,
				// because the log file check only applies while tracing is on.
				setTraceStatus(traceBtn.getSelection());
				setIsValid(validate(VALIDATE_ALL));
			}
		});

		data = new GridData();
		data.horizontalSpan = 3;
		traceBtn.setLayoutData(data);

        logLevelLbl = new Label(this, SWT.NONE);
		logLevelLbl.setText(Messages.getString("SecurityPanel.JCALogLevelTxt"));

		//combo box for the log levels
		logLevelCmb = new Combo(this, SWT.READ_ONLY);
		data = new GridData(GridData.FILL_HORIZONTAL);
		logLevelCmb.setLayoutData(data);
		
		// Fills the third column so the log file label starts a new row.
		new Label(this, SWT.NONE);

		logLevelCmb.add(ERROR_TXT);
		logLevelCmb.add(INFO_TXT);
		logLevelCmb.add(DEBUG_TXT);

		//log file
		logFileLbl = new Label(this, SWT.NONE);
		logFileLbl.setText(Messages.getString("SecurityPanel.JCALogFileTxt"));

		logFileTxt = new Text(this, SWT.BORDER);
		logFileTxt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		logFileTxt.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// The whole panel is checked here; a blank path is accepted while tracing is
				// off.
				setIsValid(validate(VALIDATE_ALL));
			}
		});

		browseBtn = new Button(this, SWT.PUSH);
		browseBtn.setText(Messages.getString("SecurityPanel.BrowseTxt"));

		data = new GridData();
		data.widthHint = 60;
		browseBtn.setLayoutData(data);

		browseBtn.addSelectionListener(
			new SelectionAdapter() {
				
				public void widgetSelected(SelectionEvent e) {
					// getMachine has already shown any workspace error; a null result just cancels
					// the browse.
					Machine machine = getMachine();
					if (machine == null) {
						return;
					}
					// The wizard starts at the machine's last opened FTP path when it has FTP
					// connection information, otherwise at an empty path.
					AddResourceWizard wiz =
						new AddResourceWizard(
							(machine.getFtpConnectionInformation() != null)
								? machine.getFtpConnectionInformation().getLastOpenedPath()
								: new String(),
								true,
							machine,
							FilesBrowserPage.FILE_IMPORT,
							false);
					
					int res = new WizardDialog(new Shell(), wiz).open();
					// On cancel the log file field is left unchanged.
					if (res != Window.OK) {
						return;
					}

					String value = wiz.getLastPath();
					// setText also fires the field's modify listener, so validation runs there as
					// well as on the next line.
					logFileTxt.setText(value);
					setIsValid(validate(VALIDATE_ALL));
				}
			});

		//communication mode
        new Label(this, SWT.NONE);
        new Label(this, SWT.NONE);
        new Label(this, SWT.NONE);

		communicationModeLbl = new Label(this, SWT.NONE);
		communicationModeLbl.setText("Network XML Protocol:");

		data = new GridData();
		data.horizontalSpan = 3;
		communicationModeLbl.setLayoutData(data);

		//text communication mode
		textCommunicationModeBtn = new Button(this, SWT.RADIO);
		textCommunicationModeBtn.setText("Text");

		data = new GridData();
		data.horizontalSpan = 3;
		textCommunicationModeBtn.setLayoutData(data);
		
		//binary comunication mode
		binaryCommunicationModeBtn = new Button(this, SWT.RADIO);
		binaryCommunicationModeBtn.setText("Binary");
		
		data = new GridData();
		data.horizontalSpan = 3;
		binaryCommunicationModeBtn.setLayoutData(data);

		//connection timeout
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);

		Label timeLbl = new Label(this, SWT.NONE);
		timeLbl.setText("Connection timeout:");

		connectionTimeoutTxt = new Text(this, SWT.BORDER);

		data = new GridData();
		data.widthHint = 60;
		data.horizontalSpan = 2;
		connectionTimeoutTxt.setLayoutData(data);
		
		// The text is set before the listener is attached. Otherwise this setText would run
		// validate(VALIDATE_ALL) while interactionTimeoutTxt does not yet exist.
		connectionTimeoutTxt.setText(timeoutParam);
		
		connectionTimeoutTxt.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
				// The raw text is kept, spaces and invalid input included; validation does not
				// change it.
				timeoutParam = connectionTimeoutTxt.getText();
				setIsValid(validate(VALIDATE_ALL));
			}
		});

		//interaction timeout
		Label intertimeLbl;
		intertimeLbl = new Label(this, SWT.NONE);
		intertimeLbl.setText("Interaction timeout:");
		
		interactionTimeoutTxt = new Text(this, SWT.BORDER);
		// Also set before its listener is added, so construction triggers no validation.
		interactionTimeoutTxt.setText(interactionTimeoutParam);

		data = new GridData();
		data.widthHint = 60;
		data.horizontalSpan = 2;
		interactionTimeoutTxt.setLayoutData(data);

		interactionTimeoutTxt.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				interactionTimeoutParam = interactionTimeoutTxt.getText();
				setIsValid(validate(VALIDATE_ALL));
			}
		});

		return this;
	}

	/**
	 * sets dialog's status
	 * @param valid valid staus
	 */
	private void setIsValid(boolean valid) {
		// Called after each edit, so the page's state reflects the most recent full validation.
		preferencePage.setValid(valid);
	}

	/**
	 * overall validation of the panel
	 * 
	 * @return <code>true</code> is panel is valid, <code>false</code>
	 *         otherwise.
	 */
	private boolean validate(int fieldId) {

		boolean isValid = true;
		switch (fieldId) {
		// Checks run in the order log file, connection timeout, interaction timeout, and stop at
		// the first failure. For example, tracing on with a blank log file returns false without
		// parsing either timeout.
		case VALIDATE_ALL:
			//invokes all
			if (!validate(VALIDATE_LOG_FILE)) {
				return false;
			}
			if (!validate(VALIDATE_CONNECTION_TIMEOUT)) {
				return false;
			}
			if (!validate(VALIDATE_INTERACTION_TIMEOUT)) {
				return false;
			}
			break;
		case VALIDATE_LOG_FILE:
			// Fails only when tracing is selected and the trimmed path is empty.
			if (traceBtn.getSelection() && logFileTxt.getText().trim().equals("")) {
				isValid = false;
			}
			break;
		case VALIDATE_CONNECTION_TIMEOUT:
			try {
				// Valid when the trimmed text parses as an int: " 60 " and "-5" pass, while "",
				// "abc" and "3000000000" (above Integer.MAX_VALUE) fail.
				new Integer(connectionTimeoutTxt.getText().trim()).intValue();
			} catch (Exception e) {
				isValid = false;
			}
			break;
		case VALIDATE_INTERACTION_TIMEOUT:
			try {
				new Integer(interactionTimeoutTxt.getText().trim()).intValue();
			} catch (Exception e) {
				isValid = false;
			}
			break;
		}
		return isValid;
	}

	/**
	 * Returns the live widgets so the page can set their selection from stored values and read it
	 * back when saving.
	 */
	Button getCloseParams() {
		return btnClose;
	}

	Button getAdvancedParams() {
		return btnAdvanced;
	}

	protected Machine getMachine()
	{
		Machine machine = null;

		try {
			// Looks up the workspace machine named "localhost". On a workspace error the message
			// is shown and the method goes on to build a fallback.
			machine = WorkspaceManager.getMachine("localhost");
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			machine = null;
		}

		// When no machine is found, a new localhost machine is built. A workspace project is
		// created for it only if "/localhost" is not already a resource, and the new object is
		// returned.
		if (machine == null) {
			Machine newMachine = new Machine();
			newMachine.setName("localhost");
			newMachine.setIp("localhost");
			newMachine.setPort(2551);

			try {
				if (!WorkspaceManager.resourceExist(new StringBuffer().append('/').append(newMachine.getName()).toString())) {
					WorkspaceManager.createProject(null, newMachine);
				}
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				// Returning null makes the browse listener do nothing.
				return null;
			}
			
			return newMachine;
		}

	  return machine;
	}

	String getLogLevel()
	{
		// Maps the combo's current name to its stored level; for example, "DEBUG" gives "6". With
		// nothing selected the read-only combo text is empty and the lookup yields null.
		return (String)traceLevelValues.get(logLevelCmb.getText());
	}

	String getLogFile() {
		String txt = logFileTxt.getText();
		// A blank field is saved as LOG_FILE_LOCATION, so the page never stores an empty path.
		if (txt == null || txt.trim().equals("")) {
			return LOG_FILE_LOCATION;
		} 
		
		return txt;
	}
	
	void setLogFile(String logFile)
	{
		logFileTxt.setText(logFile);
	}

	void setLogLevel(String logLevel)	
	{
		// Reverses the mapping: "5" becomes "ERROR", found at index 0 in the combo. A level
		// missing from traceLevelNames gives a null name.
		logLevelCmb.select(logLevelCmb.indexOf((String)traceLevelNames.get(logLevel)));
	}

	void setTraceStatus(boolean status)
	{
		// Only the label, text field and combo are toggled.
		logFileLbl.setEnabled(status);
		logFileTxt.setEnabled(status);

        logLevelLbl.setEnabled(status);
		logLevelCmb.setEnabled(status);
	}

	void setCommunicationMode(String mode)
	{
		// Matching ignores case, so "TEXT" selects text mode, while null or any other string
		// selects binary. Both radios are set explicitly because a programmatic setSelection does
		// not clear the other radio in the group.
		boolean textMode = mode != null ? mode.equalsIgnoreCase(TEXT_MODE) : false;
		textCommunicationModeBtn.setSelection(textMode);
		binaryCommunicationModeBtn.setSelection(!textMode);
	}

	String getCommunicationMode()
	{
		return textCommunicationModeBtn.getSelection() ? TEXT_MODE : BINARY_MODE;
	}

	private void showError(String message, WorkspaceException e) {
		if (e != null) {
		   // The dialog is shown even when nothing is logged.
		   CommonPlugin.log(IStatus.ERROR, message, e);
		}
		
		MessageDialog.openError(null, "Error", message); 
	}

	String getInteractionTimeout() 
	{
		// Returns the mirrored field, untrimmed, exactly as typed or set.
		return interactionTimeoutParam;
	}

	String getConnectionTimeout() 
	{
		return timeoutParam;
	}

	void setInteractionTimeout(String interactionTimeoutParam)
	{
        // setText below fires the modify listener, which copies the same text into the field again
        // and revalidates the panel.
        this.interactionTimeoutParam = interactionTimeoutParam;
	interactionTimeoutTxt.setText(interactionTimeoutParam);
	}

	void setConnectionTimeout(String timeoutParam)
	{
		this.timeoutParam = timeoutParam;
		connectionTimeoutTxt.setText(timeoutParam);
	}

	Button getTraceBtn()
	{
		return traceBtn;
	}
}

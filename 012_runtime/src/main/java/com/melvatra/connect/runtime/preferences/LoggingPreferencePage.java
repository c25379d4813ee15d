package com.melvatra.connect.runtime.preferences;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Page;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.LogLevel;
import com.melvatra.connect.runtime.editors.MonitorEditor;
import com.melvatra.connect.runtime.model.RuntimePlugin;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Represents the Logging section of the Runtime Explorer's preferences (Eclipse menu Window -> Preferences)
 *
 */
public class LoggingPreferencePage extends PreferencePage {

	/**
	 * Relvent the <code>None</code> button
	 * @see Button
	 */
	private Button none = null;

	/**
	 * Relvent the <code>Error</code> button
	 * @see Button
	 */
	private Button error = null;
	
	/**
	 * Relvent the <code>Debug</code> button
	 * @see Button
	 */
	private Button debug = null;
	
	/**
	 * Hold the selected Log Level value
	 * @see LogLevel
	 */
	private LogLevel logLevel = null;

	/**
	 * When Restore to default is clicked, select LogLevel.ERROR  
	 * @see LogLevel
	 */
	private final LogLevel LOGGING_PREFERENCE_DEFAULT = LogLevel.ERROR;

	/**
	 * C'tor for the class
	 */
	public LoggingPreferencePage() {
		// Settings are read from the active editor, which must be a MonitorEditor when the page is
		// constructed, or the cast fails.
		init();
	}
	
	/**
	 * Sets the selected options
	 */
	private void init() {
		
		//Retrieve the page settings
		MonitorEditor editor = (MonitorEditor)RuntimePlugin.getActiveEditor(); 
		com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Runtime runtim = (com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Runtime) editor.getContent();
		Page page = runtim.getPage(editor.getCurrPageIndex());
		
		// If the page returns null, setSelection leaves all three radios unselected.
		logLevel = page.getLogLevel();
	}

	/**
	 * Overriden method from PreferencePage
	 * @see <code>org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)</code>
	 */
	protected Control createContents(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout gl_composite = new GridLayout();
		gl_composite.numColumns = 1;
		composite.setLayout(gl_composite);
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL));
		createButtons(composite);
		hookListeners();
		// Order matters: the buttons must exist before listeners are hooked and before
		// setSelection touches them.
		setSelection(logLevel);
		return composite;
	}

	/**
	 * Generates the log level radio buttons
	 * @param composite
	 */
	private void createButtons(Composite composite) {

		none = new Button(composite, SWT.RADIO);
		// The labels come from LogLevel.toString, not from the message bundle.
		none.setText(LogLevel.NONE.toString());

		error = new Button(composite, SWT.RADIO);
		error.setText(LogLevel.ERROR.toString());

		debug = new Button(composite, SWT.RADIO);
		debug.setText(LogLevel.DEBUG.toString());
	}

	/**
	 * Invoked when button Restore Default is selected.
	 */
	public void performDefaults() {

		// Restore Default selects ERROR.
		logLevel = LOGGING_PREFERENCE_DEFAULT;
		setSelection(logLevel);
		super.performDefaults();
	}

	/**
	 * Selects a button accordingly to the <i>logLevel</i>.
	 * @param logLevel
	 */
	private void setSelection(LogLevel logLevel) {

		debug.setSelection(logLevel == LogLevel.DEBUG);
		error.setSelection(logLevel == LogLevel.ERROR);
		none.setSelection(logLevel == LogLevel.NONE);
	}
	
	/**
	 * Hooks a <code>SelectionListener</code> to all buttons.
	 * @see SelectionListener
	 */
	private void hookListeners() {
		// One listener serves all three radios, and SWT fires it for both the deselected and the
		// newly selected button. Reading the button states and stopping at the first selected one
		// leaves logLevel matching the radio that is now on.
		SelectionListener listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {

				if(none.getSelection()) {
					logLevel = LogLevel.NONE;
					return;
				}
				if(error.getSelection()) {
					logLevel = LogLevel.ERROR;
					return;
				}
				if(debug.getSelection()) {
					logLevel = LogLevel.DEBUG;
					return;
				}
			}
		};
		none.addSelectionListener(listener);
		error.addSelectionListener(listener);
		debug.addSelectionListener(listener);
	}

	/**
	 * Returns the selected Log Level
	 * @return LogLevel
	 */
	public LogLevel getLogging() {
		// Holds the last radio chosen or the Restore Default value; this page stores it nowhere
		// else.
		return(logLevel);
	}
}

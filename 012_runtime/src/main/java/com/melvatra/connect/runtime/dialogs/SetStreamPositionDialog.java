package com.melvatra.connect.runtime.dialogs;

import com.melvatra.connect.common.infrastructure.transport.StreamSetPosition;
import com.melvatra.connect.common.ui.dialogs.DateTimeDialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * SetStreamPositionDialog allows user to set the postion of a consumer with a
 * stream.
 * 
 * 
 */
public class SetStreamPositionDialog extends Dialog {

	/**
	 * The position to set
	 */
	private StreamSetPosition position = new StreamSetPosition();

	/**
	 * The application(user - new consumer) which will retrieve the position
	 */
	private String applicationName = null;

	/**
	 * The group of timeStamp configuration widgets
	 */
	private Group timeStampGroup = null;

	/**
	 * The group of position configuration widgets
	 */
	private Group positionGroup = null;

	/**
	 * Radio button: if it is selected the position will be set to now.
	 */
	private Button nowButton = null;

	/**
	 * Radio button: if it is selected the position will be set by timeStamp.
	 */
	private Button timestampEnableButton = null;

	/**
	 * Radio button: if it is selected the position will be set to given
	 * timestampValueTxt.
	 */
	private Button timestampButton = null;

	/**
	 * Button will display a date choser dialog.
	 */
	private Button browseButton = null;

	/**
	 * Radio button which will start a consumer from initial position.
	 */
	private Button initPosButton = null;

	/**
	 * Radio button: if it is selected the position will be set by the value
	 * contained in the contextValueTxt
	 */
	private Button contextButton = null;

	/**
	 * If it is select, consumers will be start from the next event
	 */
	private Button nextEventButton = null;

	/**
	 * The time stamp
	 */
	private Text timestampValueTxt = null;

	/**
	 * The context value
	 */
	private Text contextValueTxt = null;

	/**
	 * Constructs a SetStreamPositionDialog.
	 * 
	 * @param parentShell
	 *            The shell that shall be parent for the new dialog
	 * @param applicationName
	 *            The application(user - new consumer) which will retrieve the
	 *            position
	 */
	public SetStreamPositionDialog(Shell parentShell, String applicationName) {
		super(parentShell);
		this.applicationName = applicationName;
	}

	/**
	 * Sets the dialog's window's title bar name.
	 */
	@Override
	protected void configureShell(Shell newShell) {
		newShell.setText(Messages.getString("SetStreamPositionDialog.titletext"));
		super.configureShell(newShell);
	}

	/**
	 * Creates the dialog area
	 * 
	 * @return The content of the dialog area
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite main = new Composite(parent, SWT.NONE);
		main.setLayout(new GridLayout(1, false));
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = 350;
		main.setLayoutData(data);

		createTimestampGroup(main);

		createPositionGroup(main);

		return super.createDialogArea(parent);
	}

	/**
	 * Creates the position group with relative widgets listeners
	 * 
	 * @param main
	 *            The main composite
	 */
	private void createPositionGroup(Composite main) {
		// This radio and timestampEnableButton share the main composite, so SWT makes them
		// mutually exclusive: either timestamp mode or position mode is chosen.
		Button positionEnableButton = new Button(main, SWT.RADIO);
		positionEnableButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean enabled = false;
				Object source = e.getSource();
				// SWT also sends a selection event to the radio being deselected, so the new state
				// is read instead of assumed.
				if (((Button) source).getSelection()) {
					enabled = true;
				}

				// Disabling the group alone is not enough. okPressed reads each child's own
				// getEnabled, which ignores the parent, so the children are switched as well.
				positionGroup.setEnabled(enabled);
				initPosButton.setEnabled(enabled);
				contextButton.setEnabled(enabled);
				contextValueTxt.setEnabled(enabled && contextButton.getSelection());
				nextEventButton.setEnabled(enabled && contextButton.getSelection());

				super.widgetSelected(e);
			}
		});
		positionEnableButton.setText(Messages.getString("SetStreamPositionDialog.positionText"));

		positionGroup = new Group(main, SWT.NONE);
		positionGroup.setLayout(new GridLayout(2, false));
		positionGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
		positionGroup.setText(Messages.getString("SetStreamPositionDialog.positionGroupText"));
		positionGroup.setEnabled(false);

		// Preselected so position mode already has a choice when first enabled; it stays disabled
		// until the position radio is picked.
		initPosButton = new Button(positionGroup, SWT.RADIO);
		initPosButton.setText(Messages.getString("SetStreamPositionDialog.initialPosText"));
		initPosButton.setToolTipText(Messages.getString("SetStreamPositionDialog.initialPosToolTip"));
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		initPosButton.setLayoutData(data);
		initPosButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// A start from the initial position takes no context value and no next-event
				// option.
				contextValueTxt.setEnabled(false);
				nextEventButton.setEnabled(false);
			}
		});
		initPosButton.setSelection(true);
		initPosButton.setEnabled(false);

		contextButton = new Button(positionGroup, SWT.RADIO);
		contextButton.setText(Messages
				.getString("SetStreamPositionDialog.contectValueText"));
		contextButton.setToolTipText(Messages
				.getString("SetStreamPositionDialog.contectValueToolTip"));

		contextButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				contextValueTxt.setEnabled(true);
				nextEventButton.setEnabled(true);
			}
		});
		contextButton.setEnabled(false);

		contextValueTxt = new Text(positionGroup, SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 140;
		contextValueTxt.setLayoutData(data);
		contextValueTxt
				.setToolTipText(Messages
						.getString("SetStreamPositionDialog.contextToolTip"));
		contextValueTxt.setEnabled(false);

		// A check box, not a radio, so it is independent of initPosButton and contextButton; it
		// only becomes enabled with a context start.
		nextEventButton = new Button(positionGroup, SWT.CHECK);
		nextEventButton.setText(Messages.getString(
				"SetStreamPositionDialog.nextEventText"));
		nextEventButton.setToolTipText(Messages.getString(
				"SetStreamPositionDialog.nextEventToolTip"));
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalIndent = 20;
		data.horizontalSpan = 2;
		nextEventButton.setLayoutData(data);
		nextEventButton.setEnabled(false);

		// Timestamp mode is the default; the position widgets stay disabled until this radio is
		// chosen.
		positionEnableButton.setSelection(false);

	}

	/**
	 * Creates time stamp group with relative widgets listeners.
	 * 
	 * @param main
	 *            The main composite
	 */
	private void createTimestampGroup(Composite main) {

		timestampEnableButton = new Button(main, SWT.RADIO);
		timestampEnableButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean enabled = false;
				Object source = e.getSource();
				// As with the position radio, this also runs for the radio being deselected.
				if (((Button) source).getSelection()) {
					enabled = true;
				}
				timeStampGroup.setEnabled(enabled);
				nowButton.setEnabled(enabled);
				timestampButton.setEnabled(enabled);
				timestampValueTxt.setEnabled(enabled && timestampButton.getSelection());
				browseButton.setEnabled(enabled && timestampButton.getSelection());
				super.widgetSelected(e);
			}
		});
		timestampEnableButton
				.setText(Messages.getString("SetStreamPositionDialog.timestampText"));

		timeStampGroup = new Group(main, SWT.NONE);
		timeStampGroup.setLayout(new GridLayout(3, false));
		timeStampGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
		timeStampGroup.setText(Messages
				.getString("SetStreamPositionDialog.timestampGroupText"));

		nowButton = new Button(timeStampGroup, SWT.RADIO);
		nowButton.setText(Messages.getString("SetStreamPositionDialog.nowText"));
		nowButton.setToolTipText(Messages
				.getString("SetStreamPositionDialog.notToolTip"));
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		nowButton.setLayoutData(data);
		nowButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				timestampValueTxt.setEnabled(false);
				browseButton.setEnabled(false);
			}
		});

		timestampButton = new Button(timeStampGroup, SWT.RADIO);
		timestampButton.setText(Messages
				.getString("SetStreamPositionDialog.timeStampValueText"));
		timestampButton.setToolTipText(Messages
				.getString("SetStreamPositionDialog.timeStampValueToolTip"));

		timestampButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				timestampValueTxt.setEnabled(true);
				browseButton.setEnabled(true);
			}
		});

		timestampValueTxt = new Text(timeStampGroup, SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 140;
		timestampValueTxt.setLayoutData(data);
		timestampValueTxt
				.setToolTipText(Messages
						.getString("SetStreamPositionDialog.formatToolTip"));
		timestampValueTxt.setEnabled(false);

		browseButton = new Button(timeStampGroup, SWT.NONE);
		browseButton.setText(Messages
				.getString("SetStreamPositionDialog.browseText"));
		browseButton.setToolTipText(Messages
				.getString("SetStreamPositionDialog.browseToolTip"));

		browseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				DateTimeDialog dialog = new DateTimeDialog(
						SetStreamPositionDialog.this.getShell());

				// Cancelling the date chooser leaves the current timestamp text unchanged.
				if (dialog.open() != Window.OK) {
					return;
				}
				// Written in the format given here; the user can still edit the text afterwards.
				timestampValueTxt
						.setText(dialog
								.getValueAsText("YYYY-MM-DDTHH:MM:SS")); //$NON-NLS-1$

				super.widgetSelected(e);
			}
		});

		browseButton.setEnabled(false);

		// Setting a selection in code fires no selection event, so the enabled states set above
		// already match this start: timestamp mode with now chosen, and the value text and browse
		// button disabled.
		timestampEnableButton.setSelection(true);
		nowButton.setSelection(true);

	}

	/**
	 * When the user selects the "ok" button save the parameters.
	 */
	@Override
	protected void okPressed() {
		// The widgets are disposed when the dialog closes, so every value is copied here before
		// super.okPressed. A disabled widget counts as unset: false for flags and null for text.
		// This keeps the settings of the inactive mode out of the position.
		position.setApplication(applicationName);
		position.setByContext(contextButton.getEnabled() ? contextButton
				.getSelection() : false);
		position
				.setByTimestamp(timestampEnableButton.getEnabled() ? timestampEnableButton
						.getSelection()
						: false);
		position.setContext(contextValueTxt.getEnabled() ? contextValueTxt
				.getText() : null);
		position
				.setStartFromInitialPosition(initPosButton.getEnabled() ? initPosButton
						.getSelection()
						: false);
		position.setStartFromNextEvent(nextEventButton.getEnabled() ? nextEventButton
				.getSelection()
				: false);
		position.setStartFromNow(nowButton.getEnabled() ? nowButton
				.getSelection() : false);
		position
				.setTimestamp(timestampValueTxt.getEnabled() ? timestampValueTxt
						.getText()
						: null);

		super.okPressed();
	}

	/**
	 * @return the position to set
	 */
	public StreamSetPosition getPosition() {
		// Filled only by OK; after Cancel it is the object as constructed, holding none of the
		// dialog's values.
		return position;
	}

}

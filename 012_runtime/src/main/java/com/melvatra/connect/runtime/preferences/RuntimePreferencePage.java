/*
 * Edits a two-value preference stored through CommonPlugin under the page ID: a flag that turns
 * periodic machine checks on, and the interval as text. The workbench calls init first, which
 * binds the page to the shared preference store and builds the validator. createContents then
 * builds the check box and text field, fills them from the stored values and only afterwards
 * attaches listeners. Each toggle or edit revalidates and sets page validity, and Apply and OK
 * write the pair back. The static getEnable and getTimeIntervals read the same stored array for
 * code outside the page.
 */
package com.melvatra.connect.runtime.preferences;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.NameValidator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class RuntimePreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	public static final String RUNTIME_PREFERENCE_PAGE_ID = "com.melvatra.connect.ui.RuntimePreferencePage";
	/**
	 * Resolved when the page is constructed, and restored as the page title whenever validation
	 * clears its message.
	 */
	private String RUNTIME_MANAGER_PREFERENCE = Messages.getString("RuntimePreferencePage.runtimeManagerTitle");
	private static final String TRUE = "true";
	private final String FALSE = "false";

	/**
	 * Both widgets stay null until createContents runs, so setValues, the listeners and validate
	 * must not be used before then.
	 */
	private Button autoTest = null;
	private Text timeOut = null;

	private NameValidator validator = null;

	public RuntimePreferencePage() {
	}

	public void init(IWorkbench workbench) {
		// This is the same store RuntimeView listens on for changes whose property is this page
		// ID.
		setPreferenceStore(CommonPlugin.getInstance().getPreferenceStore());
		// positive whole numbers only
		validator = new NameValidator("[1-9]\\d*", NameValidator.TYPE_NUMBER);
	}

	/**
	 * @see org.eclipse.jface.preference.IPreferencePage#createControl(Composite)
	 */
	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		composite.setLayout(gridLayout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		composite.setLayoutData(data);

		Group periodicCheckGroup = new Group(composite, SWT.NONE);
		periodicCheckGroup.setText(Messages.getString("RuntimePreferencePage.periodicMachineCheck")); //$NON-NLS-1$
		gridLayout = new GridLayout(2, false);
		periodicCheckGroup.setLayout(gridLayout);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 2;
		data.grabExcessHorizontalSpace = true;
		periodicCheckGroup.setLayoutData(data);

		autoTest = new Button(periodicCheckGroup, SWT.CHECK);
		autoTest.setText(Messages.getString("RuntimePreferencePage.enableCheck")); //$NON-NLS-1$

		// This blank filler takes the second column of the two-column group, so the interval label
		// starts a new row with the text field beside it.
		new Label(periodicCheckGroup, SWT.NONE);
		(new Label(periodicCheckGroup, SWT.NONE)).setText(Messages.getString("RuntimePreferencePage.timeIntervals")); //$NON-NLS-1$

		timeOut = new Text(periodicCheckGroup, SWT.BORDER);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		timeOut.setLayoutData(data);
		// This starts read-only; setValues below immediately sets editability from the stored
		// flag.
		timeOut.setEditable(false);

		// The stored array is read as index 0 for the enable flag and index 1 for the interval
		// text.
		String[] values = CommonPlugin.getInstance().getPreference(RUNTIME_PREFERENCE_PAGE_ID);
		setValues(values);

		// Listeners are attached after setValues, so filling the text field here does not trigger
		// validation.
		hookListeners();

		return composite;
	}

	private void hookListeners() {
		SelectionListener selListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// The interval is editable only while checks are enabled, and validity is
				// recomputed on every toggle.
				timeOut.setEditable(autoTest.getSelection());

				updateControls();
			}
		};
		autoTest.addSelectionListener(selListener);

		ModifyListener modListener = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateControls();
			}
		};
		timeOut.addModifyListener(modListener);
	}

	public void setValues(String[] values) {
		// The comparison ignores case, so "TRUE" also enables checks; any other value disables
		// them.
		boolean bool = values[0].equalsIgnoreCase(TRUE);
		autoTest.setSelection(bool);
		timeOut.setText(values[1]);
		timeOut.setEditable(bool);
	}

	/**
	 * setText on the SWT text field raises a modify event, so restoring defaults also revalidates
	 * the interval.
	 */
	public void performDefaults() {
		String[] values = CommonPlugin.getInstance().getDefaultPreference(RUNTIME_PREFERENCE_PAGE_ID);
		setValues(values);
	}

	public void performApply() {
		// The interval is stored as raw text; it is parsed only when getTimeIntervals is called.
		String[] values = new String[2];
		values[0] = autoTest.getSelection() ? TRUE : FALSE;
		values[1] = timeOut.getText();
		CommonPlugin.getInstance().setPreference(RUNTIME_PREFERENCE_PAGE_ID, values);

		super.performApply();
	}

	public boolean performOk() {
		String[] values = new String[2];
		values[0] = autoTest.getSelection() ? TRUE : FALSE;
		values[1] = timeOut.getText();
		CommonPlugin.getInstance().setPreference(RUNTIME_PREFERENCE_PAGE_ID, values);

		return super.performOk();
	}

	protected void updateControls() {
		// JFace preference pages use this validity flag to decide whether OK and Apply are
		// allowed.
		setValid(validate());
	}

	private boolean validate() {
		boolean checked = autoTest.getSelection();
		// When checks are off the interval is not validated at all, so any text passes and clears
		// the message.
		if (!checked) {
			return validOk();
		}

		// The validator uses the pattern from init, so "30" fits it while "0" and "05" do not.
		IStatus st = validator.validate(timeOut.getText());
		String message = st.getMessage();
		int msgType = IMessageProvider.NONE;
		// Only WARNING and ERROR severities show a message, and both make the page invalid; every
		// other severity clears the message and counts as valid.
		switch (st.getSeverity()) {
			case IStatus.WARNING:
				msgType = IMessageProvider.WARNING;
				break;
			case IStatus.ERROR:
				msgType = IMessageProvider.ERROR;
				break;
			default:
				return validOk();
		} // switch

		setMessage(message, msgType);

		return false;
	}

	protected boolean validOk() {
		setMessage(null, IMessageProvider.NONE);
		setTitle(RUNTIME_MANAGER_PREFERENCE);
		return true;
	}

	public static boolean getEnable() {

		String[] values = CommonPlugin.getInstance().getPreference(RUNTIME_PREFERENCE_PAGE_ID);
		// This uses the same case-insensitive rule as setValues.
		return values[0].equalsIgnoreCase(TRUE);
	}

	public static int getTimeIntervals() {

		String[] values = CommonPlugin.getInstance().getPreference(RUNTIME_PREFERENCE_PAGE_ID);
		// Integer.parseInt throws NumberFormatException when the stored interval is not a decimal
		// integer.
		return Integer.parseInt(values[1]);
	}

}

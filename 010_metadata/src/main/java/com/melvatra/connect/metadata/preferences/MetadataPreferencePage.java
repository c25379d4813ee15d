/*
 * Shows a preference page with one checkbox whose state the common plugin stores under this page's
 * identifier as a one-element string array. createContents builds the checkbox and loads the saved
 * value, performDefaults reloads the default value, and performOk writes the box back as "true" or
 * "false". The checkbox field is set only in createContents, so every other method that touches it
 * needs the contents built first.
 */
package com.melvatra.connect.metadata.preferences;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

 public class MetadataPreferencePage extends PreferencePage implements
		IWorkbenchPreferencePage {
	/**
	 * Key under which the plugin stores and returns this page's values; element 0 holds the
	 * checkbox state.
	 */
	public static final String PREFERENCE_PAGE_ID = "com.melvatra.connect.ui.MetadataPreferencePage";
	
	private Button editable = null;
	/**
	 * Constructor for MetadataPreferencePage.
	 */
	public MetadataPreferencePage() {
		super();
	}

	public MetadataPreferencePage(String title) {
		super(title);
	}

	public MetadataPreferencePage(String title, ImageDescriptor image) {
		super(title, image);
	}

	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout =  new GridLayout();
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
		
		editable = new Button(composite, SWT.CHECK);
		editable.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				// The warning appears only when the box becomes checked; unchecking it shows
				// nothing.
				if (editable.getSelection())
					MessageDialog.openWarning(new Shell(), Messages.getString("MetadataPreferencePage.enableSourceEditorTitle"), Messages.getString("MetadataPreferencePage.enableSourceEditorMsg"));
				super.widgetSelected(e);				
			}
			
		});
		editable.setText(Messages.getString("MetadataPreferencePage.enableSourceEditorTxt"));

		String[] values = CommonPlugin.getInstance().getPreference(PREFERENCE_PAGE_ID);
		
		// Element 0 is compared ignoring case, so "TRUE" checks the box and any other text, such
		// as "yes", leaves it clear; the array must hold at least one element.
		boolean b =  values[0].equalsIgnoreCase("true" ) ? true : false;
		editable.setSelection(b);

		return composite;
	}

	
	public void setValues(String[] values
    )
    {
		boolean bool = values[0].equalsIgnoreCase("true" ) ? true : false;
		editable.setSelection(bool);
    }

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
	 */
	public void performDefaults() {
		String[] values = CommonPlugin.getInstance().getDefaultPreference(PREFERENCE_PAGE_ID);
		
		boolean bool = values[0].equalsIgnoreCase("true" ) ? true : false;
		editable.setSelection(bool);

	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
	 */
	public boolean performOk() {
		String[] values = new String[1];
		// Writes lower-case text, which the ignore-case comparisons read back.
		values[0] = editable.getSelection() ? "true" : "false";
		CommonPlugin.getInstance().setPreference(PREFERENCE_PAGE_ID,values);
		return super.performOk();

	}

	public void init(IWorkbench workbench) {
		// Binds the page to the plugin's shared preference store.
		setPreferenceStore(CommonPlugin.getInstance().getPreferenceStore());
	}

	
}

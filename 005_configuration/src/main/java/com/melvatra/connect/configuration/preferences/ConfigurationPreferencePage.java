package com.melvatra.connect.configuration.preferences;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Edits three boolean flags stored together as one string array under PREFERENCE_PAGE_ID. Each
 * flag's id is its index in that array. Slot 3 (read by the common plug-in) is kept as stored.
 */
public class ConfigurationPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	public static final String PREFERENCE_PAGE_ID = "com.melvatra.connect.ui.ConfigurationPreferencePage";

	/**
	 * These ids index the stored array. performOk writes four slots, so valid ids are 0 to 3.
	 */
	public static final int PROP_ADVANVCED_ADAPTER_CREATION = 0;
	public static final int PROP_ADVANVCED_STUDIO_ADMIN = 1;


	private Button btnAdapter = null;
	private Button btnStudionAdmin = null;
	private Button btnSysDatasource = null;

	public ConfigurationPreferencePage() {
		super();
	}

	public ConfigurationPreferencePage(String title) {
		super(title);
	}

	public ConfigurationPreferencePage(String title, ImageDescriptor image) {
		super(title, image);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
	 */
	@Override
	protected void performDefaults() {
		// The buttons are only created in createContents, so this must not run before the page's
		// controls exist.
		btnAdapter.setSelection(getDefaultValue(PROP_ADVANVCED_ADAPTER_CREATION));
		btnStudionAdmin.setSelection(getDefaultValue(PROP_ADVANVCED_STUDIO_ADMIN));
		// index 2 holds the system datasource setting
		btnSysDatasource.setSelection(getDefaultValue(2));
		super.performDefaults();
	}

	@Override
	protected Control createContents(Composite parent) {
		
		final Composite composite = new Composite(parent, SWT.NONE);		
		composite.setLayout(new GridLayout());
		
		
		//advanced composite
		final Group group = new Group(composite, SWT.NONE);    
		group.setText(Messages.getString("ConfigurationPreferencePage.groupTxt"));
		group.setLayout(new GridLayout());
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		btnAdapter = new Button(group, SWT.CHECK);
		btnAdapter.setText(Messages.getString("ConfigurationPreferencePage.btnAdapter"));
		btnAdapter.setSelection(getValue(PROP_ADVANVCED_ADAPTER_CREATION));
		
		btnStudionAdmin = new Button(group, SWT.CHECK);
		btnStudionAdmin.setText(Messages.getString("ConfigurationPreferencePage.btnStudionAdmin"));
		btnStudionAdmin.setSelection(getValue(PROP_ADVANVCED_STUDIO_ADMIN));
		
		btnSysDatasource = new Button(group, SWT.CHECK);
		btnSysDatasource.setText(Messages.getString("ConfigurationPreferencePage.btnSysDatasource"));
		btnSysDatasource.setSelection(getValue(2));
		
		return composite;
	}	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
		// Reads and writes the common plugin's store, which is the same store ConfigurationView
		// listens to for changes.
		setPreferenceStore(CommonPlugin.getInstance().getPreferenceStore());
	}
	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#performOk()
	 */
	@Override
	public boolean performOk() {
		// The length must cover every id. Slot order must match getValue, getDefaultValue and the
		// slot-2 comparison in ConfigurationView's listener.
		String[] values = new String[4];
		values[PROP_ADVANVCED_ADAPTER_CREATION] = Boolean.toString(btnAdapter.getSelection());
		values[PROP_ADVANVCED_STUDIO_ADMIN] = Boolean.toString(btnStudionAdmin.getSelection());
		values[2] = Boolean.toString(btnSysDatasource.getSelection());
		values[3] = Boolean.toString(getValue(3));
		
		// All four flags are written back as one value, so changing one always rewrites the
		// others.
		CommonPlugin.getInstance().setPreference(PREFERENCE_PAGE_ID, values);
		return super.performOk();
	}
	
	/**
	 * Fetches the whole stored array on every call. The id must lie within its length.
	 * Boolean.valueOf gives false for null or any text other than "true" in any case.
	 */
	public static boolean getValue(int id){
		String[] values;
		values = CommonPlugin.getInstance().getPreference(PREFERENCE_PAGE_ID);
		return Boolean.valueOf(values[id]);
	}
	
	public static boolean getDefaultValue(int id){
		String[] values;
		values = CommonPlugin.getInstance().getDefaultPreference(PREFERENCE_PAGE_ID);
		return Boolean.valueOf(values[id]);
	}

	
}

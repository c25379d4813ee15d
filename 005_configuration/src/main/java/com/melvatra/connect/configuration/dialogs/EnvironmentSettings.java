/*
 * The dialog offers two localized environment choices in a read-only combo and keeps the text of
 * the chosen one in res, which callers read through getRes after it closes. The combo starts on
 * the first option and res starts with that same text, so closing without touching the combo
 * returns the first option.
 */
package com.melvatra.connect.configuration.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog allowing the user to choose predefined connect environment settings, at creation time
 */
public class EnvironmentSettings  extends Dialog {
	
	private Combo optionsCombo = null;
	/**
	 * Index into options of the last combo choice; res is kept equal to the option at this index.
	 */
	private int selectedOption = 0;
	private String[] options = {Messages.getString("EnvironmentSettings.Default_Environment"), Messages.getString("EnvironmentSettings.Copy_Of_NAV")}; //$NON-NLS-1$ //$NON-NLS-2$
	private String res = options[0];
	
	public EnvironmentSettings(Shell parentShell) {
		super(parentShell);
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite com1 = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 320;
		// Size hints ask for a 320 by 150 area for the composite.
		gridData.heightHint= 150;
		com1.setLayoutData(gridData);
		com1.setLayout(layout);
		Label label = new Label(com1, SWT.NONE);
		label.setText(Messages.getString("EnvironmentSettings.Select_environment")); //$NON-NLS-1$
		optionsCombo = new Combo(com1, SWT.READ_ONLY);
		optionsCombo.setItems(options);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		optionsCombo.setLayoutData(gridData);
		optionsCombo.select(0);
		optionsCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Updated on each pick rather than on OK, so res holds the last choice even after
				// Cancel.
				selectedOption  = optionsCombo.getSelectionIndex();
				res = options[selectedOption];
			}
		});
		// Returns parent, so the dialog area is the base container that holds com1.
		return parent;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("EnvironmentSettings.Create_Environment")); //$NON-NLS-1$
	}
	
	public String getRes() {
		return res;
	}
}

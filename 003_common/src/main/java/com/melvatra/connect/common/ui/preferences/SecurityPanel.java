/*
 * Builds the Security tab: check boxes for compressed communication, encrypted communication and
 * saving the profile password, plus a push button that asks WorkspaceManager to change the master
 * password. The panel keeps no settings of its own. The preference page sets and reads the three
 * check boxes through the getters when loading and saving.
 */
package com.melvatra.connect.common.ui.preferences;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class SecurityPanel extends Composite {

	private Button compression = null;
	private Button encryption = null;
	private Button savePsswd = null;
	private Button changePsswd = null;

	/**
	 * creates an instance of <code>SecurityPanel</code>
	 * @param parent
	 */
	public SecurityPanel(Composite parent) {
		super(parent, SWT.NONE);
		
		setPanelGrids();
		createPanelArea();

		// Runs after createPanelArea because the listener is attached to changePsswd, which is
		// null until the controls are built.
		hookListeners();
	}
	
	/**
	 * sets panel grids
	 */
	private void setPanelGrids() {
		// A default GridLayout has one column, so the four controls stack vertically in creation
		// order.
		GridLayout gridLayout = new GridLayout();
		setLayout(gridLayout);
		
		//sets layout data
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		setLayoutData(gridData);
	}

	/**
	 * creates all controls within the panel
	 */
	private void createPanelArea() {
		
		compression = new Button(this, SWT.CHECK);
		compression.setText(Messages.getString("SecurityPanel.useCompressedCommunication"));

		encryption = new Button(this, SWT.CHECK);
		encryption.setText(Messages.getString("SecurityPanel.useEncryptedCommunication"));

		savePsswd = new Button(this, SWT.CHECK);
		savePsswd.setText(Messages.getString("SecurityPanel.savePassword"));

		changePsswd = new Button(this, SWT.PUSH);
		changePsswd.setText(Messages.getString("SecurityPanel.changeMasterPassword"));
	}

	/**
	 * hooks panel listeners
	 */
	private void hookListeners() {
		SelectionListener selListener = new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				// Delegates entirely to the workspace; the panel's check boxes are not read or
				// changed here.
				WorkspaceManager.changeMasterPassword();
			}
		};
		changePsswd.addSelectionListener(selListener);
	}

	/**
	 * Returns the live widget so the page can set the stored selection and read it back in
	 * performOk.
	 */
	public Button getCompresssion() {
		return compression;
	}

	public Button getEncryption() {
		return encryption;
	}

	public Button getSavePsswd() {
		return savePsswd;
	}
}

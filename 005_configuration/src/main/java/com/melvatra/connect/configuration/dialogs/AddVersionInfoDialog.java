/*
 * A JFace dialog that collects a version string and a machine address, and on OK builds a
 * VersionInfo whose location is the machine's IP and port joined by a colon. The version text
 * field and the MachineInfoPanel both report edits to checkFieldState, which enables OK only when
 * both the version and the IP are non-empty. OK starts disabled in createButtonBar, so the dialog
 * cannot be confirmed before the first edit. Callers open the dialog and then read getVersionInfo,
 * which stays null unless OK was pressed.
 */
package com.melvatra.connect.configuration.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.VersionInfo;
import com.melvatra.connect.common.ui.components.MachineInfoPanel;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AddVersionInfoDialog extends Dialog {
	
	private MachineInfoPanel machinePanel = null;
	/**
	 * Built only in okPressed, so it stays null after Cancel.
	 */
	private VersionInfo versionInfo = null;
	private Text version = null;

	public AddVersionInfoDialog(Shell parentShell) {
		super(parentShell);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("AddVersionInfoDialog.addRoutingConfigurationTxt")); //$NON-NLS-1$
	}

	protected Control createDialogArea(Composite parent) {
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		Composite com1 = new Composite(parent,SWT.NONE);
		com1.setLayout(new GridLayout());
		// Replaces the GridData made two lines above, so the 320 width hint applies to the version
		// composite.
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 320;
		com1.setLayoutData(gridData);
		Label ver = new Label(com1, SWT.NONE);
		ver.setText(Messages.getString("AddVersionInfoDialog.versionTxt")); //$NON-NLS-1$
		version = new Text(com1,SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		version.setLayoutData(gridData);
		// The panel is added to parent rather than com1, so it sits below the version composite
		// and fills the rest of the dialog area.
		machinePanel = new MachineInfoPanel(null,parent,true);
		gridData = new GridData(GridData.FILL_BOTH);
		machinePanel.setLayoutData(gridData);
		
		// Listeners are attached only after both widgets exist, because hookListeners dereferences
		// version and machinePanel.
		hookListeners();
		
		return parent;
	}

	private void hookListeners() {
		ModifyListener modify = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				checkFieldState();
			}			
		};
		version.addModifyListener(modify);

		machinePanel.addModificationListener(new ModificationListener() {
			public void dataModified(ModificationEvent e) {
				checkFieldState();				
			}});
	}

	private void checkFieldState() {
		// save is called first so that getMachine reflects the panel's current edits before the IP
		// is tested.
		machinePanel.save();
		
		// Example: version "2.1" with an empty IP leaves OK disabled, and typing an IP then
		// enables it.
		if (version.getText().equals("") || machinePanel.getMachine().getIp().equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
			getButton(IDialogConstants.OK_ID).setEnabled(false);
		} else {
			getButton(IDialogConstants.OK_ID).setEnabled(true);
		}
	}
	
	protected void okPressed() {
		versionInfo = new VersionInfo();
		versionInfo.setVersion(version.getText());
		// Example: IP "host1" and port 8080 give the location "host1:8080".
		versionInfo.setLocation(machinePanel.getMachine().getIp() + ":" + machinePanel.getMachine().getPort()); //$NON-NLS-1$
		super.okPressed();
	}

	public VersionInfo getVersionInfo() {
		return versionInfo;
	}

	protected Control createButtonBar(Composite parent) {
		Control control = super.createButtonBar(parent);
		// getButton works here because super.createButtonBar has already created the buttons; OK
		// stays disabled until a field change runs checkFieldState.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
		return control;
	}
}

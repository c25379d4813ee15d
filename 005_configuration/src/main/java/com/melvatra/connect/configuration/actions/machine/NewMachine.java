/*
 * Opens the add-machine wizard with the flag set to true, in a dialog that shows a progress
 * monitor.
 */
package com.melvatra.connect.configuration.actions.machine;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.wizards.AddMachineWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;

public class NewMachine extends ConfigAction {
	public void run(IAction action) {
		AddMachineWizard wizard;
		WizardDialog dialog;

		wizard = new AddMachineWizard(true);
		wizard.setNeedsProgressMonitor(true);
		dialog = new WizardDialog(getShell(), wizard);
		// The dialog is registered with WorkspaceManager before open, since a JFace dialog's open
		// blocks until it closes.
		WorkspaceManager.registerContainer(dialog);
		dialog.open();
	}
}

/*
 * Opens the add-machine wizard in a dialog with the flag set to false, where NewMachine passes
 * true.
 */
package com.melvatra.connect.configuration.actions.machine;

import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.wizards.AddMachineWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;

public class NewDesignMachine extends ConfigAction {
	
	public void run(IAction action) {
        WizardDialog dialog;
        
        dialog = new WizardDialog(getShell(), new AddMachineWizard(false));
        dialog.open();
	}
}

/*
 * Opens the adapter selection wizard in a dialog, but only after checkMachines succeeds.
 */
package com.melvatra.connect.metadata.actions;

import com.melvatra.connect.metadata.wizards.SelectAdapterWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;

public class SelectAdapterAction extends MetaDataAction{
	public void run(IAction action) {
		
		if (!checkMachines())
			return;
		new WizardDialog(getShell(),
			new SelectAdapterWizard()
			).open();
		return;
	}
}

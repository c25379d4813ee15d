/*
 * Opens the data-source selection wizard in a modal dialog on the action's shell, but only when
 * checkMachines() succeeds.
 */
package com.melvatra.connect.metadata.actions;

import com.melvatra.connect.metadata.wizards.SelectDataSourceWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;

public class SelectDataSourceAction extends MetaDataAction {

	public void run(IAction action) {

		if (!checkMachines()) {
			return;
		}

		new WizardDialog(getShell(), new SelectDataSourceWizard()).open();
	}
}

/*
 * Menu action that opens a wizard for adding a daemon, parented on the action's shell.
 */
package com.melvatra.connect.runtime.actions.machine;

import com.melvatra.connect.runtime.actions.RuntimeAction;
import com.melvatra.connect.runtime.dialogs.AddDaemonWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;

/**
 * Opens the wizard for adding a daemon.
 */
public class AddDaemon extends RuntimeAction {
	/** 
	 * Constructor
	 */
	public AddDaemon() {
    }
    
	/*
	 * @see RuntimeAction#run(IAction)
	 */
	public void run(IAction action) {
		// open() blocks until the wizard is finished or cancelled; its return code is not read.
		new WizardDialog(getShell(), new AddDaemonWizard()).open();
	}

}

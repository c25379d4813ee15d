/*
 * Defines a placeholder action: run does nothing and the action is disabled on every selection
 * change.
 */
package com.melvatra.connect.configuration.actions.machine;

import com.melvatra.connect.configuration.actions.ConfigAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public class TestMachine extends ConfigAction {
	
	public void run(IAction action) {
	}

	public void selectionChanged(IAction action, ISelection selection) {
	    action.setEnabled(false);
	}
	
}

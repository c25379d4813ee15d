/*
 * Defines a machine action that never does anything: run is empty and the action is disabled.
 */
package com.melvatra.connect.configuration.actions.machine;

import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.actions.ConfigAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public class MachineWorkingMode extends ConfigAction {
	MachineNode machineNode = null;
	
	public MachineWorkingMode() {
		super();
	}

	/**
	 * Disables the action whatever the selection holds.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		action.setEnabled(false);
	}
	
	public void run(IAction action) {
	}
}

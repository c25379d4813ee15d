/*
 * Opens the daemon properties dialog, parented on the shell of the runtime view's workbench site
 * rather than on a shell owned by this action.
 */
package com.melvatra.connect.runtime.actions.machine;

import com.melvatra.connect.runtime.actions.RuntimeAction;
import com.melvatra.connect.runtime.dialogs.DaemonPropertiesDialog;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens the daemon properties dialog.
 */
public class DaemonProperties extends RuntimeAction {

	/** 
	 * Constructor
	 */
	public DaemonProperties() {
	}
	
	/*
	 * @see RuntimeAction#run(IAction)
	 */
	public void run(IAction action) {
		// The view is fetched from the plugin each run, so the dialog follows whichever runtime
		// view is current.
		RuntimeView runtimeView = RuntimePlugin.getRuntimeView();
		Shell shell = runtimeView.getSite().getShell();
		
		// Only the shell is passed; no selected node reaches the dialog from here.
		DaemonPropertiesDialog dialog = new DaemonPropertiesDialog(shell);
		dialog.open();
	}
    
}

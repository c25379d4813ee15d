/*
 * Shows the license registration dialog for the machine selected in the configuration view, after
 * checking that the view exists and that a machine node is selected.
 */
package com.melvatra.connect.configuration.actions.machine;

import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.dialogs.RegisterLicenseDialog;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;

public class RegisterProduct extends ConfigAction {
	public void run(IAction action) {
		
		//local variables
		ConfigurationView configView;
		MachineNode node;
        RegisterLicenseDialog dialog;
        int res;
		
		// find configuration view
		configView = ConfigurationPlugin.getConfigView();		
		if(configView == null) {
			// Error texts reuse the EditMachine keys from the shared bundle; a missing key comes
			// back as the key wrapped in exclamation marks.
			showError(Messages.getString("EditMachine.configurationViewNotFoundError"), null);
			return;
		}
		
		// get machine node
		node = (MachineNode)configView.getSelection(MachineNode.class);
		if(node == null) {
			showError(Messages.getString("EditMachine.machineNodeNotSelectedError"), null);
			return;
		}
        // The dialog gets only the node path, not a Machine object.
        dialog = new RegisterLicenseDialog(getShell(), node.getNodePath());
        res = dialog.open();
        // The result changes nothing here: cancel returns early and any other result also just
        // ends the method.
        if(res == Dialog.CANCEL) { 
            return;
        }
		
    }
}

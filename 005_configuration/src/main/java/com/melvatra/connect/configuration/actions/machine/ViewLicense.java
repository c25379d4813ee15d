/*
 * Displays the license of the machine selected in the configuration view as XML text. After the
 * view and selection checks it builds the license file path under the machine node, loads the
 * Licenses object from the workspace and converts it to an XML string. That string is handed to a
 * dialog.
 */
package com.melvatra.connect.configuration.actions.machine;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Licenses;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.dialogs.ViewLicenseDialog;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.io.File;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;

public class ViewLicense extends ConfigAction {
	public void run(IAction action) {
		
		//local variables
		ConfigurationView configView;
		MachineNode node;
        ViewLicenseDialog dialog;
        int res;
        String licenseXml = null;
        Licenses license = null;
        String licensePath=null;
		
		// find configuration view
		configView = ConfigurationPlugin.getConfigView();		
		if(configView == null) {
			showError(Messages.getString("EditMachine.configurationViewNotFoundError"), null);
			return;
		}
		
		// get machine node
		node = (MachineNode)configView.getSelection(MachineNode.class);
		if(node == null) {
			showError(Messages.getString("EditMachine.machineNodeNotSelectedError"), null);
			return;
		}
        // File name and extension both come from workspace descriptor 53, looked up twice and cast
        // to Xfile; the path is the node path, a separator, then name and extension joined
        // directly.
        licensePath = node.getNodePath() + File.separator + ((Xfile)WorkspaceManager.getDescriptor(53)).getName() +  ((Xfile)WorkspaceManager.getDescriptor(53)).getExtName();
		try {
			license = (Licenses)WorkspaceManager.getObject(licensePath);
		 	// A load failure and a conversion failure both show the same FailToDisplay message,
		 	// each with its own exception attached.
		 	try {
			licenseXml = XMLUtil.convertCastorToString(license);
		 	} catch(XMLParsingException xe) {
		 		showError(Messages.getString("ViewLicense.FailToDisplay"), xe);
				return;
		 	}
		} catch(WorkspaceException we) {
			showError(Messages.getString("ViewLicense.FailToDisplay"), we);
			return;
		}
        dialog = new ViewLicenseDialog(getShell(), licenseXml);
        res = dialog.open();
        // The dialog result changes nothing; cancel and any other result both just end the method.
        if(res == Dialog.CANCEL) { 
            return;
        }
	}
}

/*
 * Opens the export resource wizard for the selected unknown node's path in a file transfer dialog.
 * The dialog result is not checked and no view is refreshed.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.ui.view.objects.UnknownNode;
import com.melvatra.connect.common.utilities.filetransfer.dialogs.FileTransferWizardDialog;
import com.melvatra.connect.importui.wizards.ExportResourceWizard;

import org.eclipse.jface.action.IAction;

public class ExportResource extends ImportAction {
	public void run(IAction action) {
		UnknownNode node = (UnknownNode)getSelection(UnknownNode.class);
		if (node == null) {
			return;
		}

		FileTransferWizardDialog dlg = new FileTransferWizardDialog(getShell(), new ExportResourceWizard(node.getPath()));
		dlg.open();
	}
}

/*
 * Adds resources under the selected inputs node. It opens the file-import resource wizard rooted
 * at that node's path. When the dialog ends with OK, it refreshes the node in the metadata view so
 * the added files appear.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.common.utilities.filetransfer.dialogs.FileTransferWizardDialog;
import com.melvatra.connect.common.utilities.filetransfer.wizards.AddResourceWizard;
import com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserPage;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.window.Window;

public class AddResource extends ImportAction {
	public void run(IAction action) {
		ImportNode.InputsNode node = (ImportNode.InputsNode)getSelection(ImportNode.InputsNode.class);
		// With no inputs node selected, getSelection has already shown an error.
		if (node == null) {
			return;
		}
		
		AddResourceWizard addResourceWizard = new AddResourceWizard(node.getPath(), false, null, FilesBrowserPage.FILE_IMPORT);
		FileTransferWizardDialog dlg = new FileTransferWizardDialog(getShell(), addResourceWizard);
		int result = dlg.open();
		// Cancelling skips the refresh.
		if (result != Window.OK) {
			return;
		}

		MetadataView view = MetadataPlugin.getMetadataView();
		// Null when the metadata view is not open; then no refresh is made.
		if (view != null) {
			view.refresh(node);
		}
	}
}

/*
 * Deletes change data capture entries of the data source selected in the configuration view. run
 * loads the data source's CDC names and shows an information message when there are none.
 * Otherwise the user picks entries in a ManageCdcDialog, the data source node deletes the picked
 * ones and the view is refreshed. A load or delete failure is shown and ends the action without a
 * refresh.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.configuration.dialogs.ManageCdcDialog;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;

public class DeleteCDC extends BindingAction {

	public DeleteCDC() {
		super(NO_EDITOR);
	}

	@Override
	public void run(IAction action) {
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("DeleteCDC.Configuration_View_not_found"), null);
			return;
		}
		
		DataSourceNode node = (DataSourceNode) view.getSelection(DataSourceNode.class);
		if (node == null)
			return;

		String[] cdcNames = null;
		
		try {
			cdcNames = node.getCDCNames();
		} catch (WorkspaceException e3) {
			showError(Messages.getString("DeleteCDC.Failed_to_load_CDC_list"), e3);
			return;
		}
		
		// A null array and an empty array are both treated as nothing to delete.
		if (cdcNames == null || cdcNames.length < 1) {
			MessageDialog.openInformation(getShell(), Messages.getString("DeleteCDC.Delete_Changed_Data_Capture"), Messages.getString("DeleteCDC.No_CDC_entries_found"));
			return;
		}
		
		ManageCdcDialog dialog = new ManageCdcDialog(getShell(), cdcNames);
		int result = dialog.open();
		
		// Any result other than OK, such as cancel, leaves the entries untouched.
		if (result != Window.OK)
			return;
		
		//delete cdc
		try {
			node.deleteCDC(dialog.getSelectedItems());
		} catch (WorkspaceException e4) {
			showError(Messages.getString("DeleteCDC.Failed_To_delete_CDC"), e4);
			return;
		}
		
		view.refresh();
	}
}

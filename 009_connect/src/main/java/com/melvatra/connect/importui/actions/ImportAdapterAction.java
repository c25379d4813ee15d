/*
 * Menu action that adds the selected adapter node to the metadata view, and only when at least one
 * import manager exists for that adapter. run reads the adapter node from the tree view part that
 * is the action's context and shows an error if none is selected. It then adds the node as an
 * event or as an adapter, selects the new node and focuses the view. selectionChanged enables the
 * action from the same import-manager check before passing the selection on to the superclass.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.utilities.IImportManagerInfo;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class ImportAdapterAction extends ImportAction {

	public void run(IAction action) {

		AdapterNode adapterNode = (AdapterNode) ((TreeViewPart) getContext())
				.getSelection(AdapterNode.class);

		if (adapterNode == null) {
			showError(Messages
					.getString("ImportAdapterAction.adapterNodeNotSelectedErrorMsg"), //$NON-NLS-1$
					null);
			return;
		}

		// look up the import managers available for the adapter
		IImportManagerInfo[] info = ImportUtil.getImportManagers(adapterNode
				.getAdapter());
		// A null array and an empty array both mean no import manager can handle this adapter, so
		// nothing is added to the view.
		if (info == null || info.length == 0) {
			MessageDialog.openError(
					getShell(),
					Messages.getString("ImportAdapterAction.configurationExplorer"), //$NON-NLS-1$
					Messages.getString("ImportAdapterAction.noImportsAvailable")); //$NON-NLS-1$
			return;
		}

		MetadataView view = getMetadataView(true);
		AdapterNode newNode = null;
		// Event adapters go in through addEvent and all others through addAdapter. Either call may
		// return null, in which case the selection is left as it was but the view still gets
		// focus.
		if (AdapterNode.isEvent(adapterNode.getAdapter())){
			newNode = view.addEvent(adapterNode);
		}else{
			newNode = view.addAdapter(adapterNode);
		}
		if (newNode != null) {
			view.setSelection(newNode);
		}
		view.setFocus();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		IStructuredSelection sel = (IStructuredSelection) selection;
		AdapterNode adapterNode = (AdapterNode) sel.getFirstElement();
		// With no first element the enabled state is not changed here and is left to the
		// superclass.
		if (adapterNode != null) {
			boolean res = ImportUtil.getImportManagers(
					adapterNode.getAdapter()).length > 0;
			action.setEnabled(res);
		}
		super.selectionChanged(action, selection);
	}

}

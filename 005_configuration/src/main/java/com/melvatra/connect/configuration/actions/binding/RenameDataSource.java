/*
 * Renames the datasource selected in the configuration view within its binding and saves the
 * binding. run stops while a binding editor is open or the binding folder is locked, reloads the
 * binding, swaps the node's datasource for the one with the same name inside that binding, and
 * asks for a name not already used by a datasource there. The binding is then written to its file
 * and the binding node refreshed; selectionChanged only defers to the base class.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.util.ArrayList;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public class RenameDataSource extends BindingAction {

	public RenameDataSource() {
		super(NO_EDITOR);
	}
	

	/* (non-Javadoc)
	 * 
	 * Rename the datasource associated with the selected view node
	 */
	public void run(IAction action) {
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("RenameDataSource.configurationViewNotFoundError"), null); //$NON-NLS-1$
			return;
		}
		
		DataSourceNode node = (DataSourceNode)view.getSelection(DataSourceNode.class);
		if (node == null) {
			showError(Messages.getString("RenameDataSource.datasourceNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}

		if (findOpenEditor(buildBindingEditorInput(), true) != null)
			return;
		
		// The reload comes before the lock check and before getBinding reads the binding below.
		reloadBinding(node);
		if (WorkspaceManager.isLocked(node.getFolderPath()))
			return;
		
		Binding b = node.getBinding();
		Datasource ds = node.getDataSource();
		
		// An exact-case match picks the binding's own datasource object so setName changes what is
		// saved; with no match ds stays the node's object.
		for (int i = 0; i < b.getDatasources().getDatasourceCount(); i++) {
			if (ds.getName().equals(b.getDatasources().getDatasource(i).getName())) {
				ds = b.getDatasources().getDatasource(i);
				break;
			}
		}

		// The current name is in the list as well.
		ArrayList names = new ArrayList();
		Datasource l[] = b.getDatasources().getDatasource();
		for (int cnt=0; cnt < l.length; cnt++) {
			names.add(l[cnt].getName());
		}
		
		String name = queryNewName(ds.getName(), new NameValidator(names));

		// Null means the dialog was cancelled.
		if (name == null)
			return;

		try {
			ds.setName(name);
			// getBindingFile(true) may throw UIException, handled the same as a workspace failure;
			// the name is set first, so any failure leaves the in-memory datasource renamed.
			WorkspaceManager.updateObject(getBindingFile(true), b);
		} catch (WorkspaceException we) {
			showError(Messages.getString("RenameDataSource.renameDatasourceError"), we); 	 //$NON-NLS-1$
			return;
		} catch (UIException ue) {
			showError(Messages.getString("RenameDataSource.renameDatasourceError"), ue); 	 //$NON-NLS-1$
			return;
		}
		try {
			// A failure to find the binding node is ignored once the save has succeeded.
			view.refresh(getBindingNode(true));
		} catch (UIException e) {
		}

	}

	/* (non-Javadoc)
	 * 
	 * Enabled as the other binding actions are
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		super.selectionChanged(action, selection);
	}
}

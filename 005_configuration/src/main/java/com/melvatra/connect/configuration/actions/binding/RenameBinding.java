/*
 * Renames the binding selected in the configuration view and moves its stored file to the path for
 * the new name. run stops if a binding editor is open or the binding path is locked, loads the
 * binding, and asks for a name that differs from the names of the sibling binding nodes. The new
 * name goes to the binding and to its adapters, datasources and remote-machines sections where
 * present, then moveObject stores it under the new path and the parent node is refreshed.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;

public class RenameBinding extends BindingAction {

	public RenameBinding() {
		// The two flags are combined with a bitwise OR.
		super(NO_EDITOR | NOT_DEFAULT);
	}

	/* (non-Javadoc)
	 * 
	 * Rename the binding associated with the selected view node
	 */
	public void run(IAction action) {
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("RenameBinding.configurationViewNotFoundError"), null); //$NON-NLS-1$
			return;
		}
		
		BindingNode binding = (BindingNode)view.getSelection(BindingNode.class);
		if (binding == null) {
			showError(Messages.getString("RenameBinding.bindingNodNotSelectedError"), null); //$NON-NLS-1$
			return;
		}
		
		if (findOpenEditor(buildBindingEditorInput(), true) != null)
			return;
		
		if (WorkspaceManager.isLocked(binding.getPath()))
			return;

		Binding b = null;
		
		try {
			b = binding.getBinding(true);
		} catch (UIException e) {
			showError(Messages.getString("RenameBinding.bindingNotLoadedError") + e.getMessage(), e); //$NON-NLS-1$
			return;
		}

		// The parent is cast to MachineNode.Bindings, so any other parent type throws
		// ClassCastException; its children supply the names the new name must avoid.
		List nodes = ((MachineNode.Bindings)binding.getParent()).getChildrenList();
		ArrayList names = null;
		// With no child list, names stays null and the validator receives null.
		if (nodes != null) {
			names = new ArrayList(nodes.size());
			for (int cnt=0; cnt < nodes.size(); cnt++) {
				names.add(((BindingNode)nodes.get(cnt)).getNodeName());
			}
		}
		//the new name should not be in the local names list
		String name = queryNewName(b.getName(), new NameValidator(names));
		
		if (name == null)
			return;

		try {
			b.setName(name);
			// Each section carries the binding's name as well, so all are renamed together; null
			// sections are skipped.
			if (b.getAdapters() != null)
				b.getAdapters().setName(name);
			if (b.getDatasources() != null)
				b.getDatasources().setName(name);
			if (b.getRemoteMachines() != null)
				b.getRemoteMachines().setName(name);
			
			// Moves from the old path to the path derived from the new name; on failure the
			// in-memory binding already holds the new name.
			WorkspaceManager.moveObject(binding.getPath(), binding.getNewPath(name), b);
		} catch (WorkspaceException we) {
			showError(Messages.getString("RenameBinding.renameBindingError"), we); 	 //$NON-NLS-1$
			return;
		}
		// The parent folder is refreshed so the binding list is rebuilt after the move.
		view.refresh(binding.getParent());
	}
}

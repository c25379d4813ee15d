/*
 * Renames the adapter selected in the configuration view inside its binding and saves the binding.
 * run stops while a binding editor is open or the binding folder is locked, reloads the binding,
 * swaps in the adapter object held by that binding, and asks for a name that does not clash with
 * existing adapter names. If the adapter has a twin, the twin link is cleared on both adapters
 * before the binding is written and the binding node refreshed. selectionChanged disables the
 * action for adapters of type EventLogQueue while the configuration view is active.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.util.ArrayList;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewPart;

public class RenameAdapter extends BindingAction {

	public RenameAdapter() {
		super(NO_EDITOR);
	}

	/* (non-Javadoc)
	 * 
	 * Rename the adapter associated with the selected view node
	 */
	public void run(IAction action) {
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("RenameAdapter.configurationViewNotFoundError"), null); //$NON-NLS-1$
			return;
		}
		
		AdapterNode node = (AdapterNode)view.getSelection(AdapterNode.class);
		if (node == null) {
			showError(Messages.getString("RenameAdapter.adapterNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}

		// Any open binding editor ends the action before anything is read or changed.
		if (findOpenEditor(buildBindingEditorInput(), true) != null)
			return;
		
		// The reload happens before getBinding below reads the binding; a locked folder then stops
		// the action with no message.
		reloadBinding(node);
		if (WorkspaceManager.isLocked(node.getFolderPath()))
			return;
		
		Binding b = node.getBinding();
		Adapter a = node.getAdapter();
		
		// The node's adapter may be a different object from the one inside b; this loop takes b's
		// adapter with the same exact-case name so setName changes the object that is saved. With
		// no match, a keeps the node's adapter.
		for (int i = 0; i < b.getAdapters().getAdapterCount(); i++) {
			if (a.getName().equals(b.getAdapters().getAdapter(i).getName())) {
				a = b.getAdapters().getAdapter(i);
				break;
			}
		}
		
		// Every existing name, the adapter's current one included, goes to the validator.
		ArrayList names = new ArrayList();
		Adapter l[] = b.getAdapters().getAdapter();
		for (int cnt=0; cnt < l.length; cnt++) {
			names.add(l[cnt].getName());
		}
		
		String name = null;
		
		// Adapters under an events node get a 32-character limit on the new name; the others use
		// the validator's defaults.
		if (node.getParent() instanceof BindingNode.EventsNode) {
			NameValidator eventNV = new NameValidator(names);
			eventNV.setMaxLength(32);
			name = queryNewName(a.getName(), eventNV);
		} else
			name = queryNewName(a.getName(), new NameValidator(names));
		
		// Null means the name dialog was cancelled.
		if (name == null)
			return;

		int idx = -1;
		Adapter list[] = b.getAdapters().getAdapter();
		
		//if this adapter has a twin adapter associated with it, clear the link on both sides
		if (a.getTwinAdapter() != null && !a.getTwinAdapter().equals("")) { //$NON-NLS-1$
			for (int cnt=0; cnt < list.length; cnt++) {
				if (list[cnt].getName().equalsIgnoreCase(a.getTwinAdapter())) {
					idx=cnt;
					break;
				}
			}

			if (idx == -1) {
				showError(Messages.getString("RemoveAdapter.adapteTxt") + a.getTwinAdapter() + Messages.getString("RemoveAdapter.notFoundTxt"), null); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}

			// Both sides are cleared because the twin refers to this adapter by its old name.
			b.getAdapters().getAdapter(idx).setTwinAdapter(new String(""));	 //$NON-NLS-1$
			a.setTwinAdapter(new String(""));	 //$NON-NLS-1$
		}

		try {
			// The name is set before the save, so if the update fails the in-memory adapter
			// already carries the new name while the stored binding does not.
			a.setName(name);
			WorkspaceManager.updateObject(getBindingFile(true), b);
		} catch (WorkspaceException we) {
			showError(Messages.getString("RenameAdapter.renameAdapterError"), we); 	 //$NON-NLS-1$
			return;
		} catch (UIException ue) {
			showError(Messages.getString("RenameAdapter.renameAdapterError"), ue); 	 //$NON-NLS-1$
			return;
		}
		try {
			// A UIException while finding the binding node is ignored; the saved rename stands
			// even if the view is not refreshed.
			view.refresh(getBindingNode(true));
		} catch (UIException e) {
		}

	}

	/* (non-Javadoc)
	 * 
	 * Disable the action for adapters of the type EventLogQueue
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Enablement changes only while the configuration view is active. Otherwise the action
		// keeps its current state, as it does for the empty selection the view hands over when it
		// closes.
		IViewPart activeView = UIUtil.getActiveView(CommonPlugin.getInstance().getWorkbench());
		
		// Enablement changes only with the configuration view active and a non-empty selection;
		// the type check ignores case.
		if(activeView != null && activeView instanceof ConfigurationView && !selection.isEmpty()){
			ConfigurationView view = ConfigurationPlugin.getConfigView();
			if (view == null) {
				showError(Messages.getString("RenameAdapter.configurationViewNotFoundError"), null); //$NON-NLS-1$
				return;
			}
			
			AdapterNode node = (AdapterNode)view.getSelection(AdapterNode.class);
			if (node == null) {
				showError(Messages.getString("RenameAdapter.adapterNodeNotSelectedError"), null); //$NON-NLS-1$
				return;
			}
			
			if (node.getAdapter().getType().equalsIgnoreCase("EventLogQueue")) { //$NON-NLS-1$
				action.setEnabled(false);
			} else {
				action.setEnabled(true);
			}
		}
	}
}

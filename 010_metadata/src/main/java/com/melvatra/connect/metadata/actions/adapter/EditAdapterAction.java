/*
 * Opens the adapter's top-level editor page. Its label shows edit or view text depending on
 * whether the adapter is read-only, and its icon is the adapter or event icon for the selected
 * node.
 */
package com.melvatra.connect.metadata.actions.adapter;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public class EditAdapterAction extends AdapterAction {

	public EditAdapterAction() {
		// textUpdate READ_ONLY: a read-only adapter shows the viewMode label, a writable one
		// editMode; enablement mask NONE means writability never disables it.
		super(NONE, READ_ONLY, Messages.getString("EditAdapterAction.editMode"), Messages.getString("EditAdapterAction.viewMode")); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	public void run(IAction action) {
	
		openAdapterEditor("adapter", (String)null); //$NON-NLS-1$
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
		AdapterNode node = (AdapterNode)getNodeFromSelection(selection, AdapterNode.class);
		// Returns before the base update when no AdapterNode is selected, so icon and label stay
		// as they were.
		if (node == null) {
			return;
		}
		
		if (!node.isEvent()) {
			action.setImageDescriptor(IconProvider.getImageDescriptor("icons.objects.adapter16")); //$NON-NLS-1$
		}
		else {
			action.setImageDescriptor(IconProvider.getImageDescriptor("icons.objects.event16")); //$NON-NLS-1$
		}
		
		super.selectionChanged(action, selection);
	}
}

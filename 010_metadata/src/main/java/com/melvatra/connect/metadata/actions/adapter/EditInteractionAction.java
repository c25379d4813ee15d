/*
 * Opens the editor page for the selected interaction node, labelled with view text when the
 * adapter is read-only and edit text otherwise.
 */
package com.melvatra.connect.metadata.actions.adapter;

import com.melvatra.connect.common.ui.view.objects.InteractionNode;

import org.eclipse.jface.action.IAction;

public class EditInteractionAction extends AdapterAction {

	public EditInteractionAction() {
		super(NONE, READ_ONLY, Messages.getString("EditInteractionAction.editMode"), Messages.getString("EditInteractionAction.viewMode")); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	public void run(IAction action) {
	
		openAdapterEditor("interaction", InteractionNode.class); //$NON-NLS-1$
	}
}

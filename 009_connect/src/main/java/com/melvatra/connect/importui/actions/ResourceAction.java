/*
 * Base class for actions on generic resource nodes that disables the action while the selected
 * node's resource is locked; subclasses supply run.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.UnknownNode;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public abstract class ResourceAction extends ImportAction {

	protected ResourceAction() {
		 // NOP
	}

	@Override
	public void selectionChanged(final IAction action,
			final ISelection selection) {
		UnknownNode node = (UnknownNode) getNodeFromSelection(selection,
				UnknownNode.class);
		// Only a selected UnknownNode changes enablement here; any other selection leaves the
		// state to the superclass.
		if (node != null) {
			action.setEnabled(!WorkspaceManager.isLocked(node.getPath(), true));
		}
		super.selectionChanged(action, selection);
	}
}

/*
 * Renames the selected generic resource node by moving its workspace object to a new path built
 * from the typed name. The dialog's validator rejects empty names and names whose new path already
 * exists. A cancelled dialog or a locked resource ends the action without a message, and a failed
 * move is reported. The metadata view is refreshed only if it is already open.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.UnknownNode;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IInputValidator;

public class RenameResource extends ResourceAction {

	@Override
	public void run(IAction action) {

		final UnknownNode node = (UnknownNode) getSelection(UnknownNode.class);
		if (node == null) {
			return;
		}

		String name = queryNewName(node.getNodeName(),
				new IInputValidator() {
					// Returning null accepts the value; any returned string is shown as the reason
					// the value is rejected.
					public String isValid(String value) {
						if (value.equals("")) //$NON-NLS-1$
							return Messages
									.getString("RenameResource.emptyNameMsg"); //$NON-NLS-1$
						if (WorkspaceManager.resourceExist(node
								.getNewPath(value)))
							return Messages
									.getString("RenameResource.duplicateNameMsg"); //$NON-NLS-1$
						return null;
					}
				});

		if (name == null)
			return;

		// The lock is checked after the dialog, so a rename of a locked resource is dropped
		// silently.
		if (WorkspaceManager.isLocked(node.getPath()))
			return;

		try {
			WorkspaceManager.moveObject(node.getPath(), node.getNewPath(name));
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}

		// Passing false avoids opening the view just to refresh it.
		MetadataView view = getMetadataView(false);
		if (view != null) {
			view.refresh();
		}

	}
}

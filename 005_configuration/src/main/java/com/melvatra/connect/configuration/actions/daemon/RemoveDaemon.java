package com.melvatra.connect.configuration.actions.daemon;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.DaemonNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditor;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;

/**
 * Action that deletes one or more selected daemons after closing their editors.
 */
public class RemoveDaemon extends ConfigAction {

	public RemoveDaemon() {
		super();
		// Lets the action run on several selected daemon nodes at once.
		setSupportMultipleSelection(true);
	}

	public void run(IAction action) {

		// Get service view
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages
					.getString("RemoveDaemon.configurationViewNotFoundError"), null); //$NON-NLS-1$
			return;
		}

		// Get selected node

		ITreeNode[] nodes = view.getMultipleSelection(DaemonNode.class);
		if (null == nodes) {
			showError(Messages
					.getString("RemoveDaemon.daemonNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}

		// If any selected node does not support move, nothing is deleted.
		if (!isActionEnabled(nodes))
			return;

		// Collect open editors and paths of the daemons to remove
		DaemonEditor[] editors = new DaemonEditor[nodes.length];
		String paths[] = new String[nodes.length];

		// This loop only collects editors and paths. A missing file or a declined close question
		// stops before anything is closed or deleted.
		for (int i = 0; i < nodes.length; ++i) {
			DaemonNode daemonNode = (DaemonNode) nodes[i];
			// Get the daemon file
			IFile file = null;
			try {
				file = WorkspaceManager.getFile(daemonNode.getPath());
			} catch (WorkspaceException e) {
				showError(Messages
						.getString("RemoveWorkspace.fileNotFoundError"), null); //$NON-NLS-1$
				return;
			}

			// Check if the daemon editor is opened
			editors[i] = (DaemonEditor) findOpenEditor(new DaemonEditorInput(
					file), false);

			if (null != editors[i]) {
				if (editors[i].isDirty())
					if (!openedEditorCloseQuestion(editors[i]))
						return;
			}

			paths[i] = daemonNode.getPath();
		}

		// The confirmation comes after every dirty editor has been resolved, so refusing here
		// leaves all editors open.
		if (!confirmDelete(getNodeNames(nodes)))
			return;

		// Editors are closed before their files are deleted.
		closeEditors(editors);
		try {
			// All paths are deleted in one call. On failure, the cut list and the view are left
			// unchanged.
			WorkspaceManager.deleteObjects(paths);
		} catch (WorkspaceException e) {
			showError(e.getMessage(), null);
			return;
		}

		// remove nodes from list of cut nodes in service view
		removeFromCutNodes(nodes);

		// refresh parent nodes (parents will get parent's parent in case of more 
		// then one child selected that belongs to different parents)
		refreshParents(nodes, view);
	}

	/**
	 * True only if every node supports move. An empty array gives true.
	 */
	private boolean isActionEnabled(ITreeNode[] nodes) {
		for (int i = 0; i < nodes.length; i++) {
			if (!((TreeNode) nodes[i]).supportMove())
				return false;
		}
		return true;
	}

}

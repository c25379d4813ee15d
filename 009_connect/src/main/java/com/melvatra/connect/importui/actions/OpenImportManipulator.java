/*
 * Opens the selected import in the import editor the same way as the plain open action, except
 * that the editor input is flagged for editing the manipulator. Without a selected import node
 * nothing happens, and a failed workspace lookup is shown as an error.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.importui.editor.EditorInput;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;

public class OpenImportManipulator extends ImportAction {

	public void run(IAction action) {

		ImportNode node = (ImportNode) getSelection(ImportNode.class);
		if (node == null) {
			return;
		}

		IFile file = null;
		try {
			file = WorkspaceManager.getFile(node.getObjectPath());
		} catch (WorkspaceException we) {
			showError(we.getMessage(), we);
			return;
		}
		EditorInput editorInput = new EditorInput(file, node);
		// The flag is set before openEditor so the editor already sees it when it receives the
		// input.
		editorInput.setEditManipulator(true);
		openEditor(editorInput, "com.melvatra.connect.importui.ImportEditor"); //$NON-NLS-1$
	}
}

/*
 * Opens the selected import node in the import editor after resolving the node's object path to a
 * workspace file. With no selected import node nothing happens, and a failed workspace lookup is
 * shown as an error.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.importui.editor.EditorInput;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;

public class OpenImport extends ImportAction {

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
		
		// The editor input pairs the resolved file with its tree node.
		EditorInput editorInput = new EditorInput(file, node);
		openEditor(editorInput, "com.melvatra.connect.importui.ImportEditor"); //$NON-NLS-1$
	}
}

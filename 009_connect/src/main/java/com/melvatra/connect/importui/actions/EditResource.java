/*
 * Opens the selected unknown node's file in an editor chosen from the action id and the file
 * extension. With no action id, files with the extension "xml" open in the XML editor. An id
 * ending in ".xml" also picks the XML editor, whatever the extension. Every other case opens the
 * workspace text editor.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.WorkspaceTextEditor;
import com.melvatra.connect.common.ui.editors.XMLEditor;
import com.melvatra.connect.common.ui.editors.XMLEditorInput;
import com.melvatra.connect.common.ui.view.objects.UnknownNode;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.part.FileEditorInput;

public class EditResource extends ImportAction {
	public void run(IAction action) {
		UnknownNode node = (UnknownNode)getSelection(UnknownNode.class);
		if (node == null) {
			return;
		}

		
		IFile file = null;
		try {
			file = WorkspaceManager.getFile(node.getPath());
		}
		catch (WorkspaceException ex) {
			showError(ex.getMessage(), ex);
			return;
		}
		
		String editor = null;
		IEditorInput input = null;
		String path = file.getFileExtension();
		String id = action.getId();
		// The comparison is exact, so "XML" falls through to the text editor. A file without an
		// extension also falls through.
		if (id==null && "xml".equals(path)) { //$NON-NLS-1$
			editor = XMLEditor.EDITOR_ID;
			try {
				input = new XMLEditorInput(new FileEditorInput(file));
				openEditor(input, editor);
				// Return here so the later branches do not open the file a second time.
				return;
			} catch (WorkspaceException ex) {
				showError(ex.getMessage(), ex);
				return;
			}
		}
		
		// Example: id "res.xml" opens the XML editor even for a ".txt" file.
		if (id!=null && id.endsWith(".xml")) { //$NON-NLS-1$
			editor = XMLEditor.EDITOR_ID;
			try {
				input = new XMLEditorInput(new FileEditorInput(file));
			} catch (WorkspaceException ex) {
				showError(ex.getMessage(), ex);
				return;
			}
		}
		else {
			editor = WorkspaceTextEditor.EDITOR_ID;
			input = new FileEditorInput(file);
		}
		openEditor(input, editor);		
	}
}

/*
 * Opens the selected synonym in the synonym editor after first loading it from the workspace, so a
 * load failure shows an error instead of an editor.
 */
package com.melvatra.connect.metadata.actions.synonym;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.SynonymNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.editor.synonym.SynonymEditor;

import org.eclipse.jface.action.IAction;

public class EditSynonymAction extends DataSourceAction {

	public EditSynonymAction() {
		super();
	}

	public void run(IAction action) {
		SynonymNode node = (SynonymNode) getSelection(SynonymNode.class);

		if (node == null)
			return;

		// Make sure the synonym can be loaded before opening the editor
		try {
			WorkspaceManager.getObject( node.getPath());
		} catch (Exception e) {
			// Any exception from the load, checked or not, ends the action with the localized
			// failure text.
			showError(Messages.getString("EditSynonymAction.FailedToEdit"), e);
			return;
		}

		openEditor( node.getPath(), SynonymEditor.EDITOR_ID);
	}
}

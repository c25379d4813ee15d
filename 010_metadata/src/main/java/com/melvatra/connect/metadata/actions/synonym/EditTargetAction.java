/*
 * Opens an editor on whatever the selected synonym points to. It loads the synonym, turns its
 * target into a workspace path relative to the synonym's own path, asks TableUtil for the target's
 * kind and picks the table, view or synonym editor to match.
 */
package com.melvatra.connect.metadata.actions.synonym;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.TableUtil;
import com.melvatra.connect.common.ui.view.objects.SynonymNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.editor.model.TableMultiPageEditor;
import com.melvatra.connect.metadata.editor.synonym.SynonymEditor;
import com.melvatra.connect.metadata.editor.vieweditor.ViewEditor;

import org.eclipse.jface.action.IAction;

public class EditTargetAction extends DataSourceAction {
	/**
	 * These fields are overwritten on every run and keep the last run's values afterwards; only
	 * run reads or writes them.
	 */
	private int targetType = -1;
	private Synonym synonym = null;
	private SynonymNode synNode = null;

	public EditTargetAction() {
		super();
	}

	public void run(IAction action) {
		synNode = (SynonymNode) getSelection(SynonymNode.class);
		if (synNode == null) {
			return;
		}
		

		try {
			synonym = (Synonym) WorkspaceManager.getObject( synNode.getPath());
		} catch (Exception e) {
			showError(Messages.getString("EditTargetAction.FailedToPreformTheOperation"), e);
			return;
		}

		String path = TableUtil.getTargetPath( synonym.getTarget(), synNode.getPath(), false);
		
		// A target that cannot be resolved to a path ends here with an error and no editor.
		if (path == null) {
			showError(Messages.getString("EditTargetAction.nullPath"), null);
			return;
		}

		targetType = TableUtil.getTargetType(path);

		// Target types: 0 - table, 1 - view, 2 - synonym
		if (targetType == -1) {
			showError(Messages.getString("EditTargetAction.invalidTargetType"), null);
			return;
		} else if (targetType == TableUtil.TABLE_TARGET) {
			openEditor( path, TableMultiPageEditor.EDITOR_ID);
		} else if (targetType == TableUtil.VIEW_TARGET) {
			openEditor( path, ViewEditor.EDITOR_ID);
		} else if (targetType == TableUtil.SYNONYM_TARGET) {
			openEditor( path, SynonymEditor.EDITOR_ID);
		}
	}

}

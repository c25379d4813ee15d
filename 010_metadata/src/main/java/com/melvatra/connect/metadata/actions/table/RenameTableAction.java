/*
 * Renames the table selected in the metadata tree and moves its stored object to the new path. It
 * stops if the table is open in an editor. It gathers the names of all tables under the same
 * parent so the new name can be validated against them, then asks the user for a name. It checks
 * the workspace lock, loads the table, renames it and moves it to its new workspace path. Errors
 * while reading are shown to the user; a missing node, an open editor, a cancelled prompt or a
 * locked table all end the action silently.
 */
package com.melvatra.connect.metadata.actions.table;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.action.IAction;

/**
 * Rename table action.
 */
public class RenameTableAction extends DataSourceAction {
	/**
	 * Perform the action .
	 * 
	 * @param action
	 *            IAction
	 */
	public void run (IAction action) {
		TableNode tableNode = (TableNode) getSelection (TableNode.class);
		if (tableNode == null)
			return;

		// can't rename open table
		String path = tableNode.getPath();
		// Any editor found for this path ends the action without a message, so an open editor
		// never has its table's path changed under it.
		if (findOpenEditor (path, true) != null)
			return;

		DataSourceNode.TablesNode tablesNode = (DataSourceNode.TablesNode) tableNode
				.getParent();
		if (tablesNode == null)
			return;
		// Holds the names of every sibling table, including this table's current name, and becomes
		// the namespace the validator checks the new name against.
		Vector namespace = new Vector();
		try {
			List tableNodes = tablesNode.getChildren();
			for (int cnt = 0; cnt < tableNodes.size(); cnt++) {
				TableNode node = (TableNode) tableNodes.get (cnt);
				namespace.add (node.getNodeName());
			}
		}

		catch (UIException e) {
			showError (Messages.getString ("RenameTableAction.Fail_to_rename_table"), e);
			return;
		}

		NameValidator nameValidator = new NameValidator (namespace);
		// don't allow names with start with digit
		nameValidator.setFailOnStartWithDigit (true);

		// A null result ends the action before anything in the workspace is touched.
		String newName = queryNewName (tableNode.getNodeName(), nameValidator);
		if (newName == null)
			return;

		// skip if the table is locked
		if (WorkspaceManager.isLocked (path))
			return;

		Table table = null;
		try {
			table = (Table) WorkspaceManager.getObject (path);
		}

		catch (WorkspaceException e) {
			showError (e.getMessage(), e);
			return;
		}

		// The name is set on the loaded object before the move, so the object written at the new
		// path carries the new name.
		table.setName (newName); // change name
		try {
			WorkspaceManager.moveObject (path, tableNode.getNewPath (newName), table);
		}

		catch (WorkspaceException e) {
			// A failed move is reported with a fixed message only; the exception is not passed to
			// showError.
			showError (Messages.getString ("RenameTableAction.saveTableError"), null);
			return;
		}
	}
}

/*
 * Opens a selected table for viewing or editing. It loads the table object from the workspace and
 * walks up the tree to its data source. If a persistent property marks the table as imported, the
 * user must confirm before going on. For native data sources it then shows a preview dialog when
 * the action's label is the View text, and opens the table editor otherwise. For other sources, a
 * table with a non-empty based-on value only gets an info message naming its source; any other
 * table opens in the editor. selectionChanged sets the label that run later compares against.
 */
package com.melvatra.connect.metadata.actions.table;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.dialogs.PreviewTableDialog;
import com.melvatra.connect.metadata.editor.model.TableMultiPageEditor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;

/**
 * Edits a table. 
 */
public class EditTableAction extends DataSourceAction {

	/**
	 * These two constants together build the property key checked for imported tables; for
	 * example, a table named ORDERS is looked up under "ORDERS$-->$imported".
	 */
	public static final String DELIMITER = "$-->$";
	public static final String IMPORT_KEY = "imported";

	
	public EditTableAction() {
		this.setToolTipText(Messages.getString("EditTableAction.editTableTxt"));
	}

	public void run(IAction action) {
		
		TableNode node = (TableNode) getSelection(TableNode.class);
		if (node == null) {
			return;
		}

		String path = node.getPath();
		Table table = null;
		try {
			// Any failure here, including a cast to Table that does not fit, shows the exception
			// message and stops.
			table = (Table) WorkspaceManager.getObject(path);
		} catch (Exception e) {
			showError(e.getMessage(), e);
			return;
		}

		ITreeNode parent = node;
		// Climbs the parents to the nearest DataSourceNode; if no ancestor is one, parent ends as
		// null.
		while ((parent != null) && (!(parent instanceof DataSourceNode))) {
			parent = parent.getParent();
		}
		
		DataSourceNode dataSourceNode = (DataSourceNode) parent;
		if (dataSourceNode == null) {
			showError(Messages.getString("EditTableAction.Failed_to_edit_table"), null);
			return;
		}
		
		//check whether the table was imported
		String key = table.getName();
		boolean importedTable = false;
		String imported = null;
		try {
			imported = WorkspaceManager.getPersistentProperty(path, key + DELIMITER + IMPORT_KEY);
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}
		// Only whether the property exists matters; its value is never read.
		if (imported != null) {
			importedTable = true;
		}
		else {
			importedTable = false;
		}
		if (importedTable) {
			boolean result = MessageDialog.openConfirm(getShell(), 
							   Messages.getString("EditTableAction.EditorMessage"), 
							   Messages.getString("EditTableAction.TableOrigin") + 
							   Messages.getString("EditTableAction.ManualChanges") +
							   Messages.getString("EditTableAction.NextTime"));
			
			// If the user cancels the confirmation, nothing is opened.
			if (!result) {
				return;
			}
		}
		
		if (dataSourceNode.isNative()) {
			// This choice depends on the label set in selectionChanged, compared ignoring case.
			// Both sides read the same "EditTableAction.View" message, so changing that text
			// affects both.
			if (action.getText().equalsIgnoreCase(Messages.getString("EditTableAction.View"))) {
				DataSourceInfo dsInfo = (getDataSourceNode(false)).getDataSourceInfo();
				if (dsInfo == null) {
					showError(Messages.getString("EditTableAction.Failed_to_view_table"), null);
					return;
				}
				
				PreviewTableDialog dialog = new PreviewTableDialog(getShell(), dsInfo, table, path);
				dialog.open();
				return;
			}
			DataSourceNode ds = getDataSourceNode(true);
			if (ds == null) {
				return;
			}

			openEditor(path, TableMultiPageEditor.EDITOR_ID);
			return;
		}

		// Example: a basedOn of "SRC::T1" shows the text up to the last "::", which is "SRC",
		// between the two message strings, and the table is not opened.
		if ((table != null) && (table.getBasedOn() != null) && (!table.getBasedOn().equals(""))) {
			StringBuilder sb = new StringBuilder();
			sb.append(Messages.getString("EditTableAction.basedOnTxt"));
			sb.append(' ');
			sb.append(table.getBasedOn().substring(0, table.getBasedOn().lastIndexOf("::")));
			sb.append(' ');
			sb.append(Messages.getString("EditTableAction.tableTxt"));
			showInfo(sb.toString());
			return;
		}
		
		openEditor(node.getPath(), TableMultiPageEditor.EDITOR_ID);
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
		// The label becomes View when the data source is a local copy and Edit otherwise; run
		// compares against this label later.
		DataSourceNode ds = getDataSourceNode(false);
		if ((ds != null) && ds.isLocalCopy()) {
			action.setText(Messages.getString("EditTableAction.View"));
		} else {
			action.setText(Messages.getString("EditTableAction.Edit"));
		}
		super.selectionChanged(action, selection);
	}
}
